/*
 * Tests the key and translation servlet. Every request built by chiave carries application APP and
 * language it, so keys and their Italian texts are read and written for that pair. The main test
 * saves a key with a translation, finds the key id, reads the translation id from the detail form
 * and updates the text. It then checks that the translate servlet returns the new text and deletes
 * the key. Other tests check the language list and that a save posted without a session is refused
 * with error code 2.
 */
package it.jallara.servlet.key;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.jallara.Server;
import it.jallara.security.SecretManager;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Una chiave con la sua traduzione italiana sulla connessione TRANSLATIONS-APP, fino al Translator;
 * le lingue configurate.
 */
class KeyTest {

	private static final String KEY = "/_gPRO_key";

	@BeforeAll
	static void accesso() throws Exception {
		Server.loginAdmin();
	}

	/**
	 * Puts the two fixed pairs before the caller's pairs: chiave("step","items") posts
	 * bean__application,APP,bean__language,it,step,items.
	 */
	private static HttpResponse<String> chiave(String... params) throws Exception {
		String[] tutti = new String[params.length + 4];
		System.arraycopy(new String[] { "bean__application", "APP", "bean__language", "it" }, 0, tutti, 0, 4);
		System.arraycopy(params, 0, tutti, 4, params.length);
		return Server.post(KEY, tutti);
	}

	@Test
	void salvaCercaModificaElimina() throws Exception {
		String parola = "prova.chiave-" + System.nanoTime();
		HttpResponse<String> r = chiave("step", "save", "i", "xml", "bean__pojo__word", parola, "bean__translation__value", "Primo testo");
		assertNull(Server.header(r, "error.code"), Server.header(r, "error.details"));

		String html = chiave("step", "items", "i", "html", "term", parola).body();
		String id = Server.idInElenco(html, parola);
		assertTrue(html.contains("<td>Primo testo</td>"), html);

		html = chiave("step", "item", "i", "html", "bean__pojo__id", id).body();
		// The update below sends back this translation id together with the key id.
		Matcher m = Pattern.compile("name=\"bean__translation__id\" value=\"(\\d+)\"").matcher(html);
		assertTrue(m.find(), html);
		r = chiave("step", "save", "i", "xml", "bean__pojo__id", id, "bean__pojo__word", parola, "bean__translation__id", m.group(1), "bean__translation__value", "Secondo testo");
		assertNull(Server.header(r, "error.code"), Server.header(r, "error.details"));
		// Searching by the translation text must find the key, so the list search also covers
		// translations.
		assertTrue(chiave("step", "items", "i", "html", "term", "Secondo testo").body().contains(parola));
		// The translate servlet is posted without the APP/it pairs and answers with the text in a
		// data element.
		r = Server.post("/_gPRO_translate", "step", "translate", "key", parola, "i", "xml");
		assertTrue(r.body().contains("<data>Secondo testo</data>"), r.body());

		assertNull(Server.header(chiave("step", "delete", "i", "xml", "bean__pojo__id", id), "error.code"));
		r = chiave("step", "items", "i", "html", "term", parola);
		assertFalse(r.body().contains(parola));
		assertEquals("Nessun elemento trovato", Server.header(r, "status.message"));
	}

	@Test
	void lingueConfigurate() throws Exception {
		String html = Server.post("/_gPRO_translate", "step", "languages", "i", "html").body();
		assertTrue(html.contains("<option value=\"it\" selected>Italiano</option>") && html.contains("Inglese"), html);
	}

	@Test
	void senzaCredenzialiLaChiaveNonSiSalva() throws Exception {
		String parola = "prova.anonima-" + System.nanoTime();
		// The body is built by hand and sent with a fresh HttpClient rather than through Server,
		// so it carries no session from the admin login.
		StringBuilder corpo = new StringBuilder();
		String[] params = { "step", "save", "i", "xml", "bean__application", "APP", "bean__language", "it", "bean__pojo__word", parola, "bean__translation__value", "Testo" };
		// Steps over name/value pairs two at a time, encodes only the values and puts "&" before
		// every pair but the first.
		for (int i = 0; i < params.length; i += 2) {
			corpo.append(i == 0 ? "" : "&").append(params[i]).append('=').append(SecretManager.encodeParameter(params[i + 1]));
		}
		HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(Server.url(KEY)))
			.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(corpo.toString())).build(),
			HttpResponse.BodyHandlers.ofString());
		assertEquals("2", Server.header(r, "error.code"));
		// Confirms that the refused save left no key behind.
		assertFalse(chiave("step", "items", "i", "html", "term", parola).body().contains(parola));
	}

}
