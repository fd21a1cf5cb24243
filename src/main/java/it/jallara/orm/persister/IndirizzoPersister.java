/*
 * Writes Indirizzo rows through the inherited Persister. Callers use the shared instance or
 * construct one with their own connection.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Indirizzo;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class IndirizzoPersister extends Persister<Indirizzo>
{

	/* serialVersionUID */
	private static final long serialVersionUID = -5417433393358592014L;
	/* instance */
	private static IndirizzoPersister instance = new IndirizzoPersister();

	/**
	 * @return instance
	 */
	public static IndirizzoPersister getInstance()
	{
	    return instance;
	}

	/**
	 * default constructor
	 */
	private IndirizzoPersister()
	{
	    // The shared instance is built once through this constructor when the class loads, with a
	    // null connection.
	    this(null);
	}

	/**
	 * @param aConn
	 */
	public IndirizzoPersister(Connection aConn)
	{
	    super(Indirizzo.class, aConn);
	}
	
    /**
     * Returns null, so no search query is defined in this class.
     */
    @Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
    {
        return null;
    }
    
}
