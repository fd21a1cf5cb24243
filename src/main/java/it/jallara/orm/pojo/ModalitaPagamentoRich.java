/*
 * Adds only its own serialVersionUID; all state and behaviour come from ModalitaPagamento.
 */
package it.jallara.orm.pojo;

public class ModalitaPagamentoRich extends ModalitaPagamento
{
  private static final long serialVersionUID = 5247315232907514130L;
}
