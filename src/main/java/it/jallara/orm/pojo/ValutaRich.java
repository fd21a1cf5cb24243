package it.jallara.orm.pojo;

/**
 * Has no members of its own; it only gives Valuta a Rich type.
 */
public class ValutaRich extends Valuta {

	private static final long serialVersionUID = 5181165587176192448L;

}
