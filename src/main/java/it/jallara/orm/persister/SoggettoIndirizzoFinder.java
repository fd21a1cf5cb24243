package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.orm.pojo.SoggettoIndirizzo;
import it.jallara.orm.pojo.SoggettoIndirizzoRich;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.soggettoindirizzo.SoggettoIndirizzoBean;

import java.sql.Connection;
import java.util.List;

/**
 * Finder for a subject's addresses; the principale flag separates the main address from the
 * secondary ones.
 */
public class SoggettoIndirizzoFinder extends Finder<SoggettoIndirizzoRich>
{
	private static final long serialVersionUID = 2077527605215643023L;

	private static SoggettoIndirizzoFinder instance = new SoggettoIndirizzoFinder();
	
	public static SoggettoIndirizzoFinder getInstance()
	{
		return instance;
	}
	
	private SoggettoIndirizzoFinder()
	{
		this(null);
	}
	
	public SoggettoIndirizzoFinder(Connection connection)
	{
		super(SoggettoIndirizzoRich.class, connection);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
	{
		SoggettoIndirizzoBean pojoBean = (SoggettoIndirizzoBean) bean;

		SoggettoIndirizzo pojo = pojoBean.getPojo();

		// The pattern is matched against the address label, notes, phone and email.
		Query q = getQueryByPattern(bean, "etichetta", "note", "telefono", "email");
		
		// With no subject id the search spans the addresses of all subjects.
		if (pojo.getIdSoggetto() != null)
		{
			q.and().equalValue("idSoggetto", pojo.getIdSoggetto());
		}
		
		// Autocomplete results are ordered by label.
		if (bean.isAutoComplete())
		{
			q.orderBy("etichetta");
		}
		
		return q;
	}
	
	/**
	 * Restituisce una Query.
	 */
	public Query getBySoggettoQuery(Long idSoggetto)
	{
		Query q = getAllQuery();
		
		// The returned query can be extended by callers, as the overload with isPrincipale does by
		// appending an AND.
		q.where().equalValue("idSoggetto", idSoggetto);
		
		return q;
	}

	/**
	 * Restituisce una Query.
	 */
	public Query getBySoggettoQuery(Soggetto soggetto)
	{
		return getBySoggettoQuery(soggetto.getId());
	}

	/**
	 * Restituisce una Query.
	 */
	public Query getBySoggettoQuery(Long idSoggetto, boolean isPrincipale)
	{
		Query q = getBySoggettoQuery(idSoggetto);
		
		// The AND joins the principale condition onto the subject filter built above.
		q.and();
		if (isPrincipale)
		{
			q.isTrue("principale");
		}
		else
		{
			q.isFalse("principale");
		}

		return q;
	}

	/**
	 * Restituisce una Query.
	 */
	public Query getBySoggettoQuery(Soggetto soggetto, boolean isPrincipale)
	{
		return getBySoggettoQuery(soggetto.getId(), isPrincipale);
	}

	/**
	 * Restituisce l'elenco dei SoggettoIndirizzoRich trovati in base al parametro fornito.
	 */
	public List<SoggettoIndirizzoRich> getBySoggetto(Long idSoggetto)
	{
		return getByQuery(getBySoggettoQuery(idSoggetto));
	}

	/**
	 * Restituisce l'elenco dei SoggettoIndirizzoRich trovati in base al parametro fornito.
	 */
	public List<SoggettoIndirizzoRich> getBySoggetto(long idSoggetto)
	{
		// Boxes the primitive id so the Long overload runs the query.
		return getBySoggetto(Long.valueOf(idSoggetto));
	}

	/**
	 * Restituisce l'elenco dei SoggettoIndirizzoRich trovati in base al parametro fornito.
	 */
	public List<SoggettoIndirizzoRich> getBySoggetto(String idSoggetto)
	{
		// Throws NumberFormatException on a non-numeric id, and on null.
		return getBySoggetto(Long.valueOf(idSoggetto));
	}

	/**
	 * Restituisce l'elenco dei SoggettoIndirizzoRich trovati in base al parametro fornito.
	 */
	public List<SoggettoIndirizzoRich> getBySoggetto(Soggetto soggetto)
	{
		return getBySoggetto(soggetto.getId());
	}

	/**
	 * Restituisce l'elenco dei SoggettoIndirizzoRich trovati in base ai parametri forniti.
	 */
	public List<SoggettoIndirizzoRich> getBySoggetto(Long idSoggetto, boolean isPrincipale)
	{
		return getByQuery(getBySoggettoQuery(idSoggetto, isPrincipale));
	}

	/**
	 * Restituisce l'elenco dei SoggettoIndirizzoRich trovati in base ai parametri forniti.
	 */
	public List<SoggettoIndirizzoRich> getBySoggetto(long idSoggetto, boolean isPrincipale)
	{
		return getBySoggetto(Long.valueOf(idSoggetto), isPrincipale);
	}

	/**
	 * Restituisce l'elenco dei SoggettoIndirizzoRich trovati in base ai parametri forniti.
	 */
	public List<SoggettoIndirizzoRich> getBySoggetto(String idSoggetto, boolean isPrincipale)
	{
		return getBySoggetto(Long.valueOf(idSoggetto), isPrincipale);
	}

	/**
	 * Restituisce l'elenco dei SoggettoIndirizzoRich trovati in base ai parametri forniti.
	 */
	public List<SoggettoIndirizzoRich> getBySoggetto(Soggetto soggetto, boolean isPrincipale)
	{
		return getBySoggetto(soggetto.getId(), isPrincipale);
	}

	/**
	 * Restituisce il primo SoggettoIndirizzoRich trovato in base al parametro fornito.
	 */
	public SoggettoIndirizzoRich getFirstBySoggetto(Long idSoggetto)
	{
		// With more than one address, which one comes first depends on the query's row order, as
		// no ordering is set.
		return getFirstByQuery(getBySoggettoQuery(idSoggetto));
	}

	/**
	 * Restituisce il primo SoggettoIndirizzoRich trovato in base al parametro fornito.
	 */
	public SoggettoIndirizzoRich getFirstBySoggetto(long idSoggetto)
	{
		return getFirstBySoggetto(Long.valueOf(idSoggetto));
	}

	/**
	 * Restituisce il primo SoggettoIndirizzoRich trovato in base al parametro fornito.
	 */
	public SoggettoIndirizzoRich getFirstBySoggetto(String idSoggetto)
	{
		return getFirstBySoggetto(Long.valueOf(idSoggetto));
	}

	/**
	 * Restituisce il primo SoggettoIndirizzoRich trovato in base al parametro fornito.
	 */
	public SoggettoIndirizzoRich getFirstBySoggetto(Soggetto soggetto)
	{
		return getFirstBySoggetto(soggetto.getId());
	}

	/**
	 * Restituisce il primo SoggettoIndirizzoRich trovato in base ai parametri forniti.
	 */
	public SoggettoIndirizzoRich getFirstBySoggetto(Long idSoggetto, boolean isPrincipale)
	{
		return getFirstByQuery(getBySoggettoQuery(idSoggetto, isPrincipale));
	}

	/**
	 * Restituisce il primo SoggettoIndirizzoRich trovato in base ai parametri forniti.
	 */
	public SoggettoIndirizzoRich getFirstBySoggetto(long idSoggetto, boolean isPrincipale)
	{
		return getFirstBySoggetto(Long.valueOf(idSoggetto), isPrincipale);
	}

	/**
	 * Restituisce il primo SoggettoIndirizzoRich trovato in base ai parametri forniti.
	 */
	public SoggettoIndirizzoRich getFirstBySoggetto(String idSoggetto, boolean isPrincipale)
	{
		return getFirstBySoggetto(Long.valueOf(idSoggetto), isPrincipale);
	}

	/**
	 * Restituisce il primo SoggettoIndirizzoRich trovato in base ai parametri forniti.
	 */
	public SoggettoIndirizzoRich getFirstBySoggetto(Soggetto soggetto, boolean isPrincipale)
	{
		return getFirstBySoggetto(soggetto.getId(), isPrincipale);
	}

	/**
	 * Restituisce il SoggettoIndirizzoRich principale trovato in base al parametro fornito.
	 */
	public SoggettoIndirizzoRich getPrincipaleBySoggetto(Long idSoggetto)
	{
		// The main address is the first row with principale true; if several are flagged, only one
		// is returned.
		return getFirstBySoggetto(idSoggetto, true);
	}

	/**
	 * Restituisce il SoggettoIndirizzoRich principale trovato in base al parametro fornito.
	 */
	public SoggettoIndirizzoRich getPrincipaleBySoggetto(long idSoggetto)
	{
		return getPrincipaleBySoggetto(Long.valueOf(idSoggetto));
	}

	/**
	 * Restituisce il SoggettoIndirizzoRich principale trovato in base al parametro fornito.
	 */
	public SoggettoIndirizzoRich getPrincipaleBySoggetto(String idSoggetto)
	{
		return getPrincipaleBySoggetto(Long.valueOf(idSoggetto));
	}

	/**
	 * Restituisce il SoggettoIndirizzoRich principale trovato in base al parametro fornito.
	 */
	public SoggettoIndirizzoRich getPrincipaleBySoggetto(Soggetto soggetto)
	{
		return getPrincipaleBySoggetto(soggetto.getId());
	}

	/**
	 * Restituisce l'elenco dei SoggettoIndirizzoRich secondari trovati in base al parametro fornito.
	 */
	public List<SoggettoIndirizzoRich> getSecondariBySoggetto(Long idSoggetto)
	{
		// Secondary addresses are all rows with principale false.
		return getBySoggetto(idSoggetto, false);
	}

	/**
	 * Restituisce l'elenco dei SoggettoIndirizzoRich secondari trovati in base al parametro fornito.
	 */
	public List<SoggettoIndirizzoRich> getSecondariBySoggetto(long idSoggetto)
	{
		return getSecondariBySoggetto(Long.valueOf(idSoggetto));
	}

	/**
	 * Restituisce l'elenco dei SoggettoIndirizzoRich secondari trovati in base al parametro fornito.
	 */
	public List<SoggettoIndirizzoRich> getSecondariBySoggetto(String idSoggetto)
	{
		return getSecondariBySoggetto(Long.valueOf(idSoggetto));
	}

	/**
	 * Restituisce l'elenco dei SoggettoIndirizzoRich secondari trovati in base al parametro fornito.
	 */
	public List<SoggettoIndirizzoRich> getSecondariBySoggetto(Soggetto soggetto)
	{
		return getSecondariBySoggetto(soggetto.getId());
	}
}
