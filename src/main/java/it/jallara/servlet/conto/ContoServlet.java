/*
 * Exposes Conto records at /_gPRO_conto by giving BeanServlet the bean, persister and finder
 * classes. Loading, saving and deleting are all inherited without overrides.
 */
package it.jallara.servlet.conto;

import it.jallara.orm.Persister;
import it.jallara.orm.persister.ContoFinder;
import it.jallara.orm.persister.ContoPersister;
import it.jallara.orm.pojo.Conto;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns={"/_gPRO_conto"}, asyncSupported=true)
public class ContoServlet extends BeanServlet<Conto> {
	private   static final long              serialVersionUID = -6154777322130017698L              ;

	@Override protected Class<? extends HttpServletBean<Conto  >> getBeanClass            () { return ContoBean         .class ; }
	@Override protected Class<? extends Persister     <Conto  >> getPersisterClass       () { return ContoPersister    .class ; }
	// The finder may be a subtype of the persisted type, so searches can use a different class
	// than writes.
	@Override protected Class<? extends Persister     <? extends Conto>> getFinderClass             () { return ContoFinder      .class ; }
}
