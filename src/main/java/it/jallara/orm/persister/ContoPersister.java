/*
 * Persists Conto records through the inherited Persister and adds no methods of its own.
 * getInstance returns one shared instance, created eagerly, and the public constructor binds
 * another to a Connection. getSearchQuery returns null.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Conto;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class ContoPersister extends Persister<Conto> {

	private static final long serialVersionUID = 1158816638173090212L;
	
	private static ContoPersister instance = new ContoPersister();
	
    public static ContoPersister getInstance() {
        return instance;
    }
	
    private ContoPersister() {
    	this(null);
    }
	
    public ContoPersister(Connection conn) {
		super(Conto.class, conn);
	}

    @Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
        return null;
    }
}
