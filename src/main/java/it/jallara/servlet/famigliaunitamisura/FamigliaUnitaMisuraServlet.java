/*
 * Exposes FamigliaUnitaMisura records at one URL by plugging three classes into the inherited
 * BeanServlet: the bean that carries request data, the persister that writes records and the
 * finder that reads them. Request handling itself stays in the base class.
 */
package it.jallara.servlet.famigliaunitamisura;

import it.jallara.orm.Persister;
import it.jallara.orm.persister.FamigliaUnitaMisuraFinder;
import it.jallara.orm.persister.FamigliaUnitaMisuraPersister;
import it.jallara.orm.pojo.FamigliaUnitaMisura;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = "/_gPRO_famigliaUnitaMisura", asyncSupported = true)
public class FamigliaUnitaMisuraServlet extends BeanServlet<FamigliaUnitaMisura> {

	private static final long serialVersionUID = 480701473826909593L;

	@Override
	protected Class<? extends HttpServletBean<FamigliaUnitaMisura>> getBeanClass() {
		return FamigliaUnitaMisuraBean.class;
	}

	@Override
	protected Class<? extends Persister<FamigliaUnitaMisura>> getPersisterClass() {
		return FamigliaUnitaMisuraPersister.class;
	}

	@Override
	protected Class<? extends Persister<? extends FamigliaUnitaMisura>> getFinderClass() {
		return FamigliaUnitaMisuraFinder.class;
	}

}
