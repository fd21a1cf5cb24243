/*
 * Links the ModalitaPagamento pojo to the generic servlet bean and supplies the singular and
 * plural translation keys used to name it.
 */
package it.jallara.servlet.modalitapagamento;

import it.jallara.orm.pojo.ModalitaPagamento;
import it.jallara.servlet.HttpServletBean;

public class ModalitaPagamentoBean extends HttpServletBean<ModalitaPagamento> {

	private static final long serialVersionUID = -3146165080564171226L;

	public ModalitaPagamentoBean() {
		super(ModalitaPagamento.class);
	}

	@Override
	public String getPojoNameKeySingular() {
		return "modalità_pagamento[singolare]";
	}

	@Override
	public String getPojoNameKeyPlural() {
		return "modalità_pagamento[plurale]";
	}

}
