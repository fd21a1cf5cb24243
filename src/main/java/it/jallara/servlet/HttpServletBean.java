package it.jallara.servlet;

import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.PojoList;
import it.jallara.util.Util;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Bean di presentazione di una BeanServlet: il pojo, i risultati della ricerca, la paginazione e
 * la pagina richiesta.<br>
 * I parametri <code>bean__&lt;percorso&gt;</code> arrivano a {@link #setMapped}: il percorso separa
 * le proprietà con <code>__</code> (es. <code>pojo__nome</code>); negli elenchi
 * <code>PojoList</code> il passo dopo il nome è la chiave della riga (es.
 * <code>telefoni__3__valore</code>) e la classe delle righe nuove viene da
 * <code>get&lt;Elenco&gt;PojoClass()</code>.
 * @param <T> la classe del pojo.
 */
public abstract class HttpServletBean<T extends Pojo> implements Serializable {

	private static final long serialVersionUID = -6930485436771412587L;

	/**
	 * Not serialized. After deserialization these are null until setRequest and setResponse are
	 * called again.
	 */
	private transient HttpServletRequest request = null;
	private transient HttpServletResponse response = null;

	/**
	 * Must have a public no-argument constructor, because resetPojo uses it.
	 */
	private Class<T> pojoClass = null;
	private T pojo = null;
	/**
	 * Never null. setPojosFromList turns null into an empty list.
	 */
	private List<T> pojos = new ArrayList<T>();

	private Long id = null;
	private Long[] ids = null;
	private Long index = null;

	private String pattern = "";
	private boolean autoComplete = false;
	private String searchMethod = null;
	private String sortField = null;
	private int sortOrder = 1;

	private boolean paginated = true;
	/**
	 * -1 selects page-based paging with page and pageSize.
	 */
	private long offset = -1;
	private long page = 1;
	private long pageSize = 0;
	private long pages = 0;
	private long recordCount = 0;

	private String pageName = null;
	private String pageFolder = null;
	private String pageType = null;
	private String printTemplate = null;
	private boolean hideStatus = false;
	private String[] panes = null;

	protected HttpServletBean(Class<T> pojoClass) {
		this.pojoClass = pojoClass;
	}

	public abstract String getPojoNameKeySingular();

	public abstract String getPojoNameKeyPlural();

	/**
	 * @return il pojo corrente; se non impostato, un pojo nuovo e vuoto.
	 */
	public T getPojo() {
		if (pojo == null) {
			// If construction fails, the error is only logged and this method returns null.
			resetPojo();
		}
		return pojo;
	}

	public void setPojo(T pojo) {
		this.pojo = pojo;
	}

	/**
	 * Sostituisce il pojo con uno nuovo e vuoto.
	 */
	public void resetPojo() {
		try {
			pojo = pojoClass.getConstructor().newInstance();
		} catch (Exception e) {
			Util.logException(e);
		}
	}

	public List<T> getPojos() {
		return pojos;
	}

	/**
	 * Memorizza i risultati di una ricerca; null vale un elenco vuoto.
	 */
	public void setPojosFromList(List<? extends T> pojos) {
		// A new list is always created, so later changes to the caller's list are not seen here.
		this.pojos = new ArrayList<T>();
		if (pojos != null) {
			this.pojos.addAll(pojos);
		}
	}

	/**
	 * @param mapping percorso separato da <code>__</code>.
	 * @return il valore al percorso, null se manca un passo.
	 */
	public Object getMapped(String mapping) {
		try {
			String[] parts = mapping.split("__");
			// Read-only navigation that creates nothing. Any failure on the way, such as a missing
			// getter or a bad row key, returns null.
			return navigate(parts, parts.length, false);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @param mapping percorso separato da <code>__</code>.
	 * @return il campo in fondo al percorso (con le sue annotazioni), null se manca;
	 * un oggetto non ancora creato sul percorso vale il tipo dichiarato dal suo getter.
	 */
	public Field getMappedField(String mapping) {
		try {
			String[] parts = mapping.split("__");
			Object target = this;
			Class<?> type = getClass();
			// All steps except the last are walked. Once a step is null, only declared getter
			// types are followed.
			for (int i = 0; i < parts.length - 1; i++) {
				target = target == null ? null : getChild(target, parts[i], false);
				// Falling back to the getter's return type lets a form read annotations before the
				// objects exist.
				type = target != null ? target.getClass() : Util.getGetterMethod(type, parts[i]).getReturnType();
			}
			// getDeclaredField sees only one class, so superclasses are searched too. This finds
			// fields declared in Pojo from a subclass.
			for (Class<?> c = type; c != null; c = c.getSuperclass()) {
				try {
					return c.getDeclaredField(parts[parts.length - 1]);
				} catch (NoSuchFieldException e) {
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Imposta la proprietà al percorso, creando i passi mancanti. Un array prende tutti i valori,
	 * un valore singolo l'ultimo (es. il checkbox dopo il suo campo nascosto); un valore vuoto vale null.
	 */
	public void setMapped(String mapping, String[] values, Locale locale) {
		try {
			String[] parts = mapping.split("__");
			// Navigation stops before the last step, which is the property itself, and builds any
			// missing objects along the way.
			Object target = navigate(parts, parts.length - 1, true);
			Method setter = Util.getSetterMethod(target.getClass(), parts[parts.length - 1]);
			Class<?> type = setter.getParameterTypes()[0];
			Object value = null;
			// An array setter receives one element per value. For example, ids=3 and ids=5 give
			// {3, 5}, and no values give an empty array.
			if (type.isArray()) {
				value = Array.newInstance(type.getComponentType(), values.length);
				for (int i = 0; i < values.length; i++) {
					Array.set(value, i, Util.parseValue(values[i], type.getComponentType(), locale));
				}
			} else if (!Util.isEmpty(values[values.length - 1])) {
				value = Util.parseValue(values[values.length - 1], type, locale);
			}
			setter.invoke(target, value);
		} catch (Exception e) {
			// Every failure, including an empty values array, is logged here, so setMapped never
			// throws.
			Util.log("bean__".concat(mapping).concat(": ").concat(String.valueOf(e)));
		}
	}

	private Object navigate(String[] parts, int length, boolean create) throws Exception {
		Object current = this;
		// Navigation stops at the first null and returns null unless create built the missing
		// step.
		for (int i = 0; i < length && current != null; i++) {
			current = getChild(current, parts[i], create);
		}
		return current;
	}

	@SuppressWarnings("unchecked")
	private Object getChild(Object parent, String name, boolean create) throws Exception {
		if (parent instanceof PojoList) {
			PojoList<?> list = (PojoList<?>) parent;
			// The step must be a numeric row key. A non-numeric step throws NumberFormatException,
			// which the callers catch.
			Object item = list.getByKey(Long.valueOf(name));
			// A missing row is added under that same key, so later parameters with that key reach
			// the same row.
			return item == null && create ? list.addNew(Long.valueOf(name)) : item;
		}
		Method getter = Util.getGetterMethod(parent.getClass(), name);
		Object child = getter.invoke(parent);
		if (child == null && create) {
			Class<?> type = getter.getReturnType();
			if (PojoList.class.isAssignableFrom(type)) {
				// The row class comes from the parent. For example, telefoni calls
				// getTelefoniPojoClass.
				Method m = parent.getClass().getMethod("get".concat(Util.capitalize(name)).concat("PojoClass"));
				child = new PojoList<Pojo>((Class<Pojo>) m.invoke(parent));
			} else {
				// Any other type must have a public no-argument constructor.
				child = type.getConstructor().newInstance();
			}
			// The new object is stored through the setter so later steps and later parameters
			// reuse it instead of building another one.
			Util.getSetterMethod(parent.getClass(), name).invoke(parent, child);
		}
		return child;
	}

	/**
	 * @return true se il form inviato conteneva il pane (parametri <code>bean__panes</code>).
	 */
	public boolean hasPane(String pane) {
		// A null panes array, meaning no bean__panes was sent, matches no pane.
		return panes != null && Arrays.asList(panes).contains(pane);
	}

	public String[] getPanes() {
		return panes;
	}

	public void setPanes(String[] panes) {
		this.panes = panes;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long[] getIds() {
		return ids;
	}

	public void setIds(Long[] ids) {
		this.ids = ids;
	}

	public Long getIndex() {
		return index;
	}

	public void setIndex(Long index) {
		this.index = index;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public boolean isAutoComplete() {
		return autoComplete;
	}

	public void setAutoComplete(boolean autoComplete) {
		this.autoComplete = autoComplete;
	}

	public String getSearchMethod() {
		return searchMethod;
	}

	public void setSearchMethod(String searchMethod) {
		this.searchMethod = searchMethod;
	}

	public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	/**
	 * @return 1 crescente, altrimenti decrescente.
	 */
	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public boolean isPaginated() {
		return paginated;
	}

	public void setPaginated(boolean paginated) {
		this.paginated = paginated;
	}

	/**
	 * @return la riga di partenza; -1 per la paginazione a pagine.
	 */
	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public long getPage() {
		return page;
	}

	public void setPage(long page) {
		this.page = page;
	}

	/**
	 * @return la dimensione della pagina; 0 o meno per quella dell'applicazione.
	 */
	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	public long getPages() {
		return pages;
	}

	public void setPages(long pages) {
		this.pages = pages;
	}

	public long getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(long recordCount) {
		this.recordCount = recordCount;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getPageFolder() {
		return pageFolder;
	}

	public void setPageFolder(String pageFolder) {
		this.pageFolder = pageFolder;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public String getPrintTemplate() {
		return printTemplate;
	}

	public void setPrintTemplate(String printTemplate) {
		this.printTemplate = printTemplate;
	}

	public boolean isHideStatus() {
		return hideStatus;
	}

	public void setHideStatus(boolean hideStatus) {
		this.hideStatus = hideStatus;
	}

}
