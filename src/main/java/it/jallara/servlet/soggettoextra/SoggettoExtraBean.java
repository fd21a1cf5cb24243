package it.jallara.servlet.soggettoextra;

import it.jallara.orm.pojo.SoggettoExtra;
import it.jallara.servlet.HttpServletBean;

public class SoggettoExtraBean extends HttpServletBean<SoggettoExtra> {
	private static final long serialVersionUID = -5623818935707345824L;
	/**
	 * Defaults to -1, which matches no case in updateSocial, so no social fields are copied unless
	 * the request sets it.
	 */
	private int tipoSocial = -1;
	public SoggettoExtraBean() {
		super(SoggettoExtra.class);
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
	public int getTipoSocial() {
		return tipoSocial;
	}
	public void setTipoSocial(int tipoSocial) {
		this.tipoSocial = tipoSocial;
	}
}
