package it.jallara.security;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base32;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * Classe SecretManager
 * <p>
 * Descrizione: classe per digest, codifica dei parametri, password e codici TOTP.
 * <p>
 * Non usa {@link it.jallara.util.Util}: <code>md5Encode</code> viene chiamato dall'inizializzatore statico di
 * <code>Util</code>, quando questa e' inizializzata solo in parte.
 */
public class SecretManager {

	/**
	 * Eager and stateless. Creating it needs no other class, because Util's static initializer
	 * reaches this class.
	 */
	private static final SecretManager instance = new SecretManager();

	private SecretManager() {
	}

	/**
	 * 
	 * @return istanza condivisa
	 */
	public static SecretManager getInstance() {
		return instance;
	}

	/**
	 * 
	 * @param s testo (null equivale a stringa vuota)
	 * 
	 * @return MD5 dei byte UTF-8, esadecimale minuscolo (32 caratteri)
	 */
	public static String md5Encode(String s) {
		// Mapping null to "" makes this never throw. A null input and an empty input give the same
		// digest.
		return DigestUtils.md5Hex(s == null ? "" : s);
	}

	/**
	 * 
	 * @param s testo (null equivale a stringa vuota)
	 * 
	 * @return SHA-1 dei byte UTF-8, esadecimale minuscolo (40 caratteri)
	 */
	public static String sha1Encode(String s) {
		return DigestUtils.sha1Hex(s == null ? "" : s);
	}

	/**
	 * 
	 * @param s testo (null equivale a stringa vuota)
	 * 
	 * @return SHA-256 dei byte UTF-8, esadecimale minuscolo (64 caratteri)
	 */
	public static String sha256Encode(String s) {
		return DigestUtils.sha256Hex(s == null ? "" : s);
	}

	/**
	 * 
	 * @param email indirizzo e-mail
	 * 
	 * @return MD5 dell'indirizzo trimmato e in minuscolo (hash gravatar)
	 */
	public static String md5(String email) {
		// Locale.ROOT keeps the lower-casing independent of the server locale. For example, "I"
		// does not become a dotless i.
		return md5Encode(email == null ? "" : email.trim().toLowerCase(Locale.ROOT));
	}

	/**
	 * 
	 * @return nuovo segreto TOTP casuale: 16 caratteri Base32 (RFC 4648, 80 bit, senza padding)
	 */
	public static String generateTOTPSecretKey() {
		// 10 random bytes are 80 bits, and at 5 bits per Base32 character that gives 16
		// characters. 80 is a multiple of 40, so no '=' padding is added.
		byte[] bytes = new byte[10];
		new SecureRandom().nextBytes(bytes);
		return new Base32().encodeAsString(bytes);
	}

	/**
	 * Verifica un codice TOTP (RFC 6238: HMAC-SHA1, 6 cifre, passo 30 secondi, T0 = 0), accettando anche il passo precedente e il
	 * successivo
	 * 
	 * @param secret segreto Base32
	 * @param code codice di 6 cifre
	 * 
	 * @return true se il codice e' valido, false altrimenti (anche per valori nulli o vuoti)
	 */
	public static boolean verifyTOTP(String secret, String code) {
		return verifyTOTP(secret, code, System.currentTimeMillis());
	}

	static boolean verifyTOTP(String secret, String code, long millis) {
		// Blank input is rejected before any key is built.
		if (secret == null || secret.isBlank() || code == null || code.isBlank()) return false;
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			// The secret is trimmed and upper-cased before decoding. A key that cannot be built
			// throws here and ends in return false.
			mac.init(new SecretKeySpec(new Base32().decode(secret.trim().toUpperCase(Locale.ROOT)), "HmacSHA1"));
			// Only surrounding spaces are removed. A code of another length never equals the
			// 6-character expected value.
			byte[] codice = code.trim().getBytes(StandardCharsets.UTF_8);
			// floorDiv keeps the step correct for negative times. For example, millis 90000 gives
			// step 3, so steps 2, 3 and 4 are accepted.
			long passo = Math.floorDiv(millis, 30000L);
			for (long t = passo - 1; t <= passo + 1; t++) {
				// The counter is 8 big-endian bytes, the ByteBuffer default, as the RFC requires.
				byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(t).array());
				// The low nibble gives an offset of 0 to 15. o + 3 is at most 18, which is inside
				// the 20-byte SHA-1 output.
				int o = h[h.length - 1] & 0x0f;
				// Masking the top byte with 0x7f clears the sign bit, so the value is never
				// negative.
				int binario = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
				// The value modulo one million is 0 to 999999, padded to six digits. For example,
				// 1234 becomes "001234".
				String atteso = String.format("%06d", binario % 1000000);
				// Arrays of different lengths compare as not equal.
				if (MessageDigest.isEqual(atteso.getBytes(StandardCharsets.UTF_8), codice)) return true;
			}
		}
		catch (Exception e) {
			// segreto non valido
		}
		return false;
	}

	/**
	 * 
	 * @param clear testo in chiaro
	 * 
	 * @return base64url (RFC 4648 par. 5, senza padding) dei byte UTF-8, oppure null se clear e' null
	 */
	public static String encodeParameter(String clear) {
		if (clear == null) return null;
		// The URL alphabet uses '-' and '_' and no padding, so the result fits in a query string
		// without escaping.
		return Base64.getUrlEncoder().withoutPadding().encodeToString(clear.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * 
	 * @param encoded valore prodotto da {@link #encodeParameter(String)}
	 * 
	 * @return testo in chiaro, oppure null se encoded e' null
	 * @throws Exception se encoded non e' base64url valido o non contiene UTF-8 valido
	 */
	public static String decodeParameter(String encoded) throws Exception {
		if (encoded == null) return null;
		// Unpadded input is accepted. Characters outside the URL alphabet throw
		// IllegalArgumentException.
		byte[] bytes = Base64.getUrlDecoder().decode(encoded);
		// A new decoder reports malformed UTF-8 as an exception instead of replacing it with
		// U+FFFD.
		return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
	}

	/**
	 * I valori di configurazione sono scritti in chiaro
	 * 
	 * @param encrypted valore di configurazione
	 * 
	 * @return il valore cosi' come scritto, stringa vuota se null
	 */
	public String decrypt(String encrypted) {
		return encrypted == null ? "" : encrypted;
	}

	/**
	 * Non legge alcuna licenza: restituisce sempre null, cosi' il controllo di scadenza dell'applicazione resta attivo
	 * 
	 * @param encrypted valore dell'impostazione (ignorato)
	 * 
	 * @return null
	 */
	public Date decryptDate(String encrypted) {
		return null;
	}

	/**
	 * Il browser invia come password C(p) = md5Encode(p), MD5 esadecimale minuscolo della password in chiaro
	 * 
	 * @param password valore inviato dal client, C(p)
	 * 
	 * @return forma memorizzata: sha256Encode(password), oppure null se password e' null
	 */
	public static String clientPasswordEncode(String password) {
		// Changing this digest or md5Encode makes every stored password stop matching.
		return password == null ? null : sha256Encode(password);
	}

	/**
	 * Forma memorizzata di una password in chiaro: clientPasswordEncode(md5Encode(p)), quindi uguale a
	 * clientPasswordEncode(C(p)) calcolato al login
	 * 
	 * @param clearPassword password in chiaro
	 * 
	 * @return forma memorizzata della password
	 */
	public static String passwordEncode(String clearPassword) {
		return clientPasswordEncode(md5Encode(clearPassword));
	}

}
