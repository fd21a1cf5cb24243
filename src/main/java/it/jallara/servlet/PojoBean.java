package it.jallara.servlet;

import it.jallara.orm.pojo.Pojo;

/**
 * Bean senza richiesta: porta pagina, dimensione della pagina e offset delle letture paginate.
 */
public class PojoBean extends HttpServletBean<Pojo> {

	private static final long serialVersionUID = -3064318262790185233L;

	public PojoBean() {
		super(Pojo.class);
	}

	/**
	 * Both pojo name keys are null for this bean, so callers must accept a bean without names.
	 */
	@Override
	public String getPojoNameKeySingular() {
		return null;
	}

	@Override
	public String getPojoNameKeyPlural() {
		return null;
	}

}
