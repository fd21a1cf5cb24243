/*
 * Writes WordpressModelPlugin rows through the inherited Persister and deletes them by model.
 * deleteByWordpressModel removes every row whose idWordpressModel column equals the given id.
 * getInstance returns a shared instance built with a null connection, and the public constructor
 * binds an explicit Connection.
 */
package application.orm.persister;

import application.orm.pojo.WordpressModelPlugin;

import it.jallara.exception.PersisterException;
import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class WordpressModelPluginPersister extends Persister<WordpressModelPlugin> {

	private static final long serialVersionUID = 3617954400701145597L;
	
	private static WordpressModelPluginPersister instance = new WordpressModelPluginPersister();
	
	public static WordpressModelPluginPersister getInstance() {
		return instance;
	}

	private WordpressModelPluginPersister() {
		this(null);
	}

	public WordpressModelPluginPersister(Connection conn) {
		super(WordpressModelPlugin.class, conn);		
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
