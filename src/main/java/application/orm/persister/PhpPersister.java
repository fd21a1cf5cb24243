/*
 * Writes Php records through the inherited Persister operations and adds no queries of its own.
 * getInstance serves a shared instance with no connection, and the public constructor binds one.
 */
package application.orm.persister;

import application.orm.pojo.Php;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class PhpPersister extends Persister<Php> {
	private static final long serialVersionUID = -287811013557253531L;

	private static PhpPersister instance = new PhpPersister();
	public static PhpPersister getInstance() { return instance; }
	
	private PhpPersister() {
		this(null);
	}
	
	public PhpPersister(Connection conn) {
		super(Php.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}

}
