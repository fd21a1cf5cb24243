/*
 * Looks up WordpressModelPluginRich rows linked to one WordpressModel through the inherited
 * Finder, filtering on the idWordpressModel column. getInstance returns a shared instance built
 * with a null connection, while the public constructor binds a given Connection. The String and
 * WordpressModel overloads reduce their argument to a Long id and delegate to the Long version.
 */
package application.orm.persister;

import application.orm.pojo.WordpressModel;
import application.orm.pojo.WordpressModelPluginRich;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class WordpressModelPluginFinder extends Finder<WordpressModelPluginRich> {

	private static final long serialVersionUID = -82143922699821288L;
	
	private static WordpressModelPluginFinder instance = new WordpressModelPluginFinder();
	
	public static WordpressModelPluginFinder getInstance() {
		return instance;
	}
	
	private WordpressModelPluginFinder() {
		this(null);
	}

	public WordpressModelPluginFinder(Connection conn) {
		super(WordpressModelPluginRich.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		// Returns no query, so this finder supplies nothing for bean-driven searches.
		return null;
	}
	
	public List<WordpressModelPluginRich> getByWordpressModel(Long wordpressModel) {
		return getByFilter("idWordpressModel", wordpressModel);
	}
	
	public List<WordpressModelPluginRich> getByWordpressModel(String wordpressModel) {
		// Long.valueOf throws NumberFormatException for a null or non-numeric string, e.g. "12a".
		return getByWordpressModel(Long.valueOf(wordpressModel));
	}

	public List<WordpressModelPluginRich> getByWordpressModel(WordpressModel wordpressModel) {
		// A null WordpressModel throws NullPointerException here.
		return getByWordpressModel(wordpressModel.getId());
	}

}
