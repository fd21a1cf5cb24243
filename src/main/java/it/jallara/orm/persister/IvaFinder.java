/*
 * Builds the search query for IvaRich rates from the IvaBean form, through a shared finder or one
 * bound to a given connection. A pattern match over five columns, aliquota included, is narrowed
 * by codice, nome and aliquota whenever the bean holds them.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Iva;
import it.jallara.orm.pojo.IvaRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.iva.IvaBean;
import it.jallara.util.Util;

import java.sql.Connection;

public class IvaFinder extends Finder<IvaRich>
{

	/* serialVersionUID */
	private static final long serialVersionUID = 1894613672236523173L;
	/* instance */
	private static IvaFinder instance = new IvaFinder();

	/**
	 * @return instance
	 */
	public static IvaFinder getInstance()
	{
	    return instance;
	}

	/**
	 * default constructor
	 */
	private IvaFinder()
	{
	    this(null);
	}

	/**
	 * @param aConn
	 */
	public IvaFinder(Connection aConn)
	{
	    super(IvaRich.class, aConn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
	{
        // Any bean that is not an IvaBean throws ClassCastException here.
        IvaBean pojoBean = (IvaBean) bean;
        Iva pojo = pojoBean.getPojo();
        Query q = getQueryByPattern(bean, "codice", "nome", "descrizione", "note", "aliquota");
        if (!Util.isEmpty(pojo.getCodice()))
        {
            q.and().likeValue("codice", Query.LikeEnum.FULL, pojo.getCodice());
        }
        if (!Util.isEmpty(pojo.getNome()))
        {
            q.and().likeValue("nome", Query.LikeEnum.FULL, pojo.getNome());
        }
        // Aliquota is compared for equality, not with LIKE. Only a null value skips it, so a zero
        // aliquota still adds the condition.
        if (pojo.getAliquota() != null)
        {
            q.and().equalValue("aliquota", pojo.getAliquota());
        }
        // Ordering by nome applies only to autocomplete requests.
        if (bean.isAutoComplete())
        {
            q.orderBy("nome");
        }
        return q;
	}

}
