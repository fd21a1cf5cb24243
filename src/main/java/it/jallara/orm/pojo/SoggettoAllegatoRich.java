/*
 * Extends the attachment link with a StorageFile, allegatoEdit, which is not marked with
 * @FieldName like the mapped fields.
 */
package it.jallara.orm.pojo;

public class SoggettoAllegatoRich extends SoggettoAllegato{

	private static final long serialVersionUID = -974735856640380849L;
	private StorageFile allegatoEdit = null;
	public StorageFile getAllegatoEdit() {
		return allegatoEdit;
	}
	public void setAllegatoEdit(StorageFile allegatoEdit) {
		this.allegatoEdit = allegatoEdit;
	}

	
}
