/*
 * Checks, with the expiry check bypassed, that a step reaches the translation servlet, that the
 * ACME challenge path answers with the thumbprint, and that a NULL data-encoding setting leaves
 * UTF-8 text unchanged. The tests use the embedded webapp started by Server over HTTP. They also
 * call Application and Util directly, which reaches the same static state because the webapp
 * delegates class loading to the test classpath.
 */
package it.jallara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import it.jallara.servlet.scope.Application;
import it.jallara.util.Util;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Dietro al controllo di scadenza (-Dg.PRO.mask=1): lo step viene eseguito e Translator legge le
 * traduzioni caricate.
 */
class AvvioTest {

	@Test
	void unoStepArrivaAlTranslator() throws Exception {
		HttpResponse<String> r = Server.post("/_gPRO_translate", "step", "translate", "key", "errore.salva", "i", "xml");
		assertNull(Server.header(r, "error.code"));
		// The regex keeps only the data element, so the check ignores whatever wrapper the XML
		// response has around it.
		assertEquals("<data>Errore durante il salvataggio</data>", r.body().replaceAll("(?s).*(<data>.*</data>).*", "$1"));
	}

	@Test
	void laSfidaAcmeRispondeConIlThumbprintDiWebXml() throws Exception {
		String body = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(Server.url("/.well-known/acme-challenge/abc"))).build(),
			HttpResponse.BodyHandlers.ofString()).body();
		// The token after the last slash comes back joined by a dot to the thumbprint that
		// Application holds.
		assertEquals("abc." + Application.getAcmeThumbprint(), body);
	}

	@Test
	void senzaCodificaImpostataITestiRestanoInUtf8() throws Exception {
		Server.url("/");
		Server.sql("UPDATE _gpro_settings SET value = NULL WHERE code = '_DATA-ENCODING'");
		try {
			Application.initByDB();
			assertEquals("caffè", Util.encodeISO88591ToDataEncoding(new String("caffè".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1)));
		} finally {
			// The setting is restored and the application reinitialised even when the assertion
			// fails, so later tests see UTF-8 again.
			Server.sql("UPDATE _gpro_settings SET value = 'UTF-8' WHERE code = '_DATA-ENCODING'");
			Application.initByDB();
		}
	}

}
