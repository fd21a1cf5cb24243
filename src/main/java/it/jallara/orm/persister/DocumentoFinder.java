/*
 * Reads DocumentoRich rows and works out next document numbers. Each getNextNumero method loads
 * the named SQL text matching its own name through getQueryByClassSQL. It passes its arguments in
 * the order they are declared and reads back one Number through getScalarByQuery.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.DocumentoRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class DocumentoFinder extends Finder<DocumentoRich>
{

	/* serialVersionUID */
	private static final long serialVersionUID = 7607174467985477244L;
	/* instance */
	private static DocumentoFinder instance = new DocumentoFinder();

	/**
	 * @return instance
	 */
	public static DocumentoFinder getInstance()
	{
	    return instance;
	}

	/**
	 * default constructor
	 */
	private DocumentoFinder()
	{
	    // The shared instance is created here at class load, with a null connection.
	    this(null);
	}

	/**
	 * @param aConn
	 */
	public DocumentoFinder(Connection aConn)
	{
	    super(DocumentoRich.class, aConn);
	}
	
    @Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
    {
        return null;
    }
    
    /**
     * Here only the document type narrows the lookup. The variants below add a year, a cedente id
     * or a committente id, and pass them in the declared order.
     */
    public Number getNextNumeroByTipo(Number tipo)
    {
        return getScalarByQuery(getQueryByClassSQL("getNextNumeroByTipo", tipo));
    }

    public Number getNextNumeroByTipoAnno(Number tipo, Number anno)
    {
        return getScalarByQuery(getQueryByClassSQL("getNextNumeroByTipoAnno", tipo, anno));
    }

    public Number getNextNumeroByCedenteTipo(Long cedente, Number tipo)
    {
        return getScalarByQuery(getQueryByClassSQL("getNextNumeroByCedenteTipo", cedente, tipo));
    }

    /**
     * Passes three values to its SQL in this order: cedente, then tipo, then anno.
     */
    public Number getNextNumeroByCedenteTipoAnno(Long cedente, Number tipo, Number anno)
    {
        return getScalarByQuery(getQueryByClassSQL("getNextNumeroByCedenteTipoAnno", cedente, tipo, anno));
    }

    public Number getNextNumeroByCommittenteTipo(Long committente, Number tipo)
    {
        return getScalarByQuery(getQueryByClassSQL("getNextNumeroByCommittenteTipo", committente, tipo));
    }

    public Number getNextNumeroByCommittenteTipoAnno(Long committente,
          Number tipo, Number anno)
    {
        return getScalarByQuery(getQueryByClassSQL("getNextNumeroByCommittenteTipoAnno", committente, tipo, anno));
    }    

}
