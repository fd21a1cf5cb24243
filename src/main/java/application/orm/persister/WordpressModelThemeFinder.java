/*
 * Looks up WordpressModelThemeRich rows linked to one WordpressModel through the inherited Finder,
 * filtering on the idWordpressModel column. getInstance returns a shared instance built with a
 * null connection, while the public constructor binds a given Connection. The String and
 * WordpressModel overloads reduce their argument to a Long id and delegate to the Long version.
 */
package application.orm.persister;

import application.orm.pojo.WordpressModel;
import application.orm.pojo.WordpressModelThemeRich;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class WordpressModelThemeFinder extends Finder<WordpressModelThemeRich> {

	private static final long serialVersionUID = 7555632627123378583L;
	
	private static WordpressModelThemeFinder instance = new WordpressModelThemeFinder();
	
	public static WordpressModelThemeFinder getInstance() {
		return instance;
	}
	
	private WordpressModelThemeFinder() {
		this(null);
	}

	public WordpressModelThemeFinder(Connection conn) {
		super(WordpressModelThemeRich.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		// Returns no query, so this finder supplies nothing for bean-driven searches.
		return null;
	}
	
	public List<WordpressModelThemeRich> getByWordpressModel(Long wordpressModel) {
		return getByFilter("idWordpressModel", wordpressModel);
	}
	
	public List<WordpressModelThemeRich> getByWordpressModel(String wordpressModel) {
		// Long.valueOf throws NumberFormatException for a null or non-numeric string, e.g. "12a".
		return getByWordpressModel(Long.valueOf(wordpressModel));
	}

	public List<WordpressModelThemeRich> getByWordpressModel(WordpressModel wordpressModel) {
		// A null WordpressModel throws NullPointerException here.
		return getByWordpressModel(wordpressModel.getId());
	}

}
