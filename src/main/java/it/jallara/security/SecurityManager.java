package it.jallara.security;

import it.jallara.servlet.scope.Application;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.MessageManager;
import it.jallara.util.Util;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

/**
 * Classe SecurityManager
 * <p>
 * Descrizione: classe per gestione operazioni di controllo sessione utente
 */
public class SecurityManager implements Serializable {

	private static final long serialVersionUID = 5862314948938295821L;

	/**
	 * Verifica se la data di scadenza dell'applicazione e' stata oltrepassata
	 * <p>
	 * Questo metodo esegue un confronto tra la data di scadenza impostata sull'applicazione con la data corrente. ritorna true se
	 * la data di scadenza impostata e' inferiore alla data corrente, oppure ritorna false se la data di scadenza impostata e'
	 * maggiore della data corrente.
	 * 
	 * @return ritorna true in caso di data scaduta, oppure ritorna false in caso di data non raggiunta
	 */
	public static boolean isApplicationExpired() {
		// When the expiration check is turned off, the application is never treated as expired.
		if (Application.isCheckExpiration() && Application.getExpiration().before(Util.now()))
			return true;
		return false;
	}

	/**
	 * Verifica se la data di scadenza dell'account e' stata oltrepassata
	 * <p>
	 * Questo metodo esegue un confronto tra la data di scadenza impostata sull'account con la data corrente. ritorna true se la data
	 * di scadenza impostata e' inferiore alla data corrente, oppure ritorna false se la data di scadenza impostata e' maggiore della
	 * data corrente.
	 * 
	 * @param request del processo in esecuzione
	 * @return ritorna true in caso di data scaduta, oppure ritorna false in caso di data non raggiunta
	 */
	public static boolean isAccountExpired(HttpServletRequest request) {
		// A negative expiration value means the account never expires.
		long expirationMillis = Transaction.getAccountExpiration(request);
		if (expirationMillis < 0)
			return false;
		if (System.currentTimeMillis() > expirationMillis)
			return true;
		return false;
	}

	/**
	 * Verifica se le credenziali di sicurezza dell'account contenute nel token corrispondono a quelle dell'utente loggato
	 * <p>
	 * Questo metodo esegue un controllo del token con le credenziali dell'utente memorizzate in sessione. Se il controllo va a buon
	 * fine il metodo ritorna false, altrimenti ritorna true
	 * 
	 * @param request del processo in esecuzione
	 * @return ritorna false in caso di token valido, oppure ritorna true in caso di token non valido
	 */
	public static boolean isInvalidCredentials(HttpServletRequest request, boolean checkSerial) {
		// When a valid token is found and multiple sessions are not allowed, the user's other
		// sessions are logged out as a side effect.
		boolean result = Util.checkToken("_g.PRO-auth-verify-token", Transaction.getAuthToken(request), checkSerial, "SERIAL", Transaction.getSerial(request));
		if (result == true && !Transaction.isMultipleSessionsAllowed(request))
			MessageManager.logoutOtherSessions(Transaction.getIdAccount(request), Transaction.getSessionKey(request));
		return !result;
	}

	/**
	 * Verifica presenza del servlet path fra i permessi negati dell'utente loggato
	 * 
	 * @param request del processo in esecuzione
	 * @return ritorna true in caso di permesso negato, altrimenti ritorna false
	 */
	public static boolean isPermissionDenied(HttpServletRequest request) {
		// The leading slash of the servlet path is dropped before the lookup, so "/page" is
		// checked as "page". This assumes an account is present in the request.
		return Transaction.getAccount(request).hasPermessoNegato(request.getServletPath().substring(1));
	}

}
