/*
 * Subclass of WordpressModelLocale that adds only its own serialVersionUID.
 */
package application.orm.pojo;

public class WordpressModelLocaleRich extends WordpressModelLocale {

	private static final long serialVersionUID = -5692492876834423599L;

	
} // class WordpressModelLocaleRich
