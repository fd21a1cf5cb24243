package it.jallara.taglib;

import it.jallara.i18n.Translator;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base class for JSP tags. It makes doStartTag and doEndTag final and routes them to startTag and
 * endTag. Attributes are stored in TagSupport's value map under lowercase keys. Their names are
 * also tracked in a list, and reset clears that list after every end tag. Language and bundle fall
 * back to the request's transaction values, and translate combines both with the locale-specific
 * Translator.
 */
public abstract class BaseTag extends TagSupport {

	private static final long serialVersionUID = 2003331454460619715L;

	/*--------------------
	 * METODI ASTRATTI
	 *--------------------*/
	public abstract int startTag() throws JspException;

	public abstract int endTag() throws JspException;

	/*--------------------
	 * ATTRIBUTI DI CLASSE
	 *--------------------*/
	private List<String> attributes = null;

	/*--------------------
	 * COSTRUTTORI
	 *--------------------*/
	public BaseTag() {
		attributes = new ArrayList<String>();
	}

	/*--------------------
	 * METODI DI UTILITA'
	 *--------------------*/
	protected void reset() {
		attributes.clear();
		release();
	}

	protected HttpServletRequest getRequest() {
		return (HttpServletRequest) super.pageContext.getRequest();
	}

	protected HttpServletResponse getResponse() {
		return (HttpServletResponse) super.pageContext.getResponse();
	}

	protected Locale getLocale() {
		return Translator.getLocale(getLanguage());
	}

	protected Translator getTranslator() {
		return Translator.getInstance(getLocale());
	}

	protected String translate(String key) {
		return getTranslator().translate(getBundle(), key);
	}

	/**
	 * Write errors are swallowed, so output may silently be missing.
	 */
	protected void print(Object value) {
		try {
			super.pageContext.getOut().print(value);
		} catch (Exception e) {
		}
	}

	protected String getAttribute(String name) {
		return (String) getValue(name.toLowerCase());
	}

	/**
	 * Every name except "value" has its quotes stored as HTML entities, e.g. it's becomes
	 * it&#39;s. A null value here throws NullPointerException.
	 */
	protected void setAttribute(String name, String value) {
		if (name.equalsIgnoreCase("value")) {
			setValue(name.toLowerCase(), value);
		} else {
			setValue(name.toLowerCase(), value.replace("'", "&#39;").replace("\"", "&#34;"));
		}
	}

	protected void removeAttribute(String name) {
		removeValue(name.toLowerCase());
	}

	/**
	 * Compares ignoring case, because stored keys are lowercase.
	 */
	protected boolean hasAttribute(String name) {
		for (String attribute : attributes) {
			if (attribute.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/*--------------------
	 * METODI OVERRIDE
	 *--------------------*/
	@Override
	public final int doStartTag() throws JspException {
		return startTag();
	}

	@Override
	public final int doEndTag() throws JspException {
		// endTag must run before reset, while its attributes are still available.
		int value = endTag();
		reset();
		return value;
	}

	@Override
	public void setValue(String key, Object object) {
		super.setValue(key, object);
		if (!attributes.contains(key)) {
			attributes.add(key);
		}
	}

	@Override
	public void removeValue(String key) {
		super.removeValue(key);
		if (attributes.contains(key)) {
			attributes.remove(key);
		}
	}

	/*--------------------
	 * GETTER E SETTER
	 *--------------------*/
	public List<String> getAttributes() {
		return attributes;
	}

	// ATTRIBUTO KEY
	public String getKey() {
		return getAttribute("key");
	}

	public void setKey(String value) {
		setAttribute("key", value);
	}

	// ATTRIBUTO TAG
	public String getTag() {
		return getAttribute("tag");
	}

	public void setTag(String value) {
		setAttribute("tag", value);
	}

	// ATTRIBUTO MAPPING
	public String getMapping() {
		return getAttribute("Mapping");
	}

	public void setMapping(String value) {
		// Dots become "__" before escaping, e.g. "a.b" is stored as "a__b".
		setAttribute("Mapping", value.replace(".", "__"));
	}

	// ATTRIBUTO LANGUAGE
	public String getLanguage() {
		// An empty attribute falls back to the language of the current request.
		String language = getAttribute("Language");
		return (Util.isEmpty(language) ? Transaction.getLanguage(getRequest()) : language);
	}

	public void setLanguage(String value) {
		setAttribute("Language", value);
	}

	// ATTRIBUTO BUNDLE
	public String getBundle() {
		String bundle = getAttribute("Bundle");
		return (Util.isEmpty(bundle) ? Transaction.getBundle(getRequest()) : bundle);
	}

	public void setBundle(String value) {
		setAttribute("Bundle", value);
	}

}
