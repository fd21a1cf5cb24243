/*
 * Lists the TaskRich records of one virtual host, newest first by dataInizio. The three
 * getByVirtualHost overloads reduce to the Long one. getInstance returns a shared instance with no
 * connection, and the public constructor binds a given Connection.
 */
package application.orm.persister;

import application.orm.pojo.TaskRich;
import application.orm.pojo.VirtualHost;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class TaskFinder extends Finder<TaskRich> {
	private static final long serialVersionUID = -6714390833398248626L;
	
	private static TaskFinder instance = new TaskFinder();
	public static TaskFinder getInstance() { return instance; }

	private TaskFinder() {
		this(null);
	}
	
	public TaskFinder(Connection conn) {
		super(TaskRich.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}	
	
	public List<TaskRich> getByVirtualHost(Long virtualHost) {
		Query q = getAllQuery();
		// descending() applies to the dataInizio ordering, so the task with the latest start date
		// comes first in the list.
		q.where().equalValue("idVirtualHost", virtualHost).orderBy("dataInizio").descending();
		return getByQuery(q);
	}
	
	public List<TaskRich> getByVirtualHost(String virtualHost) {
		// A null or non-numeric string makes Long.valueOf throw NumberFormatException.
		return getByVirtualHost(Long.valueOf(virtualHost));
	}
	
	/**
	 * A null VirtualHost throws NullPointerException before any query is built.
	 */
	public List<TaskRich> getByVirtualHost(VirtualHost virtualHost) {
		return getByVirtualHost(virtualHost.getId());
	}
}
