/*
 * Extends Titolare with @FieldName-mapped address columns and implements IndirizzoInterface
 * through plain getters, with the same address fields as SoggettoRich. It declares no getNazione
 * of its own, so this class only holds the nation id, code and language as values and adds no
 * lookup of the nation object. No method here derives one address field from another.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.util.IndirizzoInterface;

public class TitolareRich extends Titolare implements IndirizzoInterface {

	private static final long serialVersionUID = 6969385626968721496L;

	@FieldName
	private String pattern = null;
	
	@FieldName
	private Long idNazione = null;
	
	@FieldName
	private String percorso = null;
	
	@FieldName
	private String civico = null;
	
	@FieldName
	private String localita = null;
	
	@FieldName
	private String frazione = null;
	
	@FieldName
	private String cap = null;
	
	@FieldName
	private String provincia = null;
	
	@FieldName
	private String regione = null;
	
	/**
	 * Boxed Double, so null means no coordinate was set, which differs from zero.
	 */
	@FieldName
	private Double latitudine = null;
	
	@FieldName
	private Double longitudine = null;
	
	@FieldName
	private String nazioneCodice = null;
	
	@FieldName
	private String nazioneLingua = null;

	/**
	 * Returns only the stored id; this class performs no lookup with it.
	 */
	@Override
	public Long getIdNazione() {
		return idNazione;
	}

	public void setIdNazione(Long idNazione) {
		this.idNazione = idNazione;
	}	
	
	@Override
	public String getPercorso() {
		return percorso;
	}

	public void setPercorso(String percorso) {
		this.percorso = percorso;
	}

	@Override
	public String getCivico() {
		return civico;
	}

	public void setCivico(String civico) {
		this.civico = civico;
	}

	@Override
	public String getCap() {
		return cap;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	@Override
	public String getProvincia() {
		return provincia;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	@Override
	public String getRegione() {
		return regione;
	}

	public void setRegione(String regione) {
		this.regione = regione;
	}

	@Override
	public Double getLatitudine() {
		return latitudine;
	}

	public void setLatitudine(Double latitudine) {
		this.latitudine = latitudine;
	}

	@Override
	public Double getLongitudine() {
		return longitudine;
	}

	public void setLongitudine(Double longitudine) {
		this.longitudine = longitudine;
	}

	@Override
	public String getLocalita() {
		return localita;
	}

	public void setLocalita(String localita) {
		this.localita = localita;
	}

	@Override
	public String getFrazione() {
		return frazione;
	}

	public void setFrazione(String frazione) {
		this.frazione = frazione;
	}

	/**
	 * Pattern is exposed through IndirizzoInterface along with the address getters; how it is used
	 * is left to the interface's callers.
	 */
	@Override
	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
	
	/**
	 * Not an interface override; a mapped column kept apart from idNazione, which this class never
	 * fills from the id or checks against it.
	 */
	public String getNazioneCodice() {
		return nazioneCodice;
	}

	public void setNazioneCodice(String nazioneCodice) {
		this.nazioneCodice = nazioneCodice;
	}

	/**
	 * Stored as it arrives from the mapping, like nazioneCodice.
	 */
	public String getNazioneLingua() {
		return nazioneLingua;
	}

	public void setNazioneLingua(String nazioneLingua) {
		this.nazioneLingua = nazioneLingua;
	}
	
	

}
