/*
 * Holds one payment-mode record as an annotated Pojo, with length-limited string fields, a
 * required nome and an Integer datiBancari code that three boolean tests read. The getters and
 * setters only store and return the fields. getInfoLabel and getInfoDescription feed the text that
 * Pojo builds in toString and getInfoLabelDescription.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;

@TableName("_gpro_modalitapagamenti")
public class ModalitaPagamento extends Pojo
{
	private static final long serialVersionUID = -2350276874606268259L;

	@FieldName (maxLength = 25)
	private String codice = null;

	@FieldName (maxLength = 200, required = true)
	private String nome = null;

	@FieldName
	private String descrizione = null;

	@FieldName
	private String note = null;

	@FieldName (maxLength = 4)
	private String codiceSdi = null;

	/**
	 * This is a coded value. 0, 1 and 2 each select one isDatiBancari test, and null or any other
	 * number makes all three return false.
	 */
	@FieldName
	private Integer datiBancari = null;

	/**
	 * Pojo.toString returns this label, so a payment mode without a nome prints as null.
	 */
	@Override
	public String getInfoLabel()
	{
		return getNome();
	}

	@Override
	public String getInfoDescription()
	{
		return getDescrizione();
	}

	/**
	 * At most one of the three tests is true for a given value. For example, datiBancari 2 makes
	 * only isDatiBancariCedenteCommittente return true.
	 */
	public boolean isDatiBancariCommittente()
	{
		if (getDatiBancari() != null && getDatiBancari().intValue() == 0)
			return true;
		return false;
	}

	public boolean isDatiBancariCedente()
	{
		if (getDatiBancari() != null && getDatiBancari().intValue() == 1)
			return true;
		return false;
	}

	public boolean isDatiBancariCedenteCommittente()
	{
		if (getDatiBancari() != null && getDatiBancari().intValue() == 2)
			return true;
		return false;
	}

	public String getCodice()
	{
		return codice;
	}

	public void setCodice(String codice)
	{
		this.codice = codice;
	}

	public String getNome()
	{
		return nome;
	}

	public void setNome(String nome)
	{
		this.nome = nome;
	}

	public String getDescrizione()
	{
		return descrizione;
	}

	public void setDescrizione(String descrizione)
	{
		this.descrizione = descrizione;
	}

	public String getNote()
	{
		return note;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public String getCodiceSdi()
	{
		return codiceSdi;
	}

	public void setCodiceSdi(String codiceSdi)
	{
		this.codiceSdi = codiceSdi;
	}

	public Integer getDatiBancari()
	{
		return datiBancari;
	}

	public void setDatiBancari(Integer datiBancari)
	{
		this.datiBancari = datiBancari;
	}
}
