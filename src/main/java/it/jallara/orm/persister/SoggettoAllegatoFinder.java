/*
 * Finds the enriched attachments of a subject by filtering on idSoggetto. getBySoggettoQuery
 * returns the filter query without running it, and getBySoggetto runs it through getByQuery. The
 * String and Soggetto overloads reduce their argument to a Long id before delegating.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.orm.pojo.SoggettoAllegatoRich;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

/**
 * Oggetto che si occupa di eseguire ricerche sugli allegati dei soggetti.
 */
public class SoggettoAllegatoFinder extends Finder<SoggettoAllegatoRich> {

	private static final long serialVersionUID = 1846403309387885272L;

	private static SoggettoAllegatoFinder instance = new SoggettoAllegatoFinder();

	public static SoggettoAllegatoFinder getInstance() {
		return instance;
	}

	private SoggettoAllegatoFinder() {
		this(null);
	}

	public SoggettoAllegatoFinder(Connection conn) {
		super(SoggettoAllegatoRich.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}

	/**
	 * The query is returned unexecuted, so a caller can extend or run it; getBySoggetto is the
	 * runner here.
	 */
	public Query getBySoggettoQuery(Long soggetto) {
		return getByFilterQuery("idSoggetto", soggetto);
	}
	
	public List<SoggettoAllegatoRich> getBySoggetto(Long soggetto) {
		return getByQuery(getBySoggettoQuery(soggetto));
	}

	/**
	 * Long.valueOf throws NumberFormatException for null or non-numeric text.
	 */
	public List<SoggettoAllegatoRich> getBySoggetto(String soggetto) {
		return getBySoggetto(Long.valueOf(soggetto));
	}

	public List<SoggettoAllegatoRich> getBySoggetto(Soggetto soggetto) {
		return getBySoggetto(soggetto.getId());
	}
}
