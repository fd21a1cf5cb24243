package application.orm.pojo;

/**
 * Extends Dominio with no added fields or methods, only its own serialVersionUID.
 */
public class DominioRich extends Dominio {

	private static final long serialVersionUID = -8983872117696532507L;
	
}
