/*
 * Subclass of TerminePagamento that adds nothing beyond its own serialVersionUID.
 */
package it.jallara.orm.pojo;

public class TerminePagamentoRich extends TerminePagamento {

	private static final long serialVersionUID = -1662494529903549442L;

}
