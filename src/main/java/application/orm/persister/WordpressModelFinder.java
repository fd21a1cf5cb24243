/*
 * Finds WordpressModelRich records and supplies the query the Finder base uses for pattern
 * searches. getInstance returns a shared instance with no connection, and the public constructor
 * binds one.
 */
package application.orm.persister;

import application.orm.pojo.WordpressModelRich;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class WordpressModelFinder extends Finder<WordpressModelRich> {
	private static final long serialVersionUID = -1237168844116618294L;
	
	private static WordpressModelFinder instance = new WordpressModelFinder();
	public static WordpressModelFinder getInstance() { return instance; }

	private WordpressModelFinder() {
		this(null);
	}
	
	public WordpressModelFinder(Connection conn) {
		super(WordpressModelRich.class, conn);
	}


	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		// Matches the pattern across nome, descrizione and note, with no ordering added.
		return getQueryByPattern(bean, "nome", "descrizione", "note");
	}


}
