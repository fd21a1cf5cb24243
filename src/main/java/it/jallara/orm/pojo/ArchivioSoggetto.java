package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.util.PojoArchivioUtil;
import it.jallara.orm.util.SoggettoInterface;

/**
 * Soggetto salvato all'interno di un catalogo di soggetti.<br>
 * 
 * @see Soggetto
 */
@TableName("_gpro_archiviosoggetti")
public class ArchivioSoggetto extends Pojo implements SoggettoInterface {

	private static final long serialVersionUID = -1805858884530170922L;

	/**
	 * The hash is required and is always recomputed in preSave from this subject's fields, so
	 * setting it directly has no lasting effect.
	 */
	@FieldName(required = true)
	private String hash = null;

	/**
	 * The azienda flag is required and says whether the entry is a company or a person. nome and
	 * cognome are then optional, and so is ragioneSociale.
	 */
	@FieldName(required = true)
	private Boolean azienda = null;

	@FieldName(maxLength = 50)
	private String nome = null;

	@FieldName(maxLength = 50)
	private String cognome = null;

	@FieldName(maxLength = 100)
	private String ragioneSociale = null;

	/**
	 * nominativo allows 101 characters, which fits nome (50) plus cognome (50) plus one separator.
	 */
	@FieldName(required = true, maxLength = 101)
	private String nominativo = null;

	@FieldName(maxLength = 30)
	private String codiceFiscale = null;

	@FieldName(maxLength = 30)
	private String partitaIva = null;

	/**
	 * @return Nominativo del soggetto archiviato
	 */
	@Override
	public String getInfoLabel() {
		// The label is the nominativo alone, so it may be null if the nominativo was never set.
		return this.getNominativo();
	}

	/**
	 * @see SoggettoInterface
	 */
	@Override
	public void preSave() {
		// The hash covers the subject's SoggettoInterface fields and is refreshed before every
		// save.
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
	 * @return the azienda
	 */
	@Override
	public Boolean getAzienda() {
		return this.azienda;
	}

	/**
	 * @param azienda the azienda to set
	 */
	public void setAzienda(Boolean azienda) {
		this.azienda = azienda;
	}

	/**
	 * @return the nome
	 */
	@Override
	public String getNome() {
		return this.nome;
	}

	/**
	 * @param nome the nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * @return the cognome
	 */
	@Override
	public String getCognome() {
		return this.cognome;
	}

	/**
	 * @param cognome the cognome to set
	 */
	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	/**
	 * @return the ragioneSociale
	 */
	@Override
	public String getRagioneSociale() {
		return this.ragioneSociale;
	}

	/**
	 * @param ragioneSociale the ragioneSociale to set
	 */
	public void setRagioneSociale(String ragioneSociale) {
		this.ragioneSociale = ragioneSociale;
	}

	/**
	 * @return the nominativo
	 */
	@Override
	public String getNominativo() {
		return this.nominativo;
	}

	/**
	 * @param nominativo the nominativo to set
	 */
	public void setNominativo(String nominativo) {
		this.nominativo = nominativo;
	}

	/**
	 * @return the codiceFiscale
	 */
	@Override
	public String getCodiceFiscale() {
		return this.codiceFiscale;
	}

	/**
	 * @param codiceFiscale the codiceFiscale to set
	 */
	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}

	/**
	 * @return the partitaIva
	 */
	@Override
	public String getPartitaIva() {
		return this.partitaIva;
	}

	/**
	 * @param partitaIva the partitaIva to set
	 */
	public void setPartitaIva(String partitaIva) {
		this.partitaIva = partitaIva;
	}

}
