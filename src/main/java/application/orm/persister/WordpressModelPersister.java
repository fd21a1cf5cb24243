/*
 * Writes WordpressModel records through the inherited Persister operations and adds nothing beyond
 * getSearchQuery, which returns null. getInstance returns a shared instance with no connection,
 * and the public constructor takes one.
 */
package application.orm.persister;

import application.orm.pojo.WordpressModel;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class WordpressModelPersister extends Persister<WordpressModel> {
	private static final long serialVersionUID = -5969686309084695654L;
	
	private static WordpressModelPersister instance = new WordpressModelPersister();
	public static WordpressModelPersister getInstance() { return instance; }

	private WordpressModelPersister() {
		this(null);
	}
	
	public WordpressModelPersister(Connection conn) {
		super(WordpressModel.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}

}
