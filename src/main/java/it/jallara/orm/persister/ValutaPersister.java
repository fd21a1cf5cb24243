/*
 * Persister for Valuta records. It is offered as a singleton created when the class loads, with a
 * null connection, or as a new instance for each supplied connection. getSearchQuery returns null,
 * so it adds no search filters.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Valuta;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class ValutaPersister extends Persister<Valuta> {

	private static final long serialVersionUID = 2326734964495063377L;

	private static ValutaPersister instance = new ValutaPersister();

	public static ValutaPersister getInstance() {
		return instance;
	}

	private ValutaPersister() {
		this(null);
	}

	public ValutaPersister(Connection conn) {
		super(Valuta.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}
}
