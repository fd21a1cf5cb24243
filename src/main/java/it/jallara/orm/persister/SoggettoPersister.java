/*
 * Saves subject records, optionally followed by their extra data; getInstance gives a shared
 * instance with no connection, and the public constructor binds a given one.
 */
package it.jallara.orm.persister;

import it.jallara.exception.PersisterException;
import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class SoggettoPersister extends Persister<Soggetto>
{
	private static final long serialVersionUID = -4874570360475521863L;

	private static SoggettoPersister instance = new SoggettoPersister();
	
	public static SoggettoPersister getInstance()
	{
		return instance;
	}

	private SoggettoPersister()
	{
		this(null);
	}
	
	public SoggettoPersister(Connection connection)
	{
		super(Soggetto.class, connection);
	}
	
	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
	{
		return null;
	}
	
	public void save(Soggetto soggetto, boolean saveExtra) throws PersisterException
	{
		// The subject is saved first, so saveExtra is reached only when save returns without
		// throwing a PersisterException.
		save(soggetto);

		if (saveExtra)
		{
			soggetto.saveExtra();
		}
	}
}
