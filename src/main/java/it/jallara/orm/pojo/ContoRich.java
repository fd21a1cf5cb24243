package it.jallara.orm.pojo;

/**
 * 
 * @see Conto per le informazioni
 */
public class ContoRich extends Conto {

	/**
	 * Adds nothing to Conto; it exists as a separate rich type.
	 */
	private static final long serialVersionUID = -1602618126459085184L;

}
