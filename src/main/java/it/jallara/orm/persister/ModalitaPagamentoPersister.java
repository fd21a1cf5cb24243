/*
 * Saves ModalitaPagamento records through the generic Persister. It offers a shared instance built
 * with a null connection, a constructor for an explicit connection, and no search query.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.ModalitaPagamento;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class ModalitaPagamentoPersister extends Persister<ModalitaPagamento> {

	private static final long serialVersionUID = 6488045670068839901L;
	/**
	 * Created eagerly with a null connection; the public constructor binds a specific one.
	 */
	private static ModalitaPagamentoPersister instance = new ModalitaPagamentoPersister();

	private ModalitaPagamentoPersister() {
		this(null);
	}

	public ModalitaPagamentoPersister(Connection c) {
		super(ModalitaPagamento.class, c);
	}

	public static ModalitaPagamentoPersister getInstance() {
		return instance;
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}
}
