/*
 * Searches contacts for list and autocomplete views, and lists one subject's contacts sorted by
 * nominativo. The search starts from a pattern match on four contact fields. It can then be
 * narrowed to one subject and, for autocomplete, ordered by name. getInstance returns one shared
 * instance, created eagerly, and the public constructor binds one to a Connection.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Contatto;
import it.jallara.orm.pojo.ContattoRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.contatto.ContattoBean;

import java.sql.Connection;
import java.util.List;

public class ContattoFinder extends Finder<ContattoRich> {

    private static final long serialVersionUID = -8665911027715727123L;

    private static ContattoFinder instance = new ContattoFinder();

    public static ContattoFinder getInstance() {
        return instance;
    }

    private ContattoFinder() {
        this(null);
    }

    public ContattoFinder(Connection conn) {
        super(ContattoRich.class, conn);
    }

    @Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
        // The bean must be a ContattoBean, or the cast throws ClassCastException. Its pojo carries
        // the optional subject filter.
        ContattoBean pojoBean = (ContattoBean) bean;
        Contatto pojo = pojoBean.getPojo();
        Query q = getQueryByPattern(bean
                , "pojos.nominativo"
                , "pojos.telefono"
                , "pojos.email"
                , "pojos.note");
        // The subject condition is added only when the pojo's idSoggetto is set, so a null id
        // searches across all subjects.
        if (pojo.getIdSoggetto() != null) q.and().equalValue("idSoggetto", pojo.getIdSoggetto());
        if (bean.isAutoComplete()) q.orderBy("pojos.nominativo");
        return q;
    }

    public List<ContattoRich> getBySoggetto(Long soggetto) {
        // The filter query is sorted by nominativo before it runs.
        return getByQuery(getByFilterQuery("idSoggetto", soggetto).orderBy("nominativo"));
    }

    public List<ContattoRich> getBySoggetto(String soggetto) {
        return getBySoggetto(Long.valueOf(soggetto));
    }

    public List<ContattoRich> getBySoggetto(Soggetto soggetto) {
        return getBySoggetto(soggetto.getId());
    }


}
