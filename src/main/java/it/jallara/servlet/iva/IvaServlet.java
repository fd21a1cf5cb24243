package it.jallara.servlet.iva;

import it.jallara.orm.Persister;
import it.jallara.orm.persister.IvaFinder;
import it.jallara.orm.persister.IvaPersister;
import it.jallara.orm.pojo.Iva;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;

import javax.servlet.annotation.WebServlet;

/**
 * Request steps are inherited from BeanServlet; this class only names the bean, persister and
 * finder classes.
 */
@WebServlet(urlPatterns = "/_gPRO_iva", asyncSupported = true)
public class IvaServlet extends BeanServlet<Iva> {

	private static final long serialVersionUID = -6781376600124504347L;

	@Override
	protected Class<? extends HttpServletBean<Iva>> getBeanClass() {
		return IvaBean.class;
	}

	@Override
	protected Class<? extends Persister<Iva>> getPersisterClass() {
		return IvaPersister.class;
	}

	@Override
	protected Class<? extends Persister<? extends Iva>> getFinderClass() {
		return IvaFinder.class;
	}

}
