/*
 * Persists ArchivioIndirizzo records through the inherited Persister and adds no methods of its
 * own. getInstance returns one shared instance, created eagerly, and the public constructor binds
 * another to a given Connection. getSearchQuery returns null, so no search query is offered.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.ArchivioIndirizzo;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class ArchivioIndirizzoPersister extends Persister<ArchivioIndirizzo> {
	
	private static final long serialVersionUID = -5417433393358592014L;

	
	private static ArchivioIndirizzoPersister instance = new ArchivioIndirizzoPersister();
	
    public static ArchivioIndirizzoPersister getInstance() {
        return instance;
    }
	
	private ArchivioIndirizzoPersister() {
		this(null);
	}
	
	public ArchivioIndirizzoPersister(Connection conn) {
		super(ArchivioIndirizzo.class, conn);
	}

	
	@Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
        return null;
    }
	
}
