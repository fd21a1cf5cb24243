/*
 * Writes Nazione records through the generic Persister. It adds only an eagerly built shared
 * instance with a null connection, a constructor for an explicit connection, and a null search
 * query.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Nazione;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class NazionePersister extends Persister<Nazione> {

	private static final long serialVersionUID = -632364196138175836L;

	private static NazionePersister instance = new NazionePersister();

	public static NazionePersister getInstance() {
		return instance;
	}

	private NazionePersister() {
		this(null);
	}

	public NazionePersister(Connection conn) {
		super(Nazione.class, conn);
	}

	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}
}
