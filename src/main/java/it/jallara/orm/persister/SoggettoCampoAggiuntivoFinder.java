package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.Query.LikeEnum;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.orm.pojo.SoggettoCampoAggiuntivoRich;
import it.jallara.servlet.HttpServletBean;
import it.jallara.util.AppSettings;

import java.sql.Connection;
import java.util.List;

/**
 * Finder della classe {@link SoggettoCampoAggiuntivo} (riferito a {@link SoggettoCampoAggiuntivoRich}).
 * 
 */
public class SoggettoCampoAggiuntivoFinder extends Finder<SoggettoCampoAggiuntivoRich> {

	/**
	 * Fixed serial version, so changing fields keeps serialized finders readable only if this
	 * value is changed on purpose.
	 */
	private static final long serialVersionUID = 4515963714549960068L;

	/**
	 * Eagerly built shared instance on the default connection; callers needing a specific
	 * connection use the public constructor instead.
	 */
	private static SoggettoCampoAggiuntivoFinder instance = new SoggettoCampoAggiuntivoFinder();
	public static SoggettoCampoAggiuntivoFinder getInstance() {
		return instance;
	}

	/**
	 * Delegating with null makes the shared instance use the default connection.
	 */
	private SoggettoCampoAggiuntivoFinder() {
		this(null);
	}
	/**
     * Costruttore del finder.
     * 
     * @param conn connessione, null per utilizzare quella di default
     */
	public SoggettoCampoAggiuntivoFinder(Connection conn) {
		super(SoggettoCampoAggiuntivoRich.class, conn);
	}

	/**
	 * Returns null, so this finder offers no generic bean-driven search; lookups go only through
	 * the soggetto methods below.
	 */
	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}
	
	/**
	 * restituisce la query di ricerca dei campi aggiuntivi dato il soggetto e l'id della categoria.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param tipo l'id del tipo {@link Campo}
	 * 
	 * @return la query
	 */
	public Query getBySoggettoCampoQuery(Long soggetto, Long tipo) {
		
		// compongo la query
		Query q = getQuery();
		// Every query here reuses the same named SQL "getBySoggetto", which binds the soggetto as
		// its first value and exposes the aliases ca and pojos used in the filters.
		q.setCommand(getClassSQL(this, "getBySoggetto"));
		// The soggetto id must be bound before the where clause is added, so it fills the
		// placeholder inside the named SQL rather than a filter; LikeEnum.NONE keeps it an exact
		// match.
		q.setValue(soggetto, LikeEnum.NONE);
		// Filters on the category id through alias ca; the string overload filters on ca.codice
		// instead, so both resolve the same category two ways.
		q.where().equalValue("ca.id", tipo);
		
		return q;
		
	}
	
	/**
	 * restituisce la query di ricerca dei campi aggiuntivi dato il soggetto e il codice della categoria.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param codice codice del tipo {@link Campo}
	 * 
	 * @return la query
	 */
	public Query getBySoggettoCampoQuery(Long soggetto, String codice) {
		
		// compongo la query
		Query q = getQuery();
		// Same named SQL as the id overload; only the filter column differs.
		q.setCommand(getClassSQL(this, "getBySoggetto"));
		// Bound first for the same reason as in the id overload: the placeholder lives in the
		// named SQL.
		q.setValue(soggetto, LikeEnum.NONE);
		// Matches the category by its code rather than its id.
		q.where().equalValue("ca.codice", codice);
		
		return q;
		
	}
	
	/**
	 * restituisce la query di ricerca dei campi aggiuntivi dato il soggetto, id della categoria e etichetta.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param tipo l'id del tipo {@link Campo}
	 * @param etichetta l'etichetta associata al campo, pu&ograve; essere null
	 * 
	 * @return la query
	 */
	public Query getBySoggettoCampoEtichettaQuery(Long soggetto, Long tipo, String etichetta) {
		
		// compongo la query
		Query q = getQuery();
		// Same base SQL, narrowed further by label.
		q.setCommand(getClassSQL(this, "getBySoggetto"));
		q.setValue(soggetto, LikeEnum.NONE);
		// The label is chained with and(); the javadoc allows a null label, and how equalValue
		// renders null decides whether that matches unlabelled rows or nothing.
		q.where().equalValue("ca.id", tipo).and().equalValue("pojos.etichetta", etichetta);
		
		return q;
		
	}
	
	/**
	 * restituisce la query di ricerca dei campi aggiuntivi dato il soggetto, codice della categoria e etichetta.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param codice codice del tipo {@link Campo}
	 * @param etichetta l'etichetta associata al campo, pu&ograve; essere null
	 * 
	 * @return la query
	 */
	public Query getBySoggettoCampoEtichettaQuery(Long soggetto, String codice, String etichetta) {
		
		// compongo la query
		Query q = getQuery();
		// Same base SQL as the id version, keyed by category code.
		q.setCommand(getClassSQL(this, "getBySoggetto"));
		q.setValue(soggetto, LikeEnum.NONE);
		// Code and label are both required to match; null label is handled by equalValue as in the
		// id version.
		q.where().equalValue("ca.codice", codice).and().equalValue("pojos.etichetta", etichetta);
		
		return q;
		
	}
	
	/**
	 * restituisce la query di ricerca dei campi aggiuntivi dato il soggetto e l'id della categoria.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param tipo l'id del tipo {@link Campo}
	 * @param principale true se ricerca i principali
	 * 
	 * @return la query
	 */
	public Query getBySoggettoCampoQuery(Long soggetto, Long tipo, boolean principale) {
		
		// compongo la query
		Query q = getQuery();
		// Base SQL plus a filter on the principale flag of the row.
		q.setCommand(getClassSQL(this, "getBySoggetto"));
		q.setValue(soggetto, LikeEnum.NONE); 
		// The category filter must come before the and() below, otherwise the flag condition would
		// have nothing to join to.
		q.where().equalValue("ca.id", tipo);
		// and() is always added because exactly one of isTrue or isFalse always follows; with
		// principale false only secondary rows are returned, never all rows.
		q.and(); if(principale) {
			q.isTrue("pojos.principale");
		} else {
			q.isFalse("pojos.principale");
		}
		
		return q;
		
	}
	
	/**
	 * restituisce la query di ricerca dei campi aggiuntivi dato il soggetto e il codice della categoria.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param codice codice del tipo {@link Campo}
	 * @param principale true se ricerca i principali
	 * 
	 * @return la query
	 */
	public Query getBySoggettoCampoQuery(Long soggetto, String codice, boolean principale) {
		
		// compongo la query
		Query q = getQuery();
		// Code-based twin of the previous query, with the same flag handling.
		q.setCommand(getClassSQL(this, "getBySoggetto"));
		q.setValue(soggetto, LikeEnum.NONE);
		q.where().equalValue("ca.codice", codice);
		// As above: and() is unconditional since one flag test always follows.
		q.and(); if(principale) {
			q.isTrue("pojos.principale");
		} else {
			q.isFalse("pojos.principale");
		}
		
		return q;
		
	}
	
	/**
	 * restituisce i campi aggiuntivi dato il soggetto e l'id della categoria.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param tipo l'id del tipo {@link Campo}
	 * 
	 * @return lista di campi aggiuntivi, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getBySoggettoCampo(Long soggetto, Long tipo) {
		
		// Runs the built query; per the javadoc, no match gives an empty list.
		return getByQuery(getBySoggettoCampoQuery(soggetto, tipo));
		
	}	

	
	/**
	 * restituisce i campi aggiuntivi dato il soggetto e il codice della categoria.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param codice codice del tipo {@link Campo}
	 * 
	 * @return lista di campi aggiuntivi, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getBySoggettoCampo(Long soggetto, String codice) {
		
		return getByQuery(getBySoggettoCampoQuery(soggetto, codice));
		
	}	

	
	/**
	 * restituisce i campi aggiuntivi dato il soggetto, l'id della categoria e etichetta.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param tipo l'id del tipo {@link Campo}
	 * @param etichetta etichetta associata al campo, pu&ograve; essere null
	 * 
	 * @return lista di campi aggiuntivi, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getBySoggettoCampoEtichetta(Long soggetto, Long tipo, String etichetta) {
		
		return getByQuery(getBySoggettoCampoEtichettaQuery(soggetto, tipo, etichetta));
		
	}	

	
	/**
	 * restituisce i campi aggiuntivi dato il soggetto, codice della categoria e etichetta.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param codice codice del tipo {@link Campo}
	 * @param etichetta etichetta associata al campo, pu&ograve; essere null
	 * 
	 * @return lista di campi aggiuntivi, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getBySoggettoCampoEtichetta(Long soggetto, String codice, String etichetta) {
		
		return getByQuery(getBySoggettoCampoEtichettaQuery(soggetto, codice, etichetta));
		
	}	

	
	/**
	 * restituisce i campi aggiuntivi dato il soggetto e l'id della categoria.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param tipo l'id del tipo {@link Campo}
	 * @param principale true se ricerca i principali
	 * 
	 * @return lista di campi aggiuntivi, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getBySoggettoCampo(Long soggetto, Long tipo, boolean principale) {
		
		return getByQuery(getBySoggettoCampoQuery(soggetto, tipo, principale));
		
	}	

	
	/**
	 * restituisce i campi aggiuntivi dato il soggetto e il codice della categoria.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param codice codice del tipo {@link Campo}
	 * @param principale true se ricerca i principali
	 * 
	 * @return lista di campi aggiuntivi, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getBySoggettoCampo(Long soggetto, String codice, boolean principale) {
		
		return getByQuery(getBySoggettoCampoQuery(soggetto, codice, principale));
		
	}	
	
	/**
	 * restituisce il primo campo aggiuntivo dato il soggetto e l'id della categoria.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param tipo l'id del tipo {@link Campo}
	 * 
	 * @return il campo aggiuntivo primo della lista se c&rsquo;&egrave;, null altrimenti
	 */
	public SoggettoCampoAggiuntivoRich getFirstBySoggettoCampo(Long soggetto, Long tipo) {
		
		// Returns only the first row; with no ORDER BY visible here, which row is first depends on
		// the named SQL.
		return getFirstByQuery(getBySoggettoCampoQuery(soggetto, tipo));
		
	}	

	/**
	 * restituisce il primo campo aggiuntivo dato il soggetto e il codice della categoria.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param codice il codice del tipo {@link Campo}
	 * 
	 * @return il campo aggiuntivo primo della lista se c&rsquo;&egrave;, null altrimenti
	 */
	public SoggettoCampoAggiuntivoRich getFirstBySoggettoCodiceCampo(Long soggetto, String codice) {
		
		// Code-based first match; null when nothing matches.
		return getFirstByQuery(getBySoggettoCampoQuery(soggetto, codice));
		
	}	
	
	/**
	 * restituisce il primo campo aggiuntivo dato il soggetto e l'id della categoria.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param tipo l'id del tipo {@link Campo}
	 * @param principale true se ricerca i principali
	 * 
	 * @return il campo aggiuntivo primo della lista se c&rsquo;&egrave;, null altrimenti
	 */
	public SoggettoCampoAggiuntivoRich getFirstBySoggettoCampo(Long soggetto, Long tipo, boolean principale) {
		
		// With principale true this is the lookup used for the main value of a category.
		return getFirstByQuery(getBySoggettoCampoQuery(soggetto, tipo, principale));
		
	}	
	
	/**
	 * restituisce il primo campo aggiuntivo dato il soggetto e il codice della categoria.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param codice il codice del tipo {@link Campo}
	 * @param principale true se ricerca i principali
	 * 
	 * @return il campo aggiuntivo primo della lista se c&rsquo;&egrave;, null altrimenti
	 */
	public SoggettoCampoAggiuntivoRich getFirstBySoggettoCampo(Long soggetto, String codice, boolean principale) {
		
		return getFirstByQuery(getBySoggettoCampoQuery(soggetto, codice, principale));
		
	}	
	
	/**
	 * restituisce il principale campo aggiuntivo dato il soggetto e l'id della categoria.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param tipo l'id del tipo {@link Campo}
	 * 
	 * @return il campo aggiuntivo primo della lista se c&rsquo;&egrave;, null altrimenti
	 */
	public SoggettoCampoAggiuntivoRich getPrincipaleBySoggettoCampo(Long soggetto, Long tipo) {
		
		// Several rows may be flagged principale; only the first is returned.
		return getFirstBySoggettoCampo(soggetto, tipo, true);
		
	}	

	/**
	 * restituisce il principale campo aggiuntivo dato il soggetto e il codice della categoria.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param codice il codice del tipo {@link Campo}
	 * 
	 * @return il campo aggiuntivo primo della lista se c&rsquo;&egrave;, null altrimenti
	 */
	public SoggettoCampoAggiuntivoRich getPrincipaleBySoggettoCampo(Long soggetto, String codice) {
		
		return getFirstBySoggettoCampo(soggetto, codice, true);
		
	}	
	
	/**
	 * restituisce i secondari campi aggiuntivi dato il soggetto e l'id della categoria.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param tipo l'id del tipo {@link Campo}
	 * 
	 * @return lista di campi aggiuntivi secondari, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getSecondariBySoggettoCampo(Long soggetto, Long tipo) {
		
		// Secondary means principale false, not "all but the first".
		return getBySoggettoCampo(soggetto, tipo, false);
		
	}	

	/**
	 * restituisce i secondari campi aggiuntivi dato il soggetto e il codice della categoria.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param codice il codice del tipo {@link Campo}
	 * 
	 * @return lista di campi aggiuntivi secondari, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getSecondariBySoggettoCampo(Long soggetto, String codice) {
		
		return getBySoggettoCampo(soggetto, codice, false);
		
	}	

	
	/**
	 * restituisce i telefoni dato il soggetto.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * 
	 * @return lista di telefoni, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getTelefoniBySoggetto(Long soggetto) {
		
		// The category id comes from AppSettings, so the configured id must match the category
		// rows for this to return anything.
		return getBySoggettoCampo(soggetto, AppSettings.getIdCampoAggiuntivoTelefono());
		
	}
	
	/**
	 * restituisce i telefoni dato il soggetto.
	 * 
	 * @param soggetto il soggetto
	 * 
	 * @return lista di telefoni, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getTelefoniBySoggetto(Soggetto soggetto) {
		
		// Throws NullPointerException on a null soggetto; the Long overload accepts the id
		// directly.
		return getTelefoniBySoggetto(soggetto.getId());
		
	}
	
	/**
	 * restituisce i telefoni dato il soggetto e l&rsquo;etichetta.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param etichetta etichetta associata al campo, pu&ograve; essere null
	 * 
	 * @return lista di telefoni, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getTelefoniBySoggettoEtichetta(Long soggetto, String etichetta) {
		
		// Same configured telephone category, narrowed by label.
		return getBySoggettoCampoEtichetta(soggetto, AppSettings.getIdCampoAggiuntivoTelefono(), etichetta);
		
	}
	
	/**
	 * restituisce i telefoni dato il soggetto e l&rsquo;etichetta.
	 * 
	 * @param soggetto il soggetto
	 * @param etichetta etichetta associata al campo, pu&ograve; essere null
	 * 
	 * @return lista di telefoni, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getTelefoniBySoggettoEtichetta(Soggetto soggetto, String etichetta) {
		
		return getTelefoniBySoggettoEtichetta(soggetto.getId(), etichetta);
		
	}
	
	/**
	 * restituisce il telefono principale dato il soggetto.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * 
	 * @return telefono
	 */
	public SoggettoCampoAggiuntivoRich getTelefonoPrincipaleBySoggetto(Long soggetto) {
		
		// Null when no telephone is flagged principale, even if secondary ones exist.
		return getPrincipaleBySoggettoCampo(soggetto, AppSettings.getIdCampoAggiuntivoTelefono());
		
	}

	/**
	 * restituisce il telefono principale dato il soggetto.
	 * 
	 * @param soggetto il soggetto
	 * 
	 * @return telefono
	 */
	public SoggettoCampoAggiuntivoRich getTelefonoPrincipaleBySoggetto(Soggetto soggetto) {
		
		return getTelefonoPrincipaleBySoggetto(soggetto.getId());
		
	}

	
	/**
	 * restituisce i telefoni secondari dato il soggetto.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * 
	 * @return lista di telefoni secondari, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getTelefoniSecondariBySoggetto(Long soggetto) {
		
		return getSecondariBySoggettoCampo(soggetto, AppSettings.getIdCampoAggiuntivoTelefono());
		
	}

	/**
	 * restituisce i telefoni secondari dato il soggetto.
	 * 
	 * @param soggetto il soggetto
	 * 
	 * @return lista di telefoni secondari, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getTelefoniSecondariBySoggetto(Soggetto soggetto) {
		
		return getTelefoniSecondariBySoggetto(soggetto.getId());
		
	}

	
	/**
	 * restituisce le e-mail dato il soggetto.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * 
	 * @return lista di e-mail, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getEmailBySoggetto(Long soggetto) {
		
		// Email category id is read from AppSettings on each call.
		return getBySoggettoCampo(soggetto, AppSettings.getIdCampoAggiuntivoEmail());
		
	}
	
	/**
	 * restituisce le e-mail dato il soggetto.
	 * 
	 * @param soggetto il soggetto
	 * 
	 * @return lista di e-mail, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getEmailBySoggetto(Soggetto soggetto) {
		
		return getEmailBySoggetto(soggetto.getId());
		
	}
	
	/**
	 * restituisce i e-mail dato il soggetto e l&rsquo;etichetta.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param etichetta etichetta associata al campo, pu&ograve; essere null
	 * 
	 * @return lista di e-mail, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getEmailBySoggettoEtichetta(Long soggetto, String etichetta) {
		
		return getBySoggettoCampoEtichetta(soggetto, AppSettings.getIdCampoAggiuntivoEmail(), etichetta);
		
	}
	
	/**
	 * restituisce i e-mail dato il soggetto e l&rsquo;etichetta.
	 * 
	 * @param soggetto il soggetto
	 * @param etichetta etichetta associata al campo, pu&ograve; essere null
	 * 
	 * @return lista di e-mail, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getEmailBySoggettoEtichetta(Soggetto soggetto, String etichetta) {
		
		return getEmailBySoggettoEtichetta(soggetto.getId(), etichetta);
		
	}
	
	/**
	 * restituisce l&rsquo;e-mail principale dato il soggetto.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * 
	 * @return e-mail
	 */
	public SoggettoCampoAggiuntivoRich getEmailPrincipaleBySoggetto(Long soggetto) {
		
		// Null when no email is flagged principale.
		return getPrincipaleBySoggettoCampo(soggetto, AppSettings.getIdCampoAggiuntivoEmail());
		
	}

	/**
	 * restituisce l&rsquo;e-mail principale dato il soggetto.
	 * 
	 * @param soggetto il soggetto
	 * 
	 * @return e-mail
	 */
	public SoggettoCampoAggiuntivoRich getEmailPrincipaleBySoggetto(Soggetto soggetto) {
		
		return getEmailPrincipaleBySoggetto(soggetto.getId());
		
	}

	
	/**
	 * restituisce le email secondarie dato il soggetto.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * 
	 * @return lista di e-mail secondarie, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getEmailSecondarieBySoggetto(Long soggetto) {
		
		return getSecondariBySoggettoCampo(soggetto, AppSettings.getIdCampoAggiuntivoEmail());
		
	}

	/**
	 * restituisce le email secondarie dato il soggetto.
	 * 
	 * @param soggetto il soggetto
	 * 
	 * @return lista di e-mail secondarie, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getEmailSecondarieBySoggetto(Soggetto soggetto) {
		
		return getEmailSecondarieBySoggetto(soggetto.getId());
		
	}

	
	/**
	 * restituisce le pec dato il soggetto.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * 
	 * @return lista di pec, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getPecBySoggetto(Long soggetto) {
		
		// PEC category id is read from AppSettings on each call.
		return getBySoggettoCampo(soggetto, AppSettings.getIdCampoAggiuntivoPec());
		
	}
	
	/**
	 * restituisce le pec dato il soggetto.
	 * 
	 * @param soggetto il soggetto
	 * 
	 * @return lista di pec, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getPecBySoggetto(Soggetto soggetto) {
		
		return getPecBySoggetto(soggetto.getId());
		
	}
	
	/**
	 * restituisce la pec principale dato il soggetto.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * 
	 * @return pec
	 */
	public SoggettoCampoAggiuntivoRich getPecPrincipaleBySoggetto(Long soggetto) {
		
		// Null when no PEC is flagged principale.
		return getPrincipaleBySoggettoCampo(soggetto, AppSettings.getIdCampoAggiuntivoPec());
		
	}

	/**
	 * restituisce la pec principale dato il soggetto.
	 * 
	 * @param soggetto il soggetto
	 * 
	 * @return pec
	 */
	public SoggettoCampoAggiuntivoRich getPecPrincipaleBySoggetto(Soggetto soggetto) {
		
		return getPecPrincipaleBySoggetto(soggetto.getId());
		
	}

	
	/**
	 * restituisce le pec secondarie dato il soggetto.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * 
	 * @return lista di pec secondarie, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getPecSecondarieBySoggetto(Long soggetto) {
		
		return getSecondariBySoggettoCampo(soggetto, AppSettings.getIdCampoAggiuntivoPec());
		
	}

	/**
	 * restituisce le pec secondarie dato il soggetto.
	 * 
	 * @param soggetto il soggetto
	 * 
	 * @return lista di pec secondarie, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getPecSecondarieBySoggetto(Soggetto soggetto) {
		
		return getPecSecondarieBySoggetto(soggetto.getId());
		
	}

	
	/**
	 * restituisce i web dato il soggetto.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * 
	 * @return lista di web, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getWebBySoggetto(Long soggetto) {
		
		// Web category id is read from AppSettings on each call.
		return getBySoggettoCampo(soggetto, AppSettings.getIdCampoAggiuntivoWeb());
		
	}
	
	/**
	 * restituisce i web dato il soggetto.
	 * 
	 * @param soggetto il soggetto
	 * 
	 * @return lista di web, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getWebBySoggetto(Soggetto soggetto) {
		
		return getWebBySoggetto(soggetto.getId());
		
	}
	
	/**
	 * restituisce la web principale dato il soggetto.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * 
	 * @return web
	 */
	public SoggettoCampoAggiuntivoRich getWebPrincipaleBySoggetto(Long soggetto) {
		
		// Null when no web entry is flagged principale.
		return getPrincipaleBySoggettoCampo(soggetto, AppSettings.getIdCampoAggiuntivoWeb());
		
	}

	/**
	 * restituisce la web principale dato il soggetto.
	 * 
	 * @param soggetto il soggetto
	 * 
	 * @return web
	 */
	public SoggettoCampoAggiuntivoRich getWebPrincipaleBySoggetto(Soggetto soggetto) {
		
		return getWebPrincipaleBySoggetto(soggetto.getId());
		
	}

	
	/**
	 * restituisce le web secondarie dato il soggetto.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * 
	 * @return lista di web secondarie, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getWebSecondariBySoggetto(Long soggetto) {
		
		return getSecondariBySoggettoCampo(soggetto, AppSettings.getIdCampoAggiuntivoWeb());
		
	}

	/**
	 * restituisce le web secondarie dato il soggetto.
	 * 
	 * @param soggetto il soggetto
	 * 
	 * @return lista di web secondarie, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getWebSecondariBySoggetto(Soggetto soggetto) {
		
		return getWebSecondariBySoggetto(soggetto.getId());
		
	}

	
	/**
	 * restituisce i codici destinatario dato il soggetto.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * 
	 * @return lista di codici destinatario, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getCodiceDestinatarioBySoggetto(Long soggetto) {
		
		// Codice destinatario category id comes from AppSettings.
		return getBySoggettoCampo(soggetto, AppSettings.getIdCampoAggiuntivoCodiceDestinatario());
		
	}
	
	/**
	 * restituisce i codici destinatario dato il soggetto.
	 * 
	 * @param soggetto il soggetto
	 * 
	 * @return lista di codici destinatario, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getCodiceDestinatarioBySoggetto(Soggetto soggetto) {
		
		return getCodiceDestinatarioBySoggetto(soggetto.getId());
		
	}
	
	/**
	 * restituisce il codice destinatario principale dato il soggetto.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * 
	 * @return codice destinatario
	 */
	public SoggettoCampoAggiuntivoRich getCodiceDestinatarioPrincipaleBySoggetto(Long soggetto) {
		
		// Null when no codice destinatario is flagged principale.
		return getPrincipaleBySoggettoCampo(soggetto, AppSettings.getIdCampoAggiuntivoCodiceDestinatario());
		
	}

	/**
	 * restituisce il codice destinatario principale dato il soggetto.
	 * 
	 * @param soggetto il soggetto
	 * 
	 * @return codice destinatario
	 */
	public SoggettoCampoAggiuntivoRich getCodiceDestinatarioPrincipaleBySoggetto(Soggetto soggetto) {
		
		return getCodiceDestinatarioPrincipaleBySoggetto(soggetto.getId());
		
	}

	/**
	 * restituisce i codici destinatario secondari dato il soggetto.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * 
	 * @return lista di codici destinatario secondari, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getCodiciDestinatarioSecondariBySoggetto(Long soggetto) {
		
		return getSecondariBySoggettoCampo(soggetto, AppSettings.getIdCampoAggiuntivoCodiceDestinatario());
		
	}

	/**
	 * restituisce i codici destinatario secondari dato il soggetto.
	 * 
	 * @param soggetto il soggetto
	 * 
	 * @return lista di codici destinatario secondari, eventualmente vuota
	 */
	public List<SoggettoCampoAggiuntivoRich> getCodiciDestinatarioSecondariBySoggetto(Soggetto soggetto) {
		
		return getCodiciDestinatarioSecondariBySoggetto(soggetto.getId());
		
	}

}
