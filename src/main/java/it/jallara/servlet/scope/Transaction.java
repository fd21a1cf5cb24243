package it.jallara.servlet.scope;

import static it.jallara.servlet.scope.Transaction.RequestData.*;

import it.jallara.i18n.Translator;
import it.jallara.orm.persister.AccountPersister;
import it.jallara.orm.persister.SoggettoPersister;
import it.jallara.orm.pojo.Account;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.security.SecretManager;
import it.jallara.servlet.HttpServletBean;
import it.jallara.util.AppSettings;
import it.jallara.util.Util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.AsyncContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Metodi statici per leggere e impostare attributi, parametri e header di <code>HttpServletRequest</code> ed <code>HttpServletResponse</code>.
 */

public class Transaction implements Serializable {

	private static final long serialVersionUID = -2510035986553257788L;



	// prefisso standard GPRO per gli HEADER di request/response e/o attributes prefixati dell' HttpServletRequest/HttpServletResponse
	public static final String HEADER_PREFIX = "x-gpro-";



	// step iniziale
	public static final String STEP_START = "start";



	/**
	 * <h1>RequestData: enum standard per gli HEADER di request/response e/o Attributes dell' HttpServletRequest/HttpServletResponse</h1>
	 * <p>Sono previsti 2 costruttori differenziati dal parametro esplicito <code>String name</code>.</p>
	 * <p>Ogni estensione di <code>RequestData</code> (ottenuta passando attraverso il costruttore <b><u>senza</u></b> valorizzare <code>name</code>) viene storata in lowercase come valore dell'HEADER http da trasmettersi con prefisso <code>"x-gpro-"</code> (che rappresenta di converso la costante <code>HEADER_PREFIX</code>).</p>
	 * <p>Ogni estensione di <code>RequestData</code> (ottenuta passando attraverso il costruttore <b><u>con</u></b> valorizzare <code>name</code>) viene storata in lowercase come valore dell'HEADER http da trasmettersi con prefisso <code>"x-gpro-"</code> (che rappresenta di converso la costante <code>HEADER_PREFIX</code>).</p>
	 * <p>Il prefisso <code>"x-gpro-"</code> definisce convenzionalmente un header standard "custom" GPRO.</p>
	 *
	 */

	public enum RequestData {

		/** Il valore del session <code>key</code> */
		SESSION_KEY("a"),

		/** Il valore del session <code>authToken</code> */
		AUTH_TOKEN("b"),

		/** Il valore del session <code>serial number</code> */
		SERIAL("c"),

		/** Il <code>TimeZone</code> del client */
		TZ("d"),

		/** La <code>language</code> del client */
		LANGUAGE("e"),

		/** Lo <code>style</code> dei markups */
		STYLE("f"),

		/** Il <code>layout</code> dei forms */
		LAYOUT("g"),

		/** Lo stato <code>sincrono/asincrono</code> dei messaggi */
		ASYNC("h"),

		/** Il <code>data type</code> dei messaggi */
		DATA_TYPE("i"),

		/** Il <code>device type</code> dei clients */
		DEVICE_TYPE("j"),

		/** l'identificativo del <code>soggetto</code> "owner" della sessione corrente */
		ID_SOGGETTO("k"),

		/** l'identificativo dell' <code>account</code> della sessione corrente */
		ID_ACCOUNT("l"),

		/** l'identificativo del <code>titolare</code> (<code>corrente</code> o <code>di default</code>) */
		ID_TITOLARE("m"),

		/** il valore indicante se sono consentite ulteriori sessioni utente (sullo stesso account) */
		MULTI_SESSION_ALLOWED("n"),

		/** il valore indicante la validita' della sessione corrente */
		ACCOUNT_EXPIRATION("o"),

// ATTRIBUTE PLACE HOLDERS

		/** lo step corrente dell'applicazione */
		STEP,

		/** l'action corrente */
		ACTION,

		/** il Bean corrente */
		BEAN,

		/** il Pojo corrente */
		POJO,

		/** il <i>resource</i> corrente */
		RESOURCE,

		/** il <i>bundle</i> corrente */
		BUNDLE,

		/** il nome pagina ( i.e. <code>home</code> oppure <code>list, edit, etc ...)</code>) */
		PAGE,

		/** il folder virtuale del file system del server: direttrice del <i>messaggio corrente</i> */
		FOLDER,

		/** il path concreto del file system del server: direttrice del <i>messaggio corrente</i> */
		PATH,

		/** il <i>permalink</i> del <i>messaggio corrente</i> */
		URL,

// x-gpro-status protocol headers

		/** header HTTP x-gpro-status.title */
		STATUS_TITLE("status.title"),

		/** header HTTP x-gpro-status.code */
		STATUS_CODE("status.code"),

		/** header HTTP x-gpro-status.message */
		STATUS_MESSAGE("status.message"),

		/** header HTTP x-gpro-status.details */
		STATUS_DETAILS("status.details"),

		/** header HTTP x-gpro-status.hide */
		STATUS_HIDE("status.hide"),

// x-gpro-error protocol headers

		/** header HTTP x-gpro-error.title */
		ERROR_TITLE("error.title"),

		/** header HTTP x-gpro-error.code */
		ERROR_CODE("error.code"),

		/** header HTTP x-gpro-error.message */
		ERROR_MESSAGE("error.message"),

		/** header HTTP x-gpro-error.details */
		ERROR_DETAILS("error.details"),

		/** header HTTP x-gpro-error.hide */
		ERROR_HIDE("error.hide"),

// x-gpro-alert protocol headers

		/** header HTTP x-gpro-alert.title */
		ALERT_TITLE("alert.title"),

		/** header HTTP x-gpro-alert.code */
		ALERT_CODE("alert.code"),

		/** header HTTP x-gpro-alert.message */
		ALERT_MESSAGE("alert.message"),

		/** header HTTP x-gpro-alert.details */
		ALERT_DETAILS("alert.details"),

		/** header HTTP x-gpro-alert.hide */
		ALERT_HIDE("alert.hide"),

// Misc request attributes

		/** Il <code>TimeZone</code> della sessione corrente */
		TIMEZONE,

		/** Il <code>Locale</code> della sessione corrente */
		LOCALE,

		/** Il <code>Translator</code> della sessione corrente */
		TRANSLATOR,

		/** L' <code>AsyncContext</code> */
		ASYNC_CTX,

		/** Il <code>SecretManager</code> corrente */
		CRYPTER,


// cached request attributes

		/** l' <code>Account</code> della sessione corrente */
		ACCOUNT,

		/** il <code>Soggetto</code> della sessione corrente */
		SOGGETTO,

		/** il <code>Titolare</code> della sessione corrente */
		TITOLARE,


		/**
		 * No explicit name, so attribute "DATA" and header "x-gpro-data".
		 */
		DATA,

// versioning

		VERSION,

		TIMESTAMP,


		/**
		 * Like every constant, this one contributes "x-gpro-_place_holder" to getHeaderNames.
		 */
		_PLACE_HOLDER;



		/**
		 * "x-gpro-" + valore dell' instance <code>RequestData</code> in <b><u>lowercase</u></b>, per ogni instance
		 *
		 * @return String <code>headerNames</code> separati da virgola
		 */

		public static String getHeaderNames() {
			String headerNames = "";
			// Every name is preceded by a comma, so the string starts with one that is dropped
			// below. values() always has constants, so substring(1) cannot fail.
			for (RequestData data : RequestData.values()) headerNames = headerNames.concat(",").concat(data.headerName());
			// Gives "x-gpro-a,x-gpro-b,...,x-gpro-_place_holder", one entry per constant in
			// declaration order.
			return headerNames.substring(1);
		}



		private String headerName = null;

		private String name = null;

		/** costruttore default */
		RequestData() {
			// With no explicit name the header comes from the constant name, e.g. ASYNC_CTX
			// becomes "x-gpro-async_ctx". The name field stays null.
			this.headerName = HEADER_PREFIX.concat(this.name()).toLowerCase();
		}

		/** costruttore che accetta un explicit parameter <code>name</code> */
		RequestData(String name) {
			this.name = name;
			// With an explicit name the header comes from that name, e.g. SESSION_KEY("a") becomes
			// "x-gpro-a" and STATUS_CODE becomes "x-gpro-status.code".
			this.headerName = HEADER_PREFIX.concat(name).toLowerCase();
		}

		/** ritorna in <code>headerName</code> lo header HTTP della <code>RequestData instance</code> */
		public String headerName() {
			return this.headerName;
		}

		/** ritorna in <code>parameterName</code> il name del parameter HTTP della <code>RequestData instance</code> */
		public String parameterName() {
			// Passes the explicit name (null for constants built without one) and the constant
			// name, such as "STEP", to Util.coalesce. Header, parameter and attribute names of one
			// constant can therefore differ.
			return Util.coalesce(this.name, this.name());
		}

		/** ritorna in <code>attributeName</code> il name dell'attribute HTTP della <code>RequestData instance</code> */
		public String attributeName() {
			// Same first argument as parameterName, with parameterName() itself as the second.
			return Util.coalesce(this.name, parameterName());
		}

	}



	/** ritorna gli header names di <code>RequestData</code> separati da virgola */
	public static String getHeaderNames() {
		return headers;
	}
	/**
	 * The initializer to null must stay above the static block. Java runs static initializers in
	 * source order, so a "= null" placed after the block would wipe out the computed list.
	 */
	private static String headers = null;
	static {
		// Computed once when the class loads, from every RequestData constant including
		// _PLACE_HOLDER.
		headers = RequestData.getHeaderNames();
	}



	public static void uncache(HttpServletResponse response) {
		// Both headers go through setHeader, named "x-gpro-timestamp" and "x-gpro-version". An
		// empty version omits its header.
		setHeader(response, TIMESTAMP, String.valueOf(System.currentTimeMillis()));
		setHeader(response, VERSION, Application.getVersion());
		// A one-second max-age plus must-revalidate makes caches check again almost on every
		// response.
		response.setHeader("Cache-Control", "max-age=1, must-revalidate");
	}



	/**
	 * <code>setHeader(&lt;resp&gt;, "Content-Disposition", "&lt;inline|attachment&gt;; filename=\"&lt;fileName&gt;\"")</code> - se "fileName" non null
	 *
	 * @param response
	 * @param fileName
	 * @param inline
	 */

	public static void setDispositionFileName(HttpServletResponse response, String fileName, boolean inline) {

		String disposition = inline ? "inline" : "attachment";

		// With fileName "report.pdf" and inline false this sends: attachment;
		// filename="report.pdf". With no name only the disposition word is sent. The name is
		// inserted as given between the quotes.
		if (!Util.isEmpty(fileName)) response.setHeader("Content-Disposition", disposition.concat("; filename=\"").concat(fileName).concat("\""));
		else response.setHeader("Content-Disposition", disposition);

		// The content type follows the file name only when a name is given.
		if (!Util.isEmpty(fileName)) response.setContentType(Util.getContentType(fileName));

	}



	/**
	 * <code>setHeader(&lt;resp&gt;, "Content-Disposition", String.format("inline; filename=\"&lt;fileName&gt;\""))</code> - se "fileName" non null
	 *
	 * @param response
	 * @param fileName
	 */

	public static void setDispositionFileName(HttpServletResponse response, String fileName) {
		setDispositionFileName(response, fileName, true);
	}



	/**
	 * <code>binary stream</code>
	 *
	 * @param response
	 * @param stream
	 * @param contentType
	 * @param dispositionFileName
	 * @param inline boolean
	 */

	public static void stream(HttpServletResponse response, InputStream stream, String contentType, String dispositionFileName, boolean inline) {
		try {
			// A null stream returns before any header is touched.
			if (stream == null) return;
			response.setHeader("Content-Transfer-Encoding", "binary");
			setDispositionFileName(response, dispositionFileName, inline);
			// An explicit contentType applies only when no disposition file name is given.
			// Otherwise the type derived from the name stays.
			if (!Util.isEmpty(contentType) && Util.isEmpty(dispositionFileName)) response.setContentType(contentType);
			try(OutputStream out = response.getOutputStream()){
				int length = Util.copyBinaryStream(stream, out);
				response.setContentLength(length);
			}
		}
		catch (Exception e) {
			// Exceptions, including I/O failures during the copy, are logged and swallowed, so
			// callers cannot tell a failed transfer from a complete one.
			Util.logException(e);
		}
	}



	public static void file(HttpServletResponse response, String file, String contentType, String dispositionFileName, boolean inline) {
		try {
			if (file == null || file.isEmpty()) return;
			String fileName = file.replace("file://", "");
			File f = new File(fileName);
			// File.length() is 0 for a missing file. That header is already set when
			// FileInputStream then throws and the exception is logged.
			response.setHeader("Content-Length", Long.toString(f.length()));
			try(FileInputStream fis = new FileInputStream(f)) {
				stream(response, fis, contentType, dispositionFileName, inline);
			}
		}
		catch (Exception e) {
			Util.logException(e);
		}
	}



	/**
	 * map a <code>BufferedImage</code> to <code>HttpServletResponse</code> ...
	 *
	 * @param response
	 * @param image
	 * @param dispositionName
	 * @param inline
	 */

	public static void bufferedImage(HttpServletResponse response, BufferedImage image, String dispositionName, boolean inline) {
		try {

			try (InputStream is = Util.getBufferedImageInputStream(image)) {
				// The type passed is png, but when dispositionName is given the type derived from
				// that name is used instead (see stream).
				stream(response, is, Util.getContentType("png"), dispositionName, inline);
			}

		}
		catch (Exception e) {
			Util.logException(e);
		}
	}



	/* è il dominio del server (ex.: www.sub.example.it -> example.it) */

	public static String getDomain(HttpServletRequest req) {
		return req.getServerName().replaceAll(".*\\.(?=.*\\.)", "");
	}



	/** ritorna i parametri della request in una <code>List&lt;String&gt;</code> */

	public static List<String> getParameterNames(HttpServletRequest req) {
		return Collections.list(req.getParameterNames());
	}



	/** call <code>req.getContentType()</code> */

	public static String getContentType(HttpServletRequest req) {
		return req.getContentType();
	}



	/**
	 * @param req HttpServletRequest
	 * @return "true" if the content type is "multipart/form-data", false otherwise
	 */

	public static boolean isMultipart(HttpServletRequest req) {
		// The substring match accepts parameters after the type in any letter case, e.g.
		// "Multipart/Form-Data; boundary=xyz".
		return Util.trim(getContentType(req)).toLowerCase().contains("multipart/form-data");
	}



	/** call <code>req.getHeader("User-Agent")</code> */

	public static String getUserAgent(HttpServletRequest req) {
		return req.getHeader("User-Agent");
	}



	/** call <code>req.getHeader("Referer")</code> */

	public static String getReferer(HttpServletRequest req) {
		return req.getHeader("Referer");
	}



	/** call <code>req.getHeader("Origin")</code> */

	public static String getOrigin(HttpServletRequest req) {
		return req.getHeader("Origin");
	}



	/** <code>&lt;scheme&gt;://&lt;serverName&gt;[:&lt;port&gt;][&lt;contextPath&gt;]</code> */

	public static String getBaseAddress(HttpServletRequest req) {
		String addr = req.getScheme().concat("://").concat(req.getServerName());
		if (req.getServerPort() != 80) addr = addr.concat(":").concat(String.valueOf(req.getServerPort()));
		addr = addr.concat(req.getContextPath());
		return addr;
	}



	/** call <code>req.getRemoteAddr()</code> */

	public static String getRemoteAddress(HttpServletRequest req) {
		return req.getRemoteAddr();
	}



	/** call <code>req.getRemoteHost()</code> */

	public static String getRemoteHost(HttpServletRequest req) {
		return req.getRemoteHost();
	}



	/**
	 * metodo base per ottenere un <i>header</i> della direttrice MIME
	 *
	 * @param req <code>HttpServletRequest</code> request
	 * @param header String
	 * @return req.getHeader(String header)
	 */

	public static String getHeader(HttpServletRequest req, String header) {
			// Values pass through Application.decode, while setHeader passes them through
			// Application.encode.
			return Application.decode(req.getHeader(header));
	}



	public static String getHeader(HttpServletRequest req, RequestData header) {
		return getHeader(req, header.headerName());
	}



	/**
	 * metodo base per impostare un <i>header</i> della direttrice MIME
	 *
	 * @param resp <code>HttpServletResponse</code> response
	 * @param header String
	 * @param value String
	 */

	public static void setHeader(HttpServletResponse resp, String header, String value) {
		// Empty header names and null or empty values are skipped, so passing null never clears a
		// header already set on the response.
		if (!Util.isEmpty(header) && !Util.isEmpty(value)) resp.setHeader(header,  Application.encode(value));
	}



	public static void setHeader(HttpServletResponse resp, RequestData header, String value) {
		// A null RequestData is ignored here, while the getters call methods on it directly.
		if (header != null) setHeader(resp, header.headerName(), value);
	}



	/**
	 * imposta in un <i>header</i> di direttrice MIME <code>"x-gpro-" + attribute</code> il valore specificato
	 *
	 * @param resp <code>HttpServletResponse</code> response
	 * @param attribute Stringa dell'<i>attributo</i> (ex.: <code>my.name</code>)
	 * @param value Stringa del <i>valore</i> da assegnare all'<i>attributo</i> specificato
	 */

	public static void setMappedHeader(HttpServletResponse resp, String attribute, String value) {
		// An attribute of " name " becomes header "x-gpro-name".
		setHeader(resp, HEADER_PREFIX.concat(Util.trim(attribute)), value);
	}



	/**
	 * imposta in un <i>header</i> di direttrice MIME un valore di tipo <code>&lt;bean&gt;.&lt;pojo&gt;</code>
	 *
	 * @param resp <code>HttpServletResponse</code> response
	 * @param attribute Stringa dell'<i>attributo</i> (ex.: <code>my.name</code>)
	 * @param value Stringa del <i>valore</i> da assegnare all'<i>attributo</i> specificato
	 */

	public static void setHeaderBean(HttpServletResponse resp, String attribute, String value) {
		setMappedHeader(resp, "bean.".concat(Util.trim(attribute)), value);
	}



	/**
	 * imposta in un <i>header</i> di direttrice MIME un valore <code>String</code> a partire da un <i>pojo</i>
	 *
	 * @param resp <code>HttpServletResponse</code> response
	 * @param attribute Stringa dell'<i>attributo</i> (ex.: <code>my.name</code>)
	 * @param value Stringa del <i>valore</i> da assegnare all'<i>attributo</i> specificato
	 */

	public static void setHeaderPojo(HttpServletResponse resp, String attribute, String value) {
		// Attribute "id" becomes header "x-gpro-bean.pojo.id".
		setHeaderBean(resp, "pojo.".concat(Util.trim(attribute)), value);
	}



	public static String getParameter(HttpServletRequest req, String parameter) {
		return Application.decode(req.getParameter(parameter));
	}



	public static String getParameter(HttpServletRequest req, RequestData parameter) {
		// Tries the name as is, then lowercase, then uppercase. STEP is looked up as "STEP",
		// "step", "STEP", and SESSION_KEY("a") as "a", "a", "A". The first non-null wins, so an
		// empty value stops the search.
		String par = getParameter(req, parameter.parameterName());
		if (par == null) par = getParameter(req, parameter.parameterName().toLowerCase());
		if (par == null) par = getParameter(req, parameter.parameterName().toUpperCase());
		return par;
	}



	public static String[] getParameterValues(HttpServletRequest req, String name) {
		String[] values = req.getParameterValues(name);
		if (values == null || values.length == 0) return values;
		// Each value is decoded in place in the array returned by the container. Null or empty
		// arrays are returned unchanged.
		for (int i = 0; i < values.length; i++) values[i] = Application.decode(values[i]);
		return values;
	}



	public static String[] getParameterValues(HttpServletRequest req, RequestData parameter) {
		return getParameterValues(req, parameter.parameterName());
	}



	public static Object getAttribute(HttpServletRequest req, String attribute) {
		return req.getAttribute(attribute);
	}

	public static Object getAttribute(HttpServletRequest req, RequestData attribute) {
		// Same three lookups as getParameter(RequestData), on the attribute name.
		Object attr = getAttribute(req, attribute.attributeName());
		if (attr == null) attr = getAttribute(req, attribute.attributeName().toLowerCase());
		if (attr == null) attr = getAttribute(req, attribute.attributeName().toUpperCase());
		return attr;
	}

	public static void setAttribute(HttpServletRequest req, String attribute, Object value) {
		if (Util.isEmpty(attribute)) return;
		// A null value removes the attribute. An empty attribute name is ignored entirely.
		if (value == null) req.removeAttribute(attribute);
		else req.setAttribute(attribute, value);
	}

	public static void setAttribute(HttpServletRequest req, RequestData attribute, Object value) {
		setAttribute(req, attribute.attributeName(), value);
	}

	public static void removeAttribute(HttpServletRequest req, String attribute) {
		setAttribute(req, attribute, null);
	}

	public static void removeAttribute(HttpServletRequest req, RequestData attribute) {
		removeAttribute(req, attribute.attributeName());
	}



	/**
	 * return Attribute or parameter stringified
	 *
	 * @param req HttpServletRequest
	 * @param attrName
	 * @return attr conv toString
	 */

	public static String getAttributeOrParameter(HttpServletRequest req, String attrName) {
		// Any non-null attribute wins over the parameter and is returned through toString().
		Object objValue = getAttribute(req, attrName);
		if (objValue != null) return objValue.toString();
		return getParameter(req, attrName);
	}

	public static String getAttributeOrParameter(HttpServletRequest req, RequestData attrName) {
		Object objValue = getAttribute(req, attrName);
		if (objValue != null) return objValue.toString();
		return getParameter(req, attrName);
	}



	/**
	 * return Attribute, o parameter, o header stringified
	 *
	 * @param req HttpServletRequest
	 * @param attrName
	 * @return attr conv toString
	 */

	public static String getAttributeOrParameterOrHeader(HttpServletRequest req, String attrName) {
		// This String overload reads attribute, parameter and header under the exact name given,
		// with no case variants and no "x-gpro-" prefix. An empty attribute or parameter value
		// falls through to the header, not only a null one.
		String value = getAttributeOrParameter(req, attrName);
		if (!Util.isEmpty(value)) return value;
		return getHeader(req, attrName);
	}

	/**
	 * Resolves through the RequestData names, e.g. ASYNC("h") reads attribute "h", parameter "h",
	 * then header "x-gpro-h".
	 */
	public static String getAttributeOrParameterOrHeader(HttpServletRequest req, RequestData attrName) {
		String value = getAttributeOrParameter(req, attrName);
		if (!Util.isEmpty(value)) return value;
		return getHeader(req, attrName);
	}



	/**
	 * setta contemporaneamente in HttpServletRequest un attribute e in HttpServletResponse un header
	 *
	 * @param req HttpServletRequest
	 * @param res HttpServletResponse
	 * @param attrName
	 * @param value
	 */

	public static void setAttributeAndHeader(HttpServletRequest req, HttpServletResponse res, RequestData attrName, String value) {
		// A null value removes the request attribute, but setHeader skips it, so the response may
		// still carry a header written earlier with a different value.
		setAttribute(req, attrName, value);
		setHeader(res, attrName, value);
	}

	/**
	 * setta contemporaneamente in HttpServletRequest un attribute e in HttpServletResponse un header
	 *
	 * @param req HttpServletRequest
	 * @param res HttpServletResponse
	 * @param attrName
	 * @param value
	 */

	public static void setAttributeAndHeader(HttpServletRequest req, HttpServletResponse res, String attrName, String value) {
		setAttribute(req, attrName, value);
		setHeader(res, attrName, value);
	}



	/** ritorna il parametro <code>'async'</code> standard */

	public static String getAsync(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, ASYNC);
	}



	/** ritorna il parametro <code>'deviceType'</code> standard */

	public static String getDeviceType(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, DEVICE_TYPE);
	}



	/** ritorna il parametro <code>'sessionKey'</code> standard */

	public static String getSessionKey(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, SESSION_KEY);
	}



	/** ritorna il parametro <code>'authToken'</code> standard */

	public static String getAuthToken(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, AUTH_TOKEN);
	}



	/** ritorna il parametro <code>'serial'</code> standard */

	public static String getSerial(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, SERIAL);
	}



	/** ritorna il parametro <code>'tz'</code> standard */

	public static String getTZ(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, TZ);
	}



	/** ritorna il parametro <code>'dataType'</code> standard */

	public static String getDataType(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, DATA_TYPE);
	}



	/** ritorna il parametro <code>'language'</code> standard */

	public static String getLanguage(HttpServletRequest req) {
		String language = getAttributeOrParameterOrHeader(req, LANGUAGE);
		return Util.isEmpty(language) ? Application.getDefaultLanguage() : language;
	}

	/** setta il parametro <code>'language'</code> standard */

	public static void setLanguage(HttpServletRequest req, HttpServletResponse resp, String language) {
		// The value goes to attribute "e" and header "x-gpro-e" first, so getLanguage on the next
		// line already sees it.
		setAttributeAndHeader(req, resp, LANGUAGE, language);
		// Stores the effective language again under "LANGUAGE", a different key from "e". It falls
		// back to the application default when language was null or empty.
		setAttribute(req, LANGUAGE.name(), getLanguage(req));
	}



	/** ritorna il parametro <code>'style'</code> standard */

	public static String getStyle(HttpServletRequest req) {
		String style = getAttributeOrParameterOrHeader(req, STYLE);
		return Util.isEmpty(style) ? Application.getDefaultStyle() : style;
	}



	/** ritorna il parametro <code>'layout'</code> standard */

	public static String getLayout(HttpServletRequest req) {
		String layout = getAttributeOrParameterOrHeader(req, LAYOUT);
		return Util.isEmpty(layout) ? Application.getDefaultLayout() : layout;
	}



	/** ritorna il <code>idTitolare</code> corrente */

	public static Long getIdTitolare(HttpServletRequest req) {
		String id = getAttributeOrParameterOrHeader(req, ID_TITOLARE);
		// An empty id falls back to the configured default titolare. A non-numeric id throws
		// NumberFormatException.
		return Util.isEmpty(id) ? AppSettings.getIdTitolarePredefinito() : Long.valueOf(id);
	}



	/** ritorna il <code>idAccount</code> corrente */

	public static Long getIdAccount(HttpServletRequest req) {
		String id = getAttributeOrParameterOrHeader(req, ID_ACCOUNT);
		// Null when absent. A non-numeric id throws NumberFormatException.
		return Util.isEmpty(id) ? null : Long.valueOf(id);
	}



	/** ritorna il <code>idSoggetto</code> corrente */

	public static Long getIdSoggetto(HttpServletRequest req) {
		String id = getAttributeOrParameterOrHeader(req, ID_SOGGETTO);
		// Null when absent. A non-numeric id throws NumberFormatException.
		return Util.isEmpty(id) ? null : Long.valueOf(id);
	}



	/** ritorna il <code>flag</code> compresenza utenti (sullo stesso account) */

	public static boolean isMultipleSessionsAllowed(HttpServletRequest req) {
		return Util.isTrue(getAttributeOrParameterOrHeader(req, MULTI_SESSION_ALLOWED));
	}



	/** ritorna il parametro <code>'accountExpiration'</code> standard */

	public static long getAccountExpiration(HttpServletRequest req) {
		String expiration = getAttributeOrParameterOrHeader(req, ACCOUNT_EXPIRATION);
		// -1 when no expiration is given. A non-numeric value throws NumberFormatException.
		return Util.isEmpty(expiration) ? -1 : Long.parseLong(expiration);
	}



	/** ritorna il <code>'step'</code> attualmente valorizzato */

	public static String getStep(HttpServletRequest req) {
		String step = getAttributeOrParameterOrHeader(req, STEP);
		if (!Util.isEmpty(step)) return step;
		// The fallback name "q" is read as attribute, parameter and unprefixed header "q".
		step = getAttributeOrParameterOrHeader(req, "q");
		// "start" is used only when neither STEP nor "q" yields a non-empty value.
		return Util.isEmpty(step) ? STEP_START : step;
	}

	/** setta il <code>'step'</code> attualmente valorizzato */

	public static void setStep(HttpServletRequest req, HttpServletResponse resp, String step) {
		setAttributeAndHeader(req, resp, STEP, step);
	}



	/** ritorna la <code>action</code> eventualmente richiesta */

	public static String getAction(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, ACTION);
	}

	/** setta la <code>action</code> richiesta */

	public static void setAction(HttpServletRequest req, HttpServletResponse resp, String action) {
		setAttributeAndHeader(req, resp, Transaction.RequestData.ACTION, action);
	}



	/** ritorna la direttiva <code>"data"</code> */

	public static String getData(HttpServletRequest req) {
		// Throws ClassCastException if something other than a String was stored under "DATA".
		return (String) getAttribute(req, DATA);
	}

	/** setta la direttiva <code>"data"</code> */
	public static void setData(HttpServletRequest req, String data) {
		setAttribute(req, DATA, data);
	}



	/** ritorna la direttiva <code>"bean"</code> */

	public static HttpServletBean<?> getBean(HttpServletRequest req) {
		return (HttpServletBean<?>) getAttribute(req, BEAN);
	}

	/** setta in un attributo di direttrice MIME un valore di tipo <code>&lt;HttpServletBean&gt;</code> */

	public static void setBean(HttpServletRequest req, HttpServletBean<? extends Pojo> bean) {
		setAttribute(req, BEAN, bean);
	}



	/** ritorna la direttiva <code>"pojo"</code> */

	public static Pojo getPojo(HttpServletRequest req) {
		return (Pojo) getAttribute(req, POJO);
	}

	/** setta la direttiva <code>"pojo"</code> */

	public static void setPojo(HttpServletRequest req, Pojo pojo) {
		setAttribute(req, POJO, pojo);
	}



	/** ritorna il <i>risorsa</i> eventualmente richiesta */

	public static String getResource(HttpServletRequest req) {
		// Reads only the "RESOURCE" attribute, although setResource also writes a header.
		// Parameters and headers of the incoming request are not consulted.
		return Util.trim(getAttribute(req, RESOURCE));
	}

	/** setta la <i>risorsa</i> richiesta */

	public static void setResource(HttpServletRequest req, HttpServletResponse resp, String resource) {
		setAttributeAndHeader(req, resp, RESOURCE, resource);
	}



	/** ritorna il <i>bundle</i> eventualmente richiesto */

	public static String getBundle(HttpServletRequest req) {
		return Util.trim(getAttribute(req, BUNDLE));
	}

	/** setta il <i>bundle</i> richiesto */

	public static void setBundle(HttpServletRequest req, HttpServletResponse resp, String bundle) {
		setAttributeAndHeader(req, resp, BUNDLE, bundle);
	}



	/** ritorna la pagina del dominio <i>requested</i> */

	public static String getPage(HttpServletRequest req) {
		return Util.trim(getAttribute(req, PAGE));
	}

	/** setta la pagina del dominio <i>requested</i> */

	public static void setPage(HttpServletRequest req, HttpServletResponse resp, String page) {
		setAttributeAndHeader(req, resp, Transaction.RequestData.PAGE, page);
	}



	/** ritorna la <i>folder</i> eventualmente richiesta */

	public static String getFolder(HttpServletRequest req) {
		return Util.trim(getAttribute(req, FOLDER));
	}

	/** setta la <i>folder</i> richiesta */

	public static void setFolder(HttpServletRequest req, HttpServletResponse resp, String folder) {
		setAttributeAndHeader(req, resp, FOLDER, folder);
	}



	/** ritorna il <i>path</i> eventualmente richiesto */

	public static String getPath(HttpServletRequest req) {
		return Util.trim(getAttribute(req, PATH));
	}

	/** setta il <i>path</i> richiesto */

	public static void setPath(HttpServletRequest req, HttpServletResponse resp, String path) {
		setAttributeAndHeader(req, resp, Transaction.RequestData.PATH, path);
	}



	/** ritorna il <code>status.hide</code> impostato (standard HTTP protocol headers) */

	public static String getStatusHide(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, STATUS_HIDE);
	}

	/** tramite <code>status.hide</code> standard HTTP protocol headers ritorna se i <code>status messages</code> vanno hidden */

	public static boolean isStatusHide(HttpServletRequest req) {
		return Util.isTrue(getStatusHide(req));
	}

	/**
	 * setta il <code>status.hide</code> standard HTTP protocol headers indicante che i <code>status messages</code> vanno hidden
	 *
	 * @param req con attributi
	 * @param resp
	 * @param status hide
	 */

	public static void setStatusHide(HttpServletRequest req, HttpServletResponse resp, String status) {
		setAttributeAndHeader(req, resp, STATUS_HIDE, status);
	}

	/**
	 * setta il <code>status.hide</code> standard HTTP protocol headers indicante che i <code>status messages</code> vanno hidden
	 *
	 * @param req con attributi
	 * @param resp
	 * @param status hide
	 */

	public static void setStatusHide(HttpServletRequest req, HttpServletResponse resp, boolean status) {
		// Stored and sent as the string "true" or "false".
		setStatusHide(req, resp, String.valueOf(status));
	}



	/** ritorna il <code>status.title</code> standard HTTP protocol headers del <item-to-map> corrente */

	public static String getStatusTitle(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, STATUS_TITLE);
	}

	/** setta il <code>status.title</code> standard HTTP protocol headers */

	public static void setStatusTitle(HttpServletRequest req, HttpServletResponse resp, String title) {
		setAttributeAndHeader(req, resp, STATUS_TITLE, title);
	}



	/** ritorna il <code>status.code</code> standard HTTP protocol headers del <item-to-map> corrente */

	public static String getStatusCode(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, STATUS_CODE);
	}

	/** setta il <code>status.code</code> standard HTTP protocol headers */

	public static void setStatusCode(HttpServletRequest req, HttpServletResponse resp, String code) {
		setAttributeAndHeader(req, resp, STATUS_CODE, code);
	}



	/** ritorna il <code>status.message</code> standard HTTP protocol headers del <item-to-map> corrente */

	public static String getStatusMessage(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, STATUS_MESSAGE);
	}

	/** setta il <code>status.message</code> standard HTTP protocol headers */

	public static void setStatusMessage(HttpServletRequest req, HttpServletResponse resp, String message) {
		setAttributeAndHeader(req, resp, STATUS_MESSAGE, message);
	}



	/** ritorna il <code>status.details</code> standard HTTP protocol headers del <item-to-map> corrente */

	public static String getStatusDetails(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, STATUS_DETAILS);
	}

	/** setta il <code>status.details</code> standard HTTP protocol headers */

	public static void setStatusDetails(HttpServletRequest req, HttpServletResponse resp, String details) {
		setAttributeAndHeader(req, resp, STATUS_DETAILS, details);
	}



	/** Ritorna "true" se il <code>data item</code> ha proprieta' "status" (# null) */

	public static boolean isStatus(HttpServletRequest req) {
		// Title and hide are ignored. Any one of code, message or details makes this true.
		if (Util.isEmpty(getStatusCode(req)) && Util.isEmpty(getStatusMessage(req)) && Util.isEmpty(getStatusDetails(req))) return false;
		return true;
	}



	/**
	 * reset di tutti i parameters <code>status protocol format</code> da un exception
	 *
	 * @param req HttpServletRequest
	 * @param resp HttpServletResponse
	 * @param customMessage
	 * @param t Throwable exception
	 */

	public static void setStatusByExceptionMessage(HttpServletRequest req, HttpServletResponse resp, String customMessage, Throwable t) {
		setStatusMessage(req, resp, customMessage);
		// t must not be null. A null localized message removes the details attribute but leaves
		// any earlier details header.
		setStatusDetails(req, resp, t.getLocalizedMessage());
	}



	/** ritorna il <code>error.hide</code> standard HTTP protocol headers */

	public static String getErrorHide(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, ERROR_HIDE);
	}

	/**
	 * tramite <code>error.hide</code> standard HTTP protocol headers ritorna se i <code>error messages</code> vanno hidden
	 *
	 * @param req con attributi
	 */

	public static boolean isErrorHide(HttpServletRequest req) {
		return Util.isTrue(getErrorHide(req));
	}

	/**
	 * setta il <code>error.hide</code> standard HTTP protocol headers indicante che i <code>error messages</code> vanno hidden
	 *
	 * @param req con attributi
	 * @param resp
	 * @param error hide
	 */

	public static void setErrorHide(HttpServletRequest req, HttpServletResponse resp, String error) {
		setAttributeAndHeader(req, resp, ERROR_HIDE, error);
	}

	/**
	 * setta il <code>error.hide</code> standard HTTP protocol headers indicante che i <code>error messages</code> vanno hidden
	 *
	 * @param req con attributi
	 * @param resp
	 * @param error hide
	 */

	public static void setErrorHide(HttpServletRequest req, HttpServletResponse resp, boolean error) {
		setErrorHide(req, resp, String.valueOf(error));
	}



	/** ritorna il <code>error.title</code> standard HTTP protocol headers del <item-to-map> corrente */

	public static String getErrorTitle(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, ERROR_TITLE);
	}

	/** setta il <code>error.title</code> standard HTTP protocol headers */

	public static void setErrorTitle(HttpServletRequest req, HttpServletResponse resp, String title) {
		setAttributeAndHeader(req, resp, ERROR_TITLE, title);
	}



	/** ritorna il <code>error.code</code> standard HTTP protocol headers del <item-to-map> corrente */

	public static String getErrorCode(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, ERROR_CODE);
	}

	/** setta il <code>error.code</code> standard HTTP protocol headers */

	public static void setErrorCode(HttpServletRequest req, HttpServletResponse resp, String code) {
		setAttributeAndHeader(req, resp, ERROR_CODE, code);
	}



	/** ritorna il <code>error.message</code> standard HTTP protocol headers del <item-to-map> corrente */

	public static String getErrorMessage(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, ERROR_MESSAGE);
	}

	/** setta il <code>error.message</code> standard HTTP protocol headers */

	public static void setErrorMessage(HttpServletRequest req, HttpServletResponse resp, String message) {
		setAttributeAndHeader(req, resp, ERROR_MESSAGE, message);
	}



	/** ritorna il <code>error.details</code> standard HTTP protocol headers del <item-to-map> corrente */

	public static String getErrorDetails(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, ERROR_DETAILS);
	}

	/** setta il <code>error.details</code> standard HTTP protocol headers */

	public static void setErrorDetails(HttpServletRequest req, HttpServletResponse resp, String details) {
		setAttributeAndHeader(req, resp, ERROR_DETAILS, details);
	}



	/** Ritorna "true" se il <code>data item</code> ha proprieta' "error" (# null) */

	public static boolean isError(HttpServletRequest req) {
		// Title and hide are ignored. Any one of code, message or details makes this true.
		if (Util.isEmpty(getErrorCode(req)) && Util.isEmpty(getErrorMessage(req)) && Util.isEmpty(getErrorDetails(req))) return false;
		return true;
	}



	/**
	 * reset di tutti i parameters <code>error protocol format</code> dal messaggio e dalla <code>t.getCause()</code> di un exception
	 *
	 * @param req HttpServletRequest
	 * @param resp HttpServletResponse
	 * @param t Throwable exception
	 */

	public static void setErrorByException(HttpServletRequest req, HttpServletResponse resp, Throwable t) {
		setErrorMessage(req, resp, t.getMessage());
		// With no cause the details attribute is removed. A cause is rendered through toString(),
		// which includes its class name.
		setErrorDetails(req, resp, t.getCause() != null ? t.getCause().toString() : null);
	}



	/**
	 * reset di tutti i parameters <code>error protocol format</code> da un <code>Exception</code>
	 *
	 * @param req HttpServletRequest
	 * @param resp HttpServletResponse
	 * @param customMessage String
	 * @param t thrown Exception
	 */

	public static void setErrorByExceptionMessage(HttpServletRequest req, HttpServletResponse resp, String customMessage, Throwable t) {
		setErrorMessage(req, resp, customMessage);
		setErrorDetails(req, resp, t.getMessage());
	}



	/** ritorna il <code>alert.hide</code> standard HTTP protocol headers */

	public static String getAlertHide(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, ALERT_HIDE);
	}

	/**
	 * tramite <code>alert.hide</code> standard HTTP protocol headers ritorna se i <code>alert messages</code> vanno hidden
	 *
	 * @param req con attributi
	 */

	public static boolean isAlertHide(HttpServletRequest req) {
		return Util.isTrue(getAlertHide(req));
	}

	/**
	 * setta il <code>alert.hide</code> standard HTTP protocol headers indicante che i <code>alert messages</code> vanno hidden
	 *
	 * @param req con attributi
	 * @param resp
	 * @param alert hide
	 */

	public static void setAlertHide(HttpServletRequest req, HttpServletResponse resp, String alert) {
		setAttributeAndHeader(req, resp, ALERT_HIDE, alert);
	}

	/**
	 * setta il <code>alert.hide</code> standard HTTP protocol headers indicante che i <code>alert messages</code> vanno hidden
	 *
	 * @param req con attributi
	 * @param resp
	 * @param alert hide
	 */

	public static void setAlertHide(HttpServletRequest req, HttpServletResponse resp, boolean alert) {
		setAlertHide(req, resp, String.valueOf(alert));
	}



	/** ritorna il <code>alert.title</code> standard HTTP protocol headers del <item-to-map> corrente */

	public static String getAlertTitle(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, ALERT_TITLE);
	}

	/** setta il <code>alert.title</code> standard HTTP protocol headers */

	public static void setAlertTitle(HttpServletRequest req, HttpServletResponse resp, String title) {
		setAttributeAndHeader(req, resp, ALERT_TITLE, title);
	}



	/** ritorna il <code>alert.code</code> standard HTTP protocol headers del <item-to-map> corrente */

	public static String getAlertCode(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, ALERT_CODE);
	}

	/** setta il <code>alert.code</code> standard HTTP protocol headers */

	public static void setAlertCode(HttpServletRequest req, HttpServletResponse resp, String code) {
		setAttributeAndHeader(req, resp, ALERT_CODE, code);
	}



	/** ritorna il <code>alert.message</code> standard HTTP protocol headers del <item-to-map> corrente */

	public static String getAlertMessage(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, ALERT_MESSAGE);
	}

	/** setta il <code>alert.message</code> standard HTTP protocol headers */

	public static void setAlertMessage(HttpServletRequest req, HttpServletResponse resp, String message) {
		setAttributeAndHeader(req, resp, ALERT_MESSAGE, message);
	}



	/** ritorna il <code>alert.details</code> standard HTTP protocol headers del <item-to-map> corrente */

	public static String getAlertDetails(HttpServletRequest req) {
		return getAttributeOrParameterOrHeader(req, ALERT_DETAILS);
	}

	/** setta il <code>alert.details</code> standard HTTP protocol headers */

	public static void setAlertDetails(HttpServletRequest req, HttpServletResponse resp, String details) {
		setAttributeAndHeader(req, resp, ALERT_DETAILS, details);
	}



	/** Ritorna "true" se il <code>data item</code> ha proprieta' "alert" (# null) */

	public static boolean isAlert(HttpServletRequest req) {
		// Title and hide are ignored. Any one of code, message or details makes this true.
		if (Util.isEmpty(getAlertCode(req)) && Util.isEmpty(getAlertMessage(req)) && Util.isEmpty(getAlertDetails(req))) return false;
		return true;
	}



	/**
	 * reset di tutti i parameters <code>alert protocol format</code> da un exception
	 *
	 * @param req HttpServletRequest
	 * @param resp HttpServletResponse
	 * @param customMessage
	 * @param t Throwable exception
	 */

	public static void setAlertByExceptionMessage(HttpServletRequest req, HttpServletResponse resp, String customMessage, Throwable t) {
		setAlertMessage(req, resp, customMessage);
		// t must not be null. Details come from getLocalizedMessage().
		setAlertDetails(req, resp, t.getLocalizedMessage());
	}



	/** ritorna, se c'è, l' async context */

	public static AsyncContext getAsyncContext(HttpServletRequest req) {
		return (AsyncContext) getAttribute(req, ASYNC_CTX);
	}

	/** setta l' async context */

	public static void setAsyncContext(HttpServletRequest req, AsyncContext context) {
		setAttribute(req, ASYNC_CTX, context);
	}



	/** Ritorna "true" se "asincrona" */

	public static boolean isAsync(HttpServletRequest req) {
		return Util.isTrue(getAsync(req));
	}



	/**
	 * ritorna il TimeZone preimpostato per la <code>request</code> corrente
	 *
	 * @param req HttpServletRequest
	 * @return <code>TimeZone</code>
	 */

	public static TimeZone getTimeZone(HttpServletRequest req) {
		String tz = getTZ(req);
		// TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a malformed tz
		// never fails here.
		return Util.isEmpty(tz) ? TimeZone.getDefault() : TimeZone.getTimeZone(tz);
	}

	/**
	 * ritorna il <code>Locale</code> preimpostato per la <code>request</code> corrente
	 *
	 * @param req HttpServletRequest
	 * @return <code>Locale</code>
	 */

	public static Locale getLocale(HttpServletRequest req) {
		return Translator.getLocale(getLanguage(req));
	}

	/**
	 * ritorna il <code>Translator</code> preimpostato per la <code>request</code> corrente
	 *
	 * @param req HttpServletRequest
	 * @return <code>Translator</code>
	 */

	public static Translator getTranslator(HttpServletRequest req) {
		return Translator.getInstance(getLocale(req));
	}



	/**
	 * ritorna il Soggetto ownership dell'account autenticato <code>(personale)</code>
	 *
	 * @param req HttpServletRequest
	 */

	public static Soggetto getSoggetto(HttpServletRequest req) {
		// Locking on the request keeps two threads handling the same request from loading the same
		// Soggetto twice. Separate requests do not contend.
		synchronized(req) {

			Soggetto soggetto = (Soggetto) getAttribute(req, SOGGETTO);
			if (soggetto == null) {
				SoggettoPersister persister = SoggettoPersister.getInstance();
				// The id comes from attribute, parameter or header "k" and is null when none is
				// given.
				soggetto = persister.getByPrimaryKey(Transaction.getIdSoggetto(req));
				// A null result removes the attribute instead of caching it, so a missing Soggetto
				// is looked up again on every call.
				setAttribute(req, SOGGETTO, soggetto);
			}
			return soggetto;
		}
	}

	/**
	 * Same cached lookup as getSoggetto, under the same SOGGETTO attribute.
	 */
	public static Soggetto getPersonal(HttpServletRequest req) {
		return getSoggetto(req);
	}



	/**
	 * ritorna l' Account autenticato
	 *
	 * @param req HttpServletRequest
	 * @return <code>Account</code>
	 */

	public static Account getAccount(HttpServletRequest req) {
		synchronized(req) {

			Account account = (Account) getAttribute(req, ACCOUNT);
			if (account == null) {
				AccountPersister persister = AccountPersister.getInstance();
				// The id comes from "l". As with Soggetto, a null result is not cached and is
				// queried again on every call.
				account = persister.getByPrimaryKey(Transaction.getIdAccount(req));
				setAttribute(req, ACCOUNT, account);
			}
			return account;
		}
	}



	/**
	 * ritorna un Soggetto <code>"titolare"</code>
	 *
	 * @param req HttpServletRequest
	 * @return <code>Soggetto titolare</code>
	 */

	public static Soggetto getTitolare(HttpServletRequest req) {
		synchronized(req) {

						Soggetto titolare = (Soggetto) getAttribute(req, TITOLARE);
			if (titolare == null) {
				SoggettoPersister persister = SoggettoPersister.getInstance();
				// The id falls back to AppSettings.getIdTitolarePredefinito() when no "m" value is
				// present.
				titolare = persister.getByPrimaryKey(Transaction.getIdTitolare(req));
				setAttribute(req, TITOLARE, titolare);
			}
			return titolare;
		}
	}



	public static void init(HttpServletRequest req, HttpServletResponse resp) {

		// The base address is taken from this request's scheme, host, port and context path and
		// pushed to Application each time init runs.
		Application.setBaseAddress(Transaction.getBaseAddress(req));

		// Writing the resolved step back turns the fallback "start", or a "q" value, into the STEP
		// attribute and the "x-gpro-step" header.
		setStep(req, resp, Transaction.getStep(req));
		// A null action removes the ACTION attribute and writes no header.
		setAction(req, resp, Transaction.getAction(req));

		// Stored under the constant name "CRYPTER", which is also CRYPTER's attributeName because
		// it has no explicit name.
		setAttribute(req, CRYPTER.name(), SecretManager.getInstance());

		setAttribute(req, TIMEZONE.name(), Transaction.getTimeZone(req));
		// Stored under "LANGUAGE", not "e". getLocale and getTranslator on the next lines resolve
		// the language again on their own.
		setAttribute(req, LANGUAGE.name(), Transaction.getLanguage(req));
		setAttribute(req, LOCALE.name(), Transaction.getLocale(req));
		setAttribute(req, TRANSLATOR.name(), Transaction.getTranslator(req));

		//set attributes x gli effettivi valori di idAccount, idSoggetto, idTitolare

		setAttribute(req, ID_ACCOUNT.name(), Transaction.getIdAccount(req));
		// These keys are the constant names "ID_ACCOUNT", "ID_SOGGETTO" and "ID_TITOLARE", not
		// "l", "k" and "m", which getIdAccount, getIdSoggetto and getIdTitolare read. Storing them
		// therefore does not change what those getters return. A null id removes the key.
		setAttribute(req, ID_SOGGETTO.name(), Transaction.getIdSoggetto(req));
		// A non-numeric titolare id throws NumberFormatException here, leaving the attributes set
		// so far in place.
		setAttribute(req, ID_TITOLARE.name(), Transaction.getIdTitolare(req));

	}

}
