/*
 * Maps the URL to the generic BeanServlet, supplying only the bean, persister and finder classes
 * it should use for SoggettoIndirizzo. All request handling comes from the base class.
 */
package it.jallara.servlet.soggettoindirizzo;

import it.jallara.orm.Persister;
import it.jallara.orm.persister.SoggettoIndirizzoFinder;
import it.jallara.orm.persister.SoggettoIndirizzoPersister;
import it.jallara.orm.pojo.SoggettoIndirizzo;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns={"/_gPRO_soggettoIndirizzo"}, asyncSupported=true)
public class SoggettoIndirizzoServlet extends BeanServlet<SoggettoIndirizzo> {
	private static final long serialVersionUID = 4699043306627718736L;
	@Override
	protected Class<? extends HttpServletBean<SoggettoIndirizzo>> getBeanClass() {
		return SoggettoIndirizzoBean.class;
	}
	@Override
	protected Class<? extends Persister<SoggettoIndirizzo>> getPersisterClass() {
		return SoggettoIndirizzoPersister.class;
	}
	@Override
	protected Class<? extends Persister<? extends SoggettoIndirizzo>> getFinderClass() {
		return SoggettoIndirizzoFinder.class;
	}
}
