package it.jallara.orm.pojo;

/**
 *
 * Permessi ottenuti da ruoli
 *
 * @see AutorizzazioneRuolo per le informazioni
 */
public class AutorizzazioneRuoloRich extends AutorizzazioneRuolo {

	/**
	 * Adds nothing to AutorizzazioneRuolo; it exists as a separate rich type.
	 */
	private static final long serialVersionUID = 9135906168029597741L;

}
