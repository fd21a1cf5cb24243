/*
 * Extends SoggettiLegame with four annotated string fields: the Legame's codice and nome, and each
 * Soggetto's nominativo. They are read and written only through their plain getters and setters.
 * Unlike getLegame or getSoggetto1, reading them involves no persister lookup.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;

public class SoggettiLegameRich extends SoggettiLegame
{
	private static final long serialVersionUID = 2828795400011694565L;

	@FieldName
	private String legameCodice = null;

	@FieldName
	private String legameNome = null;

	@FieldName
	private String soggetto1Nominativo = null;

	@FieldName
	private String soggetto2Nominativo = null;

	public String getLegameCodice()
	{
		return legameCodice;
	}

	public void setLegameCodice(String legameCodice)
	{
		this.legameCodice = legameCodice;
	}

	public String getLegameNome()
	{
		return legameNome;
	}

	public void setLegameNome(String legameNome)
	{
		this.legameNome = legameNome;
	}

	public String getSoggetto1Nominativo()
	{
		return soggetto1Nominativo;
	}

	public void setSoggetto1Nominativo(String soggetto1Nominativo)
	{
		this.soggetto1Nominativo = soggetto1Nominativo;
	}

	public String getSoggetto2Nominativo()
	{
		return soggetto2Nominativo;
	}

	public void setSoggetto2Nominativo(String soggetto2Nominativo)
	{
		this.soggetto2Nominativo = soggetto2Nominativo;
	}
}
