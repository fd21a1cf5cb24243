/*
 * Adds an unannotated StorageFile, allegatoEdit, beside the mapped document and file ids of the
 * link.
 */
package it.jallara.orm.pojo;

public class DocumentoAllegatoRich extends DocumentoAllegato
{
	private static final long serialVersionUID = 4872182366047695172L;

	private StorageFile allegatoEdit = null;

	public StorageFile getAllegatoEdit()
	{
		return allegatoEdit;
	}

	public void setAllegatoEdit(StorageFile allegatoEdit)
	{
		this.allegatoEdit = allegatoEdit;
	}
}
