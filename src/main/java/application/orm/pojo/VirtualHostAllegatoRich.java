/*
 * Adds to the attachment link a StorageFile held in memory only: this field has no @FieldName,
 * unlike the persisted ids it inherits.
 */
package application.orm.pojo;

import it.jallara.orm.pojo.StorageFile;

public class VirtualHostAllegatoRich extends VirtualHostAllegato {

	private static final long serialVersionUID = -1020015442276616202L;
	
	/////////////////////////////////////////////////////////////
	// PROPRIETA'
	/////////////////////////////////////////////////////////////
	private StorageFile allegatoEdit = null ;
	

	/////////////////////////////////////////////////////////////
	// GETTERS e SETTERS
	/////////////////////////////////////////////////////////////

	public StorageFile getAllegatoEdit() {
		// Returns null until setAllegatoEdit is called; getAllegato still resolves the stored file
		// through idAllegato.
		return allegatoEdit;
	}

	public void setAllegatoEdit(StorageFile allegatoEdit) {
		this.allegatoEdit = allegatoEdit;
	}


} // class VirtualHostAllegatoRich
