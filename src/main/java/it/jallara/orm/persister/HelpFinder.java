/*
 * Reads HelpRich entries as a tree linked through idSuper and searches them by text. Roots and
 * children are both fetched with a filter on idSuper and ordered by id.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.HelpRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class HelpFinder extends Finder<HelpRich>
{

	/* serialVersionUID */
	private static final long serialVersionUID = -94530510621964745L;
	/* instance */
	private static HelpFinder instance = new HelpFinder();

	/**
	 * @return instance
	 */
	public static HelpFinder getInstance()
	{
	    return instance;
	}

	/**
	 * default constructor
	 */
	private HelpFinder()
	{
	    this(null);
	}

	/**
	 * @param aConn
	 */
	public HelpFinder(Connection aConn)
	{
	    super(HelpRich.class, aConn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
	{
		// Matches the bean's pattern against chiave, titolo and testo, and sorts the results by
		// titolo.
		return getQueryByPattern(bean, "chiave", "titolo", "testo").orderBy("titolo");
	}

    @Override
    public List<HelpRich> getRoots()
    {
        // Roots pass null as the idSuper filter value, while getChildren passes the parent id
        // through the same call.
        Query q = getByFilterQuery("idSuper", null).orderBy("id");
        return getByQuery(q);
    }

    @Override
    public List<HelpRich> getChildren(Long idSuper)
    {
        Query q = getByFilterQuery("idSuper", idSuper).orderBy("id");
        return getByQuery(q);
    }

}
