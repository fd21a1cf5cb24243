package application.servlet.wordpress.model;

import application.orm.pojo.WordpressModel;
import application.orm.pojo.WordpressModelLocale;
import application.orm.pojo.WordpressModelPlugin;
import application.orm.pojo.WordpressModelTheme;

import it.jallara.servlet.HttpServletBean;

import java.util.List;

/**
 * HttpServletBean of WordpressModel pojo.
 * 
 */
public class WordpressModelBean extends HttpServletBean<WordpressModel> {
	private static final long			serialVersionUID	= 4585258871762146191L;
	
	/**
	 * The all lists hold every choice offered on the page; the String arrays hold only the
	 * selected ones.
	 */
	private List<WordpressModelLocale>	allLocales			= null;
	private List<WordpressModelPlugin>	allPlugins			= null;
	private List<WordpressModelTheme>	allThemes			= null;
	
	/**
	 * Plugin and theme entries take the form "name|true" or "name|false", where the flag marks a
	 * repository file; locales are plain names.
	 */
	private String[]					locales				= null;
	private String[]					plugins				= null;
	private String[]					themes				= null;
	
	public WordpressModelBean() {
		super( WordpressModel.class );
	}
	
	/* (non-Javadoc)
	 * @see it.jallara.servlet.HttpServletBean#getPojoNameKeySingular()
	 */
	@Override
	public String getPojoNameKeySingular() {
		// These keys name the pojo for the base bean.
		return "modello_wordpress";
	}
	
	/* (non-Javadoc)
	 * @see it.jallara.servlet.HttpServletBean#getPojoNameKeyPlural()
	 */
	@Override
	public String getPojoNameKeyPlural() {
		return "modelli_wordpress";
	}
	
	/**
	 * Return list of all plugins
	 */
	public List<WordpressModelPlugin> getAllPlugins() {
		return allPlugins;
	}

	/**
	 * Set list of all plugins
	 * 
	 * @param allPlugins
	 */
	public void setAllPlugins(List<WordpressModelPlugin> allPlugins) {
		this.allPlugins = allPlugins;
	}

	/**
	 * Return list of all themes
	 */
	public List<WordpressModelTheme> getAllThemes() {
		return allThemes;
	}

	/**
	 * Set list of all themes
	 * 
	 * @param allThemes
	 */
	public void setAllThemes(List<WordpressModelTheme> allThemes) {
		this.allThemes = allThemes;
	}

	/**
	 * return selected plugins
	 */
	public String[] getPlugins() {
		// Returns the stored array itself, not a copy.
		return plugins;
	}

	/**
	 * Set selected plugins
	 * 
	 * @param plugins
	 */
	public void setPlugins(String[] plugins) {
		this.plugins = plugins;
	}

	/**
	 * Return selected themes
	 */
	public String[] getThemes() {
		return themes;
	}

	/**
	 * Set selected themes
	 * 
	 * @param themes
	 */
	public void setThemes(String[] themes) {
		this.themes = themes;
	}

	/**
	 * @return the allLocales
	 */
	public List<WordpressModelLocale> getAllLocales() {
		return allLocales;
	}

	/**
	 * @param allLocales the allLocales to set
	 */
	public void setAllLocales(List<WordpressModelLocale> allLocales) {
		this.allLocales = allLocales;
	}

	/**
	 * @return the locales
	 */
	public String[] getLocales() {
		return locales;
	}

	/**
	 * @param locales the locales to set
	 */
	public void setLocales(String[] locales) {
		this.locales = locales;
	}
}
