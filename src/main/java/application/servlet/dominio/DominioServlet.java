/*
 * Serves /dominio by plugging Dominio types into the generic bean servlet. It names the persister
 * class, a separate finder class and DominioBean as the request bean, and BeanServlet does all the
 * request handling.
 */
package application.servlet.dominio;

import application.orm.persister.DominioFinder;
import application.orm.persister.DominioPersister;
import application.orm.pojo.Dominio;

import it.jallara.orm.Persister;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = "/dominio", asyncSupported = true)
public class DominioServlet extends BeanServlet<Dominio> {

	private static final long serialVersionUID = 4369960107404446358L;

	@Override
	protected Class<? extends Persister<Dominio>> getPersisterClass() {
		return DominioPersister.class;
	}

	/**
	 * The wildcard lets the finder be typed on a subclass of Dominio rather than on Dominio
	 * itself.
	 */
	@Override
	protected Class<? extends Persister<? extends Dominio>> getFinderClass() {
		return DominioFinder.class;
	}

	@Override
	protected Class<? extends HttpServletBean<Dominio>> getBeanClass() {
		return DominioBean.class;
	}

}
