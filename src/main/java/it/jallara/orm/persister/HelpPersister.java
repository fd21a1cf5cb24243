/*
 * Writes Help rows through the inherited Persister, using a shared instance or one bound to a
 * given connection.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Help;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class HelpPersister extends Persister<Help>
{

	/* serialVersionUID */
	private static final long serialVersionUID = -9139390423078419367L;
	/* instance */
	private static HelpPersister instance = new HelpPersister();

	/**
	 * @return instance
	 */
	public static HelpPersister getInstance()
	{
	    return instance;
	}

	/**
	 * default constructor
	 */
	private HelpPersister()
	{
	    // The shared instance is created at class load through this constructor, with a null
	    // connection.
	    this(null);
	}

	/**
	 * @param aConn
	 */
	public HelpPersister(Connection aConn)
	{
	    super(Help.class, aConn);
	}
	
    /**
     * Returns null, giving no search query of its own.
     */
    @Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
    {
        return null;
    }
	
}
