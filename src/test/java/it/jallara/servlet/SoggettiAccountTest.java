/*
 * Drives the subject, account, profile and layout servlets through Server, as the admin who logs
 * in once before all tests. Records are saved with the same bean__ parameters their forms send,
 * and results are read from the rendered HTML or from x-gpro headers. soggetto creates a subject,
 * and elimina removes a user's account. Server.sessione is shared by every request, so tests that
 * log in as another user copy the admin values first and elimina puts them back. Names are made
 * unique with System.nanoTime, and cleanup runs in finally blocks, using direct SQL for link rows.
 */
package it.jallara.servlet;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.jallara.Server;
import it.jallara.orm.persister.StorageFilePersister;
import it.jallara.security.SecretManager;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Soggetti, account e profilo attraverso le servlet, con le richieste delle loro viste: un soggetto con due
 * e-mail (la principale e quella dell'indirizzo) ritrovato; un account con un ruolo che accede; il profilo
 * che cambia la password e attiva l'autenticazione a due fattori con una chiave verificata.
 */
class SoggettiAccountTest {

	@BeforeAll
	static void accesso() throws Exception {
		// Stores the admin's a, l, k values and n in Server.sessione, which every later Server
		// request sends.
		Server.loginAdmin();
	}

	@Test
	void soggettoConDueEmailEUnIndirizzoRitrovato() throws Exception {
		String cognome = "Rossi" + System.nanoTime();
		// The address is sent under key 7, while the pane reads it back at index 0, so request
		// keys only group fields and the rendered pane numbers entries from 0.
		String id = soggetto(cognome, "bean__email", cognome + "@example.com", "bean__telefoni__0__valore", "+39 06 1234567",
			"bean__panes", "indirizzi", "bean__indirizzi__7__etichetta", "Ufficio", "bean__indirizzi__7__indirizzoEdit__percorso", "Via Roma",
			"bean__indirizzi__7__indirizzoEdit__localita", "Torino", "bean__indirizzi__7__email", "ufficio." + cognome + "@example.com");
		try {
			// Searching by the main e-mail must list the subject as Mario plus surname, linked by
			// its id.
			String elenco = Server.post("/_gPRO_soggetto", "step", "items", "i", "html", "term", cognome + "@example.com").body();
			assertTrue(elenco.contains("{\"bean__pojo__id\":\"" + id + "\"}'>Mario " + cognome + "<"), elenco);

			String dati = Server.post("/_gPRO_soggetto", "step", "paneItem", "i", "html", "bean__pojo__id", id).body();
			assertTrue(dati.contains("value=\"" + cognome + "@example.com\""), dati);
			assertTrue(dati.contains("name=\"bean__telefoni__0__valore\" type=\"tel\" maxlength=\"255\" value=\"+39 06 1234567\""), dati);
			String indirizzi = Server.post("/_gPRO_soggetto", "step", "paneIndirizzi", "i", "html", "bean__pojo__id", id).body();
			assertTrue(indirizzi.contains("name=\"bean__indirizzi__0__email\" type=\"email\" maxlength=\"255\" value=\"ufficio." + cognome + "@example.com\""), indirizzi);
			assertTrue(indirizzi.contains("value=\"Via Roma\"") && indirizzi.contains("value=\"Torino\""), indirizzi);
		} finally {
			// Deletion runs even when an assertion fails, so the unique subject does not pile up
			// across runs.
			Server.post("/_gPRO_soggetto", "step", "delete", "i", "xml", "bean__pojo__id", id);
			// SoggettoServlet.delete lascia i campi aggiuntivi e i collegamenti agli indirizzi
			Server.sql("DELETE FROM _gpro_soggetticampiaggiuntivi WHERE idSoggetto = ?", id);
			Server.sql("DELETE FROM _gpro_soggettiindirizzi WHERE idSoggetto = ?", id);
		}
	}

	@Test
	void ilFileDiUnAllegatoRestaSeLaModificaOLEliminazioneDelSoggettoFalliscono() throws Exception {
		// Uploads a file first and keeps its path on disk, to check after each failure that the
		// content is still there.
		String caricato = Server.upload("/_gPRO_uploadStorage/na", "allegato.txt", "contenuto".getBytes()).body();
		Matcher m = Pattern.compile("\"id\":(\\d+)").matcher(caricato);
		assertTrue(m.find(), caricato);
		String idFile = m.group(1);
		File file = new File(StorageFilePersister.getInstance().getByPrimaryKey(Long.valueOf(idFile)).getPosizione());
		String cognome = "Neri" + System.nanoTime();
		String id = soggetto(cognome, "bean__panes", "allegati", "bean__allegati__0__idAllegato", idFile, "bean__allegati__0__allegatoEdit__etichetta", "Contratto");
		// la base dati rifiuta di eliminare il record del file: salvataggio ed eliminazione falliscono dopo averlo tolto
		Server.sql("CREATE TRIGGER allegato_bloccato BEFORE DELETE ON _gpro_storageFiles FOR EACH ROW IF OLD.id = " + idFile
			+ " THEN SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'bloccato'; END IF");
		try {
			// The save sends the allegati pane with no attachment entries, so the stored
			// attachment is to be dropped. The error message, together with the file still on
			// disk, shows that the failed operation did not remove the content.
			HttpResponse<String> r = Server.post("/_gPRO_soggetto", "step", "save", "i", "xml", "bean__pojo__id", id, "bean__pojo__azienda", "false",
				"bean__pojo__nome", "Mario", "bean__pojo__cognome", cognome, "bean__panes", "allegati");
			assertEquals("Errore durante il salvataggio", Server.header(r, "error.message"));
			assertTrue(file.exists());
			r = Server.post("/_gPRO_soggetto", "step", "delete", "i", "xml", "bean__pojo__id", id);
			assertEquals("Errore durante l'eliminazione", Server.header(r, "error.message"));
			assertTrue(file.exists());
		} finally {
			// The trigger is dropped before cleanup, or the final delete would be blocked as well.
			Server.sql("DROP TRIGGER IF EXISTS allegato_bloccato");
			Server.post("/_gPRO_soggetto", "step", "delete", "i", "xml", "bean__pojo__id", id);
			Server.sql("DELETE FROM _gpro_soggettiallegati WHERE idSoggetto = ?", id);
		}
	}

	@Test
	void codiceFiscaleEPartitaIvaVuotiNonTrovanoUnSoggetto() throws Exception {
		// Each step is paired with the field it reads; an empty value must give bean.verifica 0
		// for all three.
		String[][] verifiche = { { "verificaPartitaIva", "bean__pojo__partitaIva" }, { "verificaCodiceFiscale", "bean__pojo__codiceFiscale" },
			{ "verificaDatiFiscali", "bean__pojo__partitaIva" } };
		for (String[] verifica : verifiche) {
			HttpResponse<String> r = Server.post("/_gPRO_soggetto", "step", verifica[0], "i", "xml", verifica[1], "");
			assertEquals("0", Server.header(r, "bean.verifica"), verifica[0] + ": " + r.body());
		}
	}

	@Test
	void accountConUnRuoloAccedeEIlSuoUsernameNonEPiuLibero() throws Exception {
		String username = "utente" + System.nanoTime();
		String idSoggetto = soggetto("Bianchi" + System.nanoTime());
		// The account form lists roles as checkboxes, and the id of the one labelled Utente is
		// taken from the HTML.
		String scheda = Server.post("/_gPRO_account", "step", "item", "i", "html", "bean__pojo__idSoggetto", idSoggetto).body();
		Matcher ruolo = Pattern.compile("value=\"(\\d+)\" name=\"bean__ruoliSelezionati\" />Utente<").matcher(scheda);
		assertTrue(ruolo.find(), scheda);

		// verificaUsername returns 0 while the name is free and 1 once the account is saved.
		assertEquals("0", verificaUsername(username));
		HttpResponse<String> r = Server.post("/_gPRO_account", "step", "save", "i", "xml", "bean__pojo__idSoggetto", idSoggetto,
			"bean__pojo__username", username, "bean__pojo__password", SecretManager.md5Encode("segreta"), "bean__pojo__bloccato", "false",
			"bean__pojo__sessioniMultiple", "true", "bean__pojo__aggiornaPassword", "false", "bean__ruoliSelezionati", ruolo.group(1));
		assertNull(Server.header(r, "error.code"), Server.header(r, "error.details"));
		assertEquals("1", verificaUsername(username));

		r = Server.login(username, "segreta");
		assertNull(Server.header(r, "status.code"), r.body());
		// Copies the admin values before apriSessione overwrites a, l and k, so elimina can
		// restore them.
		Map<String, String> admin = new HashMap<>(Server.sessione);
		try {
			Server.apriSessione(r.body());
			String menu = Server.post("/_gPRO_layouts", "step", "start", "i", "html", "layout", "default").body();
			// The new user's menu must contain the profile servlet but not the subject servlet.
			assertTrue(menu.contains("data-servlet=\"_gPRO_profilo\"") && !menu.contains("data-servlet=\"_gPRO_soggetto\""), menu);
		} finally {
			elimina(admin);
		}
	}

	@Test
	void profiloCambiaPasswordEAttivaLaChiaveTotpVerificata() throws Exception {
		String username = "totp" + System.nanoTime();
		String cognome = "Verdi" + System.nanoTime();
		String idSoggetto = soggetto(cognome);
		// The account is inserted by SQL with the password encoded by passwordEncode, which the
		// earlier SecretManager test shows equals what the client-side encoding of the md5
		// produces.
		Server.sql("INSERT INTO _gpro_accounts (idSoggetto, username, password, sessioniMultiple, lingua) VALUES (?, ?, ?, 1, 'it')",
			idSoggetto, username, SecretManager.passwordEncode("segreta"));
		Map<String, String> admin = new HashMap<>(Server.sessione);
		try {
			Server.apriSessione(Server.login(username, "segreta").body());
			String vista = Server.post("/_gPRO_profilo", "step", "totpSecretKey", "i", "html").body();
			// The key is taken as sixteen Base32 characters inside a code element. The QR image
			// URL comes from the img tag, with &amp; unescaped before fetching.
			Matcher m = Pattern.compile("<code>([A-Z2-7]{16})</code>").matcher(vista);
			assertTrue(m.find(), vista);
			String chiave = m.group(1);
			m = Pattern.compile("<img src=\"([^\"]+)\"").matcher(vista);
			assertTrue(m.find(), vista);
			HttpResponse<InputStream> png = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(Server.url(m.group(1).replace("&amp;", "&")))).build(),
				HttpResponse.BodyHandlers.ofInputStream());
			// Decoding the PNG with ZXing must give an otpauth URI naming the user and the same
			// secret, and that text must parse as a URI.
			String qr = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(ImageIO.read(png.body())))),
				Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
			assertTrue(qr.startsWith("otpauth://totp/" + username + "?secret=" + chiave + "&issuer="), qr);
			assertDoesNotThrow(() -> URI.create(qr), qr);

			assertTrue(Server.post("/_gPRO_profilo", "step", "totpVerify", "i", "xml", "secret", chiave, "token", Server.codiceTotp(chiave, System.currentTimeMillis(), 6)).body().contains("<data>true</data>"));
			// Adding one modulo one million to the current code gives another six-digit code, for
			// example 999999 becomes 000000, and that code must be refused.
			String sbagliato = String.format("%06d", (Integer.parseInt(Server.codiceTotp(chiave, System.currentTimeMillis(), 6)) + 1) % 1000000);
			assertTrue(Server.post("/_gPRO_profilo", "step", "totpVerify", "i", "xml", "secret", chiave, "token", sbagliato).body().contains("<data>false</data>"));

			// Saving the profile with a new md5 password, the verified secret and two-factor set
			// to true turns on the key for later logins.
			HttpResponse<String> r = Server.post("/_gPRO_profilo", "step", "save", "i", "xml", "bean__pojo__id", idSoggetto, "bean__pojo__azienda", "false",
				"bean__pojo__nome", "Mario", "bean__pojo__cognome", cognome, "bean__account__username", username, "bean__account__lingua", "it",
				"bean__account__password", SecretManager.md5Encode("nuova"), "bean__account__secretKey", chiave, "bean__account__autenticazione2Fasi", "true");
			assertEquals("Modifiche salvate", Server.header(r, "status.message"), Server.header(r, "error.details"));

			// After the save the old password gives status 1, the new one alone gives 30, and the
			// new one with a current TOTP code in _6 logs in with no status code.
			assertEquals("1", Server.header(Server.login(username, "segreta"), "status.code"));
			assertEquals("30", Server.header(Server.login(username, "nuova"), "status.code"));
			assertNull(Server.header(Server.login(username, "nuova", "_6", Server.codiceTotp(chiave, System.currentTimeMillis(), 6)), "status.code"));
		} finally {
			elimina(admin);
		}
	}

	@Test
	void laStrutturaSenzaLayoutEQuellaPredefinita() throws Exception {
		// Without a layout parameter, start must succeed and render exactly the same HTML as the
		// default layout.
		HttpResponse<String> r = Server.post("/_gPRO_layouts", "step", "start", "i", "html");
		assertNull(Server.header(r, "error.code"), Server.header(r, "error.message"));
		assertEquals(Server.post("/_gPRO_layouts", "step", "start", "i", "html", "layout", "default").body(), r.body());
	}

	/** Salva un nuovo soggetto Mario &lt;cognome&gt; con i campi dati; restituisce il suo id. */
	private static String soggetto(String cognome, String... campi) throws Exception {
		// The ten fixed values (step, format, company flag, name and surname pairs) come first,
		// followed by the caller's extra pairs.
		String[] params = new String[10 + campi.length];
		System.arraycopy(new String[] { "step", "save", "i", "xml", "bean__pojo__azienda", "false", "bean__pojo__nome", "Mario", "bean__pojo__cognome", cognome }, 0, params, 0, 10);
		System.arraycopy(campi, 0, params, 10, campi.length);
		HttpResponse<String> r = Server.post("/_gPRO_soggetto", params);
		assertEquals("Modifiche salvate", Server.header(r, "status.message"), Server.header(r, "error.details"));
		// The new subject's id is read from the bean.pojo.id header of the save response.
		return Server.header(r, "bean.pojo.id");
	}

	/** Torna alla sessione dell'amministratore ed elimina l'account dell'utente collegato, con il suo soggetto. */
	private static void elimina(Map<String, String> admin) throws Exception {
		// The logged-in user's account id is session value l, so it must be read before the admin
		// values overwrite it.
		String idAccount = Server.sessione.get("l");
		Server.sessione.putAll(admin);
		Server.post("/_gPRO_account", "step", "delete", "i", "xml", "bean__pojo__id", idAccount);
		// AccountServlet.delete lascia i collegamenti ai ruoli
		Server.sql("DELETE FROM _gpro_accountsruoli WHERE idAccount = ?", idAccount);
	}

	private static String verificaUsername(String username) throws Exception {
		// Returns the text of the data element; the greedy pattern extends to the last closing
		// data tag on the same line.
		String xml = Server.post("/_gPRO_account", "step", "verificaUsername", "i", "xml", "bean__pojo__username", username).body();
		Matcher m = Pattern.compile("<data>(.*)</data>").matcher(xml);
		assertTrue(m.find(), xml);
		return m.group(1);
	}

}
