/*
 * Record mapped to _gpro_unitamisura that belongs to a famiglia through idFamiglia and carries a
 * required ratio. getFamiglia resolves the famiglia on request through getNavigable and
 * FamigliaUnitaMisuraFinder. The info label comes from the trimmed nome and the info description
 * from descrizione.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.FamigliaUnitaMisuraFinder;
import it.jallara.util.Util;

@TableName(value = "_gpro_unitamisura")
public class UnitaMisura extends Pojo {

	private static final long serialVersionUID = 6208099089571200109L;
	
	@FieldName(required = true)
	private Long idFamiglia = null;	
	
	/**
	 * codice allows at most 25 characters and nome at most 200; idFamiglia, codice, nome and ratio
	 * are all marked required.
	 */
	@FieldName(maxLength = 25, required = true)
	private String codice = null;
	
	@FieldName(maxLength = 200, required = true)
	private String nome = null;
	
	@FieldName
	private String descrizione = null;
	
	@FieldName
	private String note = null;
	
	/**
	 * Required but unbounded here; no sign or zero check is made by this class.
	 */
	@FieldName(required = true)
	private Double ratio = null;

	@Override
	public String getInfoLabel() {
		// Util.trim strips surrounding whitespace from nome for the label only; the stored nome
		// keeps it.
		return Util.trim(this.getNome());
	}
	
	@Override
	public String getInfoDescription() {
		return this.getDescrizione();
	}
	
	public FamigliaUnitaMisuraRich getFamiglia() {
		// Passes the key "famiglia" and the current idFamiglia to getNavigable; the cast assumes
		// the finder yields FamigliaUnitaMisuraRich.
		return (FamigliaUnitaMisuraRich)this.getNavigable("famiglia", this.getIdFamiglia(), FamigliaUnitaMisuraFinder.getInstance());
	}	
		
	public String getCodice() {
		return codice;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Long getIdFamiglia() {
		return idFamiglia;
	}

	public void setIdFamiglia(Long idFamiglia) {
		this.idFamiglia = idFamiglia;
	}

	public Double getRatio() {
		return ratio;
	}

	public void setRatio(Double ratio) {
		this.ratio = ratio;
	}

	

}
