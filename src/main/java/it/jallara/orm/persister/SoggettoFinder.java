package it.jallara.orm.persister;

import it.jallara.i18n.Translator;
import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Indirizzo;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.orm.pojo.SoggettoRich;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.scope.Application;
import it.jallara.servlet.scope.Transaction;
import it.jallara.servlet.soggetto.SoggettoBean;
import it.jallara.util.Util;

import java.sql.Connection;
import java.util.List;
import java.util.Locale;

/**
 * Finder for SoggettoRich rows; the free-text search also tries to read a country name out of the
 * pattern and narrows results to that country.
 */
public class SoggettoFinder extends Finder<SoggettoRich>
{
	private static final long serialVersionUID = 6626595233601512563L;

	/**
	 * Shared instance built eagerly with a null connection; callers needing a specific connection
	 * use the public constructor instead.
	 */
	private static SoggettoFinder instance = new SoggettoFinder();
	
	public static SoggettoFinder getInstance()
	{
		return instance;
	}
	
	private SoggettoFinder()
	{
		this(null);
	}
	
	public SoggettoFinder(Connection conn)
	{
		super(SoggettoRich.class, conn);
	}
	
	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
	{
		SoggettoBean pojoBean = (SoggettoBean) bean;
		Soggetto pojo = pojoBean.getPojo();
		Indirizzo indirizzo = pojoBean.getIndirizzo();
		
		String nazioneCodice = null;
		
		// Without a request there is no user locale, so country names are matched against the
		// application default locale.
		Locale locale = bean.getRequest() != null ? Transaction.getLocale(bean.getRequest()) : Application.getDefaultLocale();

		// Tento di riconoscere la nazione citata nella pattern
		List<String> words = Util.splitWords(bean.getPattern());
		
		// Only the first word that matches a country name is used; later words are not checked
		// once a code is found.
		for(String word : words)
		{
			if (nazioneCodice != null)
			{
				// In caso di trovarne una, blocco la ricerca
				break;
			}
			
			// Every ISO country code is compared against each word, so a pattern of n words costs
			// up to n times the number of countries in lookups.
			for(String country : Locale.getISOCountries())
			{
				// The match is on the whole word and ignores case, so a multi-word country name
				// never matches a single word.
				if (word.equalsIgnoreCase(Translator.getDisplayCountryByLanguage(country, locale)))
				{
					nazioneCodice = country;
					break;
				}
			}
		}
		
		// The pattern is matched against personal, fiscal, address and email fields at once.
		Query q = getQueryByPattern(bean, "nome", "cognome", "ragioneSociale", "codiceFiscale", "partitaIva", "percorso", "localita", "frazione", "cap", "provincia", "regione", "sca.valore");
		// A recognised country adds a filter on the country code, on top of the pattern match.
		if (nazioneCodice != null)
		{
			q.and().equalValue("nazioni.codice", nazioneCodice);
		}
		
		// A null azienda means no filter on it; only an explicit true or false narrows the
		// results.
		if (pojo.getAzienda() != null)
		{
			if (pojo.isAzienda())
			{
				q.and().isTrue("azienda");
			}
			else
			{
				q.and().isFalse("azienda");
			}
		}
		
		// Each non-empty form field adds an AND condition with a full LIKE match, so every filled
		// field must match.
		if (!Util.isEmpty(pojo.getRagioneSociale()))
		{
			q.and().likeValue("ragioneSociale", Query.LikeEnum.FULL, pojo.getRagioneSociale());
		}
		
		if (!Util.isEmpty(pojo.getNome()))
		{
			q.and().likeValue("nome", Query.LikeEnum.FULL, pojo.getNome());
		}
		
		if (!Util.isEmpty(pojo.getCognome()))
		{
			q.and().likeValue("cognome", Query.LikeEnum.FULL, pojo.getCognome());
		}
		
		// The email filter uses the same sca.valore field as the pattern search.
		if (!Util.isEmpty(pojoBean.getEmail()))
		{
			q.and().likeValue("sca.valore", Query.LikeEnum.FULL, pojoBean.getEmail());
		}
		
		if (!Util.isEmpty(pojo.getCodiceFiscale()))
		{
			q.and().likeValue("codiceFiscale", Query.LikeEnum.FULL, pojo.getCodiceFiscale());
		}
		
		if (!Util.isEmpty(pojo.getPartitaIva()))
		{
			q.and().likeValue("partitaIva", Query.LikeEnum.FULL, pojo.getPartitaIva());
		}
		
		// The address may be absent, so every address filter checks it for null first.
		if (indirizzo != null && !Util.isEmpty(indirizzo.getPercorso()))
		{
			q.and().likeValue("percorso", Query.LikeEnum.FULL, indirizzo.getPercorso());
		}
		
		if (indirizzo != null && !Util.isEmpty(indirizzo.getLocalita()))
		{
			q.and().likeValue("localita", Query.LikeEnum.FULL, indirizzo.getLocalita());
		}
		
		if (indirizzo != null && !Util.isEmpty(indirizzo.getFrazione()))
		{
			q.and().likeValue("frazione", Query.LikeEnum.FULL, indirizzo.getFrazione());
		}
		
		if (indirizzo != null && !Util.isEmpty(indirizzo.getCap()))
		{
			q.and().likeValue("cap", Query.LikeEnum.FULL, indirizzo.getCap());
		}
		
		if (indirizzo != null && !Util.isEmpty(indirizzo.getProvincia()))
		{
			q.and().likeValue("provincia", Query.LikeEnum.FULL, indirizzo.getProvincia());
		}
		
		if (indirizzo != null && !Util.isEmpty(indirizzo.getRegione()))
		{
			q.and().likeValue("regione", Query.LikeEnum.FULL, indirizzo.getRegione());
		}
		
		// The address country is matched by id, unlike the code matched from the pattern.
		if (indirizzo != null && indirizzo.getIdNazione() != null)
		{
			q.and().equalValue("idNazione", indirizzo.getIdNazione());
		}

		// Autocomplete results are ordered by surname then company name, so people and companies
		// sort together.
		if (bean.isAutoComplete())
		{
			q.orderBy("cognome").wordsSeparator().append("ragioneSociale");
		}
		
		return q;
	}

	/**
	 * Restituisce un Soggetto in base ai prametri forniti.
	 * @param idNazione 
	 * @param codiceFiscale 
	 * @param partitaIva 
	 * @param azienda 
	 */
	public Soggetto getByDatiFiscali(Long idNazione, String codiceFiscale, String partitaIva, Boolean azienda)
	{
		// Without a fiscal code or a VAT number no subject matches.
		if (Util.isEmpty(Util.trim(codiceFiscale)) && Util.isEmpty(Util.trim(partitaIva)))
		{
			return null;
		}
		
		// The always-true condition lets every later filter start with and().
		Query q = getAllQuery();
		q.where().trueCondition();
		
		if (idNazione != null)
		{
			q.and().equalValue("idNazione", idNazione);
		}
		
		if (!Util.isEmpty(codiceFiscale))
		{
			// Fiscal codes are trimmed and compared exactly, not with LIKE.
			q.and().equalValue("codiceFiscale", Util.trim(codiceFiscale));
		}
		
		if (!Util.isEmpty(partitaIva))
		{
			q.and().equalValue("partitaIva", Util.trim(partitaIva));
		}
		
		if (azienda != null)
		{
			if (azienda)
			{
				q.and().isTrue("azienda");
			}
			else
			{
				q.and().isFalse("azienda");
			}
		}
		
		return getFirstByQuery(q);
	}

	/**
	 * Restituisce un Soggetto in base ai prametri forniti.
	 * @param idNazione 
	 * @param codiceFiscale 
	 * @param partitaIva 
	 */
	public Soggetto getByDatiFiscali(Long idNazione, String codiceFiscale, String partitaIva)
	{
		return getByDatiFiscali(idNazione, codiceFiscale, partitaIva, null);
	}

	/**
	 * Restituisce un Soggetto in base ai prametri forniti.
	 * @param codiceFiscale 
	 * @param partitaIva 
	 * @param azienda 
	 */
	public Soggetto getByDatiFiscali(String codiceFiscale, String partitaIva, Boolean azienda)
	{
		return getByDatiFiscali(null, codiceFiscale, partitaIva, azienda);
	}

	/**
	 * Restituisce un Soggetto in base ai prametri forniti.
	 * @param codiceFiscale 
	 * @param partitaIva 
	 */
	public Soggetto getByDatiFiscali(String codiceFiscale, String partitaIva)
	{
		return getByDatiFiscali(codiceFiscale, partitaIva, null);
	}

	/**
	 * Restituisce un Soggetto in base al parametro fornito.
	 * @param idNazione 
	 * @param partitaIva 
	 * @param azienda 
	 */
	public Soggetto getByPartitaIva(Long idNazione, String partitaIva, Boolean azienda)
	{
		// A null or blank VAT number matches no subject.
		if (Util.isEmpty(Util.trim(partitaIva)))
		{
			return null;
		}
		
		Query q = getAllQuery();
		q.where().trueCondition();
		
		if (idNazione != null)
		{
			q.and().equalValue("idNazione", idNazione);
		}
		
		if (!Util.isEmpty(partitaIva))
		{
			q.and().equalValue("partitaIva", Util.trim(partitaIva));
		}
		
		if (azienda != null)
		{
			if (azienda)
			{
				q.and().isTrue("azienda");
			}
			else
			{
				q.and().isFalse("azienda");
			}
		}
		
		return getFirstByQuery(q);
	}
	
	/**
	 * Restituisce un Soggetto in base al parametro fornito.
	 * @param idNazione 
	 * @param partitaIva 
	 */
	public Soggetto getByPartitaIva(Long idNazione, String partitaIva)
	{
		return getByPartitaIva(idNazione, partitaIva, null);
	}
	
	/**
	 * Restituisce un Soggetto in base al parametro fornito.
	 * @param partitaIva 
	 * @param azienda 
	 */
	public Soggetto getByPartitaIva(String partitaIva, Boolean azienda)
	{
		return getByPartitaIva(null, partitaIva, azienda);
	}
	
	/**
	 * Restituisce un Soggetto in base al parametro fornito.
	 * @param partitaIva 
	 */
	public Soggetto getByPartitaIva(String partitaIva)
	{
		return getByPartitaIva(partitaIva, null);
	}

	/**
	 * Restituisce un Soggetto in base al parametro fornito.
	 * @param idNazione 
	 * @param codiceFiscale 
	 * @param azienda 
	 */
	public Soggetto getByCodiceFiscale(Long idNazione, String codiceFiscale, Boolean azienda)
	{
		// A null or blank fiscal code matches no subject.
		if (Util.isEmpty(Util.trim(codiceFiscale)))
		{
			return null;
		}
		
		Query q = getAllQuery();
		q.where().trueCondition();
		
		if (idNazione != null)
		{
			q.and().equalValue("idNazione", idNazione);
		}
		
		if (!Util.isEmpty(codiceFiscale))
		{
			q.and().equalValue("codiceFiscale", Util.trim(codiceFiscale));
		}
		
		if (azienda != null)
		{
			if (azienda)
			{
				q.and().isTrue("azienda");
			}
			else
			{
				q.and().isFalse("azienda");
			}
		}
		
		return getFirstByQuery(q);
	}
	
	/**
	 * Restituisce un Soggetto in base al parametro fornito.
	 * @param idNazione 
	 * @param codiceFiscale 
	 */
	public Soggetto getByCodiceFiscale(Long idNazione, String codiceFiscale)
	{
		return getByCodiceFiscale(idNazione, codiceFiscale, null);
	}
	
	/**
	 * Restituisce un Soggetto in base al parametro fornito.
	 * @param codiceFiscale 
	 * @param azienda 
	 */
	public Soggetto getByCodiceFiscale(String codiceFiscale, Boolean azienda)
	{
		return getByCodiceFiscale(null, codiceFiscale, azienda);
	}
	
	/**
	 * Restituisce un Soggetto in base al parametro fornito.
	 * @param codiceFiscale 
	 */
	public Soggetto getByCodiceFiscale(String codiceFiscale)
	{
		return getByCodiceFiscale(codiceFiscale, null);
	}
	
	/**
	 * Restituisce un elenco (vuoto nel caso) di SoggettoRich in base al parametro fornito.
	 * @param email 
	 */
	public List<SoggettoRich> getByEmail(String email)
	{
		// The email is trimmed before an exact match on sca.valore.
		return getByFilter("sca.valore", Util.trim(email));
	}
	
	/**
	 * Restituisce il primo SoggettoRich trovato in base al parametro fornito.
	 * @param email 
	 */
	public SoggettoRich getFirstByEmail(String email)
	{
		return getFirstByFilter("sca.valore", Util.trim(email));
	}
	
	/**
	 * Restituisce un elenco (vuoto nel caso) di SoggettoRich in base al parametro fornito.
	 */
	public List<SoggettoRich> getSoggettiLegatiBySoggetto1LegameCodice(Long idSoggetto1, String legameCodice)
	{
		// Runs the named SQL bound to this class, with the arguments in the order given.
		return getByQuery(getQueryByClassSQL("getSoggettiLegatiBySoggetto1LegameCodice", idSoggetto1, legameCodice));
	}
	
	/**
	 * Restituisce un elenco (vuoto nel caso) di SoggettoRich in base al parametro fornito.
	 */
	public List<SoggettoRich> getSoggettiLegatiBySoggetto2LegameCodice(Long idSoggetto2, String legameCodice)
	{
		return getByQuery(getQueryByClassSQL("getSoggettiLegatiBySoggetto2LegameCodice", idSoggetto2, legameCodice));
	}
	
	/**
	 * Restituisce un elenco (vuoto nel caso) di SoggettoRich in base al parametro fornito.
	 */
	public List<SoggettoRich> getSoggettiLegatiBySoggetto1(Long idSoggetto1)
	{
		return getByQuery(getQueryByClassSQL("getSoggettiLegatiBySoggetto1", idSoggetto1));
	}
	
	/**
	 * Restituisce un elenco (vuoto nel caso) di SoggettoRich in base al parametro fornito.
	 */
	public List<SoggettoRich> getSoggettiLegatiBySoggetto2(Long idSoggetto2)
	{
		return getByQuery(getQueryByClassSQL("getSoggettiLegatiBySoggetto2", idSoggetto2));
	}
	
	/**
	 * Restituisce un elenco (vuoto nel caso) di SoggettoRich in base al parametro fornito.
	 */
	public List<SoggettoRich> getSoggettiLegatiBySoggetto(Long idSoggetto)
	{
		return getByQuery(getQueryByClassSQL("getSoggettiLegatiBySoggetto", idSoggetto));
	}
}
