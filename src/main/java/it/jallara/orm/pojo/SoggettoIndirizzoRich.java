/*
 * Extends SoggettoIndirizzo with one Indirizzo held only in memory, with no @FieldName mapping.
 */
package it.jallara.orm.pojo;

public class SoggettoIndirizzoRich extends SoggettoIndirizzo {

	private static final long serialVersionUID = 6659871536519899649L;

//	NON MAPPATE
	private Indirizzo indirizzoEdit = null;
	
	
	/**
	 * Returns null until setIndirizzoEdit has been called.
	 */
	public Indirizzo getIndirizzoEdit() {
		return indirizzoEdit;
	}


	public void setIndirizzoEdit(Indirizzo indirizzoEdit) {
		this.indirizzoEdit = indirizzoEdit;
	}
	
	
}
