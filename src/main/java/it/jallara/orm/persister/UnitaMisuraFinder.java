/*
 * Builds search queries for UnitaMisura records. The bean's pattern is matched over the unit's own
 * pojos columns and over fum.codice and fum.nome, and then optional codice, nome and idFamiglia
 * filters are ANDed on. Autocomplete results are sorted by fum.nome and then pojos.nome.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.Query.LikeEnum;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.UnitaMisura;
import it.jallara.orm.pojo.UnitaMisuraRich;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.unitamisura.UnitaMisuraBean;
import it.jallara.util.Util;

import java.sql.Connection;

public class UnitaMisuraFinder extends Finder<UnitaMisuraRich> {

	private static final long serialVersionUID = -7695133261273543655L;

	private static UnitaMisuraFinder instance = new UnitaMisuraFinder();

	public static UnitaMisuraFinder getInstance() {
		return instance;
	}

	private UnitaMisuraFinder() {
		this(null);
	}

	public UnitaMisuraFinder(Connection conn) {
		super(UnitaMisuraRich.class, conn);
	}

	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		UnitaMisuraBean pojoBean = (UnitaMisuraBean) bean;
		UnitaMisura pojo = pojoBean.getPojo();
		// The prefixes keep codice and nome apart, since both pojos and fum have columns with
		// these names.
		Query q = getQueryByPattern(bean,
				"pojos.codice",
				"pojos.nome",
				"pojos.descrizione",
				"pojos.note",
				"fum.codice",
				"fum.nome");

		// Eventuali altri filtri
		if (!Util.isEmpty(pojo.getCodice())) {
			q.and().likeValue("pojos.codice", LikeEnum.FULL, pojo.getCodice());
		}
		if (!Util.isEmpty(pojo.getNome())) {
			q.and().likeValue("pojos.nome", LikeEnum.FULL, pojo.getNome());
		}
		// The idFamiglia filter is an exact match, unlike the LIKE filters on the text fields
		// above; a null value skips it.
		if (pojo.getIdFamiglia() != null) {
			q.and().equalValue("pojos.idFamiglia", pojo.getIdFamiglia());
		}

		if (bean.isAutoComplete()) {
			q.orderBy("fum.nome").wordsSeparator().append("pojos.nome");
		}
		return q;
	}
}
