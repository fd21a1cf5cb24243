/*
 * Bean for the UnitaMisura pojo: it passes the pojo class to HttpServletBean and returns the
 * message keys for its singular and plural name.
 */
package it.jallara.servlet.unitamisura;

import it.jallara.orm.pojo.UnitaMisura;
import it.jallara.servlet.HttpServletBean;

public class UnitaMisuraBean extends HttpServletBean<UnitaMisura> {

	private static final long serialVersionUID = -2211213788324586746L;

	public UnitaMisuraBean() {
		super(UnitaMisura.class);
	}

	@Override
	public String getPojoNameKeySingular() {
		return "unit\u00e0_misura[singolare]";
	}

	@Override
	public String getPojoNameKeyPlural() {
		return "unit\u00e0_misura[plurale]";
	}

}
