/*
 * Stores subject attachment rows and deletes them either for a whole subject or for one
 * subject-attachment pair. Each DELETE is built on this persister's source and run with
 * executeModify(getSource()).
 */
package it.jallara.orm.persister;

import it.jallara.exception.PersisterException;
import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.SoggettoAllegato;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class SoggettoAllegatoPersister extends Persister<SoggettoAllegato> {

	private static final long serialVersionUID = 9159727822229472411L;

	private static SoggettoAllegatoPersister instance = new SoggettoAllegatoPersister();

	public static SoggettoAllegatoPersister getInstance() {
		return instance;
	}

	private SoggettoAllegatoPersister() {
		this(null);
	}

	public SoggettoAllegatoPersister(Connection conn) {
		super(SoggettoAllegato.class, conn);
	}

	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}

	public void deleteBySoggetto(Long soggetto) throws PersisterException {
		Query q = getQuery();
		// Removes every attachment row of the subject in one statement; a subject with no rows is
		// left unchanged.
		q.delete(getSource()).where().equalValue("idSoggetto", soggetto);
		q.executeModify(getSource());
	}

	public void deleteBySoggettoAllegato(Long soggetto, Long allegato) throws PersisterException {
		Query q = getQuery();
		// Both ids must match, so only rows linking that subject to that attachment are removed
		// and the subject's other attachments stay.
		q.delete(getSource()).where().equalValue("idSoggetto", soggetto).and().equalValue("idAllegato", allegato);
		q.executeModify(getSource());
	}
}
