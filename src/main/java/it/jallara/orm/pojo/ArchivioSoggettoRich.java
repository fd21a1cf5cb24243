package it.jallara.orm.pojo;

/**
 * 
 * @see ArchivioSoggetto per le informazioni
 */
public class ArchivioSoggettoRich extends ArchivioSoggetto {

	/**
	 * Adds nothing to ArchivioSoggetto; it exists as a separate rich type.
	 */
	private static final long serialVersionUID = 6102099182614087146L;

}
