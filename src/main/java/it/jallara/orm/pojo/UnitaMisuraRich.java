/*
 * Extends UnitaMisura with famigliaCodice and famigliaNome as @FieldName columns that sit beside
 * idFamiglia as plain values; this class never loads them through getFamiglia.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;

public class UnitaMisuraRich extends UnitaMisura {

	private static final long serialVersionUID = -2810114198307106268L;
	
	@FieldName
	private String famigliaCodice = null;
	
	@FieldName
	private String famigliaNome = null;

	public String getFamigliaCodice() {
		return famigliaCodice;
	}

	public void setFamigliaCodice(String famigliaCodice) {
		this.famigliaCodice = famigliaCodice;
	}

	public String getFamigliaNome() {
		return famigliaNome;
	}

	public void setFamigliaNome(String famigliaNome) {
		this.famigliaNome = famigliaNome;
	}	 

}
