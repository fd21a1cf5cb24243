/*
 * Searches KeyRich entries through a named SQL resource, keeping one finder for each connection
 * key.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.KeyRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.key.KeyBean;
import it.jallara.util.Util;

import java.util.Hashtable;
import java.util.Map;

public class KeyFinder extends Finder<KeyRich>
{

	/* serialVersionUID */
	private static final long serialVersionUID = -6296854170653708317L;
	/* instances by connection key */
	private static Map<String, KeyFinder> instances = new Hashtable<String, KeyFinder>();

	/**
	 * @return instance
	 */
	public static synchronized KeyFinder getInstance(String connectionKey)
	{
		// Runs under the class lock, so concurrent callers with the same key get one shared
		// instance. The Hashtable rejects null keys, so a null connection key throws
		// NullPointerException here.
		if (instances.containsKey(connectionKey))
		{
			return instances.get(connectionKey);
		}
		KeyFinder kf = new KeyFinder(connectionKey);
		instances.put(connectionKey, kf);
		return kf;
	}

	/**
	 * @param pojoConnectionKey
	 */
	protected KeyFinder(String pojoConnectionKey)
	{
		super(KeyRich.class, null, pojoConnectionKey, null);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
	{
		KeyBean keyBean = (KeyBean) bean;
		Query q = getQuery();
		q.setCommand(getClassSQL(this, "getByPattern"));
		// When toTranslate is set, a null test on column id qualified by t is appended before any
		// value is set.
		if (keyBean.isToTranslate())
		{
			q.and().isNull("t", "id");
		}
		// Values are added in a fixed sequence. First the trimmed language with no wildcards, then
		// the trimmed pattern lowercased, then the trimmed pattern twice more as typed, each of
		// these three with FULL matching.
		q.setValue(Util.trim(keyBean.getLanguage()), Query.LikeEnum.NONE);
		q.setValue(Util.trim(keyBean.getPattern()).toLowerCase(), Query.LikeEnum.FULL);
		q.setValue(Util.trim(keyBean.getPattern()), Query.LikeEnum.FULL);
		q.setValue(Util.trim(keyBean.getPattern()), Query.LikeEnum.FULL);
		return q;
	}

}
