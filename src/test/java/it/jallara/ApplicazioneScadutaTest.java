package it.jallara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * Con il controllo di scadenza in vigore (JVM senza -Dg.PRO.mask) nessuno step viene eseguito.
 */
class ApplicazioneScadutaTest {

	@Test
	void unoStepRispondeApplicazioneScaduta() throws Exception {
		// The expiry check answers before any step runs: HTTP status stays 200, and the error
		// comes in the error.code header and in the body.
		Server.sessione.put("n", "true");
		HttpResponse<String> r = Server.post("/home", "i", "xml");
		assertEquals(200, r.statusCode());
		assertEquals("1", Server.header(r, "error.code"));
		assertTrue(r.body().contains("<code>1</code>"), r.body());
	}

}
