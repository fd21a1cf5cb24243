/*
 * Maps a row of virtualhostsdomini that ties a virtual host to an extra domain, with both ids
 * required. VirtualHost.getAlias returns these rows as the Rich subtype, and
 * VirtualHost.getElencoDomini calls getDominio on each row. For each stored domain it adds the
 * name, plus the url when the domain is www, to its space-separated list.
 */
package application.orm.pojo;

import application.orm.persister.DominioPersister;
import application.orm.persister.VirtualHostPersister;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.pojo.Pojo;

@TableName("virtualhostsdomini")
public class VirtualHostDominio extends Pojo {
	
	private static final long serialVersionUID = -4427329543938619420L;

	/////////////////////////////////////////////////////////////
	// PROPRIETA'
	/////////////////////////////////////////////////////////////
	
	@FieldName(required=true)
	private Long idVirtualHost = null ;
	
	@FieldName(required=true)
	private Long idDominio = null ;
	
	

	/////////////////////////////////////////////////////////////
	// RELAZIONI 1:1
	/////////////////////////////////////////////////////////////

	// virtualHost
	public VirtualHost getVirtualHost() {
		// Resolves the owning host from idVirtualHost through VirtualHostPersister under the name
		// virtualHost.
		return (VirtualHost) this.getNavigable("virtualHost", this.getIdVirtualHost(), VirtualHostPersister.getInstance());
	} 
	
	// dominio
	public Dominio getDominio() {
		// Resolves the alias domain from idDominio through DominioPersister; getElencoDomini skips
		// the result when it is null or not stored.
		return (Dominio) this.getNavigable("dominio", this.getIdDominio(), DominioPersister.getInstance());
	} 
	
	
	/////////////////////////////////////////////////////////////
	// GETTERS e SETTERS
	/////////////////////////////////////////////////////////////
	
	public Long getIdDominio() {
		return idDominio;
	}
	public void setIdDominio(Long idDominio) {
		this.idDominio = idDominio;
	}
	public Long getIdVirtualHost() {
		return idVirtualHost;
	}
	public void setIdVirtualHost(Long idVirtualHost) {
		this.idVirtualHost = idVirtualHost;
	}
	
	
} // class VirtualHostDominio
