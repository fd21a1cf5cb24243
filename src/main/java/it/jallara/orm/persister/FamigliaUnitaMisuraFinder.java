/*
 * Builds the search query for FamigliaUnitaMisuraRich rows from the form bean, through a shared
 * finder or one bound to a given connection. The search starts from a pattern match over four text
 * columns. It then narrows the result by the bean's codice and nome.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.FamigliaUnitaMisura;
import it.jallara.orm.pojo.FamigliaUnitaMisuraRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.famigliaunitamisura.FamigliaUnitaMisuraBean;
import it.jallara.util.Util;

import java.sql.Connection;

public class FamigliaUnitaMisuraFinder extends Finder<FamigliaUnitaMisuraRich>
{

	/* serialVersionUID */
	private static final long serialVersionUID = 7648788127811019037L;
	/* instance */
	private static FamigliaUnitaMisuraFinder instance = new FamigliaUnitaMisuraFinder();

	/**
	 * @return instance
	 */
	public static FamigliaUnitaMisuraFinder getInstance()
	{
	    return instance;
	}

	/**
	 * default constructor
	 */
	private FamigliaUnitaMisuraFinder()
	{
	    this(null);
	}

	/**
	 * @param aConn
	 */
	public FamigliaUnitaMisuraFinder(Connection aConn)
	{
	    super(FamigliaUnitaMisuraRich.class, aConn);
	}
	
    @Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
    {
        // The cast throws ClassCastException if any other bean type is passed in.
        FamigliaUnitaMisuraBean pojoBean = (FamigliaUnitaMisuraBean) bean;
        FamigliaUnitaMisura pojo = pojoBean.getPojo();
        Query q = getQueryByPattern(bean, "codice", "nome", "descrizione", "note");
        // An empty field adds nothing. For example, codice KG with an empty nome appends a single
        // and-condition: codice LIKE KG with FULL matching.
        if (!Util.isEmpty(pojo.getCodice()))
        {
            q.and().likeValue("codice", Query.LikeEnum.FULL, pojo.getCodice());
        }
        if (!Util.isEmpty(pojo.getNome()))
        {
            q.and().likeValue("nome", Query.LikeEnum.FULL, pojo.getNome());
        }
        // Sorting by nome is added only for autocomplete requests; other searches get no ordering
        // from this method.
        if (bean.isAutoComplete())
        {
            q.orderBy("nome");
        }
        return q;
    }

	
}
