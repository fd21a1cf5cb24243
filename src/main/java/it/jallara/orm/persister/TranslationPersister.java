package it.jallara.orm.persister;

import it.jallara.exception.PersisterException;
import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Translation;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.scope.Application;
import it.jallara.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * La classe che mappa le traduzioni di testi.
 *
 */
public class TranslationPersister extends Persister<Translation> {

	private static final long serialVersionUID = -5845820381052991022L;

	/**
	 * One persister per connection key; access goes only through the synchronized getInstance.
	 */
	private static Map<String, TranslationPersister> instances = new HashMap<>();

	/**
	 * Synchronized so that concurrent first calls for the same key create and store a single
	 * instance.
	 */
	public static synchronized TranslationPersister getInstance(String connectionKey) {
		if (instances.containsKey(connectionKey)) {
			return instances.get(connectionKey);
		}
		TranslationPersister tp = new TranslationPersister(connectionKey);
		instances.put(connectionKey, tp);
		return tp;
	}

	/**
	 * The connection is null and the key selects the data source, so the same table can be read
	 * from different databases.
	 */
	protected TranslationPersister(String pojoConnectionKey) {
		super(Translation.class, null, pojoConnectionKey);
	}

	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}

	@Override
	public boolean isDebugLog() {
		return false;
	}

	/**
	 * Cancella tutte le traduzioni associate ad una specifica chiave.
	 *
	 * @param key la chiave
	 * @throws PersisterException in caso di errore
	 */
	public void deleteByKey(Long key) throws PersisterException {
		Query q = getQuery();
		// Deletes every translation row with the given idKey; zero matching rows is not an error
		// here.
		q.delete(getSource()).where().equalValue("idKey", key);
		q.executeModify(getSource());
	}

	/**
	 * Cancella tutte le traduzioni associate ad una specifica chiave.
	 *
	 * @param key la chiave
	 * @throws PersisterException in caso di errore
	 */
	public void deleteByKey(long key) throws PersisterException {
		deleteByKey(Long.valueOf(key));
	}

	/**
	 * Restituisce la traduzione ricercata in base alla parola, insieme bundle e linguaggio.
	 *
	 * @param word la chiave della parola
	 * @param bundle la chiave del bundle
	 * @param language la lingua di dettaglio della traduzione richiesta
	 * @return la traduzione, oppure null se non trovata
	 */
	public Translation getByWordBundleLanguage(String word, String bundle, String language) {
		Query q = getQuery();
		// The command text comes from the class SQL named getByWordBundleLanguage; the conditions
		// below are appended to it.
		q.setCommand(getClassSQL(this, "getByWordBundleLanguage"));
		// The word is lowercased, so stored words must be lowercase to match; a null word throws
		// NullPointerException. The bundle is trimmed, and an empty language falls back to the
		// default language.
		q.where().equalValue("word", word.toLowerCase()).and().equalValue("bundle", Util.trim(bundle)).and()
				.equalValue("language", Util.isEmpty(language) ? Application.getDefaultLanguage() : language);
		return getFirstByQuery(q);
	}

	/**
	 * Restituisce la traduzione ricercata in base alla parola, insieme bundle e linguaggio di default.
	 *
	 * @param word la chiave della parola
	 * @param bundle la chiave del bundle
	 * @return la traduzione, oppure null se non trovata
	 */
	public Translation getByWordBundleLanguage(String word, String bundle) {
		return getByWordBundleLanguage(word, bundle, Application.getDefaultLanguage());
	}

	/**
	 * Restituisce la traduzione ricercata in base alla parola, con uso del bundle di default e linguaggio di default.
	 *
	 * @param word la chiave della parola
	 * @return la traduzione, oppure null se non trovata
	 */
	public Translation getByWordBundleLanguage(String word) {
		// Passing a null bundle relies on the main overload to handle it through Util.trim.
		return getByWordBundleLanguage(word, null);
	}

	/**
	 * Restituisce la traduzione ricercata in base alla parola, con uso del bundle di default e linguaggio specificato.
	 *
	 * @param word la chiave della parola
	 * @param language la lingua di dettaglio della traduzione richiesta
	 * @return la traduzione, oppure null se non trovata
	 */
	public Translation getByWordLanguage(String word, String language) {
		return getByWordBundleLanguage(word, null, language);
	}
}
