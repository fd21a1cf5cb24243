/*
 * Builds search queries for Titolare records from a form bean, and also finds the default Titolare
 * and the full ordered list. getSearchQuery first tries to read one word of the free-text pattern
 * as a country name in the user's language. A matching word is removed and turned into a
 * country-code filter, and the remaining words are matched across name, tax, address and
 * sca.valore columns. Each filled field on the pojo and on the bean's address then adds its own
 * AND condition.
 */
package it.jallara.orm.persister;

import it.jallara.i18n.Translator;
import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.Query.LikeEnum;
import it.jallara.orm.pojo.Indirizzo;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Titolare;
import it.jallara.orm.pojo.TitolareRich;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.scope.Application;
import it.jallara.servlet.scope.Transaction;
import it.jallara.servlet.titolare.TitolareBean;
import it.jallara.util.Util;

import java.sql.Connection;
import java.util.List;
import java.util.Locale;

public class TitolareFinder extends Finder<TitolareRich> {

	private static final long serialVersionUID = 5915079899576466310L;

	private static TitolareFinder instance = new TitolareFinder();

	public static TitolareFinder getInstance() {
		return instance;
	}

	private TitolareFinder() {
		this(null);
	}

	public TitolareFinder(Connection conn) {
		super(TitolareRich.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		TitolareBean pojoBean = (TitolareBean) bean;
		Titolare pojo = pojoBean.getPojo();
		Indirizzo indirizzo = pojoBean.getIndirizzo();
		// Stays null unless a pattern word matches a country name; only the first match is used.
		String nazioneCodice = null;

		/*
		 * Nel caso sia indicato un pattern, si cerca il nome della nazione in base alla lingua dell'utente. Se viene
		 * trovato, se ne estrae il codice nazione e si ricerca il pattern restante (ossia il pattern originario meno
		 * il nome nazione).
		 */
		Locale locale = bean.getRequest() != null ? Transaction.getLocale(bean.getRequest())
				: Application.getDefaultLocale();
		// Two lists are built from the same pattern. The loop walks words while removing the
		// matched country word from patternWords, so the list being iterated is never modified.
		List<String> words = Util.splitWords(bean.getPattern());
		List<String> patternWords = Util.splitWords(bean.getPattern());
		for (String word : words) {
			// Stops the outer scan once a country has been found, so at most one word is removed
			// from the pattern.
			if (nazioneCodice != null) {
				break;
			}
			for (String country : Locale.getISOCountries()) {
				// For example, with the pattern "Rossi Italia", if the translated name for code IT
				// in the current locale is "Italia", that word is removed, the search continues on
				// "Rossi", and nazioni.codice must equal IT. The comparison ignores case.
				if (word.equalsIgnoreCase(Translator.getDisplayCountryByLanguage(country, locale))) {
					patternWords.remove(word);
					nazioneCodice = country;
					break;
				}
			}
		}

		// Eventuali altri filtri
		Query q = getQueryByPattern(String.join(" ", patternWords), "nome", "cognome", "ragioneSociale", "codiceFiscale",
				"partitaIva", "percorso", "localita", "frazione", "cap", "provincia", "regione", "sca.valore");
		if (nazioneCodice != null) {
			q.and().equalValue("nazioni.codice", nazioneCodice);
		}
		// getAzienda is a nullable flag: null applies no filter, while true or false restricts the
		// azienda column to that value.
		if (pojo.getAzienda() != null) {
			if (pojo.isAzienda()) {
				q.and().isTrue("azienda");
			} else {
				q.and().isFalse("azienda");
			}
		}
		if (!Util.isEmpty(pojo.getRagioneSociale())) {
			q.and().likeValue("ragioneSociale", LikeEnum.FULL, pojo.getRagioneSociale());
		}
		if (!Util.isEmpty(pojo.getNome())) {
			q.and().likeValue("nome", LikeEnum.FULL, pojo.getNome());
		}
		if (!Util.isEmpty(pojo.getCognome())) {
			q.and().likeValue("cognome", LikeEnum.FULL, pojo.getCognome());
		}
		if (!Util.isEmpty(pojoBean.getEmail())) {
			q.and().likeValue("sca.valore", LikeEnum.FULL, pojoBean.getEmail());
		}
		if (!Util.isEmpty(pojo.getCodiceFiscale())) {
			q.and().likeValue("codiceFiscale", LikeEnum.FULL, pojo.getCodiceFiscale());
		}
		if (!Util.isEmpty(pojo.getPartitaIva())) {
			q.and().likeValue("partitaIva", LikeEnum.FULL, pojo.getPartitaIva());
		}
		// Address filters apply only when the bean carries an Indirizzo; each non-empty part is
		// checked on its own.
		if ((indirizzo != null) && !Util.isEmpty(indirizzo.getPercorso())) {
			q.and().likeValue("percorso", LikeEnum.FULL, indirizzo.getPercorso());
		}
		if ((indirizzo != null) && !Util.isEmpty(indirizzo.getLocalita())) {
			q.and().likeValue("localita", LikeEnum.FULL, indirizzo.getLocalita());
		}
		if ((indirizzo != null) && !Util.isEmpty(indirizzo.getFrazione())) {
			q.and().likeValue("frazione", LikeEnum.FULL, indirizzo.getFrazione());
		}
		if ((indirizzo != null) && !Util.isEmpty(indirizzo.getCap())) {
			q.and().likeValue("cap", LikeEnum.FULL, indirizzo.getCap());
		}
		if ((indirizzo != null) && !Util.isEmpty(indirizzo.getProvincia())) {
			q.and().likeValue("provincia", LikeEnum.FULL, indirizzo.getProvincia());
		}
		if ((indirizzo != null) && !Util.isEmpty(indirizzo.getRegione())) {
			q.and().likeValue("regione", LikeEnum.FULL, indirizzo.getRegione());
		}
		if ((indirizzo != null) && (indirizzo.getIdNazione() != null)) {
			q.and().equalValue("idNazione", indirizzo.getIdNazione());
		}

		if (bean.isAutoComplete()) {
			q.orderBy("cognome").wordsSeparator().append("ragioneSociale");
		}
		return q;
	}

	/**
	 * Returns the first Titolare whose predefinito flag is true, as found by getFirstByFilter.
	 */
	public TitolareRich getPredefinito() {
		return getFirstByFilter("predefinito", true);
	}

	@Override
	public List<TitolareRich> getAll() {
		return getByQuery(getAllQuery().orderBy("nominativo"));
	}
}
