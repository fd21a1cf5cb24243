/*
 * Binds the generic servlet bean to the Valuta type by passing its class to the parent
 * constructor. It also returns fixed key strings for the singular and plural name.
 */
package it.jallara.servlet.valuta;

import it.jallara.orm.pojo.Valuta;
import it.jallara.servlet.HttpServletBean;

public class ValutaBean extends HttpServletBean<Valuta> {

	private static final long serialVersionUID = -7404966604277407937L;

	/*--------------------
	 * COSTRUTTORI
	 *--------------------*/
	public ValutaBean() {
		super(Valuta.class);
	}

	/*--------------------
	 * METODI OVERRIDE
	 *--------------------*/
	@Override
	public String getPojoNameKeySingular() {
		return "valuta[singolare]";
	}

	@Override
	public String getPojoNameKeyPlural() {
		return "valuta[plurale]";
	}

}
