/*
 * Writes Task records through the inherited Persister operations; getSearchQuery returns null.
 * getInstance gives a shared instance with no connection, and the public constructor takes one.
 */
package application.orm.persister;

import application.orm.pojo.Task;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class TaskPersister extends Persister<Task> {
	private static final long serialVersionUID = 5912460249948087565L;
	
	private static TaskPersister instance = new TaskPersister();
	public static TaskPersister getInstance() { return instance; }

	private TaskPersister() {
		this(null);
	}
	
	public TaskPersister(Connection conn) {
		super(Task.class, conn);
	}


	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}

}
