/*
 * Writes VirtualHost records through the inherited Persister operations; its only override,
 * getSearchQuery, returns null. getInstance serves one shared instance with no connection, and the
 * public constructor takes an explicit one.
 */
package application.orm.persister;

import application.orm.pojo.VirtualHost;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class VirtualHostPersister extends Persister<VirtualHost> {
	private static final long serialVersionUID = 1482152661312019098L;

	private static VirtualHostPersister instance = new VirtualHostPersister();
	public static VirtualHostPersister getInstance() { return instance; }
	
	private VirtualHostPersister() {
		this(null);
	}
	
	public VirtualHostPersister(Connection conn) {
		super(VirtualHost.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}

}
