package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.NazioneFinder;
import it.jallara.orm.util.IndirizzoInterface;
import it.jallara.orm.util.PojoArchivioUtil;
import it.jallara.servlet.scope.Application;
import it.jallara.servlet.scope.Transaction;

import javax.servlet.http.HttpServletRequest;

/**
 * Indirizzo memorizzato in un catalogo di indirizzi.<br>
 * 
 * @see Indirizzo
 */
@TableName("_gpro_archivioindirizzi")
public class ArchivioIndirizzo extends Pojo implements IndirizzoInterface {

	private static final long serialVersionUID = 793190460361128567L;

	/**
	 * The hash is required, but preSave always recomputes it from the address fields, so any value
	 * set by hand is overwritten at save time.
	 */
	@FieldName(required = true)
	private String hash = null;

	@FieldName()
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
	 * Latitude and longitude are optional and may stay null when no coordinates are known.
	 */
	@FieldName
	private Double latitudine = null;

	@FieldName
	private Double longitudine = null;

	/**
	 * @return Oggetto NazioneRich
	 * @see it.jallara.orm.pojo.NazioneRich
	 */
	@Override
	public NazioneRich getNazione() {
		// Navigation goes through NazioneFinder, so the result is the rich variant NazioneRich. A
		// null idNazione is passed straight to getNavigable.
		return (NazioneRich) this.getNavigable("nazione", this.getIdNazione(),
				NazioneFinder.getInstance());
	}

	/**
	 * @return Nominativo completo dell'archivio indirizzi
	 * @see {@link Application#getDefaultLocale()}
	 */
	@Override
	public String getInfoLabel() {
		// Without a request the label uses the application's default locale. The request-aware
		// overload uses the locale of the current transaction instead.
		return this.getIndirizzoCompleto(Application.getDefaultLocale());
	}

	/**
	 * @param request HttpServletRequest della request corrente
	 * @return Nominativo completo dell'archivio indirizzi
	 */
	@Override
	public String getInfoLabel(HttpServletRequest request) {
		return this.getIndirizzoCompleto(Transaction.getLocale(request));
	}

	/**
	 * Calcola l'hash dell'indirizzo prima del salvataggio
	 */
	@Override
	public void preSave() {
		// The hash is recomputed on every save, so it always reflects the fields at save time. A
		// field change made after preSave is not reflected until the next save.
		this.setHash(PojoArchivioUtil.makeHash(this));
	}

	/**
	 * @return the hash
	 */
	public String getHash() {
		return this.hash;
	}

	/**
	 * @param hash the hash to set
	 */
	public void setHash(String hash) {
		this.hash = hash;
	}

	/**
	 * @return the pattern
	 */
	@Override
	public String getPattern() {
		// The pattern is exposed through IndirizzoInterface, along with the other address parts
		// used to build the full address.
		return this.pattern;
	}

	/**
	 * @param pattern the pattern to set
	 */
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * @return the idNazione
	 */
	@Override
	public Long getIdNazione() {
		return this.idNazione;
	}

	/**
	 * @param idNazione the idNazione to set
	 */
	public void setIdNazione(Long idNazione) {
		this.idNazione = idNazione;
	}

	/**
	 * @return the percorso
	 */
	@Override
	public String getPercorso() {
		return this.percorso;
	}

	/**
	 * @param percorso the percorso to set
	 */
	public void setPercorso(String percorso) {
		this.percorso = percorso;
	}

	/**
	 * @return the civico
	 */
	@Override
	public String getCivico() {
		return this.civico;
	}

	/**
	 * @param civico the civico to set
	 */
	public void setCivico(String civico) {
		this.civico = civico;
	}

	/**
	 * Ritorna il cap dell'indirizzo di questo archivio
	 * 
	 * @return Cap dell'indirizzo
	 */
	@Override
	public String getCap() {
		return this.cap;
	}

	/**
	 * @param cap the cap to set
	 */
	public void setCap(String cap) {
		this.cap = cap;
	}

	/**
	 * @return the provincia
	 */
	@Override
	public String getProvincia() {
		return this.provincia;
	}

	/**
	 * @param provincia the provincia to set
	 */
	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	/**
	 * @return the regione
	 */
	@Override
	public String getRegione() {
		return this.regione;
	}

	/**
	 * @param regione the regione to set
	 */
	public void setRegione(String regione) {
		this.regione = regione;
	}

	/**
	 * @return the latitudine
	 */
	@Override
	public Double getLatitudine() {
		return this.latitudine;
	}

	/**
	 * @param latitudine the latitudine to set
	 */
	public void setLatitudine(Double latitudine) {
		this.latitudine = latitudine;
	}

	/**
	 * @return the longitudine
	 */
	@Override
	public Double getLongitudine() {
		return this.longitudine;
	}

	/**
	 * @param longitudine the longitudine to set
	 */
	public void setLongitudine(Double longitudine) {
		this.longitudine = longitudine;
	}

	/**
	 * @return the localita
	 */
	@Override
	public String getLocalita() {
		return this.localita;
	}

	/**
	 * @param localita the localita to set
	 */
	public void setLocalita(String localita) {
		this.localita = localita;
	}

	/**
	 * @return the frazione
	 */
	@Override
	public String getFrazione() {
		return this.frazione;
	}

	/**
	 * @param frazione the frazione to set
	 */
	public void setFrazione(String frazione) {
		this.frazione = frazione;
	}


}
