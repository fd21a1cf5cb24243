/*
 * Looks up DatabaseRich records, mainly those belonging to one virtual host. A shared instance
 * built with no connection is returned by getInstance, and the public constructor binds a given
 * Connection instead. The three getByVirtualHost overloads all end in the Long version, which
 * filters on idVirtualHost and sorts by nome.
 */
package application.orm.persister;

import application.orm.pojo.DatabaseRich;
import application.orm.pojo.VirtualHost;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class DatabaseFinder extends Finder<DatabaseRich> {
	private static final long serialVersionUID = 6623410448627620944L;
	
	private static DatabaseFinder instance = new DatabaseFinder();
	public static DatabaseFinder getInstance() { return instance; }

	private DatabaseFinder() {
		this(null);
	}
	
	public DatabaseFinder(Connection conn) {
		super(DatabaseRich.class, conn);
	}
	

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}

	public List<DatabaseRich> getByVirtualHost(Long virtualHost) {
		Query q = getAllQuery();
		q.where().equalValue("idVirtualHost", virtualHost).orderBy("nome");
		return getByQuery(q);
	}
	
	/**
	 * Long.valueOf throws NumberFormatException for a null or non-numeric string: "12" queries
	 * host 12, but "abc" fails before any query is built.
	 */
	public List<DatabaseRich> getByVirtualHost(String virtualHost) {
		return getByVirtualHost(Long.valueOf(virtualHost));
	}

	public List<DatabaseRich> getByVirtualHost(VirtualHost virtualHost) {
		return getByVirtualHost(virtualHost.getId());
	}
}
