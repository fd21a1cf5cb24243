/*
 * Builds search queries for Valuta records. The bean's pattern is matched over codice, nome,
 * descrizione and note, and a non-empty codice or nome on the pojo adds a FULL-mode LIKE condition
 * joined by AND.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.Query.LikeEnum;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Valuta;
import it.jallara.orm.pojo.ValutaRich;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.valuta.ValutaBean;
import it.jallara.util.Util;

import java.sql.Connection;

public class ValutaFinder extends Finder<ValutaRich> {

	private static final long serialVersionUID = 3969702652320851833L;

	/**
	 * Shared instance with a null connection; callers that need a specific connection use the
	 * public constructor.
	 */
	private static ValutaFinder instance = new ValutaFinder();

	public static ValutaFinder getInstance() {
		return instance;
	}

	private ValutaFinder() {
		this(null);
	}

	public ValutaFinder(Connection conn) {
		super(ValutaRich.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		ValutaBean pojoBean = (ValutaBean) bean;
		Valuta pojo = pojoBean.getPojo();
		Query q = getQueryByPattern(bean, "codice", "nome", "descrizione", "note");

		// Eventuali altri filtri
		if (!Util.isEmpty(pojo.getCodice())) {
			q.and().likeValue("codice", LikeEnum.FULL, pojo.getCodice());
		}
		if (!Util.isEmpty(pojo.getNome())) {
			q.and().likeValue("nome", LikeEnum.FULL, pojo.getNome());
		}

		// Only autocomplete requests are sorted, by nome; other searches get no ordering here.
		if (bean.isAutoComplete()) {
			q.orderBy("nome");
		}
		return q;
	}
}
