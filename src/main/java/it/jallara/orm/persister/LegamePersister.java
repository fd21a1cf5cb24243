/*
 * Persists Legame records through the generic Persister. It adds only an eagerly built shared
 * instance, a constructor bound to a given connection and a null search query.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Legame;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class LegamePersister extends Persister<Legame> {

	private static final long serialVersionUID = -664836043565659245L;

	private static LegamePersister instance = new LegamePersister();

	public static LegamePersister getInstance() {
		return instance;
	}

	private LegamePersister() {
		this(null);
	}

	public LegamePersister(Connection conn) {
		super(Legame.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}
}
