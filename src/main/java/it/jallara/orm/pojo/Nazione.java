/*
 * Holds a country record with a two-character codice and lingua and a required cee flag, all
 * declared through field annotations.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.util.Util;

@TableName("_gpro_nazioni")
public class Nazione extends Pojo
{
	private static final long serialVersionUID = -7389328185578521347L;

	@FieldName (maxLength = 2, required = true)
	private String codice = null;

	@FieldName (maxLength = 2, required = true)
	private String lingua = null;

	@FieldName (required = true)
	private Boolean cee = null;

	/**
	 * Util.isTrue turns the nullable Boolean cee into a primitive result. isExtraCEE is just its
	 * negation, so the two tests always disagree.
	 */
	public boolean isCEE()
	{
		return Util.isTrue(getCee());
	}

	public boolean isExtraCEE()
	{
		return !isCEE();
	}

	public String getCodice()
	{
		return codice;
	}

	public void setCodice(String codice)
	{
		this.codice = codice;
	}

	public Boolean getCee()
	{
		return cee;
	}

	public void setCee(Boolean cee)
	{
		this.cee = cee;
	}

	public String getLingua()
	{
		return lingua;
	}

	public void setLingua(String lingua)
	{
		this.lingua = lingua;
	}
}
