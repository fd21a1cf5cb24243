/*
 * Maps a row of virtualhostsftps: one FTP login for a virtual host, with username, password, an
 * optional home folder and a read-only flag. VirtualHost.getFtps lists these rows as the Rich
 * subtype through VirtualHostFtpFinder, and getVirtualHost resolves the owner back from
 * idVirtualHost. Length limits are declared only on @FieldName; the setters store any value they
 * are given.
 */
package application.orm.pojo;

import application.orm.persister.VirtualHostPersister;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.pojo.Pojo;
import it.jallara.util.Util;

@TableName("virtualhostsftps")
public class VirtualHostFtp extends Pojo {
	
	private static final long serialVersionUID = -6789718747922725601L;

	/////////////////////////////////////////////////////////////
	// PROPRIETA'
	/////////////////////////////////////////////////////////////
	
	@FieldName(required=true)
	private Long idVirtualHost = null ;
	
	/**
	 * Username and password are both required, and their annotations cap them at 32 and 100
	 * characters.
	 */
	@FieldName(required=true, maxLength=32)
	private String username = null;
	
	@FieldName(required=true, maxLength=100)
	private String password = null;
	
	/**
	 * Optional, and at most 255 characters.
	 */
	@FieldName(maxLength=255)
	private String homeFolder = null;

	@FieldName
	private String descrizione = null ;
	
	@FieldName
	private String note = null ;
	
	/**
	 * Required, but no constructor sets a default, so a new instance holds null here until
	 * setReadOnly is called.
	 */
	@FieldName(required=true)
	private Boolean readOnly = null;
	

	/////////////////////////////////////////////////////////////
	// RELAZIONI 1:1
	/////////////////////////////////////////////////////////////

	
	// virtualHost
	public VirtualHost getVirtualHost() {
		// Resolves the owning host through VirtualHostPersister under the name virtualHost, the
		// same way VirtualHostDominio does.
		return (VirtualHost) this.getNavigable("virtualHost", this.getIdVirtualHost(), VirtualHostPersister.getInstance());
	} 
	
	
	/////////////////////////////////////////////////////////////
	// BUSINESS LOGIC
	/////////////////////////////////////////////////////////////

	public boolean isReadOnly() {
		// Turns the nullable readOnly value into a primitive boolean through Util.isTrue.
		return Util.isTrue(this.getReadOnly());
	} // isReadOnly()
	
	/////////////////////////////////////////////////////////////
	// GETTERS e SETTERS
	/////////////////////////////////////////////////////////////
	
	public Long getIdVirtualHost() {
		return idVirtualHost;
	}
	public void setIdVirtualHost(Long idVirtualHost) {
		this.idVirtualHost = idVirtualHost;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getHomeFolder() {
		return homeFolder;
	}
	public void setHomeFolder(String homeFolder) {
		this.homeFolder = homeFolder;
	}
	public Boolean getReadOnly() {
		return readOnly;
	}
	public void setReadOnly(Boolean readOnly) {
		this.readOnly = readOnly;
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

	
} // class VirtualHostFtp
