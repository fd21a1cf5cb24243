/*
 * Searches bank accounts for list and autocomplete views, and lists one subject's accounts sorted
 * by etichetta. The search pattern covers etichetta, note, banca, filiale, abi, cab, iban, numero
 * and bic. It is narrowed to one subject when the pojo carries one. getPrincipaleBySoggetto reuses
 * the same ordered filter query as getBySoggetto but keeps only the first row. getInstance returns
 * one shared instance, created eagerly.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Conto;
import it.jallara.orm.pojo.ContoRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.conto.ContoBean;

import java.sql.Connection;
import java.util.List;

public class ContoFinder extends Finder<ContoRich> {

	private static final long serialVersionUID = 8346632246071998610L;

	private static ContoFinder instance = new ContoFinder();
	
    public static ContoFinder getInstance() {
        return instance;
    }
	
    private ContoFinder() {
    	this(null);
    }
    
    public ContoFinder(Connection conn) {
        super(ContoRich.class, conn);
    }
    
    
	@Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		// The bean must be a ContoBean, or the cast throws ClassCastException.
		ContoBean pojoBean = (ContoBean)bean;
		Conto pojo = pojoBean.getPojo();
		
        Query q = getQueryByPattern(bean
        		, "etichetta"
        		, "note"
        		, "banca"
        		, "filiale"
        		, "abi"
        		, "cab"
        		, "iban"
        		, "numero"
        		, "bic");
        
        // A null idSoggetto leaves the search open across all subjects.
        if (pojo.getIdSoggetto() != null) 
        	q.and().equalValue("idSoggetto", pojo.getIdSoggetto());
        
        // In autocomplete mode the ordering chains etichetta, banca and iban, with wordsSeparator
        // between each pair.
        if (bean.isAutoComplete())
        	q.orderBy("etichetta")
        		.wordsSeparator()
        		.append("banca")
        		.wordsSeparator()
        		.append("iban");
        
        return q;
    }

	
/* ************************************************************************
 * GET BY METHODS
 ************************************************************************ */

	public List<ContoRich> getBySoggetto(Long soggetto) {
        return getByQuery(getByFilterQuery("idSoggetto", soggetto).orderBy("etichetta"));
	}
	
	public List<ContoRich> getBySoggetto(String soggetto) {
		return getBySoggetto(Long.valueOf(soggetto));
	}

	public List<ContoRich> getBySoggetto(Soggetto soggetto) {
		return getBySoggetto(soggetto.getId());
	}


	public ContoRich getPrincipaleBySoggetto(Long soggetto) {
        // The principal account is chosen only by ordering: it is whichever row sorts first by
        // etichetta for that subject.
        return getFirstByQuery(getByFilterQuery("idSoggetto", soggetto).orderBy("etichetta"));
	}

	public ContoRich getPrincipaleBySoggetto(String soggetto) {
		return getPrincipaleBySoggetto(Long.valueOf(soggetto));
	}

	public ContoRich getPrincipaleBySoggetto(Soggetto soggetto) {
		return getPrincipaleBySoggetto(soggetto.getId());
	}
	
}
