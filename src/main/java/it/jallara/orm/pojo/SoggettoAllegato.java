/*
 * Links a subject to a stored file through a _gpro_soggettiallegati row that holds both ids as
 * required columns. getSoggetto and getAllegato resolve those ids through the matching finders and
 * cast the results to the Rich types.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.SoggettoFinder;
import it.jallara.orm.persister.StorageFileFinder;

@TableName("_gpro_soggettiallegati")
public class SoggettoAllegato extends Pojo{

	private static final long serialVersionUID = 1469459957893193947L;
	
	@FieldName(required = true)
	private Long idSoggetto = null;
	@FieldName(required = true) 
	private Long idAllegato = null;
	

	/**
	 * Each navigable is looked up under its name ("soggetto", "allegato") together with the stored
	 * id.
	 */
	public SoggettoRich getSoggetto(){
		return (SoggettoRich)getNavigable("soggetto", this.getIdSoggetto(), SoggettoFinder.getInstance());
	}
	public StorageFileRich getAllegato(){
		return (StorageFileRich)getNavigable("allegato", this.getIdAllegato(), StorageFileFinder.getInstance());
	}
	
	
	public Long getIdSoggetto() {
		return idSoggetto;
	}
	public void setIdSoggetto(Long idSoggetto) {
		this.idSoggetto = idSoggetto;
	}
	public Long getIdAllegato() {
		return idAllegato;
	}
	public void setIdAllegato(Long idAllegato) {
		this.idAllegato = idAllegato;
	}
}
