/*
 * Builds the search query for payment methods: a pattern match over codice, nome, descrizione and
 * note, narrowed by code and name when the bean's pojo carries them. Results are ordered by name
 * for autocomplete requests.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.ModalitaPagamento;
import it.jallara.orm.pojo.ModalitaPagamentoRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.modalitapagamento.ModalitaPagamentoBean;
import it.jallara.util.Util;

import java.sql.Connection;

public class ModalitaPagamentoFinder extends Finder<ModalitaPagamentoRich> {

	private static final long serialVersionUID = 6433628930354157310L;
	private static ModalitaPagamentoFinder instance = new ModalitaPagamentoFinder();

	private ModalitaPagamentoFinder() {
		this(null);
	}

	public ModalitaPagamentoFinder(Connection c) {
		super(ModalitaPagamentoRich.class, c);
	}

	public static ModalitaPagamentoFinder getInstance() {
		return instance;
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		// The cast assumes a ModalitaPagamentoBean; any other bean type throws ClassCastException.
		ModalitaPagamentoBean pojoBean = (ModalitaPagamentoBean) bean;
		ModalitaPagamento pojo = pojoBean.getPojo();

		Query q = getQueryByPattern(bean, "codice", "nome", "descrizione", "note");

		// Each non-empty field adds an AND-ed full LIKE, so with codice "AB" and nome "Bon" a row
		// must match both.
		if (!Util.isEmpty(pojo.getCodice())) {
			q.and().likeValue("codice", Query.LikeEnum.FULL, pojo.getCodice());
		}

		if (!Util.isEmpty(pojo.getNome())) {
			q.and().likeValue("nome", Query.LikeEnum.FULL, pojo.getNome());
		}

		if (pojoBean.isAutoComplete()) {
			q.orderBy("nome");
		}

		return q;
	}
}
