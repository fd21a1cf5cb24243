/*
 * Manages the link rows between accounts and roles: listing them by account, by role or by the
 * pair, and deleting them on the same keys. Single-key lookups and deletes go through the
 * inherited filter helpers. The pair lookup and the pair delete build a Query by hand, with two
 * equality conditions joined by and. String overloads parse ids with Long.valueOf and object
 * overloads read getId, so each column name appears only in the Long version. getInstance returns
 * one shared instance, created eagerly.
 */
package it.jallara.orm.persister;

import it.jallara.exception.PersisterException;
import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Account;
import it.jallara.orm.pojo.AccountRuolo;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Ruolo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class AccountRuoloPersister extends Persister<AccountRuolo> {

	private static final long serialVersionUID = -4953003627661495642L;

    
	private static AccountRuoloPersister instance = new AccountRuoloPersister();

	public static AccountRuoloPersister getInstance() {
		return instance;
	}
	
	private AccountRuoloPersister() {
		this(null);
	}
	
	public AccountRuoloPersister(Connection conn) {
		super(AccountRuolo.class, conn);
	}

	
	
	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
	    // No search query is defined for these link rows, so null is returned.
	    return null;
	}

	
	
	/* ************************************************************************
	 * GET BY METHODS
	 ************************************************************************ */
	
	public List<AccountRuolo> getByAccount(Long account) {
		return getByFilter("idAccount", account);
	}
	
	public List<AccountRuolo> getByAccount(String account) {
		return getByAccount(Long.valueOf(account));
	}

	public List<AccountRuolo> getByAccount(Account account) {
		return getByAccount(account.getId());
	}
	
	
	
	public List<AccountRuolo> getByRuolo(Long ruolo) {
		return getByFilter("idRuolo", ruolo);
	}
	
	public List<AccountRuolo> getByRuolo(String ruolo) {
		return getByRuolo(Long.valueOf(ruolo));
	}

	public List<AccountRuolo> getByRuolo(Ruolo ruolo) {
		return getByRuolo(ruolo.getId());
	}
	
	
	
	public AccountRuolo getByAccountRuolo(Long account, Long ruolo) {
		// Starting from getAllQuery keeps the base select and adds the where clause to it. Only
		// the first matching link is returned, even if the same pair is stored twice.
		Query q = getAllQuery();
		q.where().equalValue("idAccount", account).and().equalValue("idRuolo", ruolo);
		return getFirstByQuery(q);
	}
	
	public AccountRuolo getByAccountRuolo(String account, String ruolo) {
		// Both strings must parse as longs. Otherwise NumberFormatException is thrown and no query
		// is built.
		return getByAccountRuolo(Long.valueOf(account), Long.valueOf(ruolo));
	}

	public AccountRuolo getByAccountRuolo(Account account, Ruolo ruolo) {
		return getByAccountRuolo(account.getId(), ruolo.getId());
	}


	
	/* ************************************************************************
	 * DELETE BY METHODS
	 ************************************************************************ */
	
	public void deleteByAccount(Long account) throws PersisterException {
		deleteByFilter("idAccount", account);
	}

	public void deleteByAccount(String account) throws PersisterException {
		deleteByAccount(Long.valueOf(account));
	}

	public void deleteByAccount(Account account) throws PersisterException {
		deleteByAccount(account.getId());
	}

	
	
	public void deleteByRuolo(Long ruolo) throws PersisterException {
		deleteByFilter("idRuolo", ruolo);
	}

	public void deleteByRuolo(String ruolo) throws PersisterException {
		deleteByRuolo(Long.valueOf(ruolo));
	}

	public void deleteByRuolo(Ruolo ruolo) throws PersisterException {
		deleteByRuolo(ruolo.getId());
	}

	
	
	public void deleteByAccountRuolo(Long account, Long ruolo) throws PersisterException {
		// Unlike the pair lookup, this builds a delete statement on the persister's source and
		// then runs it with executeModify.
		Query q = getQuery();
		q.delete(getSource()).where().equalValue("idAccount", account).and().equalValue("idRuolo", ruolo);
		q.executeModify();
	}

	public void deleteByAccountRuolo(String account, String ruolo) throws PersisterException {
		deleteByAccountRuolo(Long.valueOf(account), Long.valueOf(ruolo));
	}

	public void deleteByAccountRuolo(Account account, Ruolo ruolo) throws PersisterException {
		deleteByAccountRuolo(account.getId(), ruolo.getId());
	}


	public void deleteByAccountExcludedRuoli(Account account, Long[] ruoli) throws PersisterException {
		// The account object itself, not its id, is passed to deleteByFKExcludedKeys along with
		// the ruoli array, with idAccount and idRuolo as the column names.
		deleteByFKExcludedKeys("idAccount", "idRuolo", account, ruoli);
	}

}
