/*
 * Extends Database with no added fields or methods, only its own serialVersionUID.
 */
package application.orm.pojo;

public class DatabaseRich extends Database {

	private static final long serialVersionUID = 3893130450281313740L;
	
}
