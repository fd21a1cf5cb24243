/*
 * Stores one additional value for a subject, tied to a CampoAggiuntivo through its id, with an
 * optional label and note and a principale flag. getSoggetto and getCampoAggiuntivo resolve the
 * two ids through persister singletons. preSave makes sure the required flag has a value before a
 * save.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.CampoAggiuntivoPersister;
import it.jallara.orm.persister.SoggettoPersister;
import it.jallara.util.Util;

@TableName("_gpro_soggetticampiaggiuntivi")
public class SoggettoCampoAggiuntivo extends Pojo {

	private static final long serialVersionUID = 8370138161384436112L;

	@FieldName(required = true)
	private Long idSoggetto = null;
	@FieldName(required = true)
	private Long idCampoAggiuntivo = null;
	@FieldName(required = true)
	private String valore = null;
	@FieldName
	private String etichetta = null;
	@FieldName
	private String note = null;
	/**
	 * Required column. A null left here is turned into FALSE at save time, so null before a save
	 * means not principal.
	 */
	@FieldName(required = true)
	private Boolean principale = null;


	@Override
	public void preSave() {
		super.preSave();
		if (this.getPrincipale() == null) {
			this.setPrincipale(Boolean.FALSE);
		}
	}

	public Soggetto getSoggetto() {
		return (Soggetto) getNavigable("soggetto", this.getIdSoggetto(), SoggettoPersister.getInstance());
	}

	public CampoAggiuntivo getCampoAggiuntivo() {
		return (CampoAggiuntivo) getNavigable("campoAggiuntivo", this.getIdCampoAggiuntivo(), CampoAggiuntivoPersister.getInstance());
	}

	/**
	 * Reads the flag through Util.isTrue instead of unboxing the Boolean directly.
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

	public Long getIdCampoAggiuntivo() {
		return idCampoAggiuntivo;
	}

	public void setIdCampoAggiuntivo(Long idCampoAggiuntivo) {
		this.idCampoAggiuntivo = idCampoAggiuntivo;
	}

	public String getValore() {
		return valore;
	}

	public void setValore(String valore) {
		this.valore = valore;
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
}
