/*
 * Holds one ScadenzaTerminePagamento row, linked to a TerminePagamento by idTerminePagamento. It
 * stores a periodicita code, durata, fineMese, posticipo and two required Double percentages.
 * getTerminePagamento loads the owner through Pojo.getNavigable. The boolean helpers read the
 * coded and Boolean fields, so callers need not handle nulls.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.TerminePagamentoPersister;
import it.jallara.util.Util;

@TableName("_gpro_scadenzeterminipagamenti")
public class ScadenzaTerminePagamento extends Pojo
{
	private static final long serialVersionUID = -8503669337304388172L;

	@FieldName (required = true)
	private Long idTerminePagamento = null;

	/**
	 * This coded value is tested by the three isPeriodicita methods against 0, 1 and 2. A null or
	 * any other value makes all three return false.
	 */
	@FieldName (required = true)
	private Integer periodicita = null;

	@FieldName (required = true)
	private Integer durata = null;

	@FieldName (required = true)
	private Boolean fineMese = null;

	@FieldName
	private Integer posticipo = null;

	@FieldName (required = true)
	private Double percentuale = null;

	@FieldName (required = true)
	private Double percentualeIva = null;

	/**
	 * The owner is cached under the key "terminePagamento". Repeated calls reach the persister
	 * only when idTerminePagamento changes or the cached lookup was null.
	 */
	public TerminePagamento getTerminePagamento()
	{
		return (TerminePagamento) this.getNavigable("terminePagamento", this.getIdTerminePagamento(), TerminePagamentoPersister.getInstance());
	}

	/**
	 * Util.isTrue turns the nullable Boolean fineMese into a primitive result.
	 */
	public boolean isFineMese()
	{
		return Util.isTrue(this.getFineMese());
	}

	/**
	 * For example, periodicita 1 makes only isPeriodicitaMesi return true.
	 */
	public boolean isPeriodicitaGiorni()
	{
		if (this.getPeriodicita() != null && this.getPeriodicita().intValue() == 0) return true;
		return false;
	}

	public boolean isPeriodicitaMesi()
	{
		if (this.getPeriodicita() != null && this.getPeriodicita().intValue() == 1) return true;
		return false;
	}

	public boolean isPeriodicitaAnni()
	{
		if (this.getPeriodicita() != null && this.getPeriodicita().intValue() == 2) return true;
		return false;
	}

	public Long getIdTerminePagamento()
	{
		return idTerminePagamento;
	}

	public void setIdTerminePagamento(Long idTerminePagamento)
	{
		this.idTerminePagamento = idTerminePagamento;
	}

	public Integer getPeriodicita()
	{
		return periodicita;
	}

	public void setPeriodicita(Integer periodicita)
	{
		this.periodicita = periodicita;
	}

	public Integer getDurata()
	{
		return durata;
	}

	public void setDurata(Integer durata)
	{
		this.durata = durata;
	}

	public Boolean getFineMese()
	{
		return fineMese;
	}

	public void setFineMese(Boolean fineMese)
	{
		this.fineMese = fineMese;
	}

	public Integer getPosticipo()
	{
		return posticipo;
	}

	public void setPosticipo(Integer posticipo)
	{
		this.posticipo = posticipo;
	}

	public Double getPercentuale()
	{
		return percentuale;
	}

	public void setPercentuale(Double percentuale)
	{
		this.percentuale = percentuale;
	}

	public Double getPercentualeIva()
	{
		return percentualeIva;
	}

	public void setPercentualeIva(Double percentualeIva)
	{
		this.percentualeIva = percentualeIva;
	}
}
