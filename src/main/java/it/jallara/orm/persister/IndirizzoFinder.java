/*
 * Searches IndirizzoRich addresses by text, through a shared finder or one bound to a given
 * connection.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.IndirizzoRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class IndirizzoFinder extends Finder<IndirizzoRich>
{

	/* serialVersionUID */
	private static final long serialVersionUID = -6121378614424316214L;
	/* instance */
	private static IndirizzoFinder instance = new IndirizzoFinder();

	/**
	 * @return instance
	 */
	public static IndirizzoFinder getInstance()
	{
	    return instance;
	}

	/**
	 * default constructor
	 */
	private IndirizzoFinder()
	{
	    // The shared instance is created here at class load, with a null connection.
	    this(null);
	}

	/**
	 * @param aConn
	 */
	public IndirizzoFinder(Connection aConn)
	{
	    super(IndirizzoRich.class, aConn);
	}
	
    @Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
    {
        // Matches the bean's pattern across six address columns: percorso, localita, frazione,
        // cap, provincia and regione. It adds no further filter or ordering.
        return getQueryByPattern(bean, "percorso", "localita", "frazione", "cap", "provincia", "regione");
    }

}
