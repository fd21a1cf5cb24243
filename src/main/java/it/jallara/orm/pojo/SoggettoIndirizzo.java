/*
 * Links a subject to an address in _gpro_soggettiindirizzi, with a principale flag plus an
 * optional label, phone, email and note for that pairing. Its info label and description come from
 * etichetta and note. getSoggetto and getIndirizzo resolve the two ids through finders that return
 * Rich types.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.IndirizzoFinder;
import it.jallara.orm.persister.SoggettoFinder;
import it.jallara.util.Util;

@TableName("_gpro_soggettiindirizzi")
public class SoggettoIndirizzo extends Pojo {

	private static final long serialVersionUID = 5454752083115846520L;
	
	@FieldName(required = true)
	private Long idSoggetto = null;
	@FieldName(required = true)
	private Long idIndirizzo = null;
	/**
	 * Marked required, and this class gives it no default, so it has to be set before saving.
	 */
	@FieldName(required = true)
	private Boolean principale = null;
	@FieldName
	private String etichetta = null;
	@FieldName
	private String telefono = null;
	@FieldName
	private String email = null;
	@FieldName
	private String note = null;
	
	@Override
	public String getInfoLabel(){
		return this.getEtichetta();
	}
	@Override
	public String getInfoDescription(){
		return this.getNote();
	}	
	

	public SoggettoRich getSoggetto() {
		return (SoggettoRich) getNavigable("soggetto", this.getIdSoggetto(), SoggettoFinder.getInstance());
	}
	public IndirizzoRich getIndirizzo(){
		return (IndirizzoRich) getNavigable("indirizzo", this.getIdIndirizzo(), IndirizzoFinder.getInstance());
	}

	/**
	 * Reads principale through Util.isTrue instead of unboxing the Boolean directly.
	 */
	public boolean isPrincipale() {
		return Util.isTrue(this.getPrincipale());
	}

	public Long getIdSoggetto() {
		return idSoggetto;
	}

	public void setIdSoggetto(Long idSoggetto) {
		this.idSoggetto = idSoggetto;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getEtichetta() {
		return etichetta;
	}

	public void setEtichetta(String etichetta) {
		this.etichetta = etichetta;
	}

	public Boolean getPrincipale() {
		return principale;
	}

	public void setPrincipale(Boolean principale) {
		this.principale = principale;
	}

	public Long getIdIndirizzo() {
		return idIndirizzo;
	}

	public void setIdIndirizzo(Long idIndirizzo) {
		this.idIndirizzo = idIndirizzo;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
