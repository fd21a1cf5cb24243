/*
 * Maps a bank account row of _gpro_conti linked to its owning subject by idSoggetto. Each field is
 * a plain property read and written through its getter and setter, and only the bank codes and the
 * account number declare length limits.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;

/**
 * Conto bancario di un soggetto. Le lunghezze seguono i formati bancari: ABI e CAB 5, IBAN 34,
 * BIC 11 caratteri.
 *
 * @see ContoRich
 */
@TableName("_gpro_conti")
public class Conto extends Pojo {

	private static final long serialVersionUID = 3608542434885359892L;

	@FieldName
	private Long idSoggetto = null;

	/**
	 * ContoFinder.getPrincipaleBySoggetto prende il primo conto per etichetta.
	 */
	@FieldName
	private String etichetta = null;

	@FieldName
	private String note = null;

	@FieldName
	private String banca = null;

	@FieldName
	private String filiale = null;

	/**
	 * The five-character limits on abi and cab are declared limits only: nothing in this class
	 * pads them, strips spaces or checks that they hold digits.
	 */
	@FieldName(maxLength = 5)
	private String abi = null;

	@FieldName(maxLength = 5)
	private String cab = null;

	/**
	 * 34 is the longest IBAN length the standard allows. The value is kept exactly as given, with
	 * no spacing removed and no checksum tested.
	 */
	@FieldName(maxLength = 34)
	private String iban = null;

	@FieldName(maxLength = 30)
	private String numero = null;

	@FieldName(maxLength = 11)
	private String bic = null;

	/**
	 * A null etichetta gives a null label, because the value is returned with no fallback to banca
	 * or numero.
	 */
	@Override
	public String getInfoLabel() {
		return this.getEtichetta();
	}

	public Long getIdSoggetto() {
		return this.idSoggetto;
	}

	public void setIdSoggetto(Long idSoggetto) {
		this.idSoggetto = idSoggetto;
	}

	public String getEtichetta() {
		return this.etichetta;
	}

	public void setEtichetta(String etichetta) {
		this.etichetta = etichetta;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getBanca() {
		return this.banca;
	}

	public void setBanca(String banca) {
		this.banca = banca;
	}

	public String getFiliale() {
		return this.filiale;
	}

	public void setFiliale(String filiale) {
		this.filiale = filiale;
	}

	public String getAbi() {
		return this.abi;
	}

	public void setAbi(String abi) {
		this.abi = abi;
	}

	public String getCab() {
		return this.cab;
	}

	public void setCab(String cab) {
		this.cab = cab;
	}

	public String getIban() {
		return this.iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public String getNumero() {
		return this.numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getBic() {
		return this.bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

}
