/*
 * Finds PhpRich records. Both the full listing and pattern searches are limited to rows whose
 * installato flag is true, and both are sorted by codice.
 */
package application.orm.persister;

import application.orm.pojo.PhpRich;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class PhpFinder extends Finder<PhpRich> {

	private static final long serialVersionUID = -1861227002471544359L;

	private static PhpFinder instance = new PhpFinder();
	public static PhpFinder getInstance() { return instance; }
	
	private PhpFinder() {
		this(null);
	}
	
	public PhpFinder(Connection conn) {
		super(PhpRich.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		// Matches the pattern on codice and versione, then ANDs the installato check, so versions
		// that are not installed are left out of search results.
		Query q = getQueryByPattern(bean, "codice", "versione");
		q.and().isTrue("installato").orderBy("codice");
		return q;
	}
	
	/**
	 * Overrides the base listing so that getAll also drops rows whose installato is not true.
	 */
	@Override
	public List<PhpRich> getAll() {
		return getByQuery(getAllQuery().where().isTrue("installato").orderBy("codice"));
	}
}
