/*
 * Finds DominioRich records and supplies the query the Finder base uses for pattern searches. A
 * shared instance with no connection comes from getInstance, and the public constructor binds a
 * Connection.
 */
package application.orm.persister;

import application.orm.pojo.DominioRich;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class DominioFinder extends Finder<DominioRich> {
	private static final long serialVersionUID = -7726587751258917975L;
	
	private static DominioFinder instance = new DominioFinder();
	public static DominioFinder getInstance() { return instance; }

	private DominioFinder() {
		this(null);
	}
	
	public DominioFinder(Connection conn) {
		super(DominioRich.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		// The pattern is matched against nome alone, and the results are sorted by that same
		// column.
		Query q = getQueryByPattern(bean, "nome");
		q.orderBy("nome");
		return q;
	}

}
