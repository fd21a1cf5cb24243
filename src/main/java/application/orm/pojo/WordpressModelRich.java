/*
 * Extends WordpressModel with only a serialVersionUID and no further members.
 */
package application.orm.pojo;

public class WordpressModelRich extends WordpressModel {

	private static final long serialVersionUID = -6427219083686567519L;

	
} // class WordpressModelRich
