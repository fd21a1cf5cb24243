/*
 * Maps a currency row of _gpro_valute with the same four text columns as the VAT table, minus the
 * rate. The getters and setters only store and return each value.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;

/**
 * Valuta. Stessa forma di ModalitaPagamento: solo il nome e' obbligatorio.
 */
@TableName("_gpro_valute")
public class Valuta extends Pojo {

	private static final long serialVersionUID = 4390221769931096548L;

	/**
	 * The code has no required flag and a 25-character limit, so a currency may carry a name
	 * alone.
	 */
	@FieldName(maxLength = 25)
	private String codice = null;

	@FieldName(maxLength = 200, required = true)
	private String nome = null;

	@FieldName
	private String descrizione = null;

	@FieldName
	private String note = null;

	/**
	 * Both info methods pass the stored values through untouched, so an empty name or description
	 * is shown as is.
	 */
	@Override
	public String getInfoLabel() {
		return this.getNome();
	}

	@Override
	public String getInfoDescription() {
		return this.getDescrizione();
	}

	public String getCodice() {
		return this.codice;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public String getNome() {
		return this.nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDescrizione() {
		return this.descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
