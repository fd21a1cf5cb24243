/*
 * Finds VirtualHostRich records in three ways. It runs a pattern search on the domain name with an
 * optional exact domain filter, lists the hosts whose idStage points at a given host, and fetches
 * the first host with a given domain name. The getStaging overloads reduce to the Long version.
 */
package application.orm.persister;

import application.orm.pojo.VirtualHost;
import application.orm.pojo.VirtualHostRich;
import application.servlet.virtualhost.VirtualHostBean;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class VirtualHostFinder extends Finder<VirtualHostRich> {
	private static final long serialVersionUID = 8400121711684146715L;
	
	private static VirtualHostFinder instance = new VirtualHostFinder();
	public static VirtualHostFinder getInstance() { return instance; }

	private VirtualHostFinder() {
		this(null);
	}
	
	public VirtualHostFinder(Connection conn) {
		super(VirtualHostRich.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		// The bean must be a VirtualHostBean; any other bean type throws ClassCastException here.
		VirtualHostBean pojoBean = (VirtualHostBean)bean;
		VirtualHost pojo = pojoBean.getPojo();
		Query q = getQueryByPattern(bean, "dominioNome");
		// The domain filter is added only when an id is set. For example, idDominio 5 ANDs
		// pojos.idDominio = 5, while null leaves only the name pattern.
		if (pojo.getIdDominio() != null) {
			q.and().equalValue("pojos.idDominio", pojo.getIdDominio());
		}
		q.orderBy("dominioNome");
		return q;
	}

	public List<VirtualHostRich> getStaging(Long virtualhost) {
		return getByFilter("idStage", virtualhost);
	}
	
	public List<VirtualHostRich> getStaging(String virtualhost) {
		// Long.valueOf throws NumberFormatException for a null or non-numeric string.
		return getStaging(Long.valueOf(virtualhost));
	}

	public List<VirtualHostRich> getStaging(VirtualHost virtualhost) {
		return getStaging(virtualhost.getId());
	}

	/**
	 * Returns only the first row whose dominioNome equals the given name.
	 */
	public VirtualHostRich getByDominioNome(String dominio) {
		return getFirstByFilter("dominioNome", dominio);
	}
}
