/*
 * Manages roles in three ways: a pattern search over name and description, the roles tied to an
 * account through the named SQL resource getByAccount, and the admin roles selected by the admin
 * flag. getRuoloAdmin builds on getRuoliAdmin and keeps only the first result.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Account;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Ruolo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class RuoloPersister extends Persister<Ruolo> {

	private static final long serialVersionUID = -5438814345998517823L;

	private static RuoloPersister instance = new RuoloPersister();

	public static RuoloPersister getInstance() {
		return instance;
	}

	private RuoloPersister() {
		this(null);
	}

	public RuoloPersister(Connection conn) {
		super(Ruolo.class, conn);
	}

	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		Query q = getQueryByPattern(bean, "nome", "descrizione");
		if (bean.isAutoComplete()) {
			q.orderBy("nome");
		}
		return q;
	}

	public List<Ruolo> getByAccount(Account account) {
		// account.getId() is read directly, so a null account throws NullPointerException.
		return getBySQLResource("getByAccount", account.getId());
	}

	public List<Ruolo> getRuoliAdmin() {
		Query q = getAllQuery();
		q.where().isTrue("admin");
		return getByQuery(q);
	}

	public Ruolo getRuoloAdmin() {
		List<Ruolo> ruoli = getRuoliAdmin();
		// With several admin roles the first in query order wins; with none the result is null.
		if (ruoli != null && !ruoli.isEmpty()) {
			return ruoli.get(0);
		} else {
			return null;
		}
	}
}
