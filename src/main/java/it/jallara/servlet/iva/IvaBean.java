package it.jallara.servlet.iva;

import it.jallara.orm.pojo.Iva;
import it.jallara.servlet.HttpServletBean;

public class IvaBean extends HttpServletBean<Iva> {

	private static final long serialVersionUID = -5299192588217963154L;

	public IvaBean() {
		super(Iva.class);
	}

	/**
	 * Message keys for the entity name, in singular and plural form.
	 */
	@Override
	public String getPojoNameKeySingular() {
		return "aliquota_iva[singolare]";
	}

	@Override
	public String getPojoNameKeyPlural() {
		return "aliquota_iva[plurale]";
	}

}
