/*
 * Builds the image src for a named icon by searching four resource bundles in a fixed order: the
 * transaction's style, the transaction's layout, the application default, then the library
 * default. The first bundle that maps the icon name directly supplies the result. If none does,
 * the path is built as base_path/icon + base_suffix + "." + base_ext. Each of those three parts
 * comes from the first bundle that defines it, or from a built-in default. Every result then has
 * its context-path tokens resolved by mapContextPath.
 */
package it.jallara.icon;

import it.jallara.servlet.scope.Application;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Util;

import java.io.Serializable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * Mapping per sorgente icona dato un nome
 * 
 */
public class IconMapper implements Serializable {

	private static final long serialVersionUID = -5239454670309340765L;

	/**
	 * Compila la src di una immagine dato un nome.
	 * Il tema icone viene determinato da style e layout della transaction, dal default dell'applicazione o dal default della libreria
	 * 
	 * @param request
	 * @param icon
	 * @param mapContextPath
	 * @return
	 */
	public static String getSrc(HttpServletRequest request, String icon, boolean mapContextPath) {
		
		String style = Util.trim(Transaction.getStyle(request));
		String layout = Util.trim(Transaction.getLayout(request));
		
		ResourceBundle bundle = null;

		String base_path = null;
		String base_ext = null;
		String base_suffix = null;

		String out = null;
		
		// The style bundle is consulted first, so its base_* values take priority; the later
		// bundles only fill in the ones still null.
		bundle = Util.getBundle("application.icon.style.".concat(Util.capitalize(style)));
		if ( bundle != null ) {
			base_path = Util.getString(bundle, "base_path");
			base_ext = Util.getString(bundle, "base_ext");
			base_suffix = Util.getString(bundle, "base_suffix");
			out = Util.getString(bundle, icon);
			if ( out != null ) {
				return mapContextPath(out, mapContextPath);
			}
		}
		bundle = Util.getBundle("application.icon.layout.".concat(Util.capitalize(layout)));
		if ( bundle != null ) {
			// The null checks keep any base_* value already found in a higher-priority bundle.
			if ( base_path == null ) { base_path = Util.getString(bundle, "base_path"); }
			if ( base_ext == null ) { base_ext = Util.getString(bundle, "base_ext"); }
			if ( base_suffix == null ) { base_suffix = Util.getString(bundle, "base_suffix"); }
			out = Util.getString(bundle, icon);
			if ( out != null ) {
				return mapContextPath(out, mapContextPath);
			}
		}
		bundle = Util.getBundle("application.icon.Default");
		if ( bundle != null ) {
			if ( base_path == null ) { base_path = Util.getString(bundle, "base_path"); }
			if ( base_ext == null ) { base_ext = Util.getString(bundle, "base_ext"); }
			if ( base_suffix == null ) { base_suffix = Util.getString(bundle, "base_suffix"); }
			out = Util.getString(bundle, icon);
			if ( out != null ) {
				return mapContextPath(out, mapContextPath);
			}
		}
		bundle = Util.getBundle("it.jallara.icon.Default");
		if ( bundle != null ) {
			if ( base_path == null ) { base_path = Util.getString(bundle, "base_path"); }
			if ( base_ext == null ) { base_ext = Util.getString(bundle, "base_ext"); }
			if ( base_suffix == null ) { base_suffix = Util.getString(bundle, "base_suffix"); }
			out = Util.getString(bundle, icon);
			if ( out != null ) {
				return mapContextPath(out, mapContextPath);
			}
		}
		
		// These defaults apply only when no bundle defined the value. For example, icon "save"
		// with nothing configured becomes "img/app/save.svg".
		base_path = (base_path == null) ? "img/app" : base_path;
		base_ext = (base_ext == null) ? "svg" : base_ext;
		base_suffix = (base_suffix == null) ? "" : base_suffix;
		
		return mapContextPath(Util.trim(base_path)
				.concat("/")
				.concat(Util.trim(icon))
				.concat(base_suffix)
				.concat(".")
				.concat(Util.trim(base_ext)),
				mapContextPath);
	}
	
	
	/**
	 * Same as the three-argument form with mapContextPath true, so context-path tokens become the
	 * servlet context path.
	 */
	public static String getSrc(HttpServletRequest request, String icon) {
		return getSrc(request, icon, true);
	}
	
	
	
	/**
	 * Replaces {CP}, [CP], {CONTEXT-PATH] and similar bracket mixes with the context path, or
	 * removes them when mapContextPath is false. For example, "{CP}/img/a.svg" with context "/app"
	 * becomes "/app/img/a.svg", or "/img/a.svg" when false. Empty paths are returned unchanged.
	 */
	private static String mapContextPath(String path, boolean mapContextPath) {
		String replacement = mapContextPath ? Application.getContext().getContextPath() : "";
		return Util.isEmpty(path)
				? 
				path
				:
				path
					.replaceAll("[\\{\\[]CP[\\}\\]]", replacement)
					.replaceAll("[\\{\\[]CONTEXT-PATH[\\}\\]]", replacement)
					;
	}

	
}
