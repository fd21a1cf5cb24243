/*
 * Unit checks of SecretManager's static helpers, run without starting the server. They cover
 * lowercase hex digests, a login token accepted by Util.checkToken, TOTP codes checked against
 * Server.codiceTotp and reference vectors, the time window for TOTP, URL-safe parameter encoding,
 * plain-text configuration values, and the password encoding shared with the client.
 */
package it.jallara.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.jallara.Server;
import it.jallara.util.Util;

import org.junit.jupiter.api.Test;

class SecretManagerTest {

	private static final String SEGRETO_RFC = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ"; // "12345678901234567890"

	@Test
	void digestEsadecimaliMinuscoli() {
		assertEquals("d47674ac2c7e54972b55dccb0338e717", SecretManager.md5Encode(""));
		assertEquals(SecretManager.md5Encode(""), SecretManager.md5Encode(null));
		assertEquals("a9d6c8324dd7c13bf798e82164c14c0bfe27f39f", SecretManager.sha1Encode("abc"));
		assertEquals("ba7636373b41d9e2f21ad155e806639ad2ece9a3b7841b1c721466f4d865d212", SecretManager.sha256Encode("abc"));
		// md5 trims and lower-cases its input before hashing, unlike md5Encode, as the equality
		// with the normalised string shows.
		assertEquals(SecretManager.md5Encode("mario@example.com"), SecretManager.md5(" Mario@Example.COM "));
	}

	@Test
	void tokenDiLoginAccettatoDaCheckToken() {
		String serial = String.valueOf(System.currentTimeMillis());
		String username = "mario.rossi";
		String password = SecretManager.md5Encode("segreta");
		String method = "0";
		String token = SecretManager.md5Encode("_g.PRO-login-verify-token" + "|-B E G I N-|" + SecretManager.md5Encode(serial)
				+ SecretManager.md5Encode(username) + password + SecretManager.md5Encode(method) + "|-E N D-|");
		assertTrue(Util.checkToken("_g.PRO-login-verify-token", token, true, "SERIAL", serial, "USERNAME", username, "PASSWORD", password, "METHOD", method));
		// Replacing the first hex digit with a different one gives a token that differs in a
		// single character, and that token must be refused.
		String alterato = (token.charAt(0) == '0' ? '1' : '0') + token.substring(1);
		assertFalse(Util.checkToken("_g.PRO-login-verify-token", alterato, true, "SERIAL", serial, "USERNAME", username, "PASSWORD", password, "METHOD", method));
	}

	@Test
	void totpVettoriRfc6238() throws Exception {
		long[] secondi = { 59L, 1111111109L, 1111111111L, 1234567890L, 2000000000L };
		String[] attesi = { "94287082", "07081804", "14050471", "89005924", "69279037" };
		for (int i = 0; i < secondi.length; i++) {
			long millis = secondi[i] * 1000L;
			assertEquals(attesi[i], Server.codiceTotp(SEGRETO_RFC, millis, 8));
			// The six-digit form of a code is its last six digits, because both lengths are the
			// same value taken modulo a power of ten, so verifyTOTP gets the tail of each
			// eight-digit code.
			assertTrue(SecretManager.verifyTOTP(SEGRETO_RFC, attesi[i].substring(2), millis));
		}
	}

	@Test
	void totpRifiutaCodiceErratoENull() {
		long millis = 59000L;
		assertFalse(SecretManager.verifyTOTP(SEGRETO_RFC, "000000", millis));
		assertTrue(SecretManager.verifyTOTP(SEGRETO_RFC, "287082", millis + 30000L)); // passo successivo: ammesso
		assertFalse(SecretManager.verifyTOTP(SEGRETO_RFC, "287082", millis + 60000L)); // due passi dopo: rifiutato
		assertFalse(SecretManager.verifyTOTP(null, "287082", millis));
		assertFalse(SecretManager.verifyTOTP(SEGRETO_RFC, null, millis));
		// An empty secret and an empty code give false instead of an exception.
		assertFalse(SecretManager.verifyTOTP("", "", millis));
		assertFalse(SecretManager.verifyTOTP(null, null));
	}

	@Test
	void segretoGeneratoBase32EVerificabile() throws Exception {
		String segreto = SecretManager.generateTOTPSecretKey();
		// Sixteen Base32 characters carry 80 bits; a code computed from the current time by the
		// independent implementation in Server must verify.
		assertTrue(segreto.matches("[A-Z2-7]{16}"), segreto);
		assertTrue(SecretManager.verifyTOTP(segreto, Server.codiceTotp(segreto, System.currentTimeMillis(), 6)));
	}

	@Test
	void codificaParametriReversibileEUrlSafe() throws Exception {
		String chiaro = "Città/perché??? €~~~ a/b+\r\n"; // in Base64 standard darebbe '/', '+' e '='
		String codificato = SecretManager.encodeParameter(chiaro);
		// Only letters, digits, '_' and '-' may appear, so the value can go into a URL or a header
		// without further escaping.
		assertTrue(codificato.matches("[A-Za-z0-9_-]+"), codificato);
		assertEquals(chiaro, SecretManager.decodeParameter(codificato));
		assertNull(SecretManager.encodeParameter(null));
		assertNull(SecretManager.decodeParameter(null));
		String decodificato;
		// A string that is not a valid encoding may throw or return null, and both outcomes count
		// as a refusal.
		try {
			decodificato = SecretManager.decodeParameter("text/html,application/xml");
		}
		catch (Exception e) {
			decodificato = null;
		}
		assertNull(decodificato);
	}

	@Test
	void configurazioneInChiaroEScadenzaNonLetta() {
		SecretManager sm = SecretManager.getInstance();
		assertEquals("", sm.decrypt(null));
		assertEquals("jdbc:mariadb", sm.decrypt("jdbc:mariadb"));
		assertNull(sm.decryptDate(null));
		assertNull(sm.decryptDate(""));
		// A plain date string decrypts to null, so an expiry written in clear is not accepted.
		assertNull(sm.decryptDate("2099-12-31"));
	}

	@Test
	void passwordEncodeConcordaConIlClient() {
		for (String p : new String[] { "a1b2c3d4e5f6g7h8", "", "Pàssword!" }) {
			// passwordEncode of a plain password equals clientPasswordEncode of its md5, so
			// server-side and client-side encoding agree, including for empty and non-ASCII
			// passwords.
			assertEquals(SecretManager.clientPasswordEncode(SecretManager.md5Encode(p)), SecretManager.passwordEncode(p));
		}
		// Even a one-character password gives a result of fixed length 64.
		assertEquals(64, SecretManager.passwordEncode("x").length());
		assertNull(SecretManager.clientPasswordEncode(null));
	}

}
