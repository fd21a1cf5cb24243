/*
 * Looks up DocumentoAllegatoRich rows through the inherited Finder, using either a shared instance
 * or one bound to a given connection, and filters on the idDocumento column. Each getByDocumento
 * overload turns its argument into a Long and ends in the Long version.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Documento;
import it.jallara.orm.pojo.DocumentoAllegatoRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class DocumentoAllegatoFinder extends Finder<DocumentoAllegatoRich>
{

	/* serialVersionUID */
	private static final long serialVersionUID = -8466810311593137673L;
	/* instance */
	private static DocumentoAllegatoFinder instance = new DocumentoAllegatoFinder();

	/**
	 * @return instance
	 */
	public static DocumentoAllegatoFinder getInstance()
	{
	    return instance;
	}

	/**
	 * default constructor
	 */
	private DocumentoAllegatoFinder()
	{
	    // The shared instance is built through this constructor when the class loads, with a null
	    // connection.
	    this(null);
	}

	/**
	 * @param aConn
	 */
	public DocumentoAllegatoFinder(Connection aConn)
	{
	    super(DocumentoAllegatoRich.class, aConn);
	}
	
    @Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
    {
        return null;
    }

    public List<DocumentoAllegatoRich> getByDocumento(Long documento)
	{
	    return getByFilter("idDocumento", documento);
	}

	/**
	 * Long.valueOf throws NumberFormatException for text that is not a whole number, before any
	 * query runs.
	 */
	public List<DocumentoAllegatoRich> getByDocumento(String documento)
	{
	    return getByDocumento(Long.valueOf(documento));
	}

	public List<DocumentoAllegatoRich> getByDocumento(Documento documento)
	{
	    return getByDocumento(documento.getId());
	}	
	
}
