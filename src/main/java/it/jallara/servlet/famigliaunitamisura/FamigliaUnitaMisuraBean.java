/*
 * Binds the generic request bean to the FamigliaUnitaMisura entity and supplies the message keys
 * that name one record or many of them.
 */
package it.jallara.servlet.famigliaunitamisura;

import it.jallara.orm.pojo.FamigliaUnitaMisura;
import it.jallara.servlet.HttpServletBean;

public class FamigliaUnitaMisuraBean extends HttpServletBean<FamigliaUnitaMisura> {

	private static final long serialVersionUID = 8530498608950025770L;

	public FamigliaUnitaMisuraBean() {
		super(FamigliaUnitaMisura.class);
	}

	@Override
	public String getPojoNameKeySingular() {
		return "famiglia_unit\u00e0_misura[singolare]";
	}

	@Override
	public String getPojoNameKeyPlural() {
		return "famiglia_unit\u00e0_misura[plurale]";
	}

}
