/*
 * Exposes Contatto records at /_gPRO_contatto. It only tells BeanServlet which bean, persister and
 * finder classes to use. Unlike the account servlet, it overrides none of item, save or delete, so
 * all request handling is inherited.
 */
package it.jallara.servlet.contatto;

import it.jallara.orm.Persister;
import it.jallara.orm.persister.ContattoFinder;
import it.jallara.orm.persister.ContattoPersister;
import it.jallara.orm.pojo.Contatto;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns={"/_gPRO_contatto"}, asyncSupported=true)
public class ContattoServlet extends BeanServlet<Contatto>  {
	private   static final long           serialVersionUID = 6422822966815765596L;

	@Override protected Class<? extends Persister<Contatto>> getPersisterClass     () { return ContattoPersister.class ; }
	@Override protected Class<? extends Persister<? extends Contatto>> getFinderClass        () { return ContattoFinder.class ; }
	@Override protected Class<? extends HttpServletBean<Contatto>> getBeanClass          () { return ContattoBean     .class ; }
}
