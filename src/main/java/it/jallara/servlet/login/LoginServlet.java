/*
 * Handles login at "/_gPRO_login". authenticate checks a request token, then finds the account by
 * identifier or through a social identity, creating person, extra and account records when
 * auto-subscription is on. It then applies password, expiry, lock, TOTP and check-handler gates in
 * that order, and reports each failure as a numeric status code. resetPassword first mails a
 * confirmation code and, once that code comes back, replaces the password with a random one and
 * mails it. Mail goes out on a new thread through the inner Mailer class, and registered handler
 * lists run at start, on social subscription and after successful authentication.
 */
package it.jallara.servlet.login;

import it.jallara.handler.AuthenticationHandler;
import it.jallara.handler.CheckAccountHandler;
import it.jallara.handler.FindAccountHandler;
import it.jallara.handler.HandlerUtil;
import it.jallara.i18n.Translator;
import it.jallara.orm.persister.AccountFinder;
import it.jallara.orm.persister.AccountPersister;
import it.jallara.orm.persister.SoggettoCampoAggiuntivoPersister;
import it.jallara.orm.persister.SoggettoExtraPersister;
import it.jallara.orm.persister.SoggettoFinder;
import it.jallara.orm.persister.SoggettoPersister;
import it.jallara.orm.pojo.Account;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.orm.pojo.SoggettoCampoAggiuntivo;
import it.jallara.orm.pojo.SoggettoCampoAggiuntivoRich;
import it.jallara.orm.pojo.SoggettoExtra;
import it.jallara.security.SecretManager;
import it.jallara.servlet.Page;
import it.jallara.servlet.SteppedServlet;
import it.jallara.servlet.scope.Application;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.AppSettings;
import it.jallara.util.Mail;
import it.jallara.util.Util;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = { "/_gPRO_login" }, asyncSupported=true)
public class LoginServlet extends SteppedServlet
{
   private static final long serialVersionUID = 4829812599636525699L;

   // Persister and finder singletons are fetched once at class load and shared by every request.
   private static SoggettoPersister soggettoPersister=SoggettoPersister.getInstance();
   private static SoggettoExtraPersister soggettoExtraPersister=SoggettoExtraPersister.getInstance();
   private static SoggettoCampoAggiuntivoPersister soggettoCampoAggiuntivoPersister=SoggettoCampoAggiuntivoPersister.getInstance();
   private static AccountPersister accountPersister=AccountPersister.getInstance();
   private static AccountFinder accountFinder=AccountFinder.getInstance();
   private static SoggettoFinder soggettoFinder=SoggettoFinder.getInstance();

   // Status codes sent to the client by authenticate. NEED_NEW_PASSWORD, NEED_LOCK and NEED_TOTP
   // are returned without a message, so the client can ask for more input and resubmit; the others
   // carry translated denial text.
   private static final int INVALID_CREDENTIALS=1;
   private static final int ACCOUNT_EXPIRED=2;
   private static final int NEED_NEW_PASSWORD=10;
   private static final int NEED_LOCK=20;
   private static final int ACCOUNT_LOCKED=21;
   private static final int NEED_TOTP=30;
   private static final int INVALID_TOTP=31;

   // Page returned only when authentication passes every gate.
   private static final Page PAGE_LOGIN_INFO=new Page("{SYSTEM}", "logon");

   // chiave dei codici che confermano il reset della password
   private static final String CHIAVE_RESET=Util.randomString(32);

   // Selects which AuthenticationHandler callback runLoginHandlers invokes.
   private enum LoginMethod
   {
      START,
      AUTHENTICATE,
      SOCIAL_SUBSCRIPTION
   };


   // No security check is required, so every action of this servlet runs for callers without a
   // login.
   @Override
   protected boolean isSecurityCheckRequired(HttpServletRequest request)
   {
      return false;
   }

   @Override
   public Page start(HttpServletRequest request, HttpServletResponse response)
   {
      // Handlers run before the superclass builds the default start page.
      runLoginHandlers(request, response, LoginMethod.START, null, null);
      return super.start(request, response);
   }

   // Asks each registered handler in turn and stops at the first that returns a stored account. If
   // none does, the last handler's value comes back, which may be null or unstored, so callers
   // re-check isStored. With no handlers it returns null.
   private static Account runFindAccountHandlers(HttpServletRequest request, HttpServletResponse response, String username)
   {
      Account account=null;
      for (FindAccountHandler handler : HandlerUtil.getFindAccountHandlers())
      {
         account=handler.find(request, response, username);
         if (account!=null && account.isStored())
            break;
      }
      return account;
   }

   private static boolean runCheckAccountHandlers(HttpServletRequest request, HttpServletResponse response, Account account)
   {
      boolean check=true;
      // once a handler rejects the account, the remaining handlers are not invoked
      for (CheckAccountHandler handler : HandlerUtil.getCheckAccountHandlers())
         check=check && handler.check(request, response, account);
      return check;
   }

   // Calls the chosen callback on every registered handler in registration order; s and social
   // reach only the AUTHENTICATE and SOCIAL_SUBSCRIPTION callbacks.
   private static void runLoginHandlers(HttpServletRequest request, HttpServletResponse response, LoginMethod method, Soggetto s, AuthenticationHandler.SocialLoginEnum social)
   {
      for (AuthenticationHandler handler : HandlerUtil.getLoginHandlers())
         switch (method)
         {
            case START:
               handler.start(request, response);
               break;
            case AUTHENTICATE:
               handler.authenticate(request, response, s);
               break;
            case SOCIAL_SUBSCRIPTION:
               handler.socialSubscription(request, response, s, social);
               break;
         }
   }

   // Fills the gravatar only when it is empty. It requests the URL built from the MD5 of the email
   // with d=404, so the service answers 404 when no image exists, and the URL is stored only on
   // HTTP 200. Any exception is logged and leaves the field unchanged.
   private static void setGravatar(String email, SoggettoExtra se)
   {
      try
      {
         if (Util.isEmpty(se.getGravatar()))
         {
            String address="https://gravatar.com/avatar/".concat(SecretManager.md5(email));
            HttpURLConnection connection=(HttpURLConnection) new URL(address.concat("?d=404")).openConnection();
            if (connection.getResponseCode()==HttpURLConnection.HTTP_OK)
               se.setGravatar(address);
         }
      }
      catch (Exception ex)
      {
         Util.logException(ex);
      }
   }

   // Parameters arrive under short names: _1 serial, _2 method, _3 username (the social id on
   // social methods), _4 password, _5 token, _6 TOTP, _7 unlock code, and __1 to __4 the social
   // avatar, email, first name and last name.
   public Page authenticate(HttpServletRequest request, HttpServletResponse response)
   {
      String serial=Transaction.getParameter(request, "_1");
      String method=Transaction.getParameter(request, "_2");
      String username=Transaction.getParameter(request, "_3");
      String password=Transaction.getParameter(request, "_4");
      String token=Transaction.getParameter(request, "_5");
      String totp=Transaction.getParameter(request, "_6");
      String lock=Transaction.getParameter(request, "_7");
      String avatar=Transaction.getParameter(request, "__1");
      String email=Transaction.getParameter(request, "__2");
      String firstName=Transaction.getParameter(request, "__3");
      String lastName=Transaction.getParameter(request, "__4");

      // The serial, username, password and method go to Util.checkToken under fixed keys; a false
      // result ends the request with INVALID_CREDENTIALS before any lookup.
      boolean result=Util.checkToken("_g.PRO-login-verify-token", token, true,
                                     "SERIAL", serial,
                                     "USERNAME", username,
                                     "PASSWORD", password,
                                     "METHOD", method);
      if (!result)
      {
         Transaction.setStatusCode(request, response, String.valueOf(INVALID_CREDENTIALS));
         Transaction.setStatusMessage(request, response, translate(request, "Accesso-negato"));
         Transaction.setStatusDetails(request, response, translate(request, "Credenziali-non-valide"));

         return null;
      }

      SoggettoExtra soggettoExtra=null;
      SoggettoCampoAggiuntivo soggettoCampo=null;
      Account account=null;
      AuthenticationHandler.SocialLoginEnum social;

      // Method "0" and any unrecognised value look the account up by identifier, while "1", "2",
      // "3" and "99" take the social path.
      switch (method)
      {
         case "0":
         default:
            account=accountFinder.getByIdentificativo(username);
            break;
         case "1":
         case "2":
         case "3":
         case "99":
         {
            try
            {
               social=null;
               // "1" to "3" each pick a social provider; for "99" social stays null and the
               // lookups below run with null.
               switch (method)
               {
                  case "1":
                     social=AuthenticationHandler.SocialLoginEnum.GOOGLE;
                     break;
                  case "2":
                     social=AuthenticationHandler.SocialLoginEnum.FACEBOOK;
                     break;
                  case "3":
                     social=AuthenticationHandler.SocialLoginEnum.LINKEDIN;
                     break;
               }

               // Resolution order: the existing social link, then a person with the same email,
               // then a new person, but only if auto-subscribe is enabled. Otherwise soggettoExtra
               // stays null or unstored and this path finds no account.
               soggettoExtra=soggettoExtraPersister.getBySocialId(social, username);
               if (soggettoExtra==null || !soggettoExtra.isStored())
               {
                  Soggetto soggetto=null;
                  if (!Util.isEmpty(email))
                     soggetto=soggettoFinder.getFirstByEmail(email);

                  if (soggetto==null || !soggetto.isStored())
                  {
                     // Auto-subscription creates the person, its extra record carrying the social
                     // id, avatar and gravatar, and a principal email field, then notifies
                     // handlers of the subscription.
                     if (Application.isSocialLoginAutoSubscribe())
                     {
                        soggetto=new Soggetto();
                        soggetto.setNome(firstName);
                        soggetto.setCognome(lastName);
                        soggettoPersister.save(soggetto);

                        soggettoExtra=new SoggettoExtra();
                        soggettoExtra.setId(soggetto.getId());
                        soggettoExtra.setSocialId(social, username);
                        soggettoExtra.setSocialAvatar(social, avatar);
                        setGravatar(email, soggettoExtra);
                        soggettoExtraPersister.insert(soggettoExtra);

                        soggettoCampo=new SoggettoCampoAggiuntivo();
                        soggettoCampo.setIdSoggetto(soggetto.getId());
                        soggettoCampo.setIdCampoAggiuntivo(AppSettings.getIdCampoAggiuntivoEmail());
                        soggettoCampo.setValore(email);
                        soggettoCampo.setPrincipale(true);
                        soggettoCampoAggiuntivoPersister.save(soggettoCampo);

                        runLoginHandlers(request, response, LoginMethod.SOCIAL_SUBSCRIPTION, soggetto, social);
                     }
                  }
                  else
                  {
                     // The person already exists by email, so the social id and avatar are linked
                     // to its extra record, which is inserted if missing and updated otherwise.
                     soggettoExtra=soggettoExtraPersister.getBySoggetto(soggetto);
                     if (soggettoExtra==null || !soggettoExtra.isStored())
                     {
                        soggettoExtra=new SoggettoExtra();
                        soggettoExtra.setId(soggetto.getId());
                        soggettoExtra.setSocialId(social, username);
                        soggettoExtra.setSocialAvatar(social, avatar);
                        setGravatar(email, soggettoExtra);
                        soggettoExtraPersister.insert(soggettoExtra);
                     }
                     else
                     {
                        soggettoExtra.setSocialId(social, username);
                        soggettoExtra.setSocialAvatar(social, avatar);
                        setGravatar(email, soggettoExtra);
                        soggettoExtraPersister.update(soggettoExtra);
                     }
                  }
               }
               else
               {
                  // Known social link: only the avatar and gravatar are refreshed.
                  soggettoExtra.setSocialAvatar(social, avatar);
                  setGravatar(email, soggettoExtra);
                  soggettoExtraPersister.update(soggettoExtra);
               }

               // An account is looked up only when the extra record is stored; its id is the
               // person's id, as set when it was created.
               if (soggettoExtra!=null && soggettoExtra.isStored())
               {
                  account=accountPersister.getFirstBySoggetto(soggettoExtra.getId());

                  if (account==null || !account.isStored())
                     if (Application.isSocialLoginAutoSubscribe())
                     {
                        account=new Account();
                        account.setAutenticazione2Fasi(false);
                        account.setBloccato(false);
                        account.setCodiceSblocco(null);
                        account.setIdSoggetto(soggettoExtra.getId());
                        account.setSecretKey(null);
                        account.setSessioniMultiple(false);
                        // The email is tried as username first; if that save throws, the save is
                        // retried once with a generated unique code.
                        account.setUsername(email);
                        try
                        {
                           accountPersister.save(account);
                        }
                        catch (Exception initialNickNameException)
                        {
                           account.setUsername(Util.getUniqueCode(true));
                           accountPersister.save(account);
                        }
                     }
               }
            }
            catch (Exception e)
            {
               // Any exception on the social path is reported as invalid credentials rather than
               // as a server error.
               Transaction.setStatusCode(request, response, String.valueOf(INVALID_CREDENTIALS));
               Transaction.setStatusMessage(request, response, translate(request, "Accesso-negato"));
               Transaction.setStatusDetails(request, response, translate(request, "Credenziali-non-valide"));

               return null;
            }
            break;
         }
      }

      // An account not found so far gets one more chance through the find-account handlers, using
      // the same username.
      if (account==null || !account.isStored())
         account=runFindAccountHandlers(request, response, username);

      if (account!=null && account.isStored())
      {
         // Password checks run only when the method is exactly "0".
         if (method.equals("0"))
         {
            String action=Transaction.getAction(request);
            // Under action updatePassword the current password must match before the new one is
            // stored. Saving clears the expiry and the update flag, and the flow then falls
            // through to the expiry, lock and TOTP checks, so a successful change also logs the
            // user in.
            if (!Util.isEmpty(action) && action.equals("updatePassword"))
            {
               // la nuova password in _4, quella attuale in _8
               if (Util.trim(account.getPassword()).isEmpty() || !account.getPassword().equals(SecretManager.clientPasswordEncode(Transaction.getParameter(request, "_8"))))
               {
                  Transaction.setStatusCode(request, response, String.valueOf(INVALID_CREDENTIALS));
                  Transaction.setStatusMessage(request, response, translate(request, "Accesso-negato"));
                  Transaction.setStatusDetails(request, response, translate(request, "Credenziali-non-valide"));

                  return null;
               }

               try
               {
                  account.setPassword(SecretManager.clientPasswordEncode(password));
                  account.setScadenzaPassword(null);
                  account.setAggiornaPassword(false);
                  accountPersister.save(account);
               }
               catch (Exception ex1)
               {
                  Util.logException(ex1);
                  Transaction.setErrorCode(request, response, Long.toString(ERROR_CODE_UNKNOWN));
                  Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.salva"), ex1);

                  return null;
               }
            }
            else
            {
               // An empty stored password fails this check, as does any mismatch with the encoded
               // input.
               if (Util.trim(account.getPassword()).isEmpty() || !account.getPassword().equals(SecretManager.clientPasswordEncode(password)))
               {
                  Transaction.setStatusCode(request, response, String.valueOf(INVALID_CREDENTIALS));
                  Transaction.setStatusMessage(request, response, translate(request, "Accesso-negato"));
                  Transaction.setStatusDetails(request, response, translate(request, "Credenziali-non-valide"));

                  return null;
               }

               // A correct password that is expired or flagged returns NEED_NEW_PASSWORD; the
               // updatePassword branch above is what clears both conditions.
               if (account.isPasswordScaduta() || account.isAggionaPassword())
               {
                  Transaction.setStatusCode(request, response, String.valueOf(NEED_NEW_PASSWORD));
                  return null;
               }
            }
         }

         // Expiry is checked for every method, social included, and the date in the caller's time
         // zone replaces {EXPIRATION} in the details text.
         if (account.isScaduto())
         {
            Translator t=getTranslator(request);

            Transaction.setStatusCode(request, response, String.valueOf(ACCOUNT_EXPIRED));
            Transaction.setStatusMessage(request, response, translate(request, "Account-scaduto"));
            Transaction.setStatusDetails(request, response, translate(request, "Account-scaduto-details")
                                                                .replace("{EXPIRATION}", t.formatDate(Transaction.getTimeZone(request),
                                                                                                      account.getScadenza(),
                                                                                                      1)));

            return null;
         }

         // A locked account with no unlock code is refused outright. With a code set, a request
         // without _7 returns NEED_LOCK, and a later one must supply the code, which is compared
         // ignoring case.
         if (account.isBloccato())
         {
            if (Util.isEmpty(account.getCodiceSblocco()))
            {
               Transaction.setStatusCode(request, response, String.valueOf(ACCOUNT_LOCKED));
               Transaction.setStatusMessage(request, response, translate(request, "Accesso-negato"));
               Transaction.setStatusDetails(request, response, translate(request, "Account-bloccato"));

               return null;
            }

            if (Util.isEmpty(lock))
            {
               Transaction.setStatusCode(request, response, String.valueOf(NEED_LOCK));
               return null;
            }

            if (!account.getCodiceSblocco().equalsIgnoreCase(lock))
            {
               Transaction.setStatusCode(request, response, String.valueOf(ACCOUNT_LOCKED));
               Transaction.setStatusMessage(request, response, translate(request, "Accesso-negato"));
               Transaction.setStatusDetails(request, response, translate(request, "Account-bloccato"));

               return null;
            }
         }

         // With two-factor on, a missing _6 returns NEED_TOTP and a wrong one INVALID_TOTP,
         // verified against the account's secret key.
         if (account.isAutenticazione2Fasi())
         {
            if (Util.isEmpty(totp))
            {
               Transaction.setStatusCode(request, response, String.valueOf(NEED_TOTP));
               return null;
            }

            if (!SecretManager.verifyTOTP(account.getSecretKey(), totp))
            {
               Transaction.setStatusCode(request, response, String.valueOf(INVALID_TOTP));
               Transaction.setStatusMessage(request, response, translate(request, "Accesso-negato"));
               Transaction.setStatusDetails(request, response, translate(request, "Totp-non-valido"));

               return null;
            }
         }

         // A rejection by any check handler returns null without writing a status here.
         if (!runCheckAccountHandlers(request, response, account))
         {
            return null;
         }

         // The account and person become transaction attributes only after every gate has passed,
         // and only then do the authenticate handlers run.
         Transaction.setAttribute(request, "ACCOUNT", account);
         Transaction.setAttribute(request, "SOGGETTO", account.getSoggetto());

         runLoginHandlers(request, response, LoginMethod.AUTHENTICATE, account.getSoggetto(), null);

         return PAGE_LOGIN_INFO;
      }

      // Reached when no route produced a stored account.
      Transaction.setStatusCode(request, response, String.valueOf(INVALID_CREDENTIALS));
      Transaction.setStatusMessage(request, response, translate(request, "Accesso-negato"));
      Transaction.setStatusDetails(request, response, translate(request, "Credenziali-non-valide"));

      return null;
   }

   public Page forgottenPassword(HttpServletRequest request, HttpServletResponse response)
   {
      // Only returns the default page; the reset itself is carried out by resetPassword.
      return PAGE_DEFAULT;
   }

   public Page resetPassword(HttpServletRequest request, HttpServletResponse response)
   {
      // pattern is the account identifier and codice the confirmation code from the first mail.
      String pattern=Transaction.getParameter(request, "pattern");
      String codice=Transaction.getParameter(request, "codice");
      Soggetto soggetto=null;
      Account account=null;

      account=accountFinder.getByIdentificativo(pattern);

      if (account!=null && account.isStored())
      {
         soggetto=account.getSoggetto();
         //la password cambia solo con il codice spedito via mail alla richiesta, valido finché la password resta quella
         String conferma=SecretManager.sha256Encode(CHIAVE_RESET+account.getId()+account.getPassword()).substring(0, 16);
         // The code is the first 16 characters of the SHA-256 encoding over the reset key, account
         // id and stored password, so it stops matching once the password changes. A missing or
         // wrong codice mails the correct code and stops; the first call, with codice empty,
         // therefore only sends that mail.
         if (!conferma.equals(codice))
         {
            new Mailer(account, soggetto, "ConfermaResetPassword", conferma, Transaction.getLanguage(request)).start();
            Transaction.setStatusMessage(request, response, translate(request, "Codice-inviato"));
            return null;
         }

         //password casuale
         String password=Util.randomString(16);

         // Two-factor is switched off, so the next login with the mailed password is not asked for
         // a TOTP.
         account.setAutenticazione2Fasi(false);
         account.setPassword(SecretManager.passwordEncode(password));
         try
         {
            accountPersister.save(account);

            //Spedisco la password via mail
            new Mailer(account, soggetto, "ResetPassword", password, Transaction.getLanguage(request)).start();
            // Success returns null with no status or error set.
            return null;
         }
         catch (Exception e)
         {
            Util.logException(e);
         }
      }

      // An unknown account and a failed save both end with error code 100 and the not-found
      // message.
      Transaction.setErrorMessage(request, response, translate(request, "Utente_non_trovato"));
      Transaction.setErrorCode(request, response, "100");

      return null;
   }

   // Sends one templated mail on its own thread, so the request returns without waiting for
   // delivery.
   private class Mailer implements Runnable, Serializable
   {
      private static final long serialVersionUID = -913599517146965702L;
      private Account account=null;
      private Soggetto soggetto=null;
      private String  risorsa=null;
      private String  password=null;
      private String  language=null;

      public Mailer(Account account, Soggetto soggetto, String risorsa, String password, String language)
      {
         super();
         this.account=account;
         this.soggetto=soggetto;
         this.risorsa=risorsa;
         this.password=password;
         this.language=language;
      }

      public void start()
      {
         new Thread(this).start();
      }

      @Override
      public void run()
      {
         // Nothing is sent when the person has no stored principal email.
         SoggettoCampoAggiuntivoRich email=soggetto.getEmailPrincipale();

         if (email!=null && email.isStored())
         {
            // The template name is the resource, a dot, the language and ".txt"; for example,
            // ResetPassword with language it gives ResetPassword.it.txt, read through the
            // LoginServlet class.
            String resourceName=risorsa.concat(".{LANGUAGE}.txt").replace("{LANGUAGE}", language);
            // The same value fills both {PASSWORD} and {CODICE}, so one field carries either the
            // confirmation code or the new password, depending on the template.
            String body=Util.getClassResourceContent(LoginServlet.class, resourceName)
                            .replace("{USERNAME}", account.getUsername())
                            .replace("{PASSWORD}", password)
                            .replace("{CODICE}", password);
            Mail mail=new Mail();
            try
            {
               mail.addTO(email.getValore(), soggetto.getNominativo());
               mail.setText(body);
               mail.send();
            }
            catch (Exception e)
            {
               // Send failures are only logged, since the request that started the thread may
               // already have returned.
               Util.logException(e);
            }
         }
      }
   }
}
