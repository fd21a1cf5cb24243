/*
 * Writes Iva rows through the inherited Persister, using one shared instance or one bound to a
 * caller's connection.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Iva;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class IvaPersister extends Persister<Iva>
{

	/* serialVersionUID */
	private static final long serialVersionUID = -9015893759820097981L;
	/* instance */
	private static IvaPersister instance = new IvaPersister();

	/**
	 * @return instance
	 */
	public static IvaPersister getInstance()
	{
	    return instance;
	}

	/**
	 * default constructor
	 */
	private IvaPersister()
	{
	    // The shared instance is created here at class load, with a null connection.
	    this(null);
	}

	/**
	 * @param aConn
	 */
	public IvaPersister(Connection aConn)
	{
	    super(Iva.class, aConn);
	}
	
    /**
     * Returns null; this class defines no search query.
     */
    @Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
    {
        return null;
    }

	
}
