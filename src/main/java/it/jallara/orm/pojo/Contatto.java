/*
 * Maps one row of the _gpro_contatti table: a contact person tied to a subject through idSoggetto,
 * with free-text name, phone, email and notes. No field here carries a required flag or a length
 * limit, so any of them may be null or of any length.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;

/**
 * Contatto (persona di riferimento) di un soggetto, con telefono ed email liberi.
 *
 * @see ContattoRich
 */
@TableName("_gpro_contatti")
public class Contatto extends Pojo {

	private static final long serialVersionUID = 4383035385873750936L;

	/**
	 * Soggetto proprietario; TitolareServlet lo imposta prima di salvare.
	 */
	@FieldName
	private Long idSoggetto = null;

	@FieldName
	private String nominativo = null;

	@FieldName
	private String telefono = null;

	@FieldName
	private String email = null;

	@FieldName
	private String note = null;

	/**
	 * The label is the nominativo exactly as stored, so it is null until that field is set. Unlike
	 * the sibling lookup classes, no info description is supplied here.
	 */
	@Override
	public String getInfoLabel() {
		return this.getNominativo();
	}

	public Long getIdSoggetto() {
		return this.idSoggetto;
	}

	public void setIdSoggetto(Long idSoggetto) {
		this.idSoggetto = idSoggetto;
	}

	public String getNominativo() {
		return this.nominativo;
	}

	public void setNominativo(String nominativo) {
		this.nominativo = nominativo;
	}

	public String getTelefono() {
		return this.telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
