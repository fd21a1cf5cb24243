/*
 * Reads and writes Key entries for a connection key, caching one persister per key, and looks
 * entries up by word and bundle.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Key;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;
import it.jallara.util.Util;

import java.util.HashMap;
import java.util.Map;

public class KeyPersister extends Persister<Key>
{

	/* serialVersionUID */
	private static final long serialVersionUID = -93648130149237471L;
	/* instances by connection key */
	private static Map<String, KeyPersister> instances = new HashMap<String, KeyPersister>();

	public static synchronized KeyPersister getInstance(String connectionKey)
	{
		// Synchronized, so callers with the same key share one persister. The HashMap accepts
		// null, so a null key caches an instance under null.
		if (instances.containsKey(connectionKey))
		{
			return instances.get(connectionKey);
		}
		KeyPersister kp = new KeyPersister(connectionKey);
		instances.put(connectionKey, kp);
		return kp;
	}

	/**
	 * @param pojoConnectionKey
	 */
	private KeyPersister(String pojoConnectionKey)
	{
		super(Key.class, null, pojoConnectionKey, null);
	}

	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
	{
		return null;
	}

	public Key getByWordBundle(String word, String bundle)
	{
		Query q = getAllQuery();
		// The word is lowercased and the bundle passed through Util.trim before matching, so word
		// Save is matched as save. A null word throws NullPointerException.
		q.
		where().
			equalValue("word", word.toLowerCase()).
			and().equalValue("bundle", Util.trim(bundle));
		return getFirstByQuery(q);
	}

	/**
	 * Passes a null bundle to the two-argument form; getByWord runs this same lookup.
	 */
	public Key getByWordBundle(String word)
	{
		return getByWordBundle(word, null);
	}

	public Key getByWord(String word)
	{
	    return getByWordBundle(word);
	}

}
