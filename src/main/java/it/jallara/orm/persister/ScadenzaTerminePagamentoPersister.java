/*
 * Saves ScadenzaTerminePagamento records through the generic Persister. It exposes an eagerly
 * created shared instance with a null connection and a constructor for an explicit connection, and
 * it returns null from getSearchQuery, so no search query is defined.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.ScadenzaTerminePagamento;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class ScadenzaTerminePagamentoPersister extends Persister<ScadenzaTerminePagamento> {

	private static final long serialVersionUID = -2827587392348303061L;
	private static ScadenzaTerminePagamentoPersister instance = new ScadenzaTerminePagamentoPersister();

	private ScadenzaTerminePagamentoPersister() {
		this(null);
	}

	public ScadenzaTerminePagamentoPersister(Connection c) {
		super(ScadenzaTerminePagamento.class, c);
	}

	public static ScadenzaTerminePagamentoPersister getInstance() {
		return instance;
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}
}
