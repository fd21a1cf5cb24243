/*
 * Writes WordpressModelTheme rows through the inherited Persister and deletes them by model.
 * deleteByWordpressModel removes every row whose idWordpressModel column equals the given id.
 * getInstance returns a shared instance built with a null connection, and the public constructor
 * binds an explicit Connection.
 */
package application.orm.persister;

import application.orm.pojo.WordpressModelTheme;

import it.jallara.exception.PersisterException;
import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class WordpressModelThemePersister extends Persister<WordpressModelTheme> {

	private static final long serialVersionUID = 1989250243008620831L;
	
	private static WordpressModelThemePersister instance = new WordpressModelThemePersister();
	
	public static WordpressModelThemePersister getInstance() {
		return instance;
	}

	private WordpressModelThemePersister() {
		this(null);
	}

	public WordpressModelThemePersister(Connection conn) {
		super(WordpressModelTheme.class, conn);		
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}
	
	public void deleteByWordpressModel(Long wordpressModel) throws PersisterException {
		// Errors from the inherited delete reach the caller as PersisterException.
		deleteByFilter("idWordpressModel", wordpressModel);
	}
}
