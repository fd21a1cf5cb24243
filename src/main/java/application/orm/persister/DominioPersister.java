/*
 * Writes Dominio records and deletes, for one virtual host, the rows whose domain key is not in a
 * given list. The delete runs a named SQL command fetched through getClassSQL and binds an ordered
 * list of values to it. The values are bound in list order, with no LIKE matching.
 */
package application.orm.persister;

import application.orm.pojo.Dominio;
import application.orm.pojo.VirtualHost;
import application.orm.pojo.VirtualHostDominioRich;

import it.jallara.exception.PersisterException;
import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

public class DominioPersister extends Persister<Dominio> {
	private static final long serialVersionUID = -4834629077672308101L;
	
	private static DominioPersister instance = new DominioPersister();
	public static DominioPersister getInstance() { return instance; }

	private DominioPersister() {
		this(null);
	}
	
	public DominioPersister(Connection conn) {
		super(Dominio.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}

	/**
	 * The values are bound as the host id first, then -1, then each non-null domain id, so the
	 * list after the host id is never empty. For example, host 7 with domain ids 3, null and 5
	 * gives [7, -1, 3, 5]. A null or empty domini list gives [7, -1].
	 */
	public void deleteByVirtualHostDominiExcludedKeys(VirtualHost virtualHost, List<VirtualHostDominioRich> domini) throws PersisterException {
		List<Long> parameters = new ArrayList<Long>();
		parameters.add(virtualHost.getId());
		parameters.add(Long.valueOf(-1));
		if(domini!=null && !domini.isEmpty()) {
			for(VirtualHostDominioRich dominio : domini) {
				if(dominio.getIdDominio()!=null) {
					parameters.add(dominio.getIdDominio());
				}
			}
		}

		Query q = getQuery();
		// The count handed to setCommand is the number of values after the host id. In the example
		// above it is 3, and it is at least 1.
		q.setCommand(getClassSQL(this, "deleteByVirtualHostExcludedKeys"),new int[]{parameters.size()-1});
		for(int i = 0; i < parameters.size(); i++) {
			q.setValue(parameters.get(i), Query.LikeEnum.NONE);
		}
		// The statement runs against getTable() and returns no row count to the caller.
		q.executeModify(getTable());
	}
}
