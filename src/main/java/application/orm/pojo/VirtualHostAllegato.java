/*
 * Links one virtual host to one stored file in the virtualhostsallegati table, holding only the
 * two required ids. VirtualHost.getAllegati returns rows of the Rich subtype, and getAllegato
 * turns the file id into a StorageFileRich object.
 */
package application.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.StorageFileFinder;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.StorageFileRich;

@TableName("virtualhostsallegati")
public class VirtualHostAllegato extends Pojo {
	
	private static final long serialVersionUID = -7794858764747066503L;

	/////////////////////////////////////////////////////////////
	// PROPRIETA'
	/////////////////////////////////////////////////////////////
	
	@FieldName(required=true)
	private Long idVirtualHost = null ;
	
	/**
	 * Id of the stored file; it is required, and it is the key that getAllegato passes on.
	 */
	@FieldName(required=true)
	private Long idAllegato = null ;
	

	/////////////////////////////////////////////////////////////
	// RELAZIONI 1:1
	/////////////////////////////////////////////////////////////

	// allegato
	public StorageFileRich getAllegato() {
		// Resolves through getNavigable under the name allegato with StorageFileFinder, then casts
		// to StorageFileRich, so whatever comes back must be of that type.
		return (StorageFileRich) this.getNavigable("allegato", this.getIdAllegato(), StorageFileFinder.getInstance());
	} 	

	
	/////////////////////////////////////////////////////////////
	// GETTERS e SETTERS
	/////////////////////////////////////////////////////////////
	public Long getIdVirtualHost() {
		return idVirtualHost;
	}
	public void setIdVirtualHost(Long idVirtualHost) {
		this.idVirtualHost = idVirtualHost;
	}
	public Long getIdAllegato() {
		return idAllegato;
	}
	public void setIdAllegato(Long idAllegato) {
		this.idAllegato = idAllegato;
	}
	
} // class VirtualHostAllegato
