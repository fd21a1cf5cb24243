/*
 * Finds enriched nation records (NazioneRich). Its only custom behaviour is the search query, a
 * pattern match over the codice and lingua columns built by the inherited getQueryByPattern and
 * exposed publicly by the override.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.NazioneRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class NazioneFinder extends Finder<NazioneRich> {

	private static final long serialVersionUID = 7577808638615020690L;

	private static NazioneFinder instance = new NazioneFinder();

	public static NazioneFinder getInstance() {
		return instance;
	}

	private NazioneFinder() {
		this(null);
	}

	public NazioneFinder(Connection conn) {
		super(NazioneRich.class, conn);
	}

	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return getQueryByPattern(bean, "codice", "lingua");
	}
}
