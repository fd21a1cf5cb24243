/*
 * Looks up AccountRich rows for accounts, either by free-text search or by subject id, using the
 * inherited Finder helpers. getInstance returns one shared instance, created eagerly. The public
 * constructor binds a new finder to a given Connection. The String and Soggetto overloads turn
 * their argument into a Long id and pass it to the Long version, so each filter column is named
 * only once.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.AccountRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class AccountFinder extends Finder<AccountRich> {

	private static final long serialVersionUID = -2918013375288943524L;

	private static AccountFinder instance = new AccountFinder();
	
    public static AccountFinder getInstance() {
        return instance;
    }
	
	private AccountFinder() {
		// The shared instance is built with a null connection.
		this(null);
	}
	
	public AccountFinder(Connection conn) {
		super(AccountRich.class, conn);
	}

    
	
	
	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
	    // The search text is matched against the account username and against the first and last
	    // name of the linked subject.
	    return getQueryByPattern(bean
                , "username"
                , "soggetti.nome"
                , "soggetti.cognome");
	}
	
	/* ************************************************************************
	 * GET BY METHODS
	 ************************************************************************ */
	
	public List<AccountRich> getBySoggetto(Long soggetto) {
        return getByFilter("idSoggetto", soggetto);
	}
	
	public List<AccountRich> getBySoggetto(String soggetto) {
		// Long.valueOf throws NumberFormatException for null or non-numeric text, so a bad id
		// fails before any query is built.
		return getBySoggetto(Long.valueOf(soggetto));
	}

	public List<AccountRich> getBySoggetto(Soggetto soggetto) {
		return getBySoggetto(soggetto.getId());
	}
	
   public AccountRich getFirstBySoggetto(Long soggetto) {
        return getFirstByFilter("idSoggetto", soggetto);
    }
	
	public AccountRich getFirstBySoggetto(String soggetto) {
        return getFirstBySoggetto(Long.valueOf(soggetto));
    }

    public AccountRich getFirstBySoggetto(Soggetto soggetto) {
        return getFirstBySoggetto(soggetto.getId());
    }
	
	
	
	public AccountRich getByIdentificativo(String identificativo) {
        // The SQL comes from the class resource named getByIdentificativo, and only the first
        // matching row is returned.
        return getFirstByQuery(getQueryByClassSQL("getByIdentificativo", identificativo));
    }
    
}
