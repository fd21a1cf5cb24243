/*
 * Form bean for Conto records. Unlike the account and contact beans, it returns real label keys
 * for the singular and plural names.
 */
package it.jallara.servlet.conto;

import it.jallara.orm.pojo.Conto;
import it.jallara.servlet.HttpServletBean;

public class ContoBean extends HttpServletBean<Conto> {
	private   static final long    serialVersionUID = 8161700060101712828L;

	public ContoBean () {
		super(Conto.class);
	}
	@Override public String getPojoNameKeySingular () { return "conto[singolare]"; }
	@Override public String getPojoNameKeyPlural   () { return "conto[plurale]"; }
}
