/*
 * Writes VirtualHostDominio link records through the inherited Persister operations;
 * getSearchQuery returns null. getInstance returns a shared instance with no connection, and the
 * public constructor binds a given one.
 */
package application.orm.persister;

import application.orm.pojo.VirtualHostDominio;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class VirtualHostDominioPersister extends Persister<VirtualHostDominio> {
	private static final long serialVersionUID = 7924668164055802237L;
	
	private static VirtualHostDominioPersister instance = new VirtualHostDominioPersister();
	public static VirtualHostDominioPersister getInstance() { return instance; }

	private VirtualHostDominioPersister() {
		this(null);
	}
	
	public VirtualHostDominioPersister(Connection conn) {
		super(VirtualHostDominio.class, conn);
	}


	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}}
