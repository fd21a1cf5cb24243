/*
 * Writes subject-to-subject link rows and removes a single link by its exact triple of first
 * subject, second subject and link id.
 */
package it.jallara.orm.persister;

import it.jallara.exception.PersisterException;
import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.SoggettiLegame;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class SoggettiLegamePersister extends Persister<SoggettiLegame> {

	private static final long serialVersionUID = 6359819624570422785L;

	private static SoggettiLegamePersister instance = new SoggettiLegamePersister();

	public static SoggettiLegamePersister getInstance() {
		return instance;
	}

	private SoggettiLegamePersister() {
		this(null);
	}

	public SoggettiLegamePersister(Connection conn) {
		super(SoggettiLegame.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}

	public void deleteBySoggettiLegame(Long soggetto1, Long soggetto2, Long legame) throws PersisterException {
		Query q = getQuery();
		// Builds a DELETE on this persister's source that matches all three ids together. Because
		// the pair is ordered, deleting (5, 8, legame) leaves a row stored as (8, 5, legame).
		q.delete(getSource()).where().equalValue("idSoggetto1", soggetto1).and().equalValue("idSoggetto2", soggetto2).and().equalValue("idLegame", legame);
		q.executeModify();
	}
}
