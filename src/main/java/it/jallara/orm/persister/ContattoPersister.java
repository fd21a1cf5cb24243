/*
 * Writes Contatto records through the inherited Persister. It adds a bulk delete of the contacts
 * that belong to one subject. getInstance returns one shared instance, created eagerly, and
 * getSearchQuery returns null.
 */
package it.jallara.orm.persister;

import it.jallara.exception.PersisterException;
import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Contatto;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class ContattoPersister extends Persister<Contatto> {

	private static final long serialVersionUID = -3671318603810534300L;

    
	private static ContattoPersister instance = new ContattoPersister();
	
    public static ContattoPersister getInstance() {
        return instance;
    }
	
	private ContattoPersister() {
		this(null);
	}

	public ContattoPersister(Connection conn) {
		super(Contatto.class, conn);
	}
	
	@Override
    public Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
        return null;
    }

	public void deleteBySoggetto(Long soggetto) throws PersisterException {
		Query q = getQuery();
		// Builds a delete on the source filtered by idSoggetto and then runs it. Unlike the other
		// delete builders shown, this one passes the source to executeModify as well.
		q.delete(getSource()).where().equalValue("idSoggetto", soggetto);
		q.executeModify(getSource());
	}

}
