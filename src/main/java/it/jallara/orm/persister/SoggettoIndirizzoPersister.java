/*
 * Writes and deletes subjects' address records: getInstance gives a shared instance built with no
 * connection, while the public constructor binds a given one. Both delete methods build a DELETE
 * on this persister's source, filtered by subject id, and run it at once.
 */
package it.jallara.orm.persister;

import it.jallara.exception.PersisterException;
import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.SoggettoIndirizzo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class SoggettoIndirizzoPersister extends Persister<SoggettoIndirizzo>
{
	private static final long serialVersionUID = -6942092166606997859L;

	private static SoggettoIndirizzoPersister instance = new SoggettoIndirizzoPersister();
	
	public static SoggettoIndirizzoPersister getInstance()
	{
		return instance;
	}

	private SoggettoIndirizzoPersister()
	{
		this(null);
	}
	
	public SoggettoIndirizzoPersister(Connection connection)
	{
		super(SoggettoIndirizzo.class, connection);
	}
	
	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
	{
		return null;
	}
	
	public void deleteBySoggetto(Long idSoggetto) throws PersisterException
	{
		Query q = getQuery();
		q.delete(getSource()).where().equalValue("idSoggetto", idSoggetto);

		q.executeModify(getSource());
	}

	public void deletePrincipaleBySoggetto(Long idSoggetto) throws PersisterException
	{
		Query q = getQuery();
		// The extra principale condition removes only the subject's main address and keeps its
		// other addresses.
		q.delete(getSource()).where().equalValue("idSoggetto", idSoggetto).and().isTrue("principale");

		q.executeModify(getSource());
	}
}
