/*
 * Finds the VirtualHostAllegatoRich records attached to a virtual host. getByVirtualHostQuery
 * returns the idVirtualHost filter as a Query that has not yet run, and getByVirtualHost runs it.
 * The String and VirtualHost overloads convert their argument and call the Long version. The
 * instance field starts as null and the static block then sets it.
 */
package application.orm.persister;

import application.orm.pojo.VirtualHost;
import application.orm.pojo.VirtualHostAllegatoRich;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class VirtualHostAllegatoFinder extends Finder<VirtualHostAllegatoRich> {
	private static final long serialVersionUID = 4343040785908440968L;
	
	private static VirtualHostAllegatoFinder instance = null;
	static { instance = new VirtualHostAllegatoFinder(); }
	public static VirtualHostAllegatoFinder getInstance() { return instance; }

	private VirtualHostAllegatoFinder() {
		this(null);
	}
	
	public VirtualHostAllegatoFinder(Connection conn) {
		super(VirtualHostAllegatoRich.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}


	public Query getByVirtualHostQuery(Long virtualHost) {
		return getByFilterQuery("idVirtualHost", virtualHost);
	}

	public List<VirtualHostAllegatoRich> getByVirtualHost(Long virtualHost) {
		return getByQuery(getByVirtualHostQuery(virtualHost));
	}


	public List<VirtualHostAllegatoRich> getByVirtualHost(String virtualHost) {
		// Long.valueOf throws NumberFormatException here for a null or non-numeric id string.
		return getByVirtualHost(Long.valueOf(virtualHost));
	}

	public List<VirtualHostAllegatoRich> getByVirtualHost(VirtualHost virtualHost) {
		return getByVirtualHost(virtualHost.getId());
	}
}
