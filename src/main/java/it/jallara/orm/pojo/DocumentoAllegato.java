/*
 * Links one document to one stored file through two required ids in the _gpro_documentiallegati
 * table.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.StorageFileFinder;

@TableName("_gpro_documentiallegati")
public class DocumentoAllegato extends Pojo
{
	private static final long serialVersionUID = -963523824523951880L;

	@FieldName(required = true)
	private Long idDocumento = null;

	@FieldName(required = true)
	private Long idAllegato = null;

	/**
	 * Loads the file for idAllegato through StorageFileFinder and casts the result to
	 * StorageFileRich.
	 */
	public StorageFileRich getAllegato()
	{
		return (StorageFileRich) getNavigable("allegato", getIdAllegato(), StorageFileFinder.getInstance());
	}

	public Long getIdAllegato()
	{
		return idAllegato;
	}

	public void setIdAllegato(Long idAllegato)
	{
		this.idAllegato = idAllegato;
	}

	public Long getIdDocumento()
	{
		return idDocumento;
	}

	public void setIdDocumento(Long idDocumento)
	{
		this.idDocumento = idDocumento;
	}
}
