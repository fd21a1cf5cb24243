/*
 * Lists the WordpressModelLocaleRich rows that belong to one WordPress model, filtering on
 * idWordpressModel. The String and WordpressModel overloads convert their argument and call the
 * Long version. getInstance gives a shared instance with no connection, and the public constructor
 * binds a Connection.
 */
package application.orm.persister;

import application.orm.pojo.WordpressModel;
import application.orm.pojo.WordpressModelLocaleRich;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class WordpressModelLocaleFinder extends Finder<WordpressModelLocaleRich> {
	private static final long serialVersionUID = -7474298845528175666L;

	private static WordpressModelLocaleFinder instance = new WordpressModelLocaleFinder();
	public static WordpressModelLocaleFinder getInstance() { return instance; }

	private WordpressModelLocaleFinder() {
		this(null);
	}
	
	public WordpressModelLocaleFinder(Connection conn) {
		super(WordpressModelLocaleRich.class, conn);
	}


	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}

	public List<WordpressModelLocaleRich> getByWordpressModel(Long wordpressModel) {
		// Uses the base filter on idWordpressModel, with no ordering of its own.
		return getByFilter("idWordpressModel", wordpressModel);
	}
	
	public List<WordpressModelLocaleRich> getByWordpressModel(String wordpressModel) {
		// Long.valueOf throws NumberFormatException for a null or non-numeric string.
		return getByWordpressModel(Long.valueOf(wordpressModel));
	}

	public List<WordpressModelLocaleRich> getByWordpressModel(WordpressModel wordpressModel) {
		// A null model throws NullPointerException when getId is called.
		return getByWordpressModel(wordpressModel.getId());
	}

}
