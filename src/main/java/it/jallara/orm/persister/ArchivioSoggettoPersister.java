/*
 * Persists ArchivioSoggetto records through the inherited Persister and adds no methods of its
 * own. getInstance returns one shared instance, created eagerly, and the public constructor binds
 * another to a given Connection. getSearchQuery returns null.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.ArchivioSoggetto;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class ArchivioSoggettoPersister extends Persister<ArchivioSoggetto> {

	private static final long serialVersionUID = 8473861488023191954L;

	
	private static ArchivioSoggettoPersister instance = new ArchivioSoggettoPersister();
	
    public static ArchivioSoggettoPersister getInstance() {
        return instance;
    }
	
	
	private ArchivioSoggettoPersister() {
		this(null);
	}
	
	public ArchivioSoggettoPersister(Connection conn) {
		super(ArchivioSoggetto.class, conn);
	}


	@Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
        return null;
    }
	
}
