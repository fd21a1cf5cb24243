/*
 * Lists the AutorizzazioneRich rows tied to one account, using a named SQL resource rather than a
 * column filter. getInstance returns one shared instance, created eagerly, and the public
 * constructor binds a new one to a Connection. getSearchQuery returns null.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Account;
import it.jallara.orm.pojo.AutorizzazioneRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class AutorizzazioneFinder extends Finder<AutorizzazioneRich> {

	private static final long serialVersionUID = 6224851394437774977L;

	private static AutorizzazioneFinder instance = new AutorizzazioneFinder();
	
    public static AutorizzazioneFinder getInstance() {
        return instance;
    }
	
	private AutorizzazioneFinder() {
		this(null);
	}
	
	public AutorizzazioneFinder(Connection conn) {
		super(AutorizzazioneRich.class, conn);
	}


	@Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
        return null;
    }

	
	public List<AutorizzazioneRich> getByAccount(Long account) {
		// The account id is passed as the parameter of the SQL resource named getByAccount.
		return getBySQLResource("getByAccount", account);
	}
	
	public List<AutorizzazioneRich> getByAccount(String account) {
		// Text that is not a valid long, for example "abc", makes Long.valueOf throw
		// NumberFormatException.
		return getByAccount(Long.valueOf(account));
	}

	public List<AutorizzazioneRich> getByAccount(Account account) {
		return getByAccount(account.getId());
	}
	
}
