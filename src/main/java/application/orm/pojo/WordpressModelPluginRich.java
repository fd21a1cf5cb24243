/*
 * Subclass of WordpressModelPlugin that adds only a serialVersionUID and no other members.
 */
package application.orm.pojo;

public class WordpressModelPluginRich extends WordpressModelPlugin {

	private static final long serialVersionUID = 2892811278948178906L;
	
	
} // class WordpressModelPluginRich
