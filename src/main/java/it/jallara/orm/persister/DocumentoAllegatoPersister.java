/*
 * Writes and deletes DocumentoAllegato rows through the inherited Persister, using a shared
 * instance or one bound to a given connection. Both deletes build their statement with the Query
 * builder and then run it. Each uses getSource() twice: once to name the delete target and once to
 * run the statement.
 */
package it.jallara.orm.persister;

import it.jallara.exception.PersisterException;
import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.DocumentoAllegato;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class DocumentoAllegatoPersister extends Persister<DocumentoAllegato>
{

	/* serialVersionUID */
	private static final long serialVersionUID = 1859677583247069397L;
	/* instance */
	private static DocumentoAllegatoPersister instance = new DocumentoAllegatoPersister();

	/**
	 * @return instance
	 */
	public static DocumentoAllegatoPersister getInstance()
	{
	    return instance;
	}

	/**
	 * default constructor
	 */
	private DocumentoAllegatoPersister()
	{
	    // The shared instance comes from this constructor at class load, with a null connection.
	    this(null);
	}

	/**
	 * @param aConn
	 */
	public DocumentoAllegatoPersister(Connection aConn)
	{
	    super(DocumentoAllegato.class, aConn);
	}
	
    @Override
    public Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
    {
        return null;
    }
	
    /**
     * Removes every row whose idDocumento equals the given value; the builder chain must be
     * finished before executeModify runs it.
     */
    public void deleteByDocumento(Long documento) throws PersisterException
    {
        Query q = getQuery();
        q.delete(getSource()).
        where().
        equalValue("idDocumento", documento);
        q.executeModify(getSource());
    }
    
    /**
     * Narrows the delete to a single document and attachment pair by joining the two equality
     * tests with and().
     */
    public void deleteByDocumentoAllegato(Long documento, Long allegato)
          throws PersisterException
    {
        Query q = getQuery();
        q.delete(getSource()).
        where().
        equalValue("idDocumento", documento).
        and().
        equalValue("idAllegato", allegato);
        q.executeModify(getSource());
    }
	
}
