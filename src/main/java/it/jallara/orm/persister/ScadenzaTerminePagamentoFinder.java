/*
 * Lists the enriched instalment rows of a payment term by filtering on the idTerminePagamento
 * column. The TerminePagamento and String overloads reduce their argument to a Long id and
 * delegate to the Long version, which is the only one that queries. No free-text search is
 * defined, so getSearchQuery returns null.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.ScadenzaTerminePagamentoRich;
import it.jallara.orm.pojo.TerminePagamento;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class ScadenzaTerminePagamentoFinder extends Finder<ScadenzaTerminePagamentoRich> {

	private static final long serialVersionUID = 8402127392566451526L;
	private static ScadenzaTerminePagamentoFinder instance = new ScadenzaTerminePagamentoFinder();

	private ScadenzaTerminePagamentoFinder() {
		this(null);
	}

	public ScadenzaTerminePagamentoFinder(Connection c) {
		super(ScadenzaTerminePagamentoRich.class, c);
	}

	public static ScadenzaTerminePagamentoFinder getInstance() {
		return instance;
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}

	public List<ScadenzaTerminePagamentoRich> getByTerminePagamento(Long terminePagamento) {
		return getByFilter("idTerminePagamento", terminePagamento);
	}

	public List<ScadenzaTerminePagamentoRich> getByTerminePagamento(TerminePagamento terminePagamento) {
		return getByTerminePagamento(terminePagamento.getId());
	}

	public List<ScadenzaTerminePagamentoRich> getByTerminePagamento(String terminePagamento) {
		// Long.valueOf throws NumberFormatException for null or non-numeric text such as "3x".
		return getByTerminePagamento(Long.valueOf(terminePagamento));
	}
}
