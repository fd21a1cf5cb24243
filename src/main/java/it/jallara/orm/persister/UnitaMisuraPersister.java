/*
 * Persister for UnitaMisura records. A shared instance is built when the class loads, with a null
 * connection, and the public constructor binds a given connection. It supplies no search query and
 * returns null instead.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.UnitaMisura;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class UnitaMisuraPersister extends Persister<UnitaMisura> {

	private static final long serialVersionUID = -991173119732147866L;

	private static UnitaMisuraPersister instance = new UnitaMisuraPersister();

	public static UnitaMisuraPersister getInstance() {
		return instance;
	}

	private UnitaMisuraPersister() {
		this(null);
	}

	public UnitaMisuraPersister(Connection conn) {
		super(UnitaMisura.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}
}
