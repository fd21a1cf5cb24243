/*
 * Reads the Funzione tree behind the menus. Roots have a null idSuper, children point to their
 * parent through idSuper, and each built list is ordered by posizione. Visible means the menu flag
 * is true. Methods taking an Account or Ruolo give administrators the unrestricted query. Everyone
 * else is routed through named SQL resources bound to their ids.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Account;
import it.jallara.orm.pojo.Funzione;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Ruolo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class FunzionePersister extends Persister<Funzione>
{

	/* serialVersionUID */
	private static final long serialVersionUID = 8136867621975373936L;
	/* instance */
	private static FunzionePersister instance = new FunzionePersister();

	/**
	 * @return instance
	 */
	public static FunzionePersister getInstance()
	{
	    return instance;
	}

	/**
	 * default constructor
	 */
	private FunzionePersister()
	{
	    this(null);
	}

	/**
	 * @param aConn
	 */
	public FunzionePersister(Connection aConn)
	{
	    super(Funzione.class, aConn);
	}

	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
	{
		return null;
	}
	
    /**
     * Keeps only top-level entries whose menu flag is true, sorted by posizione.
     */
    public List<Funzione> getVisibleRoots()
    {
        Query q = getAllQuery();
        q.
        where().isNull("idSuper").
        	and().isTrue("menu");
        q.orderBy("posizione");
        return getByQuery(q);
    }
    
    public List<Funzione> getVisibleRootsByAccount(Account account)
    {
    	List<Funzione> apps = null;
    	// A null account throws NullPointerException here. For other accounts the list comes from
    	// the getVisibleRootsByAccount resource, bound to the account id.
    	if (account.isAdministrator())
    	{
    		apps = getVisibleRoots();
    	}
    	else
    	{
    		apps = getBySQLResource("getVisibleRootsByAccount", account.getId());
    	}
    	return apps;
    }

    /**
     * Unlike getVisibleChildren, this also returns children whose menu flag is false.
     */
    public List<Funzione> getChildren(Funzione superApp)
    {
        Query q = getAllQuery();
        q.
        where().
        	equalValue("idSuper", superApp.getId());
        q.orderBy("posizione");
        return getByQuery(q);
    }

    public List<Funzione> getVisibleChildren(Funzione superApp)
    {
        Query q = getAllQuery();
        q.
        where().
	        equalValue("idSuper", superApp.getId()).
	        and().isTrue("menu");
        q.orderBy("posizione");
        return getByQuery(q);
    }
    
    public List<Funzione> getVisibleChildrenByAccount(Funzione app,
           Account account)
    {
		if (account.isAdministrator())
		{
			return getVisibleChildren(app);
		}
		// Non-administrators pass two values in order: the account id first, then the parent id.
		return getBySQLResource("getVisibleChildrenByAccount", account.getId(), app.getId());
    }
    
    public List<Funzione> getByRuolo(Ruolo ruolo)
    {
    	// An administrator role receives every Funzione through getAll, without the posizione
    	// ordering used elsewhere here.
    	if (ruolo.isAdministrator())
    	{
    		return getAll();
    	}
		return getBySQLResource("getByRuolo", ruolo.getId());
    }
	
	public List<Funzione> getByAccount(Account account)
	{
		return getBySQLResource("getByAccount", account.getId());
	}
	
	/**
	 * Binds the account id and then the url to the getByAccountFunzione resource.
	 */
	public List<Funzione> getByAccountFunzione(Long account, String url)
	{
		return getBySQLResource("getByAccountFunzione", account, url);
	}
	
	public List<Funzione> getByAccountFunzione(Account account, String url)
	{
		return getByAccountFunzione(account.getId(), url);
	}

}
