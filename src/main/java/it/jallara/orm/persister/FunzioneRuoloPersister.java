/*
 * Maintains the link rows between Funzione and Ruolo. It reads them by either side or by the pair,
 * and deletes them by either side. Each name has overloads taking a Long id, a String parsed with
 * Long.valueOf, or the pojo whose getId is used. Every overload ends in the Long form. Filtering
 * goes through the inherited getByFilter and deleteByFilter on idFunzione or idRuolo.
 */
package it.jallara.orm.persister;

import it.jallara.exception.PersisterException;
import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Funzione;
import it.jallara.orm.pojo.FunzioneRuolo;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Ruolo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class FunzioneRuoloPersister extends Persister<FunzioneRuolo>
{

	/* serialVersionUID */
	private static final long serialVersionUID = 2364899753969799481L;
	/* instance */
	private static FunzioneRuoloPersister instance = new FunzioneRuoloPersister();

	/**
	 * @return instance
	 */
	public static FunzioneRuoloPersister getInstance()
	{
	    return instance;
	}

	/**
	 * default constructor
	 */
	private FunzioneRuoloPersister()
	{
	    // The shared instance is created through this constructor at class load, with a null
	    // connection.
	    this(null);
	}

	/**
	 * @param aConn
	 */
	public FunzioneRuoloPersister(Connection aConn)
	{
	    super(FunzioneRuolo.class, aConn);
	}
	
    @Override
    public Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
    {
        return null;
    }
	
	public List<FunzioneRuolo> getByFunzione(Long funzione)
	{
	    return getByFilter("idFunzione", funzione);
	}

	/**
	 * Text that is not a whole number throws NumberFormatException before any query runs, and the
	 * same holds for each String overload below.
	 */
	public List<FunzioneRuolo> getByFunzione(String funzione)
	{
	    return getByFunzione(Long.valueOf(funzione));
	}

	public List<FunzioneRuolo> getByFunzione(Funzione funzione)
	{
	    return getByFunzione(funzione.getId());
	}

	public List<FunzioneRuolo> getByRuolo(Long ruolo)
	{
	    return getByFilter("idRuolo", ruolo);
	}

	public List<FunzioneRuolo> getByRuolo(String ruolo)
	{
	    return getByRuolo(Long.valueOf(ruolo));
	}

	public List<FunzioneRuolo> getByRuolo(Ruolo ruolo)
	{
	    return getByRuolo(ruolo.getId());
	}
	
	/**
	 * Both columns must match, joined with and(); the result is taken through getFirstByQuery.
	 */
	public FunzioneRuolo getByFunzioneRuolo(Long funzione, Long ruolo)
	{
		Query q = getAllQuery();
		q.
		where().
			equalValue("idFunzione", funzione).
			and().equalValue("idRuolo", ruolo);
		return getFirstByQuery(q);
	}
	
	public FunzioneRuolo getByFunzioneRuolo(String funzione, String ruolo)
	{
		return getByFunzioneRuolo(Long.valueOf(funzione), Long.valueOf(ruolo));
	}
	
	public FunzioneRuolo getByFunzioneRuolo(Funzione funzione, Ruolo ruolo)
	{
		return getByFunzioneRuolo(funzione.getId(), ruolo.getId());
	}
	
	public void deleteByFunzione(Long funzione) throws PersisterException
	{
	    deleteByFilter("idFunzione", funzione);
	}

	public void deleteByFunzione(String funzione) throws PersisterException
	{
	    deleteByFunzione(Long.valueOf(funzione));
	}

	public void deleteByFunzione(Funzione funzione) throws PersisterException
	{
	    deleteByFunzione(funzione.getId());
	}
	
	public void deleteByRuolo(Long ruolo) throws PersisterException
	{
	    deleteByFilter("idRuolo", ruolo);
	}

	public void deleteByRuolo(String ruolo) throws PersisterException
	{
	    deleteByRuolo(Long.valueOf(ruolo));
	}

	public void deleteByRuolo(Ruolo ruolo) throws PersisterException
	{
	    deleteByRuolo(ruolo.getId());
	}
	
	/**
	 * Hands the inherited deleteByFKExcludedKeys idRuolo as the foreign-key column and idFunzione
	 * as the key column, together with the role and the id array. Unlike the other deletes here,
	 * it passes the Ruolo object itself rather than its id.
	 */
	public void deleteByRuoloExcludedFunzioni(Ruolo ruolo, Long[] funzioni)
	      throws PersisterException
	{
	    deleteByFKExcludedKeys("idRuolo", "idFunzione", ruolo, funzioni);
	}

}
