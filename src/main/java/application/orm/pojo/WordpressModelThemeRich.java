/*
 * Extends WordpressModelTheme, adding only a serialVersionUID and nothing else.
 */
package application.orm.pojo;

public class WordpressModelThemeRich extends WordpressModelTheme {

	private static final long serialVersionUID = 6974022201682851459L;
	
	
} // class WordpressModelThemeRich
