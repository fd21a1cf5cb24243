/*
 * Serves the account screen. item loads an account for the form: it blanks the password and lists
 * every role, plus the ids of the roles a stored account already holds. save writes the account,
 * makes sure its subject has an extra record and syncs the role links. delete removes the account,
 * the subject extra and the subject. Each of save and delete opens its own transactional
 * connection, commits only at the end, rolls back on any exception and reports the outcome through
 * Transaction messages. verificaUsername answers whether a username is already in use.
 */
package it.jallara.servlet.account;

import it.jallara.orm.ConnectionManager;
import it.jallara.orm.Persister;
import it.jallara.orm.persister.AccountFinder;
import it.jallara.orm.persister.AccountPersister;
import it.jallara.orm.persister.AccountRuoloPersister;
import it.jallara.orm.persister.RuoloPersister;
import it.jallara.orm.persister.SoggettoExtraPersister;
import it.jallara.orm.persister.SoggettoPersister;
import it.jallara.orm.pojo.Account;
import it.jallara.orm.pojo.AccountRuolo;
import it.jallara.orm.pojo.Ruolo;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.orm.pojo.SoggettoExtra;
import it.jallara.security.SecretManager;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.Page;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Util;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns={"/_gPRO_account"}, asyncSupported=true)
public class AccountServlet extends BeanServlet<Account> {
	private   static final long              serialVersionUID = -3719799931511532954L              ;
	// Shared instance used outside any transaction, only for the username lookup.
	private   static final AccountPersister  PERSISTER        = AccountPersister.getInstance ()      ;
	// Shared role persister; item uses it to list every role as the form's choices.
	private   static final RuoloPersister    RPT              = RuoloPersister  .getInstance ()      ;

	@Override protected Class<? extends HttpServletBean<Account      >> getBeanClass      () { return AccountBean  .class ; }
	@Override protected Class<? extends Persister     <Account      >> getPersisterClass () { return AccountPersister.class ; }
	@Override protected Class<? extends Persister     <? extends Account>> getFinderClass () { return AccountFinder.class; }
	
	@Override
	public    Page                   item                  (HttpServletRequest request, HttpServletResponse response, HttpServletBean<Account> bean) {
		AccountBean  pojoBean                                             ;
		
		pojoBean = (AccountBean)bean                                      ;
		readItem                (request, response, bean)                 ;
		// Cleared before rendering so the stored encoded password never reaches the form; a blank
		// password coming back on save then leaves the stored one unchanged.
		pojoBean.getPojo        ().setPassword(null)                      ;
		pojoBean.setRuoli       (RPT.getAll())                            ;
		
		// Only a stored account can already hold roles; for a new one the selected ids are left as
		// the bean has them.
		if (bean.getPojo().isStored()) {
			ArrayList<Long  > ruoliSelezionati ;
			List<Ruolo      > ruoli            ;
			ruoliSelezionati = new ArrayList<Long>()                              ;
			ruoli            = bean.getPojo      ().getRuoli ()                   ;

			if (ruoli != null && !ruoli.isEmpty()) {
				for (Ruolo ruolo : ruoli) {
					ruoliSelezionati.add(ruolo.getId())                           ;
				}
			}

			// An account holding roles with ids 3 and 7 yields {3, 7}; one with a null or empty
			// role list yields an empty array.
			pojoBean                .setRuoliSelezionati(ruoliSelezionati.toArray(new Long[ruoliSelezionati.size()]));
		}
		return pageOrDefault        (request, response, pojoBean)      ;
	}
	
	@Override
	public    Page                   save                  (HttpServletRequest request, HttpServletResponse response, HttpServletBean<Account> bean) {
		try                                                               {
			AccountBean  pojoBean                                         ;
			
			pojoBean = (AccountBean)bean                                  ;
			
			try (Connection c = ConnectionManager.getInstance ().openConnectionForTransaction())   {
				AccountPersister    apt                                   ;
				SoggettoExtraPersister  sept                              ;
				AccountRuoloPersister   arpt                              ;

				apt  = new AccountPersister   (c)                         ;
				sept = new SoggettoExtraPersister (c)                     ;
				arpt = new AccountRuoloPersister(c)                       ;
				
				try                                                       {
					Account            account                            ;
					SoggettoExtra      soggettoExtra                      ;
					
					account       = null                                  ;
					soggettoExtra = null                                  ;
	
					// An existing account is reloaded and only the form's fields are copied onto
					// it, so columns the form does not carry keep their stored values.
					if (pojoBean.getPojo().isStored())                    {
						account  = apt.getByPrimaryKey(pojoBean.getPojo());

						// The password is re-encoded only when one was typed; an empty field keeps
						// the old encoded value.
						if (!Util.isEmpty(pojoBean.getPojo().getPassword()))                           {
							account.setPassword(SecretManager.clientPasswordEncode(pojoBean.getPojo().getPassword()));
						}
						
						account.setIdSoggetto(pojoBean.getPojo().getIdSoggetto());
						account.setUsername(pojoBean.getPojo().getUsername());
						account.setLingua(pojoBean.getPojo().getLingua());
						account.setCodiceSblocco(pojoBean.getPojo().getCodiceSblocco());
						account.setScadenza(pojoBean.getPojo().getScadenza());
						account.setScadenzaPassword(pojoBean.getPojo().getScadenzaPassword());
						account.setSessioniMultiple(pojoBean.getPojo().getSessioniMultiple());
						account.setBloccato(pojoBean.getPojo().getBloccato());
						account.setAggiornaPassword(pojoBean.getPojo().getAggiornaPassword());
						
					} else                                                {
						// A new account is saved straight from the submitted pojo, and its
						// password is always encoded first.
						account  = pojoBean.getPojo    ()                  ;
						account.setPassword (SecretManager.clientPasswordEncode(pojoBean.getPojo().getPassword()));
					}
	
					// The account is saved before the extra record and the role links, because
					// those steps read account.getIdSoggetto() and account.getId().
					apt.save(account)                                     ;
					
					soggettoExtra = account.getSoggetto().getExtra()      ;
					
					// The extra record takes the subject's own id. It is inserted only when
					// missing or not yet stored, so resaving an account does not create a second
					// one.
					if (soggettoExtra == null || !soggettoExtra.isStored())     {
						soggettoExtra = new SoggettoExtra ()              ;
						soggettoExtra.setId(account.getIdSoggetto ())     ;
						sept         .insert(soggettoExtra)               ;
					}

					// remove the roles that are no longer selected
					arpt.deleteByFKExcludedKeys     ("idAccount", account.getId(), pojoBean.getRuoliSelezionati());

					if (pojoBean.getRuoliSelezionati() != null)           {
						AccountRuolo  accountRuolo        ;

						// Each selected id reuses its stored link or gets a new one. With
						// selection {3, 7} and a stored link for 3, link 3 is saved again and a
						// link for 7 is created.
						for (Long idRuolo : pojoBean.getRuoliSelezionati())                            {
							accountRuolo = arpt.getByAccountRuolo(account.getId (), idRuolo)      ;
	
							if (accountRuolo == null || !accountRuolo.isStored())                      {
								accountRuolo = new AccountRuolo ()        ;
							}
	
							accountRuolo.setIdAccount (account.getId());
							accountRuolo.setIdRuolo (idRuolo);
							arpt.save (accountRuolo)                      ;
						}
					}
					
					// Commit comes only after every step; an exception anywhere above rolls back
					// the account, the extra record and the role changes together.
					c.commit()                                            ;
					Transaction.setStatusMessage(request, response, translate (request, "esito.aggiornato"));
	
				} catch (Exception ex)                                {
					c.rollback()                                          ;
					Transaction.setErrorByExceptionMessage(request, response, translate (request, "errore.salva"), ex) ;
				}
			}
			
		} catch (Exception e)                                             {
			// Catches failures outside the inner block, such as opening the connection or the
			// rollback itself failing, and reports them with the same message.
			Transaction.setErrorByExceptionMessage (request, response, translate(request, "errore.salva"), e);
		}
		
		return null                                                       ;
	}
	
	@Override
	public    Page                   delete                (HttpServletRequest request, HttpServletResponse response, HttpServletBean<Account> bean) {
		try                                                               {
			try (Connection c = ConnectionManager.getInstance ().openConnectionForTransaction())             {
				AccountPersister    apt                                   ;
				SoggettoPersister   spt                                   ;
				SoggettoExtraPersister  sept                              ;
				
				apt  = new AccountPersister   (c)                         ;
				spt  = new SoggettoPersister  (c)                         ;
				sept = new SoggettoExtraPersister (c)                     ;
				
				try                                                       {
					Account            account                            ;
					Soggetto           soggetto                           ;
					SoggettoExtra      soggettoExtra                      ;
					
					account       = null;
					soggetto      = null;
					soggettoExtra = null;
	
					// The account is reloaded by primary key so the subject and its extra record
					// can be reached through it.
					account       = apt.getByPrimaryKey(bean.getPojo());
					soggetto      = account.getSoggetto();
					soggettoExtra = soggetto.getExtra();

					// Deletes run in the order account, subject extra, subject, inside one
					// transaction. A failure at any of them rolls back the ones already done.
					apt.delete(account);
					sept.delete(soggettoExtra);
					spt.delete(soggetto);
					
					c.commit();
					Transaction.setStatusMessage(request, response, translate(request, "esito.eliminato"));
					
				} catch (Exception ex)                                {
					c.rollback ();
					Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.elimina"), ex) ;
				}
			}
			
		} catch (Exception e)                                             {
			Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.elimina"), e) ;
		}
		
		return null                                                       ;
	}
	
	// Sets the response data to "1" when a stored account already has the bean's username and to
	// "0" otherwise; for example, a free name gives "0". It runs without a transaction, through
	// the shared persister.
	public    Page                   verificaUsername      (HttpServletRequest request, HttpServletResponse response, AccountBean bean) {
		Account account                    ;
		String  value                      ;
		
		account = PERSISTER.getByUsername(bean.getPojo().getUsername())   ;

		value = (account != null && account.isStored()) ? "1" : "0";

		Transaction.setData (request, value);
		return PAGE_WRAPPER                                               ;
	}
}
