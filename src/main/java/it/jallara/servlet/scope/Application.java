/*
 * Holds process-wide configuration in static fields, filled in two stages. init reads JVM system
 * properties and servlet context init parameters at startup, and initByDB then loads the rest from
 * Setting records through SettingPersister. Getters return the cached values, so a getter called
 * before its stage has run returns the field's initial value. getSetting, setSetting and
 * removeSetting wrap the persister and swallow write failures. initByDB also sets the JVM default
 * time zone and collects the host's network addresses.
 */
package it.jallara.servlet.scope;

import com.google.common.net.InetAddresses;

import it.jallara.i18n.Translator;
import it.jallara.orm.persister.SettingPersister;
import it.jallara.orm.pojo.Setting;
import it.jallara.security.SecretManager;
import it.jallara.util.Util;

import java.io.File;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.ServletContext;

public class Application implements Serializable {
	private static final long serialVersionUID = 1760384113479974195L;

	/**
	 * Default storage path and S3 bucket patterns; getCustomTemplate expands the {CUSTOMER-CODE}
	 * placeholder, e.g. customer code ACMESOFT gives /storage/acmesoft.
	 */
	private static final String templateStoragePath = "/storage/{CUSTOMER-CODE}";
	private static final String templateS3Bucket = "bucket-{CUSTOMER-CODE}";
	private static TimeZone timeZone = null;
	private static ZoneId zoneId = null;
	private static String version = null;
	private static String uploadTmpDir = null;
	private static File uploadTmpDirFile = null;

	/**
	 * Bit flags read from the g.PRO.mask system property; init derives checkExpiration and
	 * cacheTranslations from them.
	 */
	private static int mask = 0;
	private static boolean checkExpiration = true;
	private static boolean cacheTranslations = true;
	private static int debugLevel = 0;
	private static ServletContext context = null;
	private static String basePath = null;
	private static final String defaultBundle = "it.jallara.i18n.Default";
	private static final String applicationBundle = "application.i18n.Default";
	private static boolean remote = false;
	private static String secretKey = null;
	private static String cryptAlgorithm = null;
	private static String acmeThumbprint = null;
	private static String supportEmail = null;
	private static String name = null;
	private static String serverPool = null;
	private static String dlulAddress = null;
	private static String customerName = null;
	private static String customerCode = null;
	private static String dataEncoding = "UTF-8";
	private static String languages = null;
	private static String defaultLanguage = null;
	private static String defaultLayout = null;
	private static String defaultStyle = null;
	private static int pageSize = 0;
	private static Date expiration = null;
	private static String s3ConnectionKey = null;
	private static String storagePath = null;
	private static String storageS3Bucket = null;
	private static boolean socialLoginAutoSubscribe = false;
	private static String socialLoginFacebookAppId = null;
	private static String socialLoginLinkedinAppId = null;
	private static String socialLoginGoogleAppId = null;
	private static String analyticsGoogleAppId = null;
	private static String googleKey = null;
	private static boolean layoutSecure = true;
	private static Locale defaultLocale = null;
	private static List<String> localAddresses = null;
	private static String baseAddress = null;

	/**
	 * Must run before any getter that depends on the context, base path, secret key or version. A
	 * debug or mask property that is not a number falls back to 0.
	 */
	public static void init(ServletContext ctx) {
		uploadTmpDir = System.getProperty("g.PRO.uploadtmpdir", null);
		if (!Util.isEmpty(uploadTmpDir)) {
			uploadTmpDirFile = new File(uploadTmpDir);
			uploadTmpDirFile.mkdirs();
		}
		try {
			debugLevel = Integer.parseInt(System.getProperty("g.PRO.debug", "0"));
		} catch (Exception e) {
			debugLevel = 0;
		}
		try {
			mask = Integer.parseInt(System.getProperty("g.PRO.mask", "0"));
		} catch (Exception e) {
			mask = 0;
		}
		// bit 0 disables the expiration check, bit 1 disables the translation cache
		checkExpiration = !Util.checkBit(mask, 0);
		cacheTranslations = !Util.checkBit(mask, 1);
		context = ctx;
		basePath = context.getRealPath("/");
		remote = Util.isTrue(context.getInitParameter("remote"));
		secretKey = context.getInitParameter("secretKey");
		cryptAlgorithm = context.getInitParameter("cryptAlgorithm");
		acmeThumbprint = context.getInitParameter("acme-thumbprint");
		// The version file path is built by plain concatenation, so basePath must end with a path
		// separator.
		version = Util.getTextFileContent(basePath.concat("WEB-INF/version"));
		// A missing or empty version file gives "1.0"; newline, carriage return and tab characters
		// are removed, so "2.3\n" becomes "2.3".
		version = (!Util.isEmpty(version)) ? version : "1.0";
		version = version.replace("\n", "").replace("\r", "").replace("\t", "");
	}

	public static String getVersion() {
		return version;
	}

	/**
	 * encode and decode return null on any exception instead of throwing.
	 */
	public static String encode(String clear) {
		try {
			return SecretManager.encodeParameter(clear);
		} catch (Exception e) {
			return null;
		}
	}

	public static String decode(String encoded) {
		try {
			return SecretManager.decodeParameter(encoded);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isCheckExpiration() {
		return checkExpiration;
	}

	public static boolean isCacheTranslations() {
		return cacheTranslations;
	}

	public static boolean isDebug() {
		// Any positive level counts as debug; level 2 also redirects the DL/UL address in
		// initByDB.
		return debugLevel > 0 ? true : false;
	}

	public static boolean isRemote() {
		return remote;
	}

	/**
	 * A stored empty value is treated like a missing setting: a record with value "" yields
	 * defaultValue.
	 */
	public static String getSetting(String code, String defaultValue) {
		Setting setting = SettingPersister.getInstance().getByCode(code);
		return setting != null && !Util.isEmpty(setting.getValue()) ? setting.getValue() : defaultValue;
	}

	public static String getSetting(String code) {
		return getSetting(code, null);
	}

	/**
	 * Creates the setting when absent and updates it otherwise; save failures are silently
	 * ignored.
	 */
	public static void setSetting(String code, String value) {
		Setting setting = SettingPersister.getInstance().getByCode(code);
		if (setting == null) {
			setting = new Setting();
		}
		setting.setCode(code);
		setting.setValue(value);
		try {
			SettingPersister.getInstance().save(setting);
		} catch (Exception e) {
		}
	}

	/**
	 * Removing a code that has no record does nothing, and delete failures are ignored.
	 */
	public static void removeSetting(String code) {
		Setting setting = SettingPersister.getInstance().getByCode(code);
		if (setting == null) {
			return;
		}
		try {
			SettingPersister.getInstance().delete(setting);
		} catch (Exception e) {
		}
	}

	/**
	 * Synchronized so that two reloads cannot interleave their field writes. A non-numeric
	 * _PAGE-SIZE makes parseInt throw, which leaves the fields after it holding their previous
	 * values.
	 */
	public synchronized static void initByDB(String expirationUpdate) {
		serverPool = getSetting("_SERVER-POOL");
		dlulAddress = getSetting("_DLUL-ADDRESS");
		supportEmail = getSetting("_SUPPORT-EMAIL", "support@acmesoft.example");
		name = getSetting("_NAME");
		customerCode = getSetting("_CUSTOMER-CODE", "ACMESOFT");
		customerName = getSetting("_CUSTOMER-NAME", "Acmesoft");
		dataEncoding = getSetting("_DATA-ENCODING", "UTF-8");
		defaultLanguage = getSetting("_DEFAULT-LANGUAGE");
		defaultLayout = getSetting("_DEFAULT-LAYOUT", "default");
		defaultStyle = getSetting("_DEFAULT-STYLE", "default");
		layoutSecure = Util.isTrue(getSetting("_LAYOUT-SECURE", "true"));
		s3ConnectionKey = getSetting("_S3-CONNECTION-KEY");
		storagePath = getSetting("_STORAGE-PATH", templateStoragePath);
		storageS3Bucket = getSetting("_STORAGE-S3-BUCKET", templateS3Bucket);
		languages = getSetting("_LANGUAGES");
		pageSize = Integer.parseInt(getSetting("_PAGE-SIZE", "50"));
		// A given expiration value is stored first and then read back, so the decrypted date
		// always comes from the setting. A missing or undecryptable value becomes the current
		// moment.
		if (!Util.isEmpty(expirationUpdate)) {
			setSetting("_EXPIRATION", expirationUpdate);
		}
		expiration = SecretManager.getInstance().decryptDate(getSetting("_EXPIRATION"));
		if (expiration == null) {
			expiration = Util.now();
		}
		socialLoginAutoSubscribe = Util.isTrue(getSetting("_SOCIAL-LOGIN-AUTO-SUBSCRIBE", "false"));
		socialLoginFacebookAppId = getSetting("_SOCIAL-LOGIN-FACEBOOK-APPID");
		socialLoginLinkedinAppId = getSetting("_SOCIAL-LOGIN-LINKEDIN-APPID");
		socialLoginGoogleAppId = getSetting("_SOCIAL-LOGIN-GOOGLE-APPID");
		analyticsGoogleAppId = getSetting("_ANALYTICS-GOOGLE-APPID");
		googleKey = getSetting("_GOOGLE-KEY");
		defaultLocale = Translator.getLocale(defaultLanguage);
		if (!Util.isEmpty(getSetting("_TIMEZONE"))) {
			// TimeZone.getTimeZone returns GMT for an unknown id, and setDefault changes the
			// default time zone of the whole JVM, not just this application.
			timeZone = TimeZone.getTimeZone(getSetting("_TIMEZONE"));
		} else {
			timeZone = TimeZone.getDefault();
		}
		TimeZone.setDefault(timeZone);
		zoneId = ZoneId.of(timeZone.getID());
		// collect the addresses of the physical network interfaces
		localAddresses = new ArrayList<String>();
		try {
			for (NetworkInterface iface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (iface != null && !iface.isLoopback() && !iface.isPointToPoint() && !iface.isVirtual()) {
					for (InetAddress address : Collections.list(iface.getInetAddresses())) {
						localAddresses.add(InetAddresses.toAddrString(address));
					}
				}
			}
		} catch (Exception e) {
			Util.logException(e);
		}
		// Debug level 2 points the DL/UL address at localhost, overriding the stored setting.
		if (debugLevel == 2) {
			try {
				dlulAddress = "http://localhost:8080/dlul";
			} catch (Exception e) {
				dlulAddress = "http://localhost:8080/dlul";
			}
		}
	}

	public synchronized static void initByDB() {
		initByDB(null);
	}

	/**
	 * Social login counts as enabled when at least one of the Google, Facebook or LinkedIn app ids
	 * is non-empty.
	 */
	public static boolean isSocialLogin() {
		if (Util.isEmpty(socialLoginGoogleAppId) && Util.isEmpty(socialLoginFacebookAppId) && Util.isEmpty(socialLoginLinkedinAppId)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Both placeholders are replaced with trimmed, lower-cased values, so initByDB must have set
	 * the customer code and name first.
	 */
	public static String getCustomTemplate(String template) {
		return template.replace("{CUSTOMER-CODE}", Util.trim(customerCode).toLowerCase()).replace("{APPNAME}", Util.trim(Application.getName()).toLowerCase());
	}

	public static String getStoragePath() {
		return getCustomTemplate(storagePath);
	}

	public static String getStorageS3Bucket() {
		return getCustomTemplate(storageS3Bucket);
	}

	public static int getDebugLevel() {
		return debugLevel;
	}

	public static String getSecretKey() {
		return secretKey;
	}

	/**
	 * A missing or non-numeric init parameter yields 0.
	 */
	public static int getCryptAlgorithm() {
		try {
			return Integer.parseInt(cryptAlgorithm);
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getAcmeThumbprint() {
		return acmeThumbprint;
	}

	public static String getName() {
		return name;
	}

	public static String getDlUlAddress() {
		return dlulAddress;
	}

	public static String getCustomerName() {
		return customerName;
	}

	public static String getDataEncoding() {
		return dataEncoding;
	}

	public static String getLanguages() {
		return languages;
	}

	public static String getDefaultLanguage() {
		return defaultLanguage;
	}

	public static String getCustomerCode() {
		return customerCode;
	}

	public static String getDefaultLayout() {
		return defaultLayout;
	}

	public static String getDefaultStyle() {
		return defaultStyle;
	}

	public static String getDefaultBundle() {
		return defaultBundle;
	}

	public static String getApplicationBundle() {
		return applicationBundle;
	}

	public static Locale getDefaultLocale() {
		return defaultLocale;
	}

	public static TimeZone getDefaultTimeZone() {
		return timeZone;
	}

	public static ZoneId getDefaultZoneId() {
		return zoneId;
	}

	public static Date getExpiration() {
		return expiration;
	}

	public static int getPageSize() {
		return pageSize;
	}

	public static ServletContext getContext() {
		return context;
	}

	public static String getContextPath() {
		return context.getContextPath();
	}

	public static String getS3ConnectionKey() {
		return s3ConnectionKey;
	}

	/**
	 * Because getSetting returns the non-empty bucket template when _STORAGE-S3-BUCKET is empty,
	 * after initByDB this depends only on whether an S3 connection key is set.
	 */
	public static boolean isStorageS3() {
		return (!Util.isEmpty(s3ConnectionKey) && !Util.isEmpty(storageS3Bucket)) ? true : false;
	}

	public static String getBasePath() {
		return basePath;
	}

	public static String getServerPool() {
		return serverPool;
	}

	/**
	 * Splits on commas without trimming, so "a, b" yields "a" and " b"; an empty pool gives null
	 * rather than an empty array.
	 */
	public static String[] getServers() {
		if (Util.isEmpty(serverPool)) {
			return null;
		}
		return serverPool.split(",");
	}

	public static List<String> getLocalAddresses() {
		return localAddresses;
	}

	public static String getSupportEmail() {
		return supportEmail;
	}

	public static String getUploadTmpDir() {
		return uploadTmpDir;
	}

	public static File getUploadTmpDirFile() {
		return uploadTmpDirFile;
	}

	public static String getSocialLoginGoogleAppId() {
		return socialLoginGoogleAppId;
	}

	public static String getSocialLoginFacebookAppId() {
		return socialLoginFacebookAppId;
	}

	public static String getSocialLoginLinkedinAppId() {
		return socialLoginLinkedinAppId;
	}

	public static boolean isSocialLoginAutoSubscribe() {
		return socialLoginAutoSubscribe;
	}

	public static boolean isLayoutSecure() {
		return layoutSecure;
	}

	public static String getGoogleKey() {
		return googleKey;
	}

	public static String getAnalyticsGoogleAppId() {
		return analyticsGoogleAppId;
	}

	public static String getBaseAddress() {
		return baseAddress;
	}

	/**
	 * The base address is set only through this method; neither init nor initByDB fills it.
	 */
	public static void setBaseAddress(String baseAddress) {
		Application.baseAddress = baseAddress;
	}

}
