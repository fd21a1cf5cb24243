/*
 * Runs every request through a fixed pipeline shared by its subclasses. invoke records the URL,
 * resource and bundle in the Transaction, runs expiry and security checks, and may start async
 * processing. It then calls the method named by the request step by reflection and renders the
 * returned Page as a JSP. Subclasses change behaviour by overriding the protected hooks (security
 * flags, forward targets, bean mode, open and close) and add steps as public methods that take the
 * request and response and return a Page. A failed check or step stores an error code in the
 * Transaction instead of throwing, and once a code is set the step does not run.
 */
package it.jallara.servlet;

import it.jallara.i18n.Translator;
import it.jallara.orm.persister.SettingPersister;
import it.jallara.security.SecurityManager;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Util;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Locale;

import javax.servlet.AsyncContext;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class SteppedServlet extends BaseServlet {

	private static final long	serialVersionUID					= 2380706917654731951L;

	/**
	 * Error codes are stored in the Transaction as decimal strings via Long.toString, so 11
	 * becomes "11"; invoke only checks whether any code is set, not which one.
	 */
	protected static final long	ERROR_CODE_APPLICATION_EXPIRED		= 1;
	protected static final long	ERROR_CODE_INVALID_CREDENTIALS		= 2;
	protected static final long	ERROR_CODE_PERMISSION_DENIED		= 3;
	protected static final long	ERROR_CODE_ACCOUNT_EXPIRED			= 4;
	protected static final long	ERROR_CODE_INVALID_COMMAND			= 11;
	protected static final long	ERROR_CODE_UNKNOWN					= 99;

	protected static final long	STATUS_CODE_ITEM_DELETE				= 1;

	/**
	 * These are placeholder tokens that folderToPath replaces inside a Page folder; several folder
	 * tokens expand into other tokens, so their replacement order there matters.
	 */
	protected static final String	PAGE_LANGUAGE					= "{LANGUAGE}";
	protected static final String	PAGE_RESOURCE					= "{RESOURCE}";
	protected static final String	PAGE_STEP                    	= "{STEP}";

	protected static final String	PAGE_FOLDER_LOAD				= "{LOAD}";
	protected static final String	PAGE_FOLDER_CORE				= "{CORE}";
	protected static final String	PAGE_FOLDER_DEFAULT				= "{DEFAULT}";

	protected static final String	PAGE_FOLDER_SYSTEM				= "{SYSTEM}";
	protected static final String	PAGE_FOLDER_ERROR				= "{ERROR}";
	protected static final String	PAGE_FOLDER_INTERFACE			= "{INTERFACE}";

	protected static final String	PAGE_FOLDER_COMMON				= "{COMMON}";
	protected static final String	PAGE_FOLDER_CUSTOM				= "{CUSTOM}";
	protected static final String	PAGE_FOLDER_LAYOUTS				= "{LAYOUTS}";
	protected static final String	PAGE_FOLDER_STYLES				= "{STYLES}";

	protected static final String	PAGE_FOLDER_RESOURCE			= "{RESOURCEFOLDER}";
	protected static final String	PAGE_FOLDER_ACTION              = "{ACTIONFOLDER}";

	/**
	 * This is the default page for data replies: folderToPath turns its {SYSTEM} folder into
	 * _core/system, so an HTML render includes _core/system/wrapper.html.jsp.
	 */
	protected static final Page PAGE_WRAPPER						= new Page(PAGE_FOLDER_SYSTEM, "wrapper");
	protected static final Page PAGE_DEFAULT						= new Page("default");

	/**
	 * Derives the resource name by deleting each listed marker from the URL; for "/_gPRO_test",
	 * getUrl gives "_gPRO_test" and this gives "_test".
	 */
	protected String getResource() {

		return getUrl().replace("_gPRO", "").replace("_gpro", "").replace("_gPro", "").replace("_base", "");
	}

	/**
	 * Uses only the first URL pattern and removes every slash, so "/_gPRO_util" becomes
	 * "_gPRO_util".
	 */
	protected String getUrl() {

		return getUrls()[0].replace("/", "");
	}

	/**
	 * The concrete class must carry a WebServlet annotation, since getAnnotation returns null
	 * otherwise.
	 */
	protected String[] getUrls() {

		return this.getClass().getAnnotation(WebServlet.class).urlPatterns();
	}

	protected boolean isAsync(HttpServletRequest request) {

		return Transaction.isAsync(request);
	}

	/**
	 * Security checks are skipped for steps that, once trimmed and lowercased, start with "print"
	 * or end with "pdf" or "excel"; "printList" and "exportPDF" bypass them, while "home" does
	 * not.
	 */
	protected boolean isSecurityCheckRequired(HttpServletRequest request) {

		String step = Util.trim(Transaction.getStep(request)).toLowerCase();

		if(step.startsWith("print") || step.endsWith("pdf") || step.endsWith("excel")) {
			return false;
		}

		return true;
	}

	protected boolean isSecuritySerialCheckRequired(HttpServletRequest request) {

		return true;
	}

	protected boolean isFullPermissionCheckRequired(HttpServletRequest request) {

		return false;
	}

	protected boolean isBeanRequired(HttpServletRequest request) {

		return false;
	}

	/**
	 * These are forward hooks: a non-empty target makes invoke forward there with step "start" and
	 * return. The default null lets invoke record the matching error code and continue.
	 */
	protected String forwardForApplicationExpired(HttpServletRequest request) {

		return null;
	}

	protected String forwardForInvalidCredentials(HttpServletRequest request) {

		return null;
	}

	protected String forwardForAccountExpired(HttpServletRequest request) {

		return null;
	}

	protected String forwardForPermissionDenied(HttpServletRequest request) {

		return null;
	}

	/**
	 * When this returns true, invoke copies the Transaction account into the request attribute
	 * ACCOUNT before the step runs.
	 */
	protected boolean setAccountRequest(HttpServletRequest request) {

		return true;
	}

	/**
	 * Ignores the request and always yields "{DEFAULT}/{RESOURCE}", which folderToPath later turns
	 * into "app/" followed by the resource name.
	 */
	protected static final String getResourceFolder(HttpServletRequest request) {

		return PAGE_FOLDER_DEFAULT.concat("/").concat(PAGE_RESOURCE);
	}

	/**
	 * The action folder is the resource folder plus the step, so for TestServlet with step "start"
	 * it resolves to "app/_test/start".
	 */
	protected String getActionFolder(HttpServletRequest request) {

		return getResourceFolder(request).concat("/").concat(PAGE_STEP);
	}

	protected String folderToPath(HttpServletRequest request) {

		return folderToPath(request, getActionFolder(request));
	}

	/**
	 * Expands tokens from the outside in. Compound tokens are replaced first because they produce
	 * {SYSTEM}, {CORE} and {DEFAULT}, which are resolved only afterwards: "{ERROR}" becomes
	 * "{SYSTEM}/error", then "{CORE}/system/error", then "_core/system/error". Moving a replace
	 * line earlier would leave raw tokens in the path.
	 */
	protected String folderToPath(HttpServletRequest request, String folder) {

		String output = folder;

		output = output.replace(PAGE_FOLDER_ACTION, getActionFolder(request));

		output = output.replace(PAGE_FOLDER_RESOURCE, getResourceFolder(request));

		output = output.replace(PAGE_FOLDER_INTERFACE, PAGE_FOLDER_SYSTEM.concat("/interface"));
		output = output.replace(PAGE_FOLDER_ERROR, PAGE_FOLDER_SYSTEM.concat("/error"));
		output = output.replace(PAGE_FOLDER_SYSTEM, PAGE_FOLDER_CORE.concat("/system"));

		output = output.replace(PAGE_FOLDER_COMMON, PAGE_FOLDER_DEFAULT.concat("/_common"));
		output = output.replace(PAGE_FOLDER_CUSTOM, PAGE_FOLDER_DEFAULT.concat("/_custom"));
		output = output.replace(PAGE_FOLDER_LAYOUTS, PAGE_FOLDER_DEFAULT.concat("/_layouts"));
		output = output.replace(PAGE_FOLDER_STYLES, PAGE_FOLDER_DEFAULT.concat("/_styles"));

		output = output.replace(PAGE_FOLDER_LOAD, "_load");
		output = output.replace(PAGE_FOLDER_CORE, "_core");
		output = output.replace(PAGE_FOLDER_DEFAULT, "app");

		// Resource, language and step are replaced last because the earlier expansions can
		// introduce {RESOURCE} and {STEP}.
		output = output.replace(PAGE_RESOURCE, getResource());

		output = output.replace(PAGE_LANGUAGE, getLanguage(request));

		output = output.replace(PAGE_STEP, getStep(request));

		return output;
	}

	protected String getContentType(String fileName) {

		return Util.getContentType(fileName);
	}

	protected String getBundle() {

		return Util.getServletBundle(this.getClass());
	}

	protected String getStep(HttpServletRequest request) {

		return Transaction.getStep(request);
	}

	protected String getLanguage(HttpServletRequest request) {

		return Transaction.getLanguage(request);
	}

	protected Locale getLocale(HttpServletRequest request) {

		return Transaction.getLocale(request);
	}

	protected Translator getTranslator(HttpServletRequest request) {

		return Transaction.getTranslator(request);
	}

	protected String translate(HttpServletRequest request, String bundle, String key) {

		return getTranslator(request).translate(bundle, key);
	}

	protected String translate(HttpServletRequest request, String key) {

		return translate(request, getBundle(), key);
	}

	protected String translate(String language, String bundle, String key) {

		return Translator.getInstance(language).translate(bundle, key);
	}

	protected String translate(String language, String key) {

		return translate(language, getBundle(), key);
	}

	protected String formatDate(HttpServletRequest request, Date date, int format) {

		return getTranslator(request).formatDate(Transaction.getTimeZone(request), date, format);
	}

	protected Page invokeBeanBasedMethod(HttpServletRequest request, HttpServletResponse response, String step) {

		// override

		return null;
	}

	/**
	 * Order matters here. The Transaction must be initialised and filled before any check or hook
	 * reads it, and open runs only after every check, so a forward skips both open and close.
	 */
	@Override
	protected void invoke(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		Transaction.init(request, response);

		Transaction.setAttribute(request, Transaction.RequestData.URL.name(), getUrl());

		Transaction.setResource(request, response, getResource());

		Transaction.setBundle(request, response, getBundle());

		// Expiry alone does not stop the request. With no forward target, the error code is set
		// and the security checks still run, but the step is skipped later.
		if(SecurityManager.isApplicationExpired()) {

			String forward = forwardForApplicationExpired(request);

			if(!Util.isEmpty(forward)) {

				Util.forward(request, response, forward, "start");

				return;
			}

			Transaction.setErrorCode(request, response, Long.toString(ERROR_CODE_APPLICATION_EXPIRED));
		}

		if(isSecurityCheckRequired(request)) {

			if(SecurityManager.isInvalidCredentials(request, isSecuritySerialCheckRequired(request))) {

				String forward = forwardForInvalidCredentials(request);

				if(!Util.isEmpty(forward)) {

					Util.forward(request, response, forward, "start");

					return;
				}

				Transaction.setErrorCode(request, response, Long.toString(ERROR_CODE_INVALID_CREDENTIALS));
			}

			if(SecurityManager.isAccountExpired(request)) {

				String forward = forwardForAccountExpired(request);

				if(!Util.isEmpty(forward)) {

					Util.forward(request, response, forward, "start");

					return;
				}

				Transaction.setErrorCode(request, response, Long.toString(ERROR_CODE_ACCOUNT_EXPIRED));
			}

			// The permission check runs only when a subclass enables
			// isFullPermissionCheckRequired; the default false skips it.
			if(isFullPermissionCheckRequired(request) && SecurityManager.isPermissionDenied(request)) {

				String forward = forwardForPermissionDenied(request);

				if(!Util.isEmpty(forward)) {

					Util.forward(request, response, forward, "start");

					return;
				}

				Transaction.setErrorCode(request, response, Long.toString(ERROR_CODE_PERMISSION_DENIED));
			}
		}

		AsyncContext	ctx		= null;

		// Async mode starts only when no context is stored in the Transaction yet; otherwise ctx
		// stays null, so this call does not complete it. The timeout is 15 * 60 * 1000 = 900000
		// ms, which is fifteen minutes.
		if(Transaction.isAsync(request) && Transaction.getAsyncContext(request) == null) {

			synchronized (request) {

				ctx = request.startAsync();
				ctx.setTimeout(15 * 60 * 1000L);
				Transaction.setAsyncContext(request, ctx);
			}
		}

		open(request, response);

		String	step	= null;
		Page	page	= null;

		if(setAccountRequest(request)) {

			Transaction.setAttribute(request, "ACCOUNT", Transaction.getAccount(request));
		}

		// The step runs only when no check has set an error code. Otherwise page stays null, and
		// nothing is included unless the data type is XML.
		if(Util.isEmpty(Transaction.getErrorCode(request))) {

			try {

				step = Transaction.getStep(request);

				if(isBeanRequired(request)) {

					page = invokeBeanBasedMethod(request, response, step);
				}
				else {

					// The step name is used as a method name taking (request, response), and the
					// result is cast to Page; for example, step "home" calls home(request,
					// response).
					page = (Page)Util.getMethod(this.getClass(), step, HttpServletRequest.class, HttpServletResponse.class).invoke(this, request, response);
				}
			}
			catch (NoSuchMethodException e) {

				// An unknown step maps to ERROR_CODE_INVALID_COMMAND.
				Transaction.setErrorCode(request, response, Long.toString(ERROR_CODE_INVALID_COMMAND));

				Util.logException(e);
			}
			catch (Exception e) {

				Transaction.setErrorCode(request, response, Long.toString(ERROR_CODE_UNKNOWN));
				// Reflection wraps exceptions thrown by the step in InvocationTargetException, so
				// the cause's message is stored rather than the wrapper's.
				Transaction.setErrorMessage(request, response, (e instanceof InvocationTargetException ? e.getCause() : e).getMessage());

				Util.logException(e);
			}
		}

		// Type precedence is: the Page's own type overrides the Transaction data type, which
		// overrides the HTML default. XML with no page falls back to PAGE_WRAPPER, so data-only
		// steps still render.
		Page.Type type = Page.getTypeByName(Transaction.getDataType(request));

		if(type == null) type = Page.Type.HTML;

		if(page != null && page.getType() != null) type = page.getType();

		if(type == Page.Type.XML && page == null) page = PAGE_WRAPPER;

		if(page != null && type != Page.Type.EMPTY) {

			String	httpFolder	= null;
			String	httpPage	= null;
			String	httpPath	= null;

			httpFolder = folderToPath(request, page.getFolder());
			httpPage = page.getPage();
			// The path is the folder, the page, the lowercased type and ".jsp"; PAGE_WRAPPER as
			// JSON gives "_core/system/wrapper.json.jsp".
			httpPath = httpFolder.concat("/").concat(httpPage).concat(".").concat(type.name().toLowerCase()).concat(".jsp");

			Transaction.setFolder(request, response, httpFolder);
			Transaction.setPage(request, response, httpPage);
			Transaction.setPath(request, response, httpPath);

			String contentType = "";

			switch (type) {
	
				case HTML:
	
					contentType = getContentType("html");
	
					break;
	
				case XML:
	
					contentType = getContentType("xml");
	
					break;
	
				case JSON:
	
					contentType = getContentType("json");
	
					break;
	
				case TEXT:
	
					contentType = getContentType("txt");
	
					break;
	
				case SCRIPT:
	
					contentType = getContentType("js");
	
					break;
	
				case PDF:
	
					contentType = getContentType("pdf");
	
					break;
	
				// Other types use the first entry of the Accept header, so "text/csv,text/plain"
				// gives "text/csv"; when the header is empty, the txt content type is used.
				default:
	
					if(!Util.isEmpty(Transaction.getHeader(request, "accept"))) {

						contentType = Transaction.getHeader(request, "accept").split(",")[0];
					}
					else {

						contentType = getContentType("txt");
					}
	
					break;
			}
	
			response.setContentType(contentType);

			Util.include(request, response, httpPath);
		}

		close(request, response);

		// Completes only a context started in this call, and only after close has run.
		if(ctx != null) {

			ctx.complete();
		}
	}

	public void open(HttpServletRequest request, HttpServletResponse response) {

		// override open method

	}

	public void close(HttpServletRequest request, HttpServletResponse response) {

		// override close method

	}

	public Page start(HttpServletRequest request, HttpServletResponse response) {

		return PAGE_DEFAULT;
	}

	public Page test(HttpServletRequest request, HttpServletResponse response) {

		return PAGE_DEFAULT;
	}

	public Page home(HttpServletRequest request, HttpServletResponse response) {

		return PAGE_DEFAULT;
	}

	/**
	 * Looks up the setting named by the "setting" parameter, passing null as the fallback, and
	 * returns it as data rendered through PAGE_WRAPPER.
	 */
	public Page setting(HttpServletRequest request, HttpServletResponse response) {

		Transaction.setData(request, SettingPersister.getInstance().getValue(Transaction.getParameter(request, "setting"), null));

		return PAGE_WRAPPER;
	}
}
