/*
 * Writes Database records through the inherited Persister operations; its only override,
 * getSearchQuery, returns null. getInstance hands out one shared instance created with no
 * connection, and callers that need a specific Connection use the public constructor.
 */
package application.orm.persister;

import application.orm.pojo.Database;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class DatabasePersister extends Persister<Database> {
	private static final long serialVersionUID = -4304706466828367970L;
	
	private static DatabasePersister instance = new DatabasePersister();
	public static DatabasePersister getInstance() { return instance; }

	private DatabasePersister() {
		this(null);
	}
	
	public DatabasePersister(Connection conn) {
		super(Database.class, conn);
	}



	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}


}
