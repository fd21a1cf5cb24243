/*
 * Builds the search query for TerminePagamento lookups. The bean's text pattern is matched over
 * codice, nome, descrizione and note, and then optional filters taken from the form's pojo are
 * added.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.Query.LikeEnum;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.TerminePagamento;
import it.jallara.orm.pojo.TerminePagamentoRich;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.terminepagamento.TerminePagamentoBean;
import it.jallara.util.Util;

import java.sql.Connection;

public class TerminePagamentoFinder extends Finder<TerminePagamentoRich> {

	private static final long serialVersionUID = -7113325648624411136L;

	/**
	 * Shared instance, created when the class loads with a null connection; callers that need a
	 * specific connection use the public constructor.
	 */
	private static TerminePagamentoFinder instance = new TerminePagamentoFinder();

	private TerminePagamentoFinder() {
		this(null);
	}

	public TerminePagamentoFinder(Connection conn) {
		super(TerminePagamentoRich.class, conn);
	}

	public static TerminePagamentoFinder getInstance() {
		return instance;
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		TerminePagamentoBean pojoBean = (TerminePagamentoBean) bean;
		TerminePagamento pojo = pojoBean.getPojo();
		// Each non-empty codice or nome on the pojo below narrows this pattern query with an extra
		// FULL-mode LIKE condition joined by AND.
		Query q = getQueryByPattern(bean, "codice", "nome", "descrizione", "note");

		// Eventuali altri filtri
		if (!Util.isEmpty(pojo.getCodice())) {
			q.and().likeValue("codice", LikeEnum.FULL, pojo.getCodice());
		}
		if (!Util.isEmpty(pojo.getNome())) {
			q.and().likeValue("nome", LikeEnum.FULL, pojo.getNome());
		}

		// Only autocomplete requests get an explicit ordering, by nome.
		if (bean.isAutoComplete()) {
			q.orderBy("nome");
		}
		return q;
	}
}
