/*
 * Persists Autorizzazione records through the inherited Persister and adds no lookups of its own.
 * getInstance returns one shared instance, created eagerly, and the public constructor binds
 * another to a Connection. getSearchQuery returns null.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Autorizzazione;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class AutorizzazionePersister extends Persister<Autorizzazione> {

	private static final long serialVersionUID = -5709578797406603577L;

	private static AutorizzazionePersister instance = new AutorizzazionePersister();
	
    public static AutorizzazionePersister getInstance() {
        return instance;
    }

	
	private AutorizzazionePersister() {
		this(null);
	}
	
	public AutorizzazionePersister(Connection conn) {
		super(Autorizzazione.class, conn);
	}
	
	
	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
	    return null;
	}

}
