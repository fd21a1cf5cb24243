/*
 * Persister for Titolare records. It is available as a shared instance built with a null
 * connection, or as a new instance for a given connection, and it builds no search query of its
 * own.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Titolare;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class TitolarePersister extends Persister<Titolare> {

	private static final long serialVersionUID = 8252554933999805096L;

	/**
	 * Created eagerly when the class loads.
	 */
	private static TitolarePersister instance = new TitolarePersister();

	public static TitolarePersister getInstance() {
		return instance;
	}

	private TitolarePersister() {
		this(null);
	}

	public TitolarePersister(Connection conn) {
		super(Titolare.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}
}
