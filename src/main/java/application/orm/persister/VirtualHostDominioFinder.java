/*
 * Lists the VirtualHostDominioRich rows of one virtual host, sorted by domain name. The String and
 * VirtualHost overloads convert their argument and call the Long version. getInstance serves a
 * shared instance with no connection, and the public constructor binds a Connection.
 */
package application.orm.persister;

import application.orm.pojo.VirtualHost;
import application.orm.pojo.VirtualHostDominioRich;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class VirtualHostDominioFinder extends Finder<VirtualHostDominioRich> {
	private static final long serialVersionUID = -3356826859248938677L;

	private static VirtualHostDominioFinder instance = new VirtualHostDominioFinder();
	public static VirtualHostDominioFinder getInstance() { return instance; }

	private VirtualHostDominioFinder() {
		this(null);
	}
	
	public VirtualHostDominioFinder(Connection conn) {
		super(VirtualHostDominioRich.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}

	public List<VirtualHostDominioRich> getByVirtualHost(Long virtualHost) {
		Query q = getAllQuery();
		// The sort key d.nome is qualified by the alias d, so the query from getAllQuery must
		// expose a source under that alias or the ordering will fail.
		q.where().equalValue("idVirtualHost", virtualHost).orderBy("d.nome");
		return getByQuery(q);
	}
	
	public List<VirtualHostDominioRich> getByVirtualHost(String virtualHost) {
		// Long.valueOf throws NumberFormatException for a null or non-numeric string.
		return getByVirtualHost(Long.valueOf(virtualHost));
	}
	
	public List<VirtualHostDominioRich> getByVirtualHost(VirtualHost virtualHost) {
		// A null VirtualHost throws NullPointerException when getId is called.
		return getByVirtualHost(virtualHost.getId());
	}	
}
