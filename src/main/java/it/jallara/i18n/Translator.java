package it.jallara.i18n;

import it.jallara.orm.persister.NazioneFinder;
import it.jallara.orm.persister.TranslationPersister;
import it.jallara.orm.pojo.NazioneRich;
import it.jallara.orm.pojo.Translation;
import it.jallara.servlet.scope.Application;
import it.jallara.util.Util;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-locale translator with a private lookup cache, plus static helpers for locales and display
 * names.
 */
public class Translator {

	private static Map<String, Translator> instances = null;
	private static Map<String, Locale> locales = null, countries = null, languages = null;
	private static TranslationPersister appTranslations = null;
	private static TranslationPersister commonTranslations = null;

	private Locale locale = null;
	private Map<String, String> cache = null;

	static {
		instances = new HashMap<String, Translator>();
		locales = new HashMap<String, Locale>();
		countries = new HashMap<String, Locale>();
		languages = new HashMap<String, Locale>();

		try {
			appTranslations = TranslationPersister.getInstance("TRANSLATIONS-APP");
		} catch (Exception e) {
			Util.logException(e);
		}
		try {
			commonTranslations = TranslationPersister.getInstance("TRANSLATIONS-COMMON");
		} catch (Exception e) {
			Util.logException(e);
		}

		String [] isoLanguages = Locale.getISOLanguages();
		for (String code : isoLanguages) {
			// Keyed by ISO code, so getInstance(String) accepts only a bare ISO language code such
			// as "it".
			languages.put(code, new Locale(code.toLowerCase()));
		}

		String [] isoCountries = Locale.getISOCountries();
		for (String code : isoCountries) {
			countries.put(code, new Locale("", code.toUpperCase()));
		}
	}

    private Translator(Locale locale) {
        super();
        try {
			this.locale = locale;
			cache = new ConcurrentHashMap<String, String>();
		} catch (Exception e) {
			Util.logException(e);
		}
    }

    /**
     * Unknown language codes fall back to the application default rather than failing.
     */
    public static Translator getInstance(String language) {
		if (!languages.containsKey(language)) return getInstance(getLocale(Application.getDefaultLanguage()));
		return getInstance(getLocale(language));
	}

	/**
	 * One instance per locale string; synchronized so that concurrent first calls share a single
	 * cache.
	 */
	public static synchronized Translator getInstance(Locale locale) {
		String key = locale.toString();
		if (!instances.containsKey(key)) instances.put(key, new Translator(locale));
		return instances.get(key);
	}

	/**
	 * Existing instances keep their caches, but new calls build fresh ones.
	 */
	public static synchronized void clearInstances() {
		instances.clear();
	}

	/**
	 * Returns null for codes that are not ISO, and the input must not be null.
	 */
	public static Locale getLocaleByCountry(String country) {
		return countries.get(country.toUpperCase());
	}

	public static Locale getLocaleByLanguage(String language) {
		return languages.get(language.toLowerCase());
	}

	public static synchronized Locale getLocale(String locale) {
		// An empty input maps to the default language, so the cache key is never empty.
		String key = Util.isEmpty(locale) ? Application.getDefaultLanguage() : locale;
		if (!locales.containsKey(key))
			locales.put(key, new Locale(key));
		return locales.get(key);
	}

	public static synchronized Locale getLocale(String language, String country) {
		if (Util.isEmpty(country)) return getLocale(language);
		// The key normalizes case, but the Locale is built from the raw arguments; the first
		// casing seen for a key wins.
		String key = new StringBuilder(language.toLowerCase()).append("_").append(country.toUpperCase()).toString();
		if (!locales.containsKey(key))
			locales.put(key, new Locale(language, country));
		return locales.get(key);
	}

	public static synchronized Locale getLocale(String language, String country, String variant) {
		if (Util.isEmpty(variant)) return getLocale(language, country);
		String key = new StringBuilder(language.toLowerCase()).append("_").append(country.toUpperCase()).append("_").append(variant).toString();
		if (!locales.containsKey(key))
			locales.put(key, new Locale(language, country, variant));
		return locales.get(key);
	}

	public static List<NazioneRich> getNazioni() {
		return NazioneFinder.getInstance().getAll();
	}

	public static Iterable<Locale> getCountries() {
		return countries.values();
	}

	public static Iterable<Locale> getLanguages() {
		return languages.values();
	}

	public static String getDisplayLanguage(Locale language, Locale inLocale) {
		if (language == null) return null;
		// Without a target locale, the name is given in the JVM default locale.
		if (inLocale == null) return language.getDisplayLanguage().toLowerCase();
		try {
			return language.getDisplayLanguage(inLocale).toLowerCase();
		} catch (Exception e) {
			return language.getDisplayLanguage().toLowerCase();
		}
	}

	public static String getDisplayLanguageByLanguage(Locale language, Locale inLocale) {
		return getDisplayLanguage(language, inLocale);
	}

	public static String getDisplayLanguageByLanguage(Locale language, String inLocale) {
		return getDisplayLanguageByLanguage(language, getLocaleByLanguage(inLocale));
	}

	public static String getDisplayLanguageByLanguage(String language, Locale inLocale) {
		return getDisplayLanguageByLanguage(getLocaleByLanguage(language), inLocale);
	}

	public static String getDisplayLanguageByLanguage(String language, String inLocale) {
		return getDisplayLanguageByLanguage(getLocaleByLanguage(language), getLocaleByLanguage(inLocale));
	}

	public static String getDisplayLanguageByCountry(Locale language, Locale inLocale) {
		return getDisplayLanguage(language, inLocale);
	}

	public static String getDisplayLanguageByCountry(Locale language, String inLocale) {
		return getDisplayLanguageByCountry(language, getLocaleByCountry(inLocale));
	}

	public static String getDisplayLanguageByCountry(String language, Locale inLocale) {
		return getDisplayLanguageByCountry(getLocaleByLanguage(language), inLocale);
	}

	public static String getDisplayLanguageByCountry(String language, String inLocale) {
		return getDisplayLanguageByCountry(getLocaleByLanguage(language), getLocaleByCountry(inLocale));
	}

	public static String getDisplayLanguage(String language, String inLocale) {
		return getDisplayLanguageByLanguage(language, inLocale);
	}

	public static String getDisplayCountry(Locale country, Locale inLocale) {
		if (country == null)
			return null;
		if (inLocale == null)
			return country.getDisplayCountry();
		try {
			return country.getDisplayCountry(inLocale);
		} catch (Exception e) {
			return country.getDisplayCountry();
		}
	}

	public static String getDisplayCountryByLanguage(Locale country, Locale inLocale) {
		return getDisplayCountry(country, inLocale);
	}

	public static String getDisplayCountryByLanguage(Locale country, String inLocale) {
		return getDisplayCountryByLanguage(country, getLocaleByLanguage(inLocale));
	}

	public static String getDisplayCountryByLanguage(String country, Locale inLocale) {
		return getDisplayCountryByLanguage(getLocaleByCountry(country), inLocale);
	}

	public static String getDisplayCountryByLanguage(String country, String inLocale) {
		return getDisplayCountryByLanguage(getLocaleByCountry(country), getLocaleByLanguage(inLocale));
	}

	public static String getDisplayCountryByCountry(Locale country, Locale inLocale) {
		return getDisplayCountry(country, inLocale);
	}

	public static String getDisplayCountryByCountry(Locale country, String inLocale) {
		return getDisplayCountryByCountry(country, getLocaleByCountry(inLocale));
	}

	public static String getDisplayCountryByCountry(String country, Locale inLocale) {
		return getDisplayCountryByCountry(getLocaleByCountry(country), inLocale);
	}

	public static String getDisplayCountryByCountry(String country, String inLocale) {
		return getDisplayCountryByCountry(getLocaleByCountry(country), getLocaleByCountry(inLocale));
	}

	/**
	 * Resolves the target by language code, not by country.
	 */
	public static String getDisplayCountry(String country, String inLocale) {
		return getDisplayCountryByLanguage(country, inLocale);
	}

	public String getDisplayLanguage(Locale languageLocale) {
		return getDisplayLanguage(languageLocale, getLocale());
	}

	public String getDisplayCountry(Locale countryLocale) {
		return getDisplayCountry(countryLocale, getLocale());
	}

	public String getDisplayLanguage(String language) {
		return getDisplayLanguage(getLocaleByLanguage(language));
	}

	public String getDisplayCountry(String country) {
		return getDisplayCountry(getLocaleByCountry(country));
	}

	public Locale getLocale() {
		return locale;
	}

	/**
	 * Lookup order is app bundle, app any bundle, common bundle, then common any bundle; the first
	 * non-empty value wins.
	 */
	public String translate(String bundle, String key) {
		if (Util.isEmpty(key)) return "#? ERROR-INVALID-KEY";

		// Keys are stored lowercase, and the key's original casing is reapplied to the result
		// below.
		String dbKey = key.toLowerCase();
		int valueCase = 0;
		// For example, "SAVE" gives 1 (all upper) and "Save" gives 2 (first letter upper); an
		// all-lowercase key gives 0.
		if (key.equals(key.toUpperCase())) valueCase = 1;
		else if (key.equals(Util.toFirstUpperCase(key))) valueCase = 2;

		Translation t = null;
		String value = null;
		String notFound = "#? {LOCALE}|{KEY}".replace("{LOCALE}", getLocale().getLanguage()).replace("{KEY}", key);
		// The cache key includes the bundle, the lowercased key and the language, for example
		// "menu_save_it".
		String cacheKey = Util.trim(bundle).concat("_").concat(Util.trim(dbKey).concat("_").concat(getLocale().getLanguage()));

		if (cache.containsKey(cacheKey))
			value = cache.get(cacheKey);
		else {
			try {
				t = appTranslations.getByWordBundleLanguage(dbKey, bundle, getLocale().getLanguage());
				value = t == null || Util.isEmpty(t.getValue()) ? null : t.getValue();
			} catch (Exception e) {
				// Lookup errors are treated as misses so the next source is tried.
				value = null;
			}

			// The bundle-less queries run only when a bundle was given; otherwise the first query
			// already covered them.
			if (Util.isEmpty(value) && !Util.isEmpty(bundle)) {
				try {
					t = appTranslations.getByWordLanguage(dbKey, getLocale().getLanguage());
					value = t == null || Util.isEmpty(t.getValue()) ? null : t.getValue();
				} catch (Exception e) {
					value = null;
				}
			}

			if (Util.isEmpty(value)) {
				try {
					t = commonTranslations.getByWordBundleLanguage(dbKey, bundle, getLocale().getLanguage());
					value = t == null || Util.isEmpty(t.getValue()) ? null : t.getValue();
				} catch (Exception e) {
					value = null;
				}
			}

			if (Util.isEmpty(value) && !Util.isEmpty(bundle)) {
				try {
					t = commonTranslations.getByWordLanguage(dbKey, getLocale().getLanguage());
					value = t == null || Util.isEmpty(t.getValue()) ? null : t.getValue();
				} catch (Exception e) {
					value = null;
				}
			}

			// Misses are cached too, as the not-found marker, so a later database entry is not
			// seen until clearInstances.
			if (Util.isEmpty(value)) value = notFound;
			if (Application.isCacheTranslations())
				cache.put(cacheKey, value);
		}

		// The case is reapplied after caching, so the cache holds the stored casing.
		switch (valueCase) {
		case 1:
			value = value.toUpperCase();
			break;
		case 2:
			value = Util.toFirstUpperCase(value);
			break;
		}

		return value;
	}
	
	public String translate(String key) {
		return translate(null, key);
	}

	/**
	 * Format given date according to locale
	 * @param timeZone
	 * @param date
	 * @param format
	 * @return Formatted date
	 */
	public String formatDate(TimeZone timeZone, Date date, int format) {
		// A new DateFormat is created per call because DateFormat is not thread-safe; any error
		// returns null.
		try {
			DateFormat df = DateFormat.getDateInstance(format, getLocale());
			df.setTimeZone(timeZone);
			return df.format(date);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Format given date according to locale
	 * @param timeZone
	 * @param date
	 * @return Formatted date
	 */
	public String formatDate(TimeZone timeZone, Date date) {
		return formatDate(timeZone, date, DateFormat.SHORT);
	}

	/**
	 * Format time according to locale
	 * @param timeZone
	 * @param time
	 * @param format
	 * @return Formatted time
	 */
	public String formatTime(TimeZone timeZone, Date time, int format) {
		try {
			DateFormat df = DateFormat.getTimeInstance(format, getLocale());
			df.setTimeZone(timeZone);
			return df.format(time);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Format time according to locale
	 * @param timeZone
	 * @param time
	 * @return Formatted time
	 */
	public String formatTime(TimeZone timeZone, Date time) {
		return formatTime(timeZone, time, DateFormat.SHORT);
	}

	/**
	 * Format date and time according to locale
	 * @param timeZone
	 * @param date
	 * @param dateFormat
	 * @param timeFormat
	 * @return Formatted date and time
	 */
	public String formatDateTime(TimeZone timeZone, Date date, int dateFormat, int timeFormat) {
		try {
			// A negative timeFormat formats the date only.
			if (timeFormat > -1) {
				DateFormat df = DateFormat.getDateTimeInstance(dateFormat, timeFormat, getLocale());
				df.setTimeZone(timeZone);
				return df.format(date);
			} else
				return formatDate(timeZone, date, dateFormat);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Format date and time according to locale
	 * @param timeZone
	 * @param date
	 * @return Formatted date and time
	 */
	public String formatDateTime(TimeZone timeZone, Date date) {
		return formatDateTime(timeZone, date, DateFormat.SHORT, DateFormat.SHORT);
	}

	/**
	 * Format given number according to locale as currency
	 * @param number
	 * @return Formatted currency
	 */
	public String formatCurrency(Number number) {
		return formatNumber(number, 2, true);
	}

	/**
	 * Format given number according to locale
	 * @param number
	 * @param decimalDigits If zero, no decimal digits should be displayed. If positive number (e.g. 2), up to that amount of decimal digits should be displayed (exactly that amount with trailing zeroes). If -1, up to 100 decimal digits should be displayed. If negative, -1*n/100 decimal digits should be displayed
	 * @param thousandsSeparator Whether to separate thousands using locale's character
	 * @param trailingZeroes Whether to fill decimals with trailing zeroes
	 * @return Formatted number
	 */
	public String formatNumber(Number number, int decimalDigits, boolean thousandsSeparator, boolean trailingZeroes) {
		try {
			NumberFormat nf = NumberFormat.getInstance(getLocale());
			nf.setGroupingUsed(thousandsSeparator);
			if (decimalDigits == 0) {
				nf.setMinimumFractionDigits(0);
				nf.setMaximumFractionDigits(0);
			} else if (decimalDigits > 0) {
				nf.setMinimumFractionDigits(trailingZeroes ? decimalDigits : 0);
				nf.setMaximumFractionDigits(decimalDigits);
			} else if (decimalDigits == -1) {
				nf.setMinimumFractionDigits(0);
				nf.setMaximumFractionDigits(100);
			} else {
				nf.setMinimumFractionDigits(0);
				// For example, -200 gives 2 maximum fraction digits, and -50 gives 0.
				nf.setMaximumFractionDigits(-1*decimalDigits / 100);
			}
			// Null formats as zero; converting to double loses precision on large longs or
			// BigDecimals.
			return nf.format(number != null ? number.doubleValue() : 0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Format given number according to locale, always displaying trailing zeroes when necessary
	 * @param number
	 * @param decimalDigits If zero, no decimal digits should be displayed. If positive number (e.g. 2), exactly that amount of decimal digits should be displayed. If -1, up to 100 decimal digits should be displayed. If negative, -1*n/100 decimal digits should be displayed
	 * @return Formatted number
	 */
	public String formatNumber(Number number, int decimalDigits) {
		return formatNumber(number, decimalDigits, true, true);
	}

	/**
	 * Format given number according to locale, always displaying trailing zeroes when necessary
	 * @param number
	 * @param decimalDigits If zero, no decimal digits should be displayed. If positive number (e.g. 2), exactly that amount of decimal digits should be displayed. If -1, up to 100 decimal digits should be displayed. If negative, -1*n/100 decimal digits should be displayed
	 * @param thousandsSeparator
	 * @return Formatted number
	 */
	public String formatNumber(Number number, int decimalDigits, boolean thousandsSeparator) {
		return formatNumber(number, decimalDigits, thousandsSeparator, true);
	}

	/**
	 * Parse a (formatted) number according to locale
	 * @param number
	 * @return Parsed number or 0 in case of error
	 */
	public String parseNumber(String number) {
		try {
			NumberFormat nf = NumberFormat.getInstance(getLocale());
			// Returns the parsed value as a string in Java double form, for example "1234.5", not
			// in locale form.
			return "" + nf.parse(number).doubleValue();
		} catch (Exception e) {
			return "0";
		}
	}


}
