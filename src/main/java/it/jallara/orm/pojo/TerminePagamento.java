/*
 * Maps a payment term row of _gpro_terminipagamenti with code, name, description and notes. Code
 * and name carry the same 25- and 200-character limits as the other lookup tables here.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;

/**
 * Termine di pagamento; le sue scadenze stanno in ScadenzaTerminePagamento (idTerminePagamento).
 * Solo il nome e' obbligatorio.
 */
@TableName("_gpro_terminipagamenti")
public class TerminePagamento extends Pojo {

	private static final long serialVersionUID = -2468574377621868538L;

	@FieldName(maxLength = 25)
	private String codice = null;

	@FieldName(maxLength = 200, required = true)
	private String nome = null;

	@FieldName
	private String descrizione = null;

	@FieldName
	private String note = null;

	/**
	 * The label and the description return nome and descrizione unchanged. Neither falls back to
	 * codice when its value is null.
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
