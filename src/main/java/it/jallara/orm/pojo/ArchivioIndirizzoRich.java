package it.jallara.orm.pojo;

/**
 * 
 * @see ArchivioIndirizzo per le informazioni
 */
public class ArchivioIndirizzoRich extends ArchivioIndirizzo {

	/**
	 * Adds nothing to ArchivioIndirizzo; it exists as a separate rich type.
	 */
	private static final long serialVersionUID = 2572550404710593234L;

}
