package it.jallara.orm.pojo;

/**
 * Autorizzazioni che verranno usate per la gestione dei ruoli
 * 
 * @see Autorizzazione
 */
public class AutorizzazioneRich extends Autorizzazione {

	/**
	 * Adds nothing to Autorizzazione; this is the type Account.getAutorizzazioni returns.
	 */
	private static final long serialVersionUID = 266099226515433534L;

}
