/*
 * Writes VirtualHostFtp records through the inherited Persister operations and defines no queries
 * of its own; getSearchQuery returns null. getInstance hands out a shared instance with no
 * connection, and the public constructor binds a Connection.
 */
package application.orm.persister;

import application.orm.pojo.VirtualHostFtp;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class VirtualHostFtpPersister extends Persister<VirtualHostFtp> {
	private static final long serialVersionUID = -4020317388238049126L;
	
	private static VirtualHostFtpPersister instance = new VirtualHostFtpPersister();
	public static VirtualHostFtpPersister getInstance() { return instance; }

	private VirtualHostFtpPersister() {
		this(null);
	}
	
	public VirtualHostFtpPersister(Connection conn) {
		super(VirtualHostFtp.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}


}
