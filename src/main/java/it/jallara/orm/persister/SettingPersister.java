/*
 * Stores code/value settings, searches them by pattern over code and value, and reads one value by
 * code with a fallback.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Setting;
import it.jallara.servlet.HttpServletBean;
import it.jallara.util.Util;

import java.sql.Connection;

public class SettingPersister extends Persister<Setting> {

	private static final long serialVersionUID = -7509879809572176797L;

	private static SettingPersister instance = new SettingPersister();

	public static SettingPersister getInstance() {
		return instance;
	}

	private SettingPersister() {
		this(null);
	}

	public SettingPersister(Connection conn) {
		super(Setting.class, conn);
	}

	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		Query q = getQueryByPattern(bean, "code", "value");
		// Autocomplete results are sorted by code; plain searches keep the pattern query's order.
		if (bean.isAutoComplete()) {
			q.orderBy("code");
		}
		return q;
	}

	public String getValue(String code, String defaultValue) {
		String result;

		Setting setting = getByCode(code);
		// Falls back when no setting exists for the code or when Util.isEmpty reports its value
		// empty, so a setting stored without a value still yields defaultValue.
		if (setting != null && !Util.isEmpty(setting.getValue())) {
			result = setting.getValue();
		} else {
			result = defaultValue;
		}
		return result;
	}
}
