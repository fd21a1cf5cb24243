package application.orm.pojo;

/**
 * Extends Php with no added fields or methods, only its own serialVersionUID.
 */
public class PhpRich extends Php {

	private static final long serialVersionUID = 8974514298498108830L;
	
}
