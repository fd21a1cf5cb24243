/*
 * Extends the generic bean servlet for WordpressModel records so that the edit page also offers
 * every available locale, plugin and theme, along with the model's current choices, and so that
 * saving replaces those choices. item lets the superclass load the bean first. It then builds the
 * full option lists from newline-separated settings plus the names returned for the plugin and
 * theme repository paths, and encodes the stored plugins and themes as "name|isFile" strings. save
 * parses that same encoding: after a superclass save with no recorded error, it deletes the
 * model's locale, plugin and theme rows and inserts one row per submitted value.
 */
package application.servlet.wordpress.model;

import application.orm.persister.WordpressModelFinder;
import application.orm.persister.WordpressModelLocalePersister;
import application.orm.persister.WordpressModelPersister;
import application.orm.persister.WordpressModelPluginPersister;
import application.orm.persister.WordpressModelThemePersister;
import application.orm.pojo.WordpressModel;
import application.orm.pojo.WordpressModelLocale;
import application.orm.pojo.WordpressModelLocaleRich;
import application.orm.pojo.WordpressModelPlugin;
import application.orm.pojo.WordpressModelPluginRich;
import application.orm.pojo.WordpressModelTheme;
import application.orm.pojo.WordpressModelThemeRich;
import application.util.AppSettings;

import it.jallara.comparator.Comparator;
import it.jallara.orm.Persister;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.Page;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * HttpServlet of a wordpressModel table.
 * 
 */
@WebServlet( urlPatterns={"/wordpressModel"}, asyncSupported=true )
public class WordpressModelServlet extends BeanServlet<WordpressModel> {
	private static final long				serialVersionUID	= 6813168942264994545L;
	
	// Static singleton persisters for the child rows, shared by every request; save uses them to
	// delete and re-insert a model's selections.
	private static WordpressModelLocalePersister	wmlp			= WordpressModelLocalePersister.getInstance();
	private static WordpressModelPluginPersister	wmpp			= WordpressModelPluginPersister.getInstance();
	private static WordpressModelThemePersister		wmtp			= WordpressModelThemePersister.getInstance();
	
	/**
	 * Return the pojo persister associated with WordpressModel bean
	 */
	@Override
	protected Class<? extends Persister<WordpressModel>> getPersisterClass() {
		return WordpressModelPersister.class;
	}
	
	/**
	 * Return the pojo finder associated with WordpressModel bean
	 */
	@Override
	protected Class<? extends Persister<? extends WordpressModel>> getFinderClass() {
		return WordpressModelFinder.class;
	}
	
	/**
	 * Return the bean class associated with WordpressModel pojo
	 */
	@Override
	protected Class<? extends HttpServletBean<WordpressModel>> getBeanClass() {
		return WordpressModelBean.class;
	}
	
	/**
	 * Fill all items about current model
	 */
	@Override
	public Page item( HttpServletRequest request, HttpServletResponse response, HttpServletBean<WordpressModel> bean ) {
		// super.item runs first so that bean.getPojo() is filled before its locales, plugins and
		// themes are read below.
		Page					page		= super.item( request, response, bean );
		WordpressModelBean		pojoBean	= (WordpressModelBean) bean;
		
		List<WordpressModelLocale>	allLocales	= new ArrayList<WordpressModelLocale>();
				
		String		locales		= AppSettings.getWordpressLocales();
		// The setting holds one locale per line, so "a\nb" yields two entries; an empty setting
		// leaves the list empty.
		if ( !Util.isEmpty( locales ) ) {
			for ( String locale : locales.split( "\n" ) ) {
				WordpressModelLocale	wpLocale	= new WordpressModelLocale();
				wpLocale.setLocale( locale );
				allLocales.add( wpLocale );
			}
		}
		
		List<WordpressModelPlugin>	allPlugins	= new ArrayList<WordpressModelPlugin>();
				
		String		plugins		= AppSettings.getWordpressPlugins();
		if ( !Util.isEmpty( plugins ) ) {
			for ( String plugin : plugins.split( "\n" ) ) {
				WordpressModelPlugin	wpPlugin	= new WordpressModelPlugin();
				
				wpPlugin.setPlugin( plugin );
				// Entries taken from settings get file=false and repository entries get file=true,
				// so the same name can appear twice, once from each source.
				wpPlugin.setFile( false );
				allPlugins.add( wpPlugin );
			}
		}
		
		List<String>	pluginsFiles	= Util.getFiles( AppSettings.getPathWordpressRepositoryPlugins(), true, false );
		// A null result from Util.getFiles is skipped, leaving only the entries from settings.
		if ( pluginsFiles != null ) {
			for ( String plugin : pluginsFiles ) {
				WordpressModelPlugin	wpPlugin	= new WordpressModelPlugin();
				
				wpPlugin.setPlugin( plugin );
				wpPlugin.setFile( true );
				allPlugins.add( wpPlugin );
			}
		}
		
		List<WordpressModelTheme>	allThemes	= new ArrayList<WordpressModelTheme>();
		
		String		themes		= AppSettings.getWordpressThemes();
		if ( !Util.isEmpty( themes ) ) {
			for ( String theme : themes.split( "\n" ) ) {
				WordpressModelTheme	wpTheme	= new WordpressModelTheme();
				
				wpTheme.setTheme( theme );
				wpTheme.setFile( false );
				allThemes.add( wpTheme );
			}
		}
		
		List<String>	themesFiles	= Util.getFiles( AppSettings.getPathWordpressRepositoryThemes(), true, false );
		if ( themesFiles != null ) {
			for ( String theme : themesFiles ) {
				WordpressModelTheme	wpTheme	= new WordpressModelTheme();
				
				wpTheme.setTheme( theme );
				wpTheme.setFile( true );
				allThemes.add( wpTheme );
			}
		}
		
		// Sorting by the "plugin" and "theme" properties interleaves setting and repository
		// entries into one ordered list; locales keep the order of the setting.
		Collections.sort( allPlugins, new Comparator( WordpressModelPlugin.class, "plugin" ) );
		Collections.sort( allThemes, new Comparator( WordpressModelTheme.class, "theme" ) );
		
		List<String>		items	= null;
		
		items	= new ArrayList<String>();
		List<WordpressModelLocaleRich>	wmLocales	= bean.getPojo().getLocales();
		if ( wmLocales != null )
			for ( WordpressModelLocale wmLocale : wmLocales )
				items.add( wmLocale.getLocale() );
		// toArray with a zero-length array returns a String[] sized to the list, so a model with
		// no stored locales gets an empty array, not null.
		pojoBean.setLocales( items.toArray( new String[ 0 ] ) );

		// Each stored plugin becomes name, "|", then isFile as text, e.g. "seo|true"; the form
		// posts these strings back and save splits them again.
		items	= new ArrayList<String>();
		List<WordpressModelPluginRich>	wmPlugins	= bean.getPojo().getPlugins();
		if ( wmPlugins != null )
			for ( WordpressModelPlugin wmPlugin : wmPlugins )
				items.add( wmPlugin.getPlugin().concat( "|" ).concat( String.valueOf( wmPlugin.isFile() ) ) );
		pojoBean.setPlugins( items.toArray( new String[ 0 ] ) );
		
		items	= new ArrayList<String>();
		List<WordpressModelThemeRich>	wmThemes	= bean.getPojo().getThemes();
		if ( wmThemes != null )
			for ( WordpressModelTheme wmTheme : wmThemes )
				items.add( wmTheme.getTheme().concat( "|" ).concat( String.valueOf( wmTheme.isFile() ) ) );
		pojoBean.setThemes( items.toArray( new String[ 0 ] ) );
		
		pojoBean.setAllLocales( allLocales );
		pojoBean.setAllPlugins( allPlugins );
		pojoBean.setAllThemes( allThemes );
		
		return page;
	}
	
	/**
	 * Save the model and its selected locales, plugins and themes
	 * 
	 * @param request
	 * @param response
	 * @param bean
	 */
	@Override
	public Page save( HttpServletRequest request, HttpServletResponse response, HttpServletBean<WordpressModel> bean ) {
		Page					page	= super.save( request, response, bean );
		
		// Child rows are rewritten only when the superclass save recorded no error on the request.
		if ( !Transaction.isError( request ) ) {
			try {
				WordpressModelBean	pojoBean	= (WordpressModelBean) bean;
				
				// Delete locales, plugins and themes associated with current model
				wmlp.deleteByWordpressModel( bean.getPojo().getId() );
				wmpp.deleteByWordpressModel( bean.getPojo().getId() );
				wmtp.deleteByWordpressModel( bean.getPojo().getId() );
				
				// A null selection adds nothing, so after the deletes above the model is left with
				// no locales.
				if ( pojoBean.getLocales() != null ) {
					for ( String locale : pojoBean.getLocales() ) {
						WordpressModelLocale	wml	= new WordpressModelLocale();
						
						wml.setIdWordpressModel( bean.getPojo().getId() );
						wml.setLocale( locale );
						
						wmlp.save( wml );
					}
				}
				
				if ( pojoBean.getPlugins() != null ) {
					for ( String plugin : pojoBean.getPlugins() ) {
						// split takes a regex, so the pipe is escaped; "seo|true" gives
						// ["seo","true"]. A value with no "|" makes parts[1] throw, which the
						// catch below reports. Boolean.valueOf returns true only for "true",
						// ignoring case.
						String[]				parts	= plugin.split( "\\|" );
						WordpressModelPlugin	wmp		= new WordpressModelPlugin();
						
						wmp.setIdWordpressModel( bean.getPojo().getId() );
						wmp.setPlugin( parts[ 0 ] );
						wmp.setFile( Boolean.valueOf( parts[ 1 ] ) );
						
						wmpp.save( wmp );
					}
				}
				
				if ( pojoBean.getThemes() != null ) {
					for ( String theme : pojoBean.getThemes() ) {
						// Themes use the same "name|isFile" encoding and parsing as plugins.
						String[]				parts	= theme.split( "\\|" );
						WordpressModelTheme		wmt		= new WordpressModelTheme();
						
						wmt.setIdWordpressModel( bean.getPojo().getId() );
						wmt.setTheme( parts[ 0 ] );
						wmt.setFile( Boolean.valueOf( parts[ 1 ] ) );
						
						wmtp.save( wmt );
					}
				}
			} catch ( Exception e ) {
				// Any exception raised while deleting or inserting becomes the translated
				// "errore.salva" message on the request, and the page from super.save is still
				// returned.
				Transaction.setErrorByExceptionMessage( request, response,
						translate( request, "errore.salva" ), e );
			}
		}

		return page;
	}
}
