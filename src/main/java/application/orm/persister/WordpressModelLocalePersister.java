/*
 * Writes WordpressModelLocale records and deletes all locale rows of one model at once.
 * getInstance serves a shared instance with no connection, and the public constructor binds a
 * given Connection.
 */
package application.orm.persister;

import application.orm.pojo.WordpressModelLocale;

import it.jallara.exception.PersisterException;
import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class WordpressModelLocalePersister extends Persister<WordpressModelLocale> {
	private static final long serialVersionUID = -2700812365892357180L;
	
	private static WordpressModelLocalePersister instance = new WordpressModelLocalePersister();
	public static WordpressModelLocalePersister getInstance() { return instance; }

	private WordpressModelLocalePersister() {
		this(null);
	}
	
	public WordpressModelLocalePersister(Connection conn) {
		super(WordpressModelLocale.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}

	public void deleteByWordpressModel(Long wordpressModel) throws PersisterException {
		// Removes every row whose idWordpressModel equals the given id, through the base
		// deleteByFilter.
		deleteByFilter("idWordpressModel", wordpressModel);
	}
}
