/*
 * Looks up stored-file records; getAllegatiList turns a pipe-separated string of ids into one IN
 * query.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.StorageFileRich;
import it.jallara.servlet.HttpServletBean;
import it.jallara.util.Util;

import java.sql.Connection;
import java.util.List;

public class StorageFileFinder extends Finder<StorageFileRich>
{
	private static final long serialVersionUID = -4907137887278750939L;

	private static StorageFileFinder instance = new StorageFileFinder();
	
	public static StorageFileFinder getInstance()
	{
		return instance;
	}

	private StorageFileFinder()
	{
		this(null);
	}
	
	public StorageFileFinder(Connection connection)
	{
		super(StorageFileRich.class, connection);
	}

	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
	{
		return null;
	}
	
	public List<StorageFileRich> getAllegatiList(String allegati)
	{
		// Empty input gives null rather than an empty list, so callers must check for null.
		if (Util.isEmpty(allegati))
		{
			return null;
		}

		String[] allegatiIds = allegati.split("\\|");
		
		Query q = getAllQuery();
		// The IN clause is sized to the number of ids and the loop binds them in order, so "4|7"
		// matches ids 4 and 7; a piece that is not a number, such as the empty one in "4||7",
		// makes Long.valueOf throw.
		q.where().in("id", allegatiIds.length);
		for(int i = 0; i < allegatiIds.length; i++)
		{
			q.setValue(Long.valueOf(allegatiIds[i]), Query.LikeEnum.NONE);
		}

		return getByQuery(q);
	}
}
