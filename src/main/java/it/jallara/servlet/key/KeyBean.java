/*
 * Request bean for editing translation keys. Besides the Key itself, it carries the translation
 * being edited, the application whose store is used, the target language, and the English and
 * Italian texts shown beside it.
 */
package it.jallara.servlet.key;

import it.jallara.orm.pojo.Key;
import it.jallara.orm.pojo.Translation;
import it.jallara.servlet.HttpServletBean;
import it.jallara.util.Util;

public class KeyBean extends HttpServletBean<Key> {
	private static final long serialVersionUID = 1651410878833707412L;

	/**
	 * Translation of the key in the bean's language; item fills it, and save writes it back after
	 * setting its language and key id.
	 */
	private Translation translation = null;
	/**
	 * The servlet appends this value to TRANSLATIONS- to choose the store for keys and
	 * translations, so it must be set before any lookup.
	 */
	private String application = null;
	private String language = null;
	private Boolean toTranslate = null;
	/**
	 * Set only when the language is not English: the English text from the key's bundle or, if
	 * that is empty, the text of the same word with no bundle.
	 */
	private String valueEn = null;
	/**
	 * Filled the same way as valueEn, but with Italian text and only when the language is not
	 * Italian.
	 */
	private String valueIt = null;
	
	public KeyBean() {
		super(Key.class);
	}

	@Override
	public String getPojoNameKeySingular() {
		return "chiave[singolare]";
	}

	@Override
	public String getPojoNameKeyPlural() {
		return "chiave[plurale]";
	}

	public boolean isToTranslate() {
		return Util.isTrue(getToTranslate());
	}
	
	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public Translation getTranslation() {
		return translation;
	}

	public void setTranslation(Translation translation) {
		this.translation = translation;
	}	
	
	public Boolean getToTranslate() {
		return toTranslate;
	}

	public void setToTranslate(Boolean toTranslate) {
		this.toTranslate = toTranslate;
	}

	public String getValueEn() {
		return valueEn;
	}

	public void setValueEn(String valueEn) {
		this.valueEn = valueEn;
	}

	public String getValueIt() {
		return valueIt;
	}

	public void setValueIt(String valueIt) {
		this.valueIt = valueIt;
	}

}
