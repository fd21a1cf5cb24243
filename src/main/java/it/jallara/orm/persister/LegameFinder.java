/*
 * Loads enriched link records (LegameRich) by subject id through named SQL resources of this
 * class. The three lookup families are getBySoggetto, getBySoggetto1 and getBySoggetto2, and each
 * runs its own resource through getByQuery. Their String and Soggetto overloads only turn the
 * argument into a Long id and delegate to the Long version.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.LegameRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class LegameFinder extends Finder<LegameRich> {

	private static final long serialVersionUID = -5396627736767152953L;

	/**
	 * Eagerly built shared instance that passes a null connection; callers needing a specific
	 * connection use the public constructor.
	 */
	private static LegameFinder instance = new LegameFinder();

	public static LegameFinder getInstance() {
		return instance;
	}

	private LegameFinder() {
		this(null);
	}

	public LegameFinder(Connection conn) {
		super(LegameRich.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		// No free-text search is defined for this type, so the query is null.
		return null;
	}

	public List<LegameRich> getBySoggetto(Long soggetto) {
		return getByQuery(getQueryByClassSQL("getBySoggetto", soggetto));
	}

	/**
	 * Long.valueOf throws NumberFormatException for null or non-numeric text such as "12a".
	 */
	public List<LegameRich> getBySoggetto(String soggetto) {
		return getBySoggetto(Long.valueOf(soggetto));
	}

	/**
	 * soggetto.getId() is read directly, so a null Soggetto throws NullPointerException.
	 */
	public List<LegameRich> getBySoggetto(Soggetto soggetto) {
		return getBySoggetto(soggetto.getId());
	}

	public List<LegameRich> getBySoggetto1(Long soggetto) {
		return getByQuery(getQueryByClassSQL("getBySoggetto1", soggetto));
	}

	public List<LegameRich> getBySoggetto1(String soggetto) {
		return getBySoggetto1(Long.valueOf(soggetto));
	}

	public List<LegameRich> getBySoggetto1(Soggetto soggetto) {
		return getBySoggetto1(soggetto.getId());
	}

	public List<LegameRich> getBySoggetto2(Long soggetto) {
		return getByQuery(getQueryByClassSQL("getBySoggetto2", soggetto));
	}

	public List<LegameRich> getBySoggetto2(String soggetto) {
		return getBySoggetto2(Long.valueOf(soggetto));
	}

	public List<LegameRich> getBySoggetto2(Soggetto soggetto) {
		return getBySoggetto2(soggetto.getId());
	}
}
