/*
 * Adds only its own serialVersionUID; all state and behaviour come from ScadenzaTerminePagamento.
 */
package it.jallara.orm.pojo;

public class ScadenzaTerminePagamentoRich extends ScadenzaTerminePagamento
{
	private static final long serialVersionUID = 4108851176408911759L;
}
