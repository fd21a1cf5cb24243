/*
 * Holds an Account under edit together with every role offered by the form and the ids of the
 * roles picked. AccountServlet fills both lists when it shows an account and reads the picked ids
 * back when it saves.
 */
package it.jallara.servlet.account;

import it.jallara.orm.pojo.Account;
import it.jallara.orm.pojo.Ruolo;
import it.jallara.servlet.HttpServletBean;

import java.util.List;

public class AccountBean extends HttpServletBean<Account> {
	private   static final long       serialVersionUID  = 4081993598839646261L;
	private          List<Ruolo>     ruoli             = null                 ;
	/**
	 * Stays null until set. When it is null on save, no role is linked, so an empty selection
	 * differs from a null one.
	 */
	private          Long          [] ruoliSelezionati = null                 ;

	public AccountBean () {
		super(Account.class);
	}
	@Override public String getPojoNameKeySingular () { return null; }
	@Override public String getPojoNameKeyPlural   () { return null; }
	
	public List<Ruolo> getRuoli () {
		return ruoli;
	}
	public void setRuoli (List<Ruolo> ruoli) {
		this.ruoli = ruoli;
	}
	public Long[] getRuoliSelezionati () {
		return ruoliSelezionati;
	}
	public void setRuoliSelezionati (Long[] ruoliSelezionati) {
		this.ruoliSelezionati = ruoliSelezionati;
	}
}
