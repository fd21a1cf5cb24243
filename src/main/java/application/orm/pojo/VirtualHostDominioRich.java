/*
 * Carries the alias domain's name and www flag as extra @FieldName values next to the link ids.
 * getInfoLabel reads dominioNome directly rather than going through getDominio.
 */
package application.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.util.Util;

public class VirtualHostDominioRich extends VirtualHostDominio {

	private static final long serialVersionUID = -8302206427998694797L;

	@FieldName
	private String dominioNome = null;
	
	@FieldName
	private Boolean dominioWww = null;
	
	
	@Override
	public String getInfoLabel() {
		return this.getDominioNome();
	}


	public boolean isDominioWww() {
		// Passes the nullable dominioWww value to Util.is to get a primitive boolean.
		return Util.is(this.getDominioWww());
	}


	public String getDominioNome() {
		return dominioNome;
	}


	public void setDominioNome(String dominioNome) {
		this.dominioNome = dominioNome;
	}


	public Boolean getDominioWww() {
		return dominioWww;
	}


	public void setDominioWww(Boolean dominioWww) {
		this.dominioWww = dominioWww;
	}
	

} // class VirtualHostDominioRich
