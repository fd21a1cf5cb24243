/*
 * Maps a servlet to /_gPRO_valuta with async support. It specializes BeanServlet for Valuta by
 * naming the bean, persister and finder classes it should use.
 */
package it.jallara.servlet.valuta;

import it.jallara.orm.Persister;
import it.jallara.orm.persister.ValutaFinder;
import it.jallara.orm.persister.ValutaPersister;
import it.jallara.orm.pojo.Valuta;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = "/_gPRO_valuta", asyncSupported = true)
public class ValutaServlet extends BeanServlet<Valuta> {

	private static final long serialVersionUID = 1586402629237957330L;

	/*--------------------
	 * METODI OVERRIDE
	 *--------------------*/
	@Override
	protected Class<? extends HttpServletBean<Valuta>> getBeanClass() {
		return ValutaBean.class;
	}

	@Override
	protected Class<? extends Persister<Valuta>> getPersisterClass() {
		return ValutaPersister.class;
	}

	/**
	 * The finder bound is wider than the persister's and allows a persister for any Valuta
	 * subtype.
	 */
	@Override
	protected Class<? extends Persister<? extends Valuta>> getFinderClass() {
		return ValutaFinder.class;
	}

}
