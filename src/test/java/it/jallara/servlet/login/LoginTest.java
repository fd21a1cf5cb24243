/*
 * Checks login and password-reset outcomes through the status and error headers. Before every test
 * the "prova" account is recreated with password "segreta", subject 1 and multiple sessions,
 * unlocked and with no two-factor, expiry or forced update. Each test then changes columns with
 * SQL and asserts the code each login returns. Password reset is checked against a local GreenMail
 * SMTP server.
 */
package it.jallara.servlet.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.jallara.Server;
import it.jallara.security.SecretManager;

import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

/**
 * Gli esiti di LoginServlet.authenticate e resetPassword, per l'account di prova "prova" (soggetto
 * dell'amministratore, e-mail admin@localhost).
 */
class LoginTest {

	@BeforeEach
	void accountDiProva() throws Exception {
		// Deleting first avoids a duplicate username on insert and clears whatever an earlier test
		// changed.
		Server.sql("DELETE FROM _gpro_accounts WHERE username = ?", "prova");
		Server.sql("INSERT INTO _gpro_accounts (idSoggetto, username, password, sessioniMultiple) VALUES (1, ?, ?, 1)",
			"prova", SecretManager.passwordEncode("segreta"));
	}

	/**
	 * A null status.code means the login succeeded.
	 */
	private static String stato(HttpResponse<?> r) throws Exception {
		return Server.header(r, "status.code");
	}

	@Test
	void accessoRiuscitoRestituisceLaSessione() throws Exception {
		HttpResponse<String> r = Server.login("admin", "admin");
		assertNull(stato(r));
		// The body must be JSON whose "a" holds 36 hex digits or hyphens, with l=1, k=1, n=true,
		// empty o and e="it". It must end with a numeric t, and ".*" allows any fields in between.
		assertTrue(r.body().trim().matches("\\{\"a\":\"[0-9a-f-]{36}\",\"l\":1,\"k\":1,\"n\":true,\"o\":\"\",\"e\":\"it\",.*\"t\":\\d+\\}"), r.body());
	}

	@Test
	void accessiRifiutati() throws Exception {
		HttpResponse<String> r = Server.login("prova", "sbagliata");
		assertEquals("1", stato(r));
		assertEquals("Accesso negato", Server.header(r, "status.message"));
		// An unknown user gets the same code 1 as a wrong password.
		assertEquals("1", stato(Server.login("nessuno", "segreta")));

		// Once locked, a login with no code gives 20 and a wrong code gives 21. The stored "ABC"
		// then accepts "abc", so the unlock code is compared without case.
		Server.sql("UPDATE _gpro_accounts SET bloccato = 1, codiceSblocco = ? WHERE username = ?", "ABC", "prova");
		assertEquals("20", stato(Server.login("prova", "segreta")));
		assertEquals("21", stato(Server.login("prova", "segreta", "_7", "XYZ")));
		assertNull(stato(Server.login("prova", "segreta", "_7", "abc")));

		// With two-factor on, a login without a code gives 30 and the wrong code 000000 gives 31.
		Server.sql("UPDATE _gpro_accounts SET bloccato = 0, autenticazione2Fasi = 1, secretKey = ? WHERE username = ?", "JBFHX9CSUMMI2IFV", "prova");
		assertEquals("30", stato(Server.login("prova", "segreta")));
		assertEquals("31", stato(Server.login("prova", "segreta", "_6", "000000")));

		// An expiry date in the past gives 2, with the date given in status.details.
		Server.sql("UPDATE _gpro_accounts SET autenticazione2Fasi = 0, scadenza = ? WHERE username = ?", "2020-01-01 00:00:00", "prova");
		r = Server.login("prova", "segreta");
		assertEquals("2", stato(r));
		assertTrue(Server.header(r, "status.details").startsWith("L'account è scaduto il "), Server.header(r, "status.details"));
	}

	@Test
	void passwordDaAggiornare() throws Exception {
		Server.sql("UPDATE _gpro_accounts SET aggiornaPassword = 1 WHERE username = ?", "prova");
		assertEquals("10", stato(Server.login("prova", "segreta")));
		// la nuova password in _4, quella attuale in _8
		assertEquals("1", stato(Server.login("prova", "nuova", "action", "updatePassword", "_8", SecretManager.md5Encode("sbagliata"))));
		assertNull(stato(Server.login("prova", "nuova", "action", "updatePassword", "_8", SecretManager.md5Encode("segreta"))));
		assertNull(stato(Server.login("prova", "nuova")));
		assertEquals("1", stato(Server.login("prova", "segreta")));
	}

	@Test
	void passwordReimpostataArrivaPerPostaEPermetteLAccesso() throws Exception {
		GreenMail smtp = new GreenMail(ServerSetupTest.SMTP);
		smtp.start();
		try {
			HttpResponse<String> r = Server.post("/_gPRO_login", "step", "resetPassword", "pattern", "prova", "i", "xml");
			assertNull(Server.header(r, "error.code"));
			// Waits up to ten seconds for the first message.
			assertTrue(smtp.waitForIncomingEmail(10000, 1));
			MimeMessage mail = smtp.getReceivedMessages()[0];
			// Reduces "Name <address>" to the bare address; a recipient with no name passes
			// through unchanged.
			assertEquals("admin@localhost", mail.getAllRecipients()[0].toString().replaceAll(".*<(.*)>", "$1"));
			// la richiesta manda solo il codice che conferma la nuova password: quella attuale resta
			assertNull(stato(Server.login("prova", "segreta")));
			Matcher m = Pattern.compile("Codice di conferma: ([0-9a-f]{16})").matcher(GreenMailUtil.getBody(mail));
			assertTrue(m.find(), GreenMailUtil.getBody(mail));
			// Posting the mailed confirmation code triggers a second mail carrying the new
			// password.
			assertNull(Server.header(Server.post("/_gPRO_login", "step", "resetPassword", "pattern", "prova", "codice", m.group(1), "i", "xml"), "error.code"));
			assertTrue(smtp.waitForIncomingEmail(10000, 2));
			// The new password is 16 lowercase letters or digits, taken from the second received
			// message.
			m = Pattern.compile("Nuova password: ([0-9a-z]{16})").matcher(GreenMailUtil.getBody(smtp.getReceivedMessages()[1]));
			assertTrue(m.find());
			assertNull(stato(Server.login("prova", m.group(1))));
			// An unknown pattern gives error code 100.
			assertEquals("100", Server.header(Server.post("/_gPRO_login", "step", "resetPassword", "pattern", "nessuno"), "error.code"));
		} finally {
			// Stopped in finally so the SMTP port is freed even when an assertion fails.
			smtp.stop();
		}
	}

}
