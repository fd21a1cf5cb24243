/*
 * Writes FamigliaUnitaMisura rows through the inherited Persister, using one shared instance or a
 * new instance bound to a given connection.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.FamigliaUnitaMisura;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class FamigliaUnitaMisuraPersister extends Persister<FamigliaUnitaMisura>
{

	/* serialVersionUID */
	private static final long serialVersionUID = 3714309078944214259L;
	/* instance */
	private static FamigliaUnitaMisuraPersister instance = new FamigliaUnitaMisuraPersister();

	/**
	 * @return instance
	 */
	public static FamigliaUnitaMisuraPersister getInstance()
	{
	    return instance;
	}

	/**
	 * default constructor
	 */
	private FamigliaUnitaMisuraPersister()
	{
	    // The shared instance is built through this constructor when the class loads, with a null
	    // connection.
	    this(null);
	}

	/**
	 * @param aConn
	 */
	public FamigliaUnitaMisuraPersister(Connection aConn)
	{
	    super(FamigliaUnitaMisura.class, aConn);
	}
	
    /**
     * Returns null, so this class supplies no search query of its own.
     */
    @Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
    {
        return null;
    }

	
}
