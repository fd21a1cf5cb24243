/*
 * Reads Account records by username, by unlock code or by subject id, using the inherited
 * Persister filters. getInstance returns one shared persister, created eagerly. The public
 * constructor binds another persister to a given Connection. The String and Soggetto overloads
 * turn their argument into a Long id and delegate to the Long version, so each filter column is
 * named once.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Account;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class AccountPersister extends Persister<Account> {

	private static final long serialVersionUID = -5942589507796345583L;
    
	private static AccountPersister instance = new AccountPersister();
	
    public static AccountPersister getInstance() {
        return instance;
    }
	
	private AccountPersister() {
		this(null);
	}
	
	public AccountPersister(Connection conn) {
		super(Account.class, conn);
	}
	
	
	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
	    // No search query is defined for accounts, so callers get null.
	    return null;
	}

	
	

	/* ************************************************************************
	 * GET BY METHODS
	 ************************************************************************ */
	
	public Account getByUsername(String username) {
		return getFirstByFilter("username", username);
	}
	
	public Account getByCodiceSblocco(String codice) {
	    // The full list of matches on codiceSblocco is read and its first element is taken. A null
	    // or empty list gives null, and with two matches the one earlier in the list wins.
	    List<Account> results = getByFilter("codiceSblocco", codice);
	    if (results != null && results.iterator().hasNext())
	        return results.iterator().next();
	    return null;
	}
	
	public List<Account> getBySoggetto(Long soggetto) {
        return getByFilter("idSoggetto", soggetto);
    }
    
    public List<Account> getBySoggetto(String soggetto) {
        // Long.valueOf throws NumberFormatException for null or non-numeric text before any filter
        // runs.
        return getBySoggetto(Long.valueOf(soggetto));
    }

    public List<Account> getBySoggetto(Soggetto soggetto) {
        // A null Soggetto throws NullPointerException when getId is called.
        return getBySoggetto(soggetto.getId());
    }
    
    public Account getFirstBySoggetto(Long soggetto) {
        return getFirstByFilter("idSoggetto", soggetto);
    }
    
    public Account getFirstBySoggetto(String soggetto) {
        return getFirstBySoggetto(Long.valueOf(soggetto));
    }

    public Account getFirstBySoggetto(Soggetto soggetto) {
        return getFirstBySoggetto(soggetto.getId());
    }

}
