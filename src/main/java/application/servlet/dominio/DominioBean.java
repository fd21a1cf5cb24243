/*
 * Web bean for Dominio records. It ties the generic servlet bean to the Dominio type and supplies
 * the singular and plural name keys.
 */
package application.servlet.dominio;

import application.orm.pojo.Dominio;

import it.jallara.servlet.HttpServletBean;

public class DominioBean extends HttpServletBean<Dominio> {

	private static final long serialVersionUID = 8933950424844961841L;

	public DominioBean() {
		super(Dominio.class);
	}

	@Override
	public String getPojoNameKeySingular() {
		return "dominio";
	}

	@Override
	public String getPojoNameKeyPlural() {
		return "domini";
	}

}
