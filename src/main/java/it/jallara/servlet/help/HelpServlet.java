/*
 * Serves help pages by looking a page up by its key text or its id and opening it in edit or
 * default form, depending on the bean's edit flag. Both item and newItem put the chosen Help on
 * the bean and on the transaction. save runs the base save, sets the step to item and then
 * re-reads the page the same way item does. toc lists the root pages for a table of contents.
 */
package it.jallara.servlet.help;

import it.jallara.orm.Persister;
import it.jallara.orm.persister.HelpFinder;
import it.jallara.orm.persister.HelpPersister;
import it.jallara.orm.pojo.Help;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.Page;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Util;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = "/_gPRO_help", asyncSupported = true)
public class HelpServlet extends BeanServlet<Help> {

	private static final long serialVersionUID = -8596984519064811081L;
	/**
	 * One finder instance, shared by all requests, serves the lookups by key, by id and for the
	 * root pages.
	 */
	private final static HelpFinder finder = HelpFinder.getInstance();
	private final static Page PAGE_EDIT = new Page("edit");

	public HelpServlet() {
		super();
	}

	@Override
	protected Class<? extends Persister<Help>> getPersisterClass() {
		return HelpPersister.class;
	}

	@Override
	protected Class<? extends Persister<? extends Help>> getFinderClass() {
		return HelpFinder.class;
	}

	@Override
	protected Class<? extends HttpServletBean<Help>> getBeanClass() {
		return HelpBean.class;
	}

	@Override
	public Page start(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Help> bean) {
		// Puts the current account into the transaction under ACCOUNT before the base start runs,
		// so the base start and later steps can read it.
		Transaction.setAttribute(request, "ACCOUNT", Transaction.getAccount(request));

		return super.start(request, response, bean);
	}
	@Override
	public Page save(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Help> bean) {
		super.save(request, response, bean);
		// The step is switched to item before re-reading, so the saved page is then handled as a
		// shown item rather than as the result of save.
		Transaction.setStep(request, response, "item");
		return this.item(request, response, bean);
	}
	
	@Override
	public Page item(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Help> bean) {
		HelpBean pojoBean = (HelpBean) bean;
		
		Help pojo = null;
		
		// A non-empty pattern is taken as the page key and wins over the id; for example, a
		// pattern sent together with id 5 looks the page up by key only.
		if (!Util.isEmpty(bean.getPattern())) {
			pojo = finder.getByChiave(bean.getPattern());
		} else {
			pojo = finder.getByPrimaryKey(bean.getPojo().getId());
		}
		
		// A missing or unsaved match falls back to a new Help, so the page is rendered with a
		// non-null pojo.
		if (pojo == null || !pojo.isStored()) {
			pojo = new Help();
		}
		
		bean.setPojo(pojo);
		Transaction.setPojo(request, pojo);
		
		return this.pageOrDefault(request, response, bean, pojoBean.isEdit() ? PAGE_EDIT : PAGE_DEFAULT);
	}

	@Override
	public Page newItem(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Help> bean) {
		HelpBean pojoBean = (HelpBean) bean;
		
		Help pojo = new Help();
		// Keeps the parent id sent with the request, so the new page is placed under the same
		// parent.
		if (bean.getPojo().getIdSuper() != null) {
			pojo.setIdSuper(bean.getPojo().getIdSuper());
		}
		bean.setPojo(pojo);
		Transaction.setPojo(request, pojo);
		Transaction.setStep(request, response, "item");
		
		return this.pageOrDefault(request, response, bean, pojoBean.isEdit() ? PAGE_EDIT : PAGE_DEFAULT);	
	}

	public Page toc(HttpServletRequest request, HttpServletResponse response, HelpBean bean) {
		// Fills the list with the root pages from the finder and renders the default page.
		bean.setPojosFromList(finder.getRoots());
		return this.pageOrDefault(request, response, bean);
	}
}
