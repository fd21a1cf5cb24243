package it.jallara.servlet;

import it.jallara.comparator.Comparator;
import it.jallara.comparator.ParameterNameComparator;
import it.jallara.orm.ConnectionManager;
import it.jallara.orm.Persister;
import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.scope.Application;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Util;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.write.DateFormats;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Classe base per le Servlet che accedono a un bean di presentazione.
 * @param <T> la classe del Pojo che sarà gestito dalla Servlet.
 */
public abstract class BeanServlet<T extends Pojo>
    extends SteppedServlet {
	
	private static final long serialVersionUID = 1100377031682443289L;
	
	/**
	 * These sub-item pages share the name "item" and differ only by folder.
	 */
	protected static final Page PAGE_CONTACT = new Page("{COMMON}".concat("/step/subItems/contacts"), "item");
	protected static final Page PAGE_TELEPHONE = new Page("{COMMON}".concat("/step/subItems/telephones"), "item");
	protected static final Page PAGE_EMAIL = new Page("{COMMON}".concat("/step/subItems/emails"), "item");
	protected static final Page PAGE_ADDRESS = new Page("{COMMON}".concat("/step/subItems/addresses"), "item");
	protected static final Page PAGE_ATTACHMENT = new Page("{COMMON}".concat("/step/subItems/attachments"), "item");
	protected static final Page PAGE_CATEGORY = new Page("{COMMON}".concat("/step/subItems/categories"), "item");
	
    /**
     * Returns null when no persister class is defined or when its static getInstance cannot be
     * invoked; the failure is only logged. The argument passed to invoke is ignored, since
     * getInstance is static.
     */
    protected Persister<T> getPersister() {
		Class<? extends Persister<T>> c = getPersisterClass();
		if (c == null) {
			if (Application.isDebug()) {
				Util.log("persister class not defined");
			}
			return null;
		}
		try {
			return c.cast(c.getMethod("getInstance").invoke(c));
		} catch (Exception e) {
			Util.logException(e);
		}
		return null;
	}
	
	protected abstract Class<? extends Persister<T>> getPersisterClass();
	
    /**
     * With no finder class, reads go through the persister, so getFinderClass is optional for
     * subclasses.
     */
    protected Persister<? extends T> getFinder() {
		Class<? extends Persister<? extends T>> c = getFinderClass();
		if (c == null) {
			return getPersister();
		}
		try {
			return c.cast(c.getMethod("getInstance").invoke(c));
		} catch (Exception e) {
			Util.logException(e);
		}
		return null;
	}
	
	protected Class<? extends Persister<? extends T>> getFinderClass() {
		return null;
	}
	
	protected abstract Class<? extends HttpServletBean<T>> getBeanClass();
	
	@Override
	protected boolean isBeanRequired(HttpServletRequest request) {
		return true;
	}
	
	/**
	 * The autoComplete step always skips the full permission check; other steps follow the
	 * superclass.
	 */
	@Override
	protected boolean isFullPermissionCheckRequired(HttpServletRequest request) {
		String step = Transaction.getStep(request);
		if (step.equals("autoComplete") || !super.isFullPermissionCheckRequired(request)) {
			return false;
		}
		return true;
	}
	
	/**
	 * The step name is the name of a public method of this servlet taking (request, response,
	 * bean). A step with no such method sets ERROR_CODE_INVALID_COMMAND. Any other failure sets
	 * ERROR_CODE_UNKNOWN. Both cases return null.
	 */
	@Override
	protected final Page invokeBeanBasedMethod(HttpServletRequest request, HttpServletResponse response, String step) {
		Page page = null;
		try {
			Method method = Util.getMethodByName(this.getClass(), step);
			HttpServletBean<? extends Pojo> bean = populateBean(request, response);
			// The bean is published before the step runs so that code called by the step can read
			// it. The pojo is published only after the step, because the step may replace it.
			Transaction.setBean(request, bean);
			page = (Page) method.invoke(this, request, response, bean);
			Transaction.setPojo(request, bean.getPojo());
			// A pojo id header already set by the step is kept, and is only filled in when absent.
			String pojoId = response.getHeader("gpro-bean-pojo-id");
			if (Util.isEmpty(pojoId) && bean.getPojo() != null && bean.getPojo().getId() != null) {
				Transaction.setHeaderPojo(response, "id", Util.trim(bean.getPojo().getId()));
			}
			Transaction.setStatusHide(request, response, bean.isHideStatus());
			return page;
		} catch (NoSuchMethodException e) {
			Transaction.setErrorCode(request, response, Long.toString(ERROR_CODE_INVALID_COMMAND));
			Util.logException(e);
		} catch (Exception e) {
			Transaction.setErrorCode(request, response, Long.toString(ERROR_CODE_UNKNOWN));
			// Reflection wraps the step's own exception, so its cause carries the message to show.
			Transaction.setErrorMessage(request, response, (e instanceof InvocationTargetException ? e.getCause() : e).getMessage());
			Util.logException(e);
		}
		return null;
	}
	
	/**
	 * The bean class needs a public no-argument constructor. Returns null when no class is defined
	 * or construction fails.
	 */
	protected final HttpServletBean<T> getBean(HttpServletRequest request, HttpServletResponse response) {
		try {
			Class<? extends HttpServletBean<T>> c = getBeanClass();
			if (c == null) {
				return null;
			}
			HttpServletBean<T> b = c.getConstructor().newInstance();
			b.setRequest(request);
			b.setResponse(response);
			return b;
		} catch (Exception e) {
			Util.logException(e);
		}
		return null;
	}
	
	/**
	 * Only parameters prefixed "bean__" are mapped, in the order set by ParameterNameComparator.
	 * For example "bean__ids[]" maps to "ids". Parameters with no values are skipped. A missing
	 * "term" becomes an empty pattern.
	 */
	protected HttpServletBean<T> populateBean(HttpServletRequest request, HttpServletResponse response){
		HttpServletBean<T> bean = getBean(request, response);
		String term = Transaction.getParameter(request, "term");
		bean.setPattern(Util.isEmpty(term) ? "" : term);
		List<String> parameterNames = Transaction.getParameterNames(request);
		parameterNames.sort(new ParameterNameComparator());
		String name = null;
		String[] values = null;
		for (Iterator<String> i = parameterNames.iterator(); i.hasNext(); ) {
			name = i.next();
			if (!name.startsWith("bean__")) {
				continue;
			}
			values = Transaction.getParameterValues(request, name);
			if (values.length == 0) {
				continue;
			}
			name = name.substring("bean__".length()).replace("[]", "");
			bean.setMapped(name, values, getLocale(request));
		}
		return bean;
	}
	
	/**
	 * Writes the workbook straight to the response and always returns null, so no page is rendered
	 * after it. An empty or null list writes nothing. Errors are only logged.
	 */
	protected Page outputExcel(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		try (OutputStream os = response.getOutputStream()) {
			int row = 0;
			int col = 0;
			WritableSheet sheet = null;
			WritableCellFormat dateFormat = new WritableCellFormat (DateFormats.FORMAT2);
			if (bean.getPojos() == null || bean.getPojos().isEmpty()) {
				return null;
			}
			Pojo t = bean.getPojos().get(0);
			Transaction.setDispositionFileName(response, "results.xls", false);
			WritableWorkbook workbook = Workbook.createWorkbook(os);
			sheet = workbook.createSheet("export", 0);
			List<Method> methods = new ArrayList<>();
			// Columns are the getters of @FieldName fields declared from the pojo's class up to,
			// but not including, Pojo. They are sorted by getter name.
			for (Class<?> c = t.getClass(); c != Pojo.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (f.getAnnotation(FieldName.class) != null) {
						methods.add(Util.getGetterMethod(c, f.getName()));
					}
				}
			}
			methods.sort(new Comparator(Method.class, "name"));
			row = 0;
			col = 0;
			for (Method method : methods) {
				// The header drops the first three characters of the getter name, e.g. "getName"
				// gives "Name". Data rows start at row 1.
				sheet.addCell(new Label(col++, row, method.getName().substring(3)));
			}
			Object value = null;
			for (Iterator<T> iPojo = bean.getPojos().iterator(); iPojo.hasNext();) {
				t = iPojo.next();
				row++;
				// The column advances before the null check, so a null value leaves an empty cell
				// and later values stay under their headers.
				col = -1;
				for (Method method : methods) {
					col++;
					value = method.invoke(t);
					if (value == null) {
						continue;
					}
					if (value instanceof Number) {
						sheet.addCell(new jxl.write.Number(col, row, ((Number) value).doubleValue()));
					} else
					if (value instanceof Date) {
						sheet.addCell(new DateTime(col, row, (Date) value, dateFormat));
					} else {
						sheet.addCell(new Label(col, row, value.toString()));
					}
				}
			}
			workbook.write(); 
			workbook.close();
		} catch (Exception e) {
			Util.logException(e);
		}
		return null;
	}
	
	/**
	 * Metodo di risposta agli eventi auto-completamento (es jQuery autocomplete)<br>
	 * Richiede in input un pattern (parametro 'term') e ritorna una lista di pojo da utilizzare per il completamento.<br/>
	 * Path tipico della servlet: {POJOFOLDER}/autoComplete
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page autoComplete(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		// With an "id" parameter only that record is returned; a non-numeric id fails in
		// Long.valueOf. Without it, a paginated search on the "term" pattern is run.
		bean.setAutoComplete(true);
		String id = Transaction.getParameter(request, "id");
		if (id != null) {
			List<T> pojos = new ArrayList<T>();
			pojos.add(getFinder().getByPrimaryKey(Long.valueOf(id)));
			bean.setPojosFromList(pojos);
		} else {
			bean.setPojosFromList(getFinder().search(bean, true));
		}
		// The step is switched to "items" before the page is chosen.
		Transaction.setStep(request, response, "items");
		return pageOrDefault(request, response, bean);
	}
	
	/**
	 * Metodo di ricerca sui bind per chiave<br>
	 * Richiede in input il nome della chiave (chiave request 'key') e il valore (chiave request 'value').<br/>
	 * Invoca il metodo getBy+key o, in mancanza, get+key del finder del bean.<br>
	 * La servlet chiamante deve avere definito un metodo getBy[Key](Long) o get[Key](Long) nel finder.
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 * @throws Exception in caso di errore applicativo.
	 */
	public Page getByKey(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean)
		throws Exception {
		String key = Transaction.getParameter(request, "key");
		Long value = Long.valueOf(Transaction.getParameter(request, "value"));
		Method method = null;
		try {
			method = getFinder().getClass().getMethod("getBy".concat(Util.capitalize(key)), Long.class);
		} catch (Exception e) {
			method = null;
		}
		if (method == null) {
			try {
				method = getFinder().getClass().getMethod("get".concat(Util.capitalize(key)), Long.class);
			} catch (Exception e) {
				method = null;
			}
		}
		if (method != null) {
			Object list = method.invoke(getFinder(), value);
			// The finder result is typed Object here, so setPojosFromList is called reflectively.
			Util.getMethodByName(bean.getClass(), "setPojosFromList").invoke(bean, list);
		}
		Transaction.setStep(request, response, "items");
		return pageOrDefault(request, response, bean);
	}
	
	/**
	 * An empty page name in the bean selects pageDefault. Otherwise the bean's folder, name and
	 * type decide the page.
	 */
	public Page pageOrDefault(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean, Page pageDefault) {
		if (Util.isEmpty(bean.getPageName())) {
			return pageDefault;
		}
		return page(request, response, bean);
	}
	
	public Page pageOrDefault(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		return pageOrDefault(request, response, bean, PAGE_DEFAULT);
	}
	
	/**
	 * Metodo di risposta prevalente.<br/>
	 * Ritorna la pagina indicata dal bean: cartella, nome e tipo.
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page page(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		return new Page(bean.getPageFolder(), bean.getPageName(), Page.getTypeByName(bean.getPageType()));
	}
	
	/**
	 * Metodo di default per l'avvio del controller.<br/>
	 * Path tipico della servlet: {POJOFOLDER}/start
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page start(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		return pageOrDefault(request, response, bean);
	}
	
	/**
	 * Metodo di test<br/>
	 * Path tipico della servlet: {POJOFOLDER}/test
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page test(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		return pageOrDefault(request, response, bean);
	}
	
	/**
	 * Metodo di risposta alla home page<br/>
	 * Path tipico della servlet: {POJOFOLDER}/home
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page home(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		return pageOrDefault(request, response, bean);
	}
	
	/**
	 * Metodo di risposta alla form di ricerca.<br/>
	 * Path tipico della servlet: {POJOFOLDER}/search
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page search(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		return pageOrDefault(request, response, bean);
	}
	
	/**
	 * Metodo di ricerca.<br>
	 * Richiede in input un oggetto bean-con-parametri.
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page items(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		// Empty results set a status message unless the bean hides status. EXCEL bypasses the page
		// and writes the file directly. A null type renders the normal page.
		Page.Type type = Page.getTypeByName(Transaction.getDataType(request));
		bean.setPojosFromList(getFinder().search(bean, bean.isPaginated()));
		if (bean.getPojos().isEmpty()) {
			if (!bean.isHideStatus()) {
				Transaction.setStatusMessage(request, response, translate(request, "esito.nessun-record-trovato"));
			}
		}
		if (type != null && type.equals(Page.Type.PDF)) {
			Transaction.setDispositionFileName(response, "results.pdf");
		}
		if (type != null && type.equals(Page.Type.EXCEL)) {
			return outputExcel(request, response, bean);
		}
		return pageOrDefault(request, response, bean);
	}
	
	/**
	 * Metodo base per la lettura del pojo del bean. <br>
	 * Se il pojo è persistente, lo rilegge dal finder.<br>
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 */
	protected void readItem(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		// Only stored pojos are re-read, so a new, unsaved pojo keeps the request values. If the
		// record is gone, STATUS_CODE_ITEM_DELETE is set and the null result is still published to
		// the transaction.
		if (bean.getPojo().isStored()) {
			bean.setPojo(getFinder().getByPrimaryKey(bean.getPojo().getId()));
			Transaction.setPojo(request, bean.getPojo());
			if (bean.getPojo() == null || !bean.getPojo().isStored()) {
				Transaction.setStatusCode(request, response, Long.toString(STATUS_CODE_ITEM_DELETE));
				if (!bean.isHideStatus()) {
					Transaction.setStatusMessage(request, response, translate(request, "esito.scheda-precedentemente-eliminata"));
				}
			}
		}
	}
	
	protected Page itemHandler(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		readItem(request, response, bean);
		return pageOrDefault(request, response, bean);
	}
	
	/**
	 * Metodo base di preview del pojo.<br>
	 * Path tipico della servlet: {POJOFOLDER}/itemPreview
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page itemPreview(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		return itemHandler(request, response, bean);
	}
	
	/**
	 * Metodo base di informazioni sul pojo.<br>
	 * Path tipico della servlet: {POJOFOLDER}/itemInfo
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page itemInfo(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		return itemHandler(request, response, bean);
	}
	
	/**
	 * Metodo base di modifica di un pojo.<br>
	 * Se presente un record persistente in attach, lo legge.<br>
	 * Path tipico della servlet: {POJOFOLDER}/item
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page item(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		return itemHandler(request, response, bean);
	}
	
	/**
	 * Metodo base di apertura del form di inserimento di un nuovo pojo.<br>
	 * Path tipico della servlet: {POJOFOLDER}/newItem
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page newItem(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		// The pojo is cleared before item runs, so readItem finds nothing stored to re-read.
		bean.resetPojo();
		Transaction.setStep(request, response, "item");
		return item(request, response, bean);
	}
	
	/**
	 * Metodo di modifica del pojo in un pane.<br>
	 * Se presente un record persistente, lo legge.<br>
	 * Path tipico della servlet: {POJOFOLDER}/paneItem
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page paneItem(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		return itemHandler(request, response, bean);
	}
	
	/**
	 * Ritorna paneItem se isItemInPane() è true, item altrimenti.<br>
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page baseItem(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		if (isItemInPane()) {
			Transaction.setStep(request, response, "paneItem");
			return paneItem(request, response, bean);
		}
		Transaction.setStep(request, response, "item");
		return item(request, response, bean);
	}
	
	public boolean isItemInPane() {
		return false;
	}
	
	/**
	 * Metodo base di salvataggio del pojo.<br>
	 * Path tipico della servlet: {POJOFOLDER}/save
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page save(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		// The persister needs a constructor taking a Connection, so the write runs inside this
		// transaction's connection. Failures to open the connection or build the persister reach
		// the outer catch. No page is returned.
		try {
			try (Connection c = ConnectionManager.getInstance().openConnectionForTransaction()) {
				Persister<T> pt = getPersisterClass().getConstructor(Connection.class).newInstance(c);
				// Taken before save, so the message reflects the state on entry: inserted or
				// updated.
				boolean isNew = !bean.getPojo().isStored();
				try {
					pt.save(bean.getPojo());
					c.commit();
					Transaction.setStatusMessage(request, response, translate(request, isNew ? "esito.inserito" : "esito.aggiornato"));
				} catch (Exception e) {
					// in caso di errore annulla le scritture della transazione
					c.rollback();
					Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.salva"), e);
				}
			}
		} catch (Exception e) {
			Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.salva"), e);
		}
		return null;
	}
	
	/**
	 * Metodo base di cancellazione del pojo o dei pojo con gli id indicati nel bean.<br>
	 * Path tipico della servlet: {POJOFOLDER}/delete
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page delete(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		try {
			try (Connection c = ConnectionManager.getInstance().openConnectionForTransaction()) {
				Persister<T> pt = getPersisterClass().getConstructor(Connection.class).newInstance(c);
				// A pojo id takes precedence over the id list. With neither, nothing is deleted
				// and no message is set.
				if (bean.getPojo().getId() != null) {
					try {
						pt.delete(bean.getPojo());
						c.commit();
						Transaction.setStatusMessage(request, response, translate(request, "esito.eliminato"));
					} catch (Exception e) {
						// in caso di errore annulla le scritture della transazione
						c.rollback();
						Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.elimina"), e);
					}
				} else
				if (bean.getIds() != null && bean.getIds().length > 0) {
					boolean errors = false;
					// The list is deleted all or nothing. The first failure rolls back every
					// earlier delete and stops, and commit runs only when all succeed.
					for (Long id : bean.getIds()) {
						try {
							pt.delete(id);
						} catch (Exception e) {
							errors = true;
							// in caso di errore annulla le scritture della transazione e interrompe
							c.rollback();
							Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.elimina"), e);
							break;
						}
					}
					if (!errors) {
						c.commit();
						Transaction.setStatusMessage(request, response, translate(request, "esito.eliminato"));
					}
				}
			}
		} catch (Exception e) {
			Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.elimina"), e);
		}
		return null;
	}
	
	/**
	 * Metodo base di lettura e stampa del pojo.<br>
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page printItem(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		// Re-read by primary key so the print uses stored data rather than request values.
		bean.setPojo(getFinder().getByPrimaryKey(bean.getPojo().getId()));
		if (Util.isEmpty(bean.getPrintTemplate())) {
			bean.setPrintTemplate("item.pdf.jsp");
		}
		Transaction.setStep(request, response, "print");
		return print(request, response, bean);
	}
	
	/**
	 * Metodo base di ricerca dei pojo e stampa della lista.<br>
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page printItems(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		bean.setPojosFromList(getFinder().search(bean, false));
		if (Util.isEmpty(bean.getPrintTemplate())) {
			bean.setPrintTemplate("items.pdf.jsp");
		}
		Transaction.setStep(request, response, "print");
		return print(request, response, bean);
	}
	
	/**
	 * Metodo base di stampa di una pagina.<br>
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @param bean il bean di presentazione, partizionato in richieste inbound e outbound.
	 * @return la pagina di risposta.
	 */
	public Page print(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		// A template with a slash is split into folder and file. "reports/list.pdf.jsp" gives
		// folder "{ACTIONFOLDER}/reports", name "list" and type "pdf". A leading slash drops
		// "{ACTIONFOLDER}": "/x/y.pdf.jsp" gives "//x", which the replace turns into "/x".
		if (Util.isEmpty(bean.getPrintTemplate())) {
			bean.setPrintTemplate("default.pdf.jsp");
		}
		String template = bean.getPrintTemplate();
		String folder = null;
		String subFolder = null;
		int i = template.lastIndexOf("/");
		if (i != -1) {
			subFolder = template.substring(0, i);
			template = template.substring(i + 1);
		}
		if (subFolder != null && subFolder.startsWith("/")) {
			folder = "";
		} else {
			folder = "{ACTIONFOLDER}";
		}
		if (subFolder != null) {
			folder = folder.concat("/").concat(subFolder).replace("//", "/");
		}
		// The file name must contain at least one dot, since parts[1] is the page type.
		String[] parts = template.split("\\.");
		if (template.endsWith(".pdf.jsp")) {
			// For PDF templates the download name is looked up in this order: parameter fileName,
			// attribute fileName, parameter filename, attribute filename.
			String fileName = Transaction.getParameter(request, "fileName");
			if (Util.isEmpty(fileName)) {
				fileName = (String) Transaction.getAttribute(request, "fileName");
			}
			if (Util.isEmpty(fileName)) {
				fileName = Transaction.getParameter(request, "filename");
			}
			if (Util.isEmpty(fileName)) {
				fileName = (String) Transaction.getAttribute(request, "filename");
			}
			Transaction.setDispositionFileName(response, fileName, true);
		}
		return new Page(folder, parts[0], Page.getTypeByName(parts[1]));
	}
	
	public Page telephone(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		return PAGE_TELEPHONE;
	}
	
	public Page address(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		return PAGE_ADDRESS;
	}
	
	public Page attachment(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		return PAGE_ATTACHMENT;
	}
	
	public Page category(HttpServletRequest request, HttpServletResponse response, HttpServletBean<T> bean) {
		return PAGE_CATEGORY;
	}
	
}
