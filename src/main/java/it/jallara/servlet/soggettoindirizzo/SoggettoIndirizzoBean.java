package it.jallara.servlet.soggettoindirizzo;

import it.jallara.orm.pojo.SoggettoIndirizzo;
import it.jallara.servlet.HttpServletBean;

/**
 * Request bean for SoggettoIndirizzo. Both name keys return null, so no translated singular or
 * plural name is offered.
 */
public class SoggettoIndirizzoBean extends HttpServletBean<SoggettoIndirizzo> {
	private static final long serialVersionUID = 200610843029840394L;
	public SoggettoIndirizzoBean() {
		super(SoggettoIndirizzo.class);
	}
	/**
	 * 
	 * @return sempre null, nessuna chiave per il nome singolare
	 */
	@Override
	public String getPojoNameKeySingular() {
		return null;
	}
	/**
	 * 
	 * @return sempre null, nessuna chiave per il nome plurale
	 */	
	@Override
	public String getPojoNameKeyPlural() {
		return null;
	}
}
