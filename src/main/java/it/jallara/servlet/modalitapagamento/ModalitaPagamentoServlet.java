/*
 * Exposes ModalitaPagamento records at one URL by giving the generic BeanServlet the bean,
 * persister and finder classes it works with. None of BeanServlet's request handlers are
 * overridden here.
 */
package it.jallara.servlet.modalitapagamento;

import it.jallara.orm.Persister;
import it.jallara.orm.persister.ModalitaPagamentoFinder;
import it.jallara.orm.persister.ModalitaPagamentoPersister;
import it.jallara.orm.pojo.ModalitaPagamento;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/_gPRO_modalitaPagamento" }, asyncSupported = true)
public class ModalitaPagamentoServlet extends BeanServlet<ModalitaPagamento> {

	private static final long serialVersionUID = -8810852598391142712L;

	@Override
	protected Class<? extends HttpServletBean<ModalitaPagamento>> getBeanClass() {
		return ModalitaPagamentoBean.class;
	}

	@Override
	protected Class<? extends Persister<ModalitaPagamento>> getPersisterClass() {
		return ModalitaPagamentoPersister.class;
	}

	// The wildcard lets the finder be a persister of any ModalitaPagamento subtype, while
	// getPersisterClass must name a persister of exactly ModalitaPagamento.
	@Override
	protected Class<? extends Persister<? extends ModalitaPagamento>> getFinderClass() {
		return ModalitaPagamentoFinder.class;
	}

}
