/*
 * Persister for TerminePagamento records. It is available as a shared instance built with a null
 * connection, or as a new instance for a given connection, and it builds no search query of its
 * own.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.TerminePagamento;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class TerminePagamentoPersister extends Persister<TerminePagamento> {

	private static final long serialVersionUID = -7897693907946352421L;

	private static TerminePagamentoPersister instance = new TerminePagamentoPersister();

	private TerminePagamentoPersister() {
		this(null);
	}

	public TerminePagamentoPersister(Connection c) {
		super(TerminePagamento.class, c);
	}

	public static TerminePagamentoPersister getInstance() {
		return instance;
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		// Returns null, so no search conditions are defined here.
		return null;
	}
}
