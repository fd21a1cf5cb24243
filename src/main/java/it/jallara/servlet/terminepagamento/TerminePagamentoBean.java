/*
 * Request bean for a payment term that also carries the term's list of schedule entries, which the
 * servlet fills and saves together with the term.
 */
package it.jallara.servlet.terminepagamento;

import it.jallara.orm.pojo.PojoList;
import it.jallara.orm.pojo.ScadenzaTerminePagamentoRich;
import it.jallara.orm.pojo.TerminePagamento;
import it.jallara.servlet.HttpServletBean;

public class TerminePagamentoBean extends HttpServletBean<TerminePagamento>{
	private static final long serialVersionUID = -2966024590272544514L;
	/**
	 * Lista scadenze termini di pagamento
	 */
	private PojoList<ScadenzaTerminePagamentoRich> scadenzeTerminiPagamenti = null;
	public TerminePagamentoBean() {
		super(TerminePagamento.class);
	}
	/**
	 * 
	 * @return ritorna la chiave del nome singolare
	 */
	@Override
	public String getPojoNameKeySingular() {
		// Lookup key for the singular name, kept as a fixed string.
		return "termine_pagamento[singolare]";
	}
	/**
	 * 
	 * @return ritorna la chiave del nome plurale
	 */
	@Override
	public String getPojoNameKeyPlural() {
		return "termine_pagamento[plurale]";
	}
	/**
	 * Classe degli elementi della lista scadenzeTerminiPagamenti
	 */
	public Class<ScadenzaTerminePagamentoRich> getScadenzeTerminiPagamentiPojoClass(){
		// Gives the list's element type as a Class object, because the generic type of the
		// PojoList is erased at run time.
		return ScadenzaTerminePagamentoRich.class;
	}
	public PojoList<ScadenzaTerminePagamentoRich> getScadenzeTerminiPagamenti() {
		// Stays null until it is set. TerminePagamentoServlet.item fills it only for a term that
		// is already stored.
		return scadenzeTerminiPagamenti;
	}
	public void setScadenzeTerminiPagamenti(
			PojoList<ScadenzaTerminePagamentoRich> scadenzeTerminiPagamenti) {
		// On save this list decides which stored schedule rows are kept and which rows are
		// written.
		this.scadenzeTerminiPagamenti = scadenzeTerminiPagamenti;
	}
}
