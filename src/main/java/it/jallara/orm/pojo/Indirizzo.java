/*
 * Stores an address of the _gpro_indirizzi table and exposes its fields through the
 * IndirizzoInterface getters. getNazione loads the nation through NazioneFinder, and isEmpty
 * checks whether any location field is filled. Both info labels render getIndirizzoCompleto,
 * choosing the locale from the application default or from the request.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.NazioneFinder;
import it.jallara.orm.util.IndirizzoInterface;
import it.jallara.servlet.scope.Application;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Util;

import javax.servlet.http.HttpServletRequest;

@TableName("_gpro_indirizzi")
public class Indirizzo extends Pojo implements IndirizzoInterface
{
	private static final long serialVersionUID = 6557113231760560948L;

	@FieldName
	private String pattern = null;

	@FieldName
	private Long idNazione = null;

	@FieldName(maxLength = 100)
	private String percorso = null;

	@FieldName(maxLength = 10)
	private String civico = null;

	@FieldName(maxLength = 100)
	private String localita = null;

	@FieldName(maxLength = 100)
	private String frazione = null;

	@FieldName(maxLength = 10)
	private String cap = null;

	@FieldName(maxLength = 25)
	private String provincia = null;

	@FieldName(maxLength = 100)
	private String regione = null;

	/**
	 * The coordinates are optional and are ignored by isEmpty.
	 */
	@FieldName
	private Double latitudine = null;

	@FieldName
	private Double longitudine = null;

	@Override
	public NazioneRich getNazione()
	{
		// Loads the nation for idNazione through NazioneFinder and casts it to NazioneRich.
		return (NazioneRich) getNavigable("nazione", getIdNazione(), NazioneFinder.getInstance());
	}

	public boolean isEmpty()
	{
		// True only when idNazione is null and every text field from percorso to regione is empty
		// per Util.isEmpty. Pattern and coordinates are not checked, so an address holding only
		// latitude and longitude still counts as empty.
		if (getIdNazione() == null && Util.isEmpty(getPercorso()) && Util.isEmpty(getCivico()) && Util.isEmpty(getLocalita()) && Util.isEmpty(getFrazione()) && Util.isEmpty(getCap()) && Util.isEmpty(getProvincia()) && Util.isEmpty(getRegione())) return true;
		else return false;
	}

	@Override
	public String getInfoLabel()
	{
		// Without a request, the label uses Application.getDefaultLocale().
		return getIndirizzoCompleto(Application.getDefaultLocale());
	}

	@Override
	public String getInfoLabel(HttpServletRequest request)
	{
		// With a request, the label follows the request's locale from Transaction, so the same
		// address can render differently for each request.
		return getIndirizzoCompleto(Transaction.getLocale(request));
	}

	@Override
	public String getPattern()
	{
		return pattern;
	}

	public void setPattern(String pattern)
	{
		this.pattern = pattern;
	}

	@Override
	public Long getIdNazione()
	{
		return idNazione;
	}

	public void setIdNazione(Long idNazione)
	{
		this.idNazione = idNazione;
	}

	@Override
	public String getPercorso()
	{
		return percorso;
	}

	public void setPercorso(String percorso)
	{
		this.percorso = percorso;
	}

	@Override
	public String getCivico()
	{
		return civico;
	}

	public void setCivico(String civico)
	{
		this.civico = civico;
	}

	@Override
	public String getCap()
	{
		return cap;
	}

	public void setCap(String cap)
	{
		this.cap = cap;
	}

	@Override
	public String getProvincia()
	{
		return provincia;
	}

	public void setProvincia(String provincia)
	{
		this.provincia = provincia;
	}

	@Override
	public String getRegione()
	{
		return regione;
	}

	public void setRegione(String regione)
	{
		this.regione = regione;
	}

	@Override
	public Double getLatitudine()
	{
		return latitudine;
	}

	public void setLatitudine(Double latitudine)
	{
		this.latitudine = latitudine;
	}

	@Override
	public Double getLongitudine()
	{
		return longitudine;
	}

	public void setLongitudine(Double longitudine)
	{
		this.longitudine = longitudine;
	}

	@Override
	public String getLocalita()
	{
		return localita;
	}

	public void setLocalita(String localita)
	{
		this.localita = localita;
	}

	@Override
	public String getFrazione()
	{
		return frazione;
	}

	public void setFrazione(String frazione)
	{
		this.frazione = frazione;
	}
}
