/*
 * Defines a kind of link in the _gpro_legami table. It holds a required code and name, optional
 * description and notes, a required label for each of its two roles and a required symmetric flag.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.util.Util;

@TableName("_gpro_legami")
public class Legame extends Pojo
{
	private static final long serialVersionUID = -4246913963046235656L;

	@FieldName(required = true, maxLength = 25)
	private String codice = null;

	@FieldName(required = true, maxLength = 100)
	private String nome = null;

	@FieldName
	private String descrizione = null;

	@FieldName
	private String note = null;

	/**
	 * Role labels for the first and second side of the link, each required and limited to 100
	 * characters.
	 */
	@FieldName(required = true, maxLength = 100)
	private String ruoloSoggetto1 = null;

	@FieldName(required = true, maxLength = 100)
	private String ruoloSoggetto2 = null;

	@FieldName(required = true)
	private Boolean simmetrico = null;

	public boolean isSimmetrico()
	{
		// Gives a primitive answer through Util.isTrue, so callers need not handle the nullable
		// Boolean; getSimmetrico still returns the raw value.
		return Util.isTrue(getSimmetrico());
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

	public String getRuoloSoggetto1()
	{
		return ruoloSoggetto1;
	}

	public void setRuoloSoggetto1(String ruoloSoggetto1)
	{
		this.ruoloSoggetto1 = ruoloSoggetto1;
	}

	public String getRuoloSoggetto2()
	{
		return ruoloSoggetto2;
	}

	public void setRuoloSoggetto2(String ruoloSoggetto2)
	{
		this.ruoloSoggetto2 = ruoloSoggetto2;
	}

	public Boolean getSimmetrico()
	{
		return simmetrico;
	}

	public void setSimmetrico(Boolean simmetrico)
	{
		this.simmetrico = simmetrico;
	}
}
