/*
 * Form bean for Contatto records that supplies no label keys: both name-key getters return null.
 */
package it.jallara.servlet.contatto;

import it.jallara.orm.pojo.Contatto;
import it.jallara.servlet.HttpServletBean;

public class ContattoBean extends HttpServletBean<Contatto> {
	private   static final long      serialVersionUID = -8314775141251286618L;
	
	public ContattoBean () {
		super(Contatto.class);
	}
	@Override public String getPojoNameKeySingular () { return null; }

	@Override public String getPojoNameKeyPlural () { return null; }

}
