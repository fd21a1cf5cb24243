/*
 * Lists the VirtualHostFtpRich accounts of one virtual host, sorted by username. The String and
 * VirtualHost overloads convert their argument and delegate to the Long version. getInstance
 * returns a shared instance with no connection, and the public constructor binds a given
 * Connection.
 */
package application.orm.persister;

import application.orm.pojo.VirtualHost;
import application.orm.pojo.VirtualHostFtpRich;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class VirtualHostFtpFinder extends Finder<VirtualHostFtpRich> {
	private static final long serialVersionUID = 5787615196384871119L;
	
	private static VirtualHostFtpFinder instance = new VirtualHostFtpFinder();
	public static VirtualHostFtpFinder getInstance() { return instance; }

	private VirtualHostFtpFinder() {
		this(null);
	}
	
	public VirtualHostFtpFinder(Connection conn) {
		super(VirtualHostFtpRich.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}
	
	public List<VirtualHostFtpRich> getByVirtualHost(Long virtualHost) {
		Query q = getAllQuery();
		q.where().equalValue("idVirtualHost", virtualHost).orderBy("username");
		return getByQuery(q);
	}
	
	public List<VirtualHostFtpRich> getByVirtualHost(String virtualHost) {
		// Long.valueOf throws NumberFormatException when the string is null or not a number.
		return getByVirtualHost(Long.valueOf(virtualHost));
	}

	public List<VirtualHostFtpRich> getByVirtualHost(VirtualHost virtualHost) {
		// A null VirtualHost throws NullPointerException before the lookup runs.
		return getByVirtualHost(virtualHost.getId());
	}
	

}
