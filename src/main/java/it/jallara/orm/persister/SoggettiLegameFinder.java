/*
 * Searches the links between pairs of subjects, where each row has a first subject, a second
 * subject, a link type and a note. Lookups take three shapes: single-column filters through
 * getByFilter, conditions chained on getAllQuery and run with getByQuery or getFirstByQuery, and
 * named SQL resources of this class for lookups by link code. The String and Soggetto overloads
 * only turn their argument into a Long id and delegate, so each family queries in one place.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Legame;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.SoggettiLegameRich;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

/**
 * Oggetto che si occupa di eseguire ricerche sui legami tra soggetti.
 */
public class SoggettiLegameFinder extends Finder<SoggettiLegameRich> {

	private static final long serialVersionUID = 445177719926431493L;

	/**
	 * Eager shared instance with a null connection; the public constructor binds an explicit one.
	 */
	private static SoggettiLegameFinder instance = new SoggettiLegameFinder();

	public static SoggettiLegameFinder getInstance() {
		return instance;
	}

	private SoggettiLegameFinder() {
		this(null);
	}

	public SoggettiLegameFinder(Connection conn) {
		super(SoggettiLegameRich.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}

	public List<SoggettiLegameRich> getByLegame(Long legame) {
		// The pojos. prefix qualifies each column here; the one exception is l.codice in the
		// code-based lookup.
		return getByFilter("pojos.idLegame", legame);
	}

	/**
	 * Long.valueOf throws NumberFormatException for null or non-numeric text.
	 */
	public List<SoggettiLegameRich> getByLegame(String legame) {
		return getByLegame(Long.valueOf(legame));
	}

	public List<SoggettiLegameRich> getByLegame(Legame legame) {
		return getByLegame(legame.getId());
	}

	public List<SoggettiLegameRich> getBySoggetto1(Long soggetto) {
		return getByFilter("pojos.idSoggetto1", soggetto);
	}

	public List<SoggettiLegameRich> getBySoggetto1(String soggetto) {
		return getBySoggetto1(Long.valueOf(soggetto));
	}

	/**
	 * soggetto.getId() is read directly, so a null Soggetto throws NullPointerException.
	 */
	public List<SoggettiLegameRich> getBySoggetto1(Soggetto soggetto) {
		return getBySoggetto1(soggetto.getId());
	}

	public List<SoggettiLegameRich> getBySoggetto2(Long soggetto) {
		return getByFilter("pojos.idSoggetto2", soggetto);
	}

	public List<SoggettiLegameRich> getBySoggetto2(String soggetto) {
		return getBySoggetto2(Long.valueOf(soggetto));
	}

	public List<SoggettiLegameRich> getBySoggetto2(Soggetto soggetto) {
		return getBySoggetto2(soggetto.getId());
	}

	/**
	 * Matches the subject on either side. For id 7 it returns both a (7, 9) row and a (4, 7) row,
	 * while getBySoggetto1 and getBySoggetto2 each return only one of them.
	 */
	public List<SoggettiLegameRich> getBySoggetto(Long soggetto) {
		return getByQuery(getAllQuery().where().equalValue("pojos.idSoggetto1", soggetto).or().equalValue("pojos.idSoggetto2", soggetto));
	}

	public List<SoggettiLegameRich> getBySoggetto(String soggetto) {
		return getBySoggetto(Long.valueOf(soggetto));
	}

	public List<SoggettiLegameRich> getBySoggetto(Soggetto soggetto) {
		return getBySoggetto(soggetto.getId());
	}

	/**
	 * The three conditions are AND-ed and the pair is ordered, so (5, 8, legame) does not find a
	 * row stored as (8, 5, legame). Only the first match is returned.
	 */
	public SoggettiLegameRich getBySoggettiLegame(Long soggetto1, Long soggetto2, Long legame) {
		Query q = getAllQuery();
		q.where().equalValue("pojos.idSoggetto1", soggetto1).and().equalValue("pojos.idSoggetto2", soggetto2).and().equalValue("pojos.idLegame", legame);
		return getFirstByQuery(q);
	}

	/**
	 * Same as the id variant, but it matches the link type by its code through l.codice instead of
	 * pojos.idLegame.
	 */
	public SoggettiLegameRich getBySoggettiLegame(Long soggetto1, Long soggetto2, String legame) {
		Query q = getAllQuery();
		q.where().equalValue("pojos.idSoggetto1", soggetto1).and().equalValue("pojos.idSoggetto2", soggetto2).and().equalValue("l.codice", legame);
		return getFirstByQuery(q);
	}

	/**
	 * Runs the named resource getBySoggettoLegameCodice with the subject id and then the link
	 * code, in that order. The 1 and 2 variants below each run their own resource.
	 */
	public List<SoggettiLegameRich> getBySoggettoLegame(Long soggetto, String legameCodice) {
		return getByQuery(getQueryByClassSQL("getBySoggettoLegameCodice", soggetto, legameCodice));
	}

	public List<SoggettiLegameRich> getBySoggettoLegame(String soggetto, String legameCodice) {
		return getBySoggettoLegame(Long.valueOf(soggetto), legameCodice);
	}

	public List<SoggettiLegameRich> getBySoggettoLegame(Soggetto soggetto, String legameCodice) {
		return getBySoggettoLegame(soggetto.getId(), legameCodice);
	}

	public List<SoggettiLegameRich> getBySoggetto1Legame(Long soggetto, String legameCodice) {
		return getByQuery(getQueryByClassSQL("getBySoggetto1LegameCodice", soggetto, legameCodice));
	}

	public List<SoggettiLegameRich> getBySoggetto1Legame(String soggetto, String legameCodice) {
		return getBySoggetto1Legame(Long.valueOf(soggetto), legameCodice);
	}

	public List<SoggettiLegameRich> getBySoggetto1Legame(Soggetto soggetto, String legameCodice) {
		return getBySoggetto1Legame(soggetto.getId(), legameCodice);
	}

	public List<SoggettiLegameRich> getBySoggetto2Legame(Long soggetto, String legameCodice) {
		return getByQuery(getQueryByClassSQL("getBySoggetto2LegameCodice", soggetto, legameCodice));
	}

	public List<SoggettiLegameRich> getBySoggetto2Legame(String soggetto, String legameCodice) {
		return getBySoggetto2Legame(Long.valueOf(soggetto), legameCodice);
	}

	public List<SoggettiLegameRich> getBySoggetto2Legame(Soggetto soggetto, String legameCodice) {
		return getBySoggetto2Legame(soggetto.getId(), legameCodice);
	}
	
	/**
	 * Returns the first row whose first subject, link id and note all equal the given values.
	 * getBySoggetto2LegameNote does the same on the second subject.
	 */
	public SoggettiLegameRich getBySoggetto1LegameNote(Long soggetto1, Long legame, String note) {
		Query q = getAllQuery();
		q.where().equalValue("pojos.idSoggetto1", soggetto1).and().equalValue("pojos.idLegame", legame).and().equalValue("pojos.note", note);
		return getFirstByQuery(q);
	}
	
	public SoggettiLegameRich getBySoggetto2LegameNote(Long soggetto2, Long legame, String note) {
		Query q = getAllQuery();
		q.where().equalValue("pojos.idSoggetto2", soggetto2).and().equalValue("pojos.idLegame", legame).and().equalValue("pojos.note", note);
		return getFirstByQuery(q);
	}	
}
