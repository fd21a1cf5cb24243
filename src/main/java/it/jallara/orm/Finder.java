/*
 * Abstract Persister subtype for T that adds no behaviour. Its constructors pass the class,
 * connection, connection key and table name straight to Persister.
 */
package it.jallara.orm;

import it.jallara.orm.pojo.Pojo;

import java.sql.Connection;

public abstract class Finder<T extends Pojo> extends Persister<T> {

	private static final long serialVersionUID = -4354631422965869196L;

	public Finder(Class<T> clazz) {
		super(clazz);
	}

	public Finder(Class<T> clazz, Connection conn) {
		super(clazz, conn);
	}

	public Finder(Class<T> clazz, Connection conn, String pojoConnectionKey, String pojoTableName) {
		super(clazz, conn, pojoConnectionKey, pojoTableName);
	}
}
