package it.jallara.util;

import it.jallara.orm.persister.SettingPersister;
import it.jallara.orm.pojo.Pojo;
import it.jallara.security.SecretManager;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.scope.Application;
import it.jallara.servlet.scope.Transaction;

import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.mail.Address;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.internet.InternetAddress;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.coobird.thumbnailator.Thumbnails;

import org.apache.commons.codec.binary.Hex;

public class Util implements Serializable {
	private static final long serialVersionUID = 6871846469918999222L;
	private static Map<String, String> classResources = null;
	private static Pattern wordsAndPhrasesTokenizer = null;
	private static char[] chars = null;
	private static char[] charsLettersOnly = null;
	private static String uniqueAppID = null;
	/**
	 * Shared formatter; use it only under its own lock, as formatDay does.
	 */
	private static SimpleDateFormat dayMapper = new SimpleDateFormat("yyyy-MM-dd");
	private static final SecureRandom secureRandom = new SecureRandom();
	private static Set<Class<?>> wrapperTypes = null;
	
	static {
		// Runs once per class load, after the field initialisers above, so secureRandom and
		// dayMapper already exist here.
		wrapperTypes = new HashSet<Class<?>>();
		wrapperTypes.add(Boolean.class);
		wrapperTypes.add(Character.class);
		wrapperTypes.add(Byte.class);
		wrapperTypes.add(Short.class);
		wrapperTypes.add(Integer.class);
		wrapperTypes.add(Long.class);
		wrapperTypes.add(Float.class);
		wrapperTypes.add(Double.class);
		wrapperTypes.add(Void.class);
		
		classResources = new HashMap<String, String>();
		wordsAndPhrasesTokenizer = Pattern.compile("[^\\s\"']+|\"([^\"]*)\"|'([^']*)'");
		chars = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();
		charsLettersOnly = "abcdefghijklmnopqrstuvwxyz".toCharArray();
		// The alphabets are permuted once per JVM start. randomString still draws uniformly from
		// them with secureRandom, so the shuffle only changes which index maps to which character.
		shuffle(chars);
		shuffle(charsLettersOnly);
		try {
			java.util.Enumeration<NetworkInterface> interfaces = java.net.NetworkInterface.getNetworkInterfaces();
			List<String> macs = new ArrayList<String>();
			for(NetworkInterface iface: Collections.list(interfaces)) {
				if (iface != null) {
					// Loopback, point-to-point and virtual interfaces are skipped, so only the
					// remaining adapters feed the machine identifier.
					if (iface.isLoopback()) continue;
					if (iface.isPointToPoint()) continue;
					if (iface.isVirtual()) continue;
					byte[] mac = iface.getHardwareAddress();
					if (mac != null) {
						String machx = "";
						for (int i=0; i<mac.length; i++) {
							machx = machx.concat(toHex(mac[i]));
						}
						machx = machx.replace(".", "").replace(":", "").toLowerCase();
						// Each MAC becomes lowercase hex with no separators before hashing, e.g.
						// bytes 0x0A 0xFF give "0aff".
						macs.add(SecretManager.md5Encode(trim(machx)));
					}
				}
			}
			// With no usable adapter a fixed fallback string is hashed instead, so every such host
			// gets the same identifier.
			if (macs.isEmpty()) {
				macs.add(SecretManager.md5Encode("EE:RR:RR:OO:RR:XX"));
			}
			// Sorting and then reversing picks the largest hash, which makes the result
			// independent of the order the interfaces are listed in.
			Collections.sort(macs);
			Collections.reverse(macs);
			uniqueAppID = SecretManager.md5Encode("_g.PRO-MAC|-B E G I N-|".concat(macs.get(0)).concat("|-E N D-|"));
		}
		catch (Exception e) {
			logException(e);
		}
	}

	/**
	 * Only boxed types and Void are listed; primitive class objects such as int.class return
	 * false.
	 */
	public static boolean isWrapperType(Class<?> clazz) {
		return wrapperTypes.contains(clazz);
	}
	
	public enum Accessor
	{
		GET,SET
	}
	
	/**
	 * Fisher-Yates: position i swaps with a random index in [i, n), so each permutation is equally
	 * likely, up to the quality of Math.random.
	 */
	private static void shuffle(char[] array) {
		int n = array.length;
		for (int i = 0; i < array.length; i++) {
			int random = i + (int) (Math.random() * (n - i));
			char randomElement = array[random];
			array[random] = array[i];
			array[i] = randomElement;
		}
	}
	
	/**
	 * 
	 * @param n
	 * 
	 * @return valore numerico dato da 2 elevato alla n, vale a dire il binario 2^n
	 */
	public static int bit(int n) {
		// Computed through double and cast back, e.g. bit(3) = 8.
		return (int) Math.pow(2, n);
	}
	
	public static boolean checkBit(int value, int bit) {
		// The bit index becomes a mask, e.g. checkBit(10, 1) tests 10 & 2 and returns true.
		if ((value & bit(bit)) != 0) { return true; }
		return false;
	}

	public static boolean checkBit(long value, int bit) {
		// Java masks a long shift distance to its low six bits, so bit should lie in 0..63; 64
		// would test bit 0 again.
		if ((value & (1L << bit)) != 0) { return true; }
		return false;
	}
	
	public static boolean checkBit(Number value, int bit) {
		// A null number is treated as 0, so every bit reads as unset.
		return checkBit(value == null ? 0L : value.longValue(), bit);
	}

	public static int setBit(int value, int bit) {
		return value | bit(bit);
	}

	public static long setBit(long value, int bit) {
		return value | (1L << bit);
	}

	public static long setBit(Number value, int bit) {
		// A null number is treated as 0, so the result has only the requested bit set.
		return setBit(value == null ? 0L : value.longValue(), bit);
	}
	
	/**
	 * 
	 * 
	 * @return String random ID
	 */
	public static String randomGUID () {
		return UUID.randomUUID().toString();
	}
	
	/**
	 * 
	 * 
	 * @param bundle 
	 *            nome base della risorsa
	 * 
	 * @return handler riferenta a una risorsa o null
	 */
	public static ResourceBundle getBundle (final String bundle) {
		try {
			return ResourceBundle.getBundle(bundle);
		}
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * Prende una stringa da una risorsa
	 * 
	 * @param bundle 
	 *            risorsa di partenza
	 * @param key 
	 *            chiave della risorsa
	 * 
	 * @return stringa trovata o null se non trovta
	 */
	public static String getString (ResourceBundle bundle, String key) {
		try {
			// Both a missing key and a null bundle end in the catch and yield null.
			return bundle.getString(key);
		}
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * compara gli oggetti passati
	 * 
	 * @param a 
	 *            primo oggetto
	 * @param b 
	 *            secondo oggetto
	 * 
	 * @return true se gli oggetti coincidono, false altrimenti
	 */
	public static boolean equal (final Object a, final Object b) {
		if (a == null && b == null) { 
			return true; 
		}
		if (a == null || b == null) { 
			return false; 
		}
		return a.equals(b);
	}
	
	/**
	 * Log eccezione
	 * 
	 * @param e eccezione
	 */
	public static void logException (Throwable e) {
		e.printStackTrace();
	}
	
	/**
	 * Log informazione
	 * 
	 * @param message informazione da loggare
	 * @param forcePrint se true forza il log anche se non siamo in debug
	 */
	public static void log (String message, boolean forcePrint) {
		if (Application.isDebug() || forcePrint) System.out.println(message);
	}

	/**
	 * Log informazione a video, solo in debug
	 * 
	 * @param message informazione da loggare
	 */
	public static void log (String message) {
		log(message, false);
	}

	/**
	 * 
	 * @param message
	 * 
	 * Attiva il log con maggiore evidenza
	 */
	public static void logHighlight (String message) {
		// Every line, separators included, follows the debug flag; nothing prints outside debug
		// mode.
		log("");
		log("--------------------------------------------------------------------------------", false);
		log(message, false);
		log("--------------------------------------------------------------------------------", false);
		log("");
	}
	
	/**
	 * Verifica se una stringa vale true oppure no
	 * 
	 * @param b stringa da verificare
	 * 
	 * @return true se b vale yes, 1, on, true
	 */
	public static boolean isTrue (Object b) {
		return bool(b);
	}

	/**
	 * Verifica se una stringa vale false oppure no
	 * 
	 * @param b stringa da verificare
	 * 
	 * @return true se b NON vale yes, 1, on, true
	 */
	public static boolean isFalse (Object b) {
		return !isTrue(b);
	}
	
	/**
	 * boolean(b)
	 * Verifica se una stringa vale true oppure no
	 * 
	 * @param b stringa da verificare
	 * @param defaultValue 
	 *            valore restituito se b è vuoto
	 * 
	 * @return true se b vale yes, 1, on, true
	 */
	public static boolean bool (Object b, boolean defaultValue) {
		// b is converted with toString and trimmed, so " ON " counts as true and "no" or "2" as
		// false, while null or blank returns defaultValue.
		if (Util.isEmpty(trim(b))) return defaultValue;
		if (in(trim(b).toLowerCase(), "yes", "1", "on", "true")) return true;
		return false;
	}
	
	/**
	 * boolean(b)
	 * Verifica se una stringa vale true oppure no
	 * 
	 * @param b stringa da verificare
	 * 
	 * @return true se b vale yes, 1, on, true
	 */
	public static boolean bool (Object b) {
		return bool(b, false);
	}
	
	/**
	 * Verifica se una stringa vale true oppure no
	 * 
	 * @param b stringa da verificare
	 * @param defaultValue 
	 *            valore restituito se b è vuoto
	 * 
	 * @return true se b vale yes, 1, on, true
	 */
	public static Boolean boolObject (Object b, boolean defaultValue) {
		return bool(b, defaultValue);
	}
	
	/**
	 * Verifica se una stringa vale true oppure no
	 * 
	 * @param b stringa da verificare
	 * 
	 * @return true se b vale yes, 1, on, true
	 */
	public static Boolean boolObject (Object b) {
		return boolObject(b, false);
	}

	
	/**
	 * is(b)
	 * Verifica se una stringa vale true oppure no
	 * 
	 * @param b stringa da verificare
	 * @param defaultValue 
	 *            valore restituito se b è vuoto
	 * 
	 * @return true se b vale yes, 1, on, true
	 */
	public static boolean is (Object b, boolean defaultValue) {
		return bool(b, defaultValue);
	}
	
	/**
	 * is(b)
	 * Verifica se una stringa vale true oppure no
	 * 
	 * @param b stringa da verificare
	 * 
	 * @return true se b vale yes, 1, on, true
	 */
	public static boolean is (Object b) {
		return is(b, false);
	}

	/**
	 * 
	 * @param str stringa da suddividere
	 * @param size dimensione delle righe
	 * 
	 * @return stringa strutturata in righe
	 */
	public static String splitInRows (String str, int size) {
	    if (size < 1) return str;
	    if (str == null) return str;
	    // The look-behind splits after every size characters counted from the previous match, e.g.
	    // ("abcdefg", 3) gives "abc\ndef\ng".
	    return String.join("\n", str.split("(?<=\\G.{" + size + "})"));
	}
	
	/**
	 * 
	 * @param pattern stringa da suddividere
	 * 
	 * @return lista delle parole e delle frasi
	 */
	public static List<String> splitWords (String pattern) {
		List<String> tokens = new ArrayList<>();
		if (isEmpty(pattern)) return tokens;
		// Quoted phrases keep inner spaces and lose their quotes: a "b c" 'd' gives [a, b c, d].
		// An empty pair of quotes yields an empty token.
		Matcher regexMatcher = wordsAndPhrasesTokenizer.matcher(pattern);
		while (regexMatcher.find()) {
			if (regexMatcher.group(1) != null) {
				// Add double-quoted string without the quotes
				tokens.add(regexMatcher.group(1));
			}
			else if (regexMatcher.group(2) != null) {
				// Add single-quoted string without the quotes
				tokens.add(regexMatcher.group(2));
			}
			else {
				// Add unquoted word
				tokens.add(regexMatcher.group());
			}
		}
		return tokens;
	}
	
	/**
	 * 
	 * @param text
	 * 
	 * @return stringa ricomposta a piacere
	 */
	public static String shuffle(String text) {
		String shuffledString = "";
		String buffer = text;
		// Each pass removes one random character from buffer, so every character of text appears
		// exactly once in the result; a null text throws.
		while (buffer.length() != 0){
			int index = ((int)Math.floor(Math.random() * buffer.length()));
			char c = buffer.charAt(index);
			buffer = buffer.substring(0, index) + buffer.substring(index + 1);
			shuffledString += c;
		}
		return shuffledString;
	}
	
	/**
	 * 
	 * @param length
	 * 
	 * @return stringa random
	 */
	public static String randomString (int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			// Each of the 36 characters is equally likely; a length of 0 or less gives "".
			sb.append(chars[secureRandom.nextInt(chars.length)]);
		}
		return sb.toString();
	}
	
	/**
	 * 
	 * @param length
	 * 
	 * @return stringa random solo caratteri alfabetici
	 */
	public static String randomStringLettersOnly (int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(charsLettersOnly[secureRandom.nextInt(charsLettersOnly.length)]);
		}
		return sb.toString();
	}
	
	/**
	 * Stampa sulla sysout tutte le properties di sistema
	 */
	public static void printSystemProperties () {
		Properties props = System.getProperties();
		List<String> keys = new ArrayList<String>();
		Enumeration<Object> e = props.keys();
		while (e.hasMoreElements()) {
			keys.add((String) e.nextElement());
		}
		Collections.sort(keys);
		System.out.println("");
		for (String key : keys) {
			System.out.println(key);
			System.out.println(System.getProperty(key));
			System.out.println("");
		}
	}
	
	/**
	 * 
	 * @param items
	 * 
	 * @return primo elemento non nullo
	 */
	@SafeVarargs
	public static <T> T coalesce (T... items) {
		if (items != null) {
			// A null varargs array and an array of only nulls both yield null.
			for (T item : items) if (item != null) return item;
		}
		return null;
	}
	
	/**
	 * 
	 * @param strings
	 * @param separator
	 * 
	 * @return array di oggetti trasformato in stringa separata dal separatore
	 */
	public static String joinArray (Object[] strings, String separator) {
		// Arrays.toString gives "[a, b]"; the ", " separators are swapped and the brackets cut, so
		// {"a","b"} with ";" gives "a;b". A ", " inside an element is replaced too, a null element
		// appears as "null", and an empty array gives "".
		String out = Arrays.toString(strings);
		out = out.replace(", ", separator);
		out = out.substring(1, out.length() - 1);
		return out;
	}

	/**
	 * join di Array
	 * separatore virgola
	 * 
	 * @param strings
	 * 
	 * @return array di oggetti trasformato in stringa separata dal separatore
	 */
	public static String joinArray (Object[] strings) {
		return joinArray(strings, ",");
	}
	
	/**
	 * Prende una serie di stringhe e costruisce un join a partire solo da quelle non vuote
	 * 
	 * @param separator
	 * @param parts
	 * 
	 * @return stringa costruita dall'unione delle parti non vuote separate dal carattere di separazione
	 */
	public static String joinNotEmpty (String separator, String... parts) {
		String out = null;
		List<String> notEmptyParts = new ArrayList<String>();
		// Only null and "" are dropped; a blank " " part is kept. With nothing left the result is
		// "".
		for (String part : parts) {
			if (!isEmpty(part)) {
				notEmptyParts.add(part);
			}
		}
		out = Arrays.toString(notEmptyParts.toArray());
		out = out.replace(", ", separator);
		out = out.substring(1, out.length() - 1);
		return out;
	}
	
	/**
	 * Scrive un file di testo con il contenuto dato
	 * 
	 * @param fileName filename del file (path completo)
	 * @param content contenuto del file
	 */
	public static void writeTextFile (String fileName, String content) {
		// FileWriter uses the platform default charset and overwrites an existing file; errors are
		// only logged.
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(fileName))) {
			writer.write(content);
		}
		catch (Exception e) {
			logException(e);
		}
	}

	/**
	 * Scrive un file di testo con il contenuto dato
	 * 
	 * @param file file da scrivere
	 * @param content contenuto del file
	 */
	public static void writeTextFile (File file, String content) {
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
			writer.write(content);
		}
		catch (Exception e) {
			logException(e);
		}
	}
	
	/**
	 * Copia gli input-streams su output-streams
	 * in e out non vengono chiusi dalla funzione
	 *   
	 * @param in input-stream
	 * @param out output-stream
	 * 
	 * @return il numero di byte copiati, -1 in caso di errore
	 */
	public static int copyBinaryStream (InputStream in, OutputStream out) {
		try {
			byte[] buffer = new byte[4096];
	        int n = 0;
	        int tot = 0;
	        // The loop ends on -1 and also on a read of 0 bytes.
	        while ((n = in.read(buffer)) > 0) {
	        	out.write(buffer, 0, n);
	        	tot += n;
	        }
	        out.flush();
	        return tot;
		}
		catch (Exception e) {
			// Any failure returns -1; bytes already written to out stay there.
			return -1;
		}
	}

	/**
	 * Copia i reader su writer
	 * in e out non vengono chiusi dalla funzione
	 *   
	 * @param in reader
	 * @param out writer
	 * 
	 * @return il numero di caratteri copiati, -1 in caso di errore
	 */
	public static int copyTextStream (Reader in, Writer out) {
		try {
			char[] buffer = new char[4096];
	        int n = 0;
	        int tot = 0;
	        while ((n = in.read(buffer)) > 0) {
	        	out.write(buffer, 0, n);
	        	tot += n;
	        }
	        out.flush();
	        return tot;
		}
		catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 
	 * @param path
	 * 
	 * @return contenuto di un file di testo memorizzato
	 */
	public static String getTextFileContent (String path) {
		return getTextFileContent(new File(path));
	}

	/**
	 * 
	 * @param file File
	 * 
	 * @return contenuto di un file di testo memorizzato
	 */
	public static String getTextFileContent (File file) {
		String content = null;
		try {
			// A missing or unreadable file gives null rather than an exception.
			try (InputStream in = new FileInputStream(file)) {
				content = getTextStream(in);
			}
		}
		catch (Exception e) { }
		return content;
	}

	/**
	 * 
	 * @param in InputStream
	 * 
	 * @return la stringa di testo contenente la trascrizione dell'input-stream
	 */
	public static String getTextStream (InputStream in) {
		String content = null;
		try {
			// Decoded as UTF-8 regardless of Application.getDataEncoding(). Closing the reader
			// also closes in. If the copy fails midway, the characters copied so far are returned,
			// not null.
			try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
				 Writer writer = new StringWriter()) {
				copyTextStream(reader, writer);
				content = writer.toString();
			}
		}
		catch (Exception e) { }
		return content;
	}

	/**
	 * 
	 * @param path path
	 * 
	 * @return contenuto di un file binario memorizzato come stringa
	 */
	public static String getBinaryFileContent (String path) {
		return getBinaryFileContent(new File(path));
	}
	
	/**
	 * 
	 * @param file File
	 * 
	 * @return contenuto di un file binario memorizzato come stringa
	 */
	public static String getBinaryFileContent (File file) {
		String content = null;
		try {
			try (InputStream in = new FileInputStream(file)) {
				content = getBinaryStream(in);
			}
		}
		catch (Exception e) { }
		return content;
	}

	/**
	 * 
	 * @param in InputStream
	 * 
	 * @return la stringa di testo contenente la copia dell'input-stream
	 */
	public static String getBinaryStream (InputStream in) {
		String content = null;
		try {
			try (OutputStream out = new ByteArrayOutputStream()) {
				copyBinaryStream(in, out);
				// ByteArrayOutputStream.toString() decodes with the platform default charset, so
				// bytes not valid in that charset do not survive a round trip.
				content = out.toString();
			}
		}
		catch (Exception e) { }
		return content;
	}


	/**
	 * Trasforma i byte passati in stringa in formato esadecimale
	 * 
	 * @param array array di byte da trasformare in esadecimale
	 * @return stringa esadecimale convertita
	 */
	public static String toHex (byte[] array) {
		return Hex.encodeHexString(array);
	}

	/**
	 * Trasforma la stringa passate in stringa in formato esadecimale
	 * 
	 * @param clear stringa da trasformare in esadecimale
	 * @return stringa esadecimale convertita
	 */
	public static String toHex (String clear) {
		// getBytes uses the platform default charset.
		return Hex.encodeHexString(clear.getBytes());
	}

	/**
	 * Trasforma il byte passato in stringa in formato esadecimale
	 * 
	 * @param b byte da trasformare in esadecimale
	 * @return stringa esadecimale convertita
	 */
	public static String toHex (byte b) {
		byte[] array = {b};
		// A single byte always yields two lowercase hex digits, e.g. (byte) -1 gives "ff".
		return Hex.encodeHexString(array);
	}

	
	/**
	 * 
	 * @param text testo originario contenente le stringhe variabili indicate
	 *             come {0} {1} ecc...
	 * @param parts parti da sostituire al pattern
	 * 
	 * @return testo con le variabili interpolate
	 */
	public static String replaceParts (String text, String... parts) {
		String value = text;
		int i = 0;
		for (String part : parts) {
			// Placeholders are replaced one after another, so a part that itself contains "{1}" is
			// rewritten by the next part. Placeholders without a part stay in the text.
			// ("{0}-{1}", "a", "b") gives "a-b".
			value = value.replace("{" + Integer.toString(i++) + "}", part);
		}
		return value;
	}
	
	/**
	 * 
	 * @param value stringa da verificare
	 * 
	 * @return true se la stringa è null o vuota, false altrimenti
	 */
	public static boolean isEmpty (String value) {
		if (value == null) return true;
		if (value.isEmpty()) return true;
		return false;
	}
	
	/**
	 * 
	 * @param value stringa da verificare
	 * 
	 * @return null se la stringa è null o vuota, altrimenti la stringa originaria
	 */
	public static String nullIfEmpty (String value) {
		if (isEmpty(value)) return null;
		return value;
	}
	
	/**
	 * 
	 * @param number numero da verificare
	 * 
	 * @return true se il numero è null o zero, false altrimenti
	 */
	public static boolean isZero (Number number) {
		if (number == null) return true;
		// intValue truncates, so 0.5 or -0.9 also count as zero.
		if (number.intValue() == 0) return true;
		return false;
	}
	
	/**
	 * 
	 * @param source stringa da invertire
	 * 
	 * @return inverte la stringa passata
	 */
	public static String reverse (String source) {
		// A null or empty source gives "", not null.
		if (isEmpty(source)) return "";
		return new StringBuffer(source).reverse().toString();
	}

	/**
	 * 
	 * @param value
	 * 
	 * @return valore alla codifica dell'applicazione a partire da un valore in ISO-8859-1
	 */
	public static String encodeISO88591ToDataEncoding (String value) {
		String output = null;
		try {
			// Reinterprets the characters as Latin-1 bytes and decodes them in the data encoding;
			// with UTF-8 this turns "Ã¨" back into "è". On failure the value comes back wrapped in
			// #ENCODING_ERROR# markers rather than thrown.
			output = new String(value.getBytes("ISO-8859-1"), Application.getDataEncoding());
		}
		catch (Exception e) {
			output = "#ENCODING_ERROR#".concat(value).concat("#ENCODING_ERROR#");
		}
		return output;
	}

	/**
	 * 
	 * @param value
	 * 
	 * @return valore trasformato in double, lo zero se null
	 */
	public static double trimTodouble (Number value) {
		if (value == null) return 0;
		return value.doubleValue();
	}

	/**
	 * 
	 * @param value
	 * 
	 * @return 0 se null, altrimenti il valore
	 */
	public static Number trimToNumber (Number value) {
		// Null becomes the Double 0.0.
		if (value == null) return 0.00;
		return value;
	}

	/**
	 * 
	 * @param value
	 * 
	 * @return valore grezzo trimmato
	 */
	public static String trim (Object value) {
		return value == null ? "" : value.toString().trim();
	}

	/**
	 * 
	 * @param value
	 * 
	 * @return valore dell'elemento se non vuoto, altrimenti null
	 */
	public static <T> T emptyToNull (T value) {
		if (value == null) return null;
		// A value whose toString is blank counts as empty; otherwise the original, untrimmed value
		// is returned.
		return isEmpty(value.toString().trim()) ? null : value;
	}

	/**
	 * 
	 * @param values
	 * 
	 * @return valore concatenati i valori passati (String) dopo aver applicato il trim a ogni elemento
	 */
	public static String concatTrim (Object... values) {
		if (values == null) return "";
		List<String> out = new ArrayList<String>();
		for (Object value : values) {
			out.add(trim(value));
		}
		// Null items become "" but still get a separator, so ("a", null, "b") gives "a  b" with
		// two spaces; only the ends are trimmed.
		return trim(String.join(" ", out));
	}

	/**
	 * 
	 * @param value
	 * 
	 * @return valore con la prima lettera minuscola
	 */
	public static String toFirstLowerCase (String value) {
		if (isEmpty(value)) return "";
		return value.substring(0, 1).toLowerCase() + value.substring(1);
	}
	
	/**
	 * 
	 * @param value
	 * 
	 * @return valore con la prima lettera maiuscola e il resto invariato
	 */
	public static String toFirstUpperCase (String value) {
		if (isEmpty(value)) return "";
		return value.substring(0, 1).toUpperCase() + (value.substring(1));
	}
	
	/**
	 * = toFirstUpperCase
	 * 
	 * @param value
	 * 
	 * @return valore con la prima lettera maiuscola e il resto invariato
	 */
	public static String capitalize (String value) {
		return toFirstUpperCase(value);
	}

	/**
	 * 
	 * @param value
	 * 
	 * @return valore con la prima lettera minuscola e il resto invariato
	 */
	public static String lowerize (String value) {
		if (isEmpty(value)) return "";
		return value.substring(0, 1).toLowerCase() + value.substring(1);
	}
	
	/**
	 * 
	 * @param value
	 * @param length
	 * 
	 * @return sottostringa
	 */
	public static String substring (String value, int length) {
		if (isEmpty(value)) return "";
		// A length beyond the string returns the whole string; null or empty returns "".
		return value.substring(0, Math.min(value.length(), length));
	}

	/**
	 * Operatore IN fra il valore e tutti i termini di confronto
	 * 
	 * @param value stringa da controllare
	 * @param terms termini di comparazione
	 * 
	 * @return true se il valore coincide con uno dei termini di comparazione (case sensitive)
	 */
	public static boolean in (String value, String... terms) {
		// An empty value never matches, even when "" is among the terms.
		if (isEmpty(value)) return false;
		if (terms == null) return false;
		if (terms.length == 0) return false;
		for (String term : terms) {
			if (value.equals(term)) { return true; }
		}
		return false;
	}

	/**
	 * Operatore IN fra il valore e tutti i termini di confronto
	 * 
	 * @param value stringa da controllare
	 * @param terms termini di comparazione
	 * 
	 * @return true se il valore coincide con uno dei termini di comparazione (case insensitive)
	 */
	public static boolean inIgnoreCase (String value, String... terms) {
		if (isEmpty(value)) return false;
		if (terms == null) return false;
		if (terms.length == 0) return false;
		for (String term : terms) {
			if (value.equalsIgnoreCase(term)) { return true; }
		}
		return false;
	}

	
	/**
	 * Estrae un metodo tramite il nome
	 * 
	 * @param clazz Classe da analizzare
	 * @param name nome del metodo
	 * 
	 * @return Method metodo trovato
	 * 
	 * @throws NoSuchMethodException se il metodo non viene trovato
	 */
	public static Method getMethodByName (Class<?> clazz, String name) throws NoSuchMethodException {
		// Returns the first public method with that name, inherited ones included, regardless of
		// parameters. With overloads the choice follows getMethods order, which is unspecified.
		for (Method method : clazz.getMethods()) {
			if (method.getName().equals(name)) return method;
		}
		throw new NoSuchMethodException(name);
	}
	
	/**
	 * 
	 * @param clazz Classe da analizzare
	 * @param name nome del metodo
	 * @param parameterTypes parametri del metodo
	 * 
	 * @return Method metodo trovato
	 * 
	 * @throws NoSuchMethodException se il metodo non viene trovato
	 */
	public static Method getMethod (Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
		return clazz.getMethod(name, parameterTypes);
	}
	
	/**
	 * 
	 * @param accessor
	 * @param clazz
	 * @param fieldName
	 * 
	 * @return getter o setter di un campo
	 */
	public static Method getAccessorMethod (Accessor accessor, Class<?> clazz, String fieldName) {
		Method m = null;
		try {
			// For field "name" this looks up a no-argument getName() or any public setName. On
			// failure a getter falls back to isName().
			String modifier = accessor == Accessor.GET ? "get" : "set";
			String methodName = modifier.concat(fieldName.substring(0, 1).toUpperCase().concat(fieldName.substring(1)));
			if (accessor == Accessor.GET) {
				m = clazz.getMethod(methodName);
			}
			else {
				m = getMethodByName(clazz, methodName);
			}
		}
		catch (Exception e) {
			// fallback per boolean
			if (accessor == Accessor.GET) {
				// questo errore rientra nella non esistenza del metodo atteso
				try {
					String methodName = "is".concat(fieldName.substring(0, 1).toUpperCase().concat(fieldName.substring(1)));
					m = clazz.getMethod(methodName);
				}
				catch (Exception e1) { }
			}
		}
		// Null when no accessor exists; an empty fieldName also ends here as null.
		return m;
	}
	
	/**
	 * 
	 * @param clazz
	 * @param fieldName
	 * 
	 * @return getter di un campo
	 */
	public static Method getGetterMethod (Class<?> clazz, String fieldName) {
		return getAccessorMethod(Accessor.GET, clazz, fieldName);
	}
	
	/**
	 * 
	 * @param clazz
	 * @param fieldName
	 * 
	 * @return setter di un campo
	 */
	public static Method getSetterMethod (Class<?> clazz, String fieldName) {
		return getAccessorMethod(Accessor.SET, clazz, fieldName);
	}

	/**
	 * 
	 * @param accessor
	 * @param bean
	 * @param field
	 * 
	 * @return getter o setter di un campo
	 */
	public static Method getAccessorMethod (Accessor accessor, Object bean, Field field) {
		// Lookup uses the runtime class of bean, so accessors declared on a subclass are found
		// too.
		return getAccessorMethod(accessor, bean.getClass(), field.getName());
	}

	/**
	 * 
	 * @param bean
	 * @param field
	 * 
	 * @return getter di un campo
	 */
	public static Method getGetterMethod (Object bean, Field field) {
		return getAccessorMethod(Accessor.GET, bean, field);
	}
	
	/**
	 * 
	 * @param bean
	 * @param field
	 * 
	 * @return setter di un campo
	 */
	public static Method getSetterMethod (Object bean, Field field) {
		return getAccessorMethod(Accessor.SET, bean, field);
	}
	
	/**
	 * 
	 * @param path
	 * 
	 * @return path con uno / all'inizio
	 */
	public static String addSlash (String path) {
		String output = path == null ? "" : path;
		// Null becomes "/"; an already rooted path is left as is.
		if (!output.startsWith("/")) {
			output = "/".concat(output);
		}
		return output;
	}
	
	/**
	 * Includi la risorsa richiesta
	 * 
	 * @param request richiesta
	 * @param response response
	 * @param url url destinazione
	 * @param step step della transazione
	 * 
	 * @throws ServletException
	 * @throws IOException
	 */
	public static void include (HttpServletRequest request, HttpServletResponse response, String url, String step) throws ServletException, IOException {
		// The step is recorded before dispatching, so the target runs with it already set.
		Transaction.setStep(request, response, step);
		// getRequestDispatcher treats a path without a leading slash as relative to the current
		// request, hence addSlash.
		request.getRequestDispatcher(Util.addSlash(url)).include(request, response);
	}

	/**
	 * Includi la risorsa richiesta
	 * 
	 * @param request richiesta
	 * @param response response
	 * @param url url destinazione
	 * 
	 * @throws ServletException
	 * @throws IOException
	 */
	public static void include (HttpServletRequest request, HttpServletResponse response, String url) throws ServletException, IOException {
		include(request, response, url, null);
	}

	/**
	 * forward della richiesta
	 * 
	 * @param request richiesta
	 * @param response response
	 * @param url url destinazione
	 * @param step step della transazione
	 * 
	 * @throws ServletException
	 * @throws IOException
	 */
	public static void forward (HttpServletRequest request, HttpServletResponse response, String url, String step) throws ServletException, IOException {
		Transaction.setStep(request, response, step);
		request.getRequestDispatcher(Util.addSlash(url)).forward(request, response);
	}

	/**
	 * forward della richiesta
	 * 
	 * @param request richiesta
	 * @param response response
	 * @param url url destinazione
	 * 
	 * @throws ServletException
	 * @throws IOException
	 */
	public static void forward (HttpServletRequest request, HttpServletResponse response, String url) throws ServletException, IOException {
		forward(request, response, url, null);
	}
	
	/**
	 * 
	 * @param servletClass
	 * 
	 * @return nome completo della classe della servlet
	 */
	public static String getServletName (Class<? extends HttpServlet> servletClass) {
		return servletClass.getName();
	}

	/**
	 * 
	 * @param servletClass
	 * 
	 * @return risorsa di una servlet
	 */
	public static String getServletBundle (Class<? extends HttpServlet> servletClass) {
		// Removes every "Servlet" in the full class name, case-sensitively:
		// it.jallara.servlet.UserServlet gives it.jallara.servlet.User.
		return getServletName(servletClass).replace("Servlet","");
	}
	
	/**
	 * 
	 * @param is inputStream
	 * 
	 * @return checksum SHA1
	 */
	public static String getFileChecksum (InputStream is) {
		try {
			// The stream is read to its end but not closed. Any failure, including an unknown
			// algorithm, returns null.
			MessageDigest md = MessageDigest.getInstance("SHA1");
	        byte[] dataBytes = new byte[4096];
	        int nread = 0;
	        // calcola il checksum
	        while ((nread = is.read(dataBytes)) > 0) {
	            md.update(dataBytes, 0, nread);
	        }
	        byte[] mdbytes = md.digest();
	        // converte in formato esadecimale
	        StringBuffer sb = new StringBuffer("");
	        for (int i = 0; i < mdbytes.length; i++) {
	            // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so
	            // 0x0A becomes "0a" rather than "a".
	            sb.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1));
	        }

	        return sb.toString();
		}
		catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 
	 * @param path
	 * 
	 * @return checksum di un file
	 */
	public static String getFileChecksum (String path) {
		try {
			try (FileInputStream fis = new FileInputStream(path)) {
				return getFileChecksum(fis);
			}
		}
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * 
	 * @param file
	 * 
	 * @return checksum di un file
	 */
	public static String getFileChecksum (File file) {
		try {
			try (FileInputStream fis = new FileInputStream(file)) {
				return getFileChecksum(fis);
			}
		}
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * Cerca e memorizza nella cache la risorsa relativa come se si stesse usando
	 * getResourceAsStream di una classe sullo stesso path.
	 * 
	 * @param clazz Classe di riferimento.
	 * @param name Relativo alla classe
	 * 
	 * @return Stringa che rappresenta il contenuto della risorsa
	 */
	public static synchronized String getClassResourceContent (Class<?> clazz, String name) {
		// The resource sits next to the class file: for class it.jallara.Foo and name "sql" this
		// is /it/jallara/Foo.sql.
		String resourceName = "/{PATH}.{NAME}";
		String content = null;
		resourceName = resourceName.replace("{PATH}", clazz.getName().replace(".","/"));
		resourceName = resourceName.replace("{NAME}", name);
		// The cache is static and keyed by the resolved name; synchronized guards the HashMap. A
		// missing resource is stored as null and is not looked up again.
		if (classResources.containsKey(resourceName)) {
			return classResources.get(resourceName);
		}
		try {
			try (InputStream in = clazz.getResourceAsStream(resourceName)) {
				content = getTextStream(in);
				classResources.put(resourceName, content);
			}
		}
		catch (Exception e) {
			return null;
		}
		return content;
	}

	/**
	 * Cerca e memorizza nella cache la risorsa relativa come se si stesse usando
	 * getResourceAsStream di una classe sullo stesso path.
	 * 
	 * @param obj oggetto di riferimento.
	 * @param name Relativo alla classe
	 * 
	 * @return Stringa che rappresenta il contenuto della risorsa
	 */
	public static String getClassResourceContent (Object obj, String name) {
		return getClassResourceContent(obj.getClass(), name);
	}

	/**
	 * 
	 * @param path
	 * 
	 * @return path seguito dall'identificativo univoco dell'applicazione
	 */
	public static String getDataInfo (String path) {
		return path.concat(uniqueAppID);
	}

	/**
	 * 
	 * @param value
	 * 
	 * @return rappresentazione testuale del valore (millisecondi per le date)
	 */
    private static String objectToString (Object value) {
    	if (value == null) return null;
    	String out = null;
		Class<?> clazz = value.getClass();
		// Only the exact Date class becomes epoch millis; subclasses such as Timestamp fall back
		// to toString.
		if (clazz == String.class) {
			out = (String) value;
		}
		else if (clazz == Date.class) {
			out = String.valueOf(((Date) value).getTime());
		}
		else {
			out = value.toString();
		}
		return out;
    }
	
    /**
     * 
     * @param param
     * @param value
	 * @param encode eseguire encoding ?
	 * 
     * @return coppia param=valore codificata per l'url
     */
    private static String parameterValueToString (String param, String value, boolean encode) {
    	// Application.encode runs first when requested, then the result is always percent-encoded
    	// by encodeURL.
    	return param.concat("=").concat(encodeURL(encode ? Application.encode(value) : value));
    }
    
	/**
	 * 
	 * @param parameters
	 * @param encode eseguire l'encoding
	 * 
	 * @return lista dei parametri non vuoti nella forma param=valore
	 */
    private static List<String> parametersMapToList (Map<String, Object> parameters, boolean encode) {
    	List<String> list = new ArrayList<String>();
    	for (String key : parameters.keySet()) {
    		String parameter = objectToString(parameters.get(key));
    		// Null and empty values are dropped instead of being sent as empty parameters.
    		if (Util.isEmpty(parameter)) continue;
    		list.add(parameterValueToString(key, parameter, encode));
		}
    	return list;
    }
    
	/**
	 * 
	 * @param object
	 * 
	 * @return parameters
	 */
    private static List<String> beanToList (Object object, String prefix) {
    	List<String> params = new ArrayList<String>();
    	if (object == null) return params;
    	// A request object is never expanded into parameters.
    	if (object instanceof HttpServletRequest) return params;
		Class<?> objectClazz = object.getClass();
    	boolean isWrapper = Util.isWrapperType(objectClazz);
    	// Leaf values are boxed primitives, String and exact Date; everything else is walked field
    	// by field through its getters.
    	if (isWrapper || objectClazz.equals(String.class) || 
    		objectClazz.equals(Date.class))
    	{
			String parameter = objectToString(object);
    		if (!Util.isEmpty(parameter)) {
    			// Bean values are always passed through Application.encode, whatever encode flag
    			// getURL uses for step and map parameters.
    			params.add(parameterValueToString(prefix, parameter, true));
    		}
			return params;
    	}
    	// per ogni field della classe tramite reflection
		for (Class<?> c = objectClazz; c != Object.class; c = c.getSuperclass()) {
		    Field[] fields = c.getDeclaredFields();
		    // per ogni field della classe
		    if (fields != null && fields.length > 0) {
		    	for (Field field : fields) {
		    		try {
		    			// usa il getter
		    			String name = field.getName();
		    			// Nested names join with "__": field pojo, then its field id, under prefix
		    			// bean becomes bean__pojo__id. A field without a getter is skipped.
		    			Method method = getGetterMethod(c, name);
		    			// se trovato
		    			if (method != null) {
		    				// ottieni il valore
							Object value = method.invoke(object);
							// parametri di ogni elemento in maniera ricorsiva
							params.addAll(beanToList(value, prefix.concat("__").concat(name)));
		    			}
					}
		    		catch (Exception e) {
						// se un campo crea problemi, lo si logga e si prosegue
		    			Util.logException(e);
		    			Util.log(field.getName());
					}
				}
		    }
		}
    	return params;
    }
    
	/**
	 * 
	 * @param baseAddress
	 * @param servlet
	 * @param step
	 * @param bean
	 * @param parameters
	 * @param tempFile se true il valore restituito sarà un file temporaneo
	 * @return String o File a seconda del tipo di richiesta
	 */
	public static Object getURL (String baseAddress, String servlet, String step, HttpServletBean<? extends Pojo> bean, Map<String, Object> parameters, boolean tempFile) {
		// Application.encode is applied to step and map values only when a servlet is named; a
		// bare address gets plain percent-encoding only.
		boolean encode = !isEmpty(servlet);
		String address = null;
		if (isEmpty(servlet)) {
			address = baseAddress;
		}
		else {
			address = baseAddress.concat(Util.addSlash(servlet));
		}
		List<String> params = new ArrayList<String>();
		if (!Util.isEmpty(step)) {
    		params.add(parameterValueToString("step", step, encode));
    	}
		if (bean != null) {
			params.addAll(beanToList(bean, "bean"));
		}
		if (parameters != null && !parameters.keySet().isEmpty()) {
			params.addAll(parametersMapToList(parameters, encode));
		}
		String content = null;
		File file = null;
		try {
		    URL url = new URL(address);
		    HttpURLConnection conn = (HttpURLConnection) url.openConnection();           
		    conn.addRequestProperty("REFERER", Application.getBaseAddress());
		    // With any parameter the request becomes a form POST; without, it stays a GET.
		    if (!params.isEmpty()) {
			    byte[] postDataBytes = String.join("&", params).getBytes();
			    conn.setDoOutput(true);
			    conn.setUseCaches(false);
			    conn.setRequestMethod("POST");
			    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			    conn.setRequestProperty("charset", "utf-8");
			    conn.setRequestProperty("Content-Length", Integer.toString(postDataBytes.length));
	            try (DataOutputStream wr = new DataOutputStream(conn.getOutputStream())) {
			          wr.write(postDataBytes);
	            }
		    }
		    try (InputStream in = conn.getInputStream()) {
		    	if (tempFile) {
		    		file = File.createTempFile("getUrlFile", ".tmp");
		    		try (FileOutputStream out = new FileOutputStream(file)) {
		    			copyBinaryStream(in, out);
		    		}
		    	}
		    	content = getTextStream(in);
		    	Util.log(content);
		    }
		}
		catch(Exception e) {
			Util.logException(e);
		}
		// Returns the temp file or the content string; after a failure it is whatever had been set
		// before the error, typically null.
		return tempFile ? file : content;
	}
	
	/**
	 * 
	 * @param baseAddress
	 * @param servlet
	 * @param step
	 * @param bean
	 * @param parameters
	 * @return contenuto della risorsa
	 */
	public static String getStringFromURL (String baseAddress, String servlet, String step, HttpServletBean<? extends Pojo> bean, Map<String, Object> parameters) {
		return (String) getURL(baseAddress, servlet, step, bean, parameters, false);
	}
	
	/**
	 * 
	 * @param baseAddress
	 * @param servlet
	 * @param step
	 * @param bean
	 * @return contenuto della risorsa
	 */
	public static String getStringFromURL (String baseAddress, String servlet, String step, HttpServletBean<? extends Pojo> bean) {
		return getStringFromURL(baseAddress, servlet, step, bean, null);
	}

	/**
	 * 
	 * @param baseAddress
	 * @param servlet
	 * @param step
	 * @param parameters
	 * 
	 * @return contenuto della risorsa
	 */
	public static String getStringFromURL (String baseAddress, String servlet, String step, Map<String, Object> parameters) {
		return getStringFromURL(baseAddress, servlet, step, null, parameters);
	}

	/**
	 * 
	 * @param baseAddress
	 * @param servlet
	 * @param step
	 * @param id
	 * 
	 * @return contenuto della risorsa
	 */
	public static String getStringFromURL (String baseAddress, String servlet, String step, Long id) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		// The key follows the prefix__field__field naming that beanToList builds.
		parameters.put("bean__pojo__id", id);
		return getStringFromURL(baseAddress, servlet, step, parameters);
	}

	/**
	 * 
	 * @param baseAddress
	 * @param servlet
	 * @param step
	 * 
	 * @return contenuto della risorsa
	 */
	public static String getStringFromURL (String baseAddress, String servlet, String step) {
		return getStringFromURL(baseAddress, servlet, step, null, null);
	}
	
	/**
	 * 
	 * @param baseAddress
	 * @param servlet
	 * @return contenuto della risorsa
	 */
	public static String getStringFromURL (String baseAddress, String servlet) {
		return getStringFromURL(baseAddress, servlet, null);
	}

	/**
	 * 
	 * @param baseAddress
	 * @return contenuto della risorsa
	 */
	public static String getStringFromURL (String baseAddress) {
		// The cast selects the (String, String) overload rather than the Map one, which would also
		// accept null.
		return getStringFromURL(baseAddress, (String) null);
	}
	
	/**
	 * 
	 * @param address
	 * @param parameters
	 * 
	 * @return risorsa ottenuta
	 */
	public static String getStringFromURL (String address, Map<String, String> parameters) {
		// Copied into a Map<String, Object> because the generic types are not assignable; an empty
		// map is passed on as null.
		Map<String, Object> stringParams = null;
		if (parameters != null && !parameters.keySet().isEmpty()) {
			stringParams = new HashMap<String, Object>();
			for (String key : parameters.keySet()) {
				stringParams.put(key, parameters.get(key));
			}
		}
		return getStringFromURL(address, null, null, null, stringParams);
	}
	
	/**
	 * 
	 * @param baseAddress
	 * @param servlet
	 * @param step
	 * @param bean
	 * @param parameters
	 * @return file temporaneo con il contenuto della risorsa
	 */
	public static File getFileFromURL (String baseAddress, String servlet, String step, HttpServletBean<? extends Pojo> bean, Map<String, Object> parameters) {
		return (File) getURL(baseAddress, servlet, step, bean, parameters, true);
	}
	
	/**
	 * 
	 * @param baseAddress
	 * @param servlet
	 * @param step
	 * @param bean
	 * @return file temporaneo con il contenuto della risorsa
	 */
	public static File getFileFromURL (String baseAddress, String servlet, String step, HttpServletBean<? extends Pojo> bean) {
		return getFileFromURL(baseAddress, servlet, step, bean, null);
	}

	/**
	 * 
	 * @param baseAddress
	 * @param servlet
	 * @param step
	 * @param parameters
	 * 
	 * @return file temporaneo con il contenuto della risorsa
	 */
	public static File getFileFromURL (String baseAddress, String servlet, String step, Map<String, Object> parameters) {
		return getFileFromURL(baseAddress, servlet, step, null, parameters);
	}

	/**
	 * 
	 * @param baseAddress
	 * @param servlet
	 * @param step
	 * @param id
	 * 
	 * @return file temporaneo con il contenuto della risorsa
	 */
	public static File getFileFromURL (String baseAddress, String servlet, String step, Long id) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("bean__pojo__id", id);
		return getFileFromURL(baseAddress, servlet, step, parameters);
	}

	/**
	 * 
	 * @param baseAddress
	 * @param servlet
	 * @param step
	 * 
	 * @return file temporaneo con il contenuto della risorsa
	 */
	public static File getFileFromURL (String baseAddress, String servlet, String step) {
		return getFileFromURL(baseAddress, servlet, step, null, null);
	}
	
	/**
	 * 
	 * @param baseAddress
	 * @param servlet
	 * @return file temporaneo con il contenuto della risorsa
	 */
	public static File getFileFromURL (String baseAddress, String servlet) {
		return getFileFromURL(baseAddress, servlet, null);
	}

	/**
	 * 
	 * @param baseAddress
	 * @return file temporaneo con il contenuto della risorsa
	 */
	public static File getFileFromURL (String baseAddress) {
		// The cast selects the (String, String) overload rather than the Map one.
		return getFileFromURL(baseAddress, (String) null);
	}

	/**
	 * 
	 * @param address
	 * @param parameters
	 * 
	 * @return risorsa ottenuta
	 */
	public static File getFileFromURL (String address, Map<String, String> parameters) {
		Map<String, Object> stringParams = null;
		if (parameters != null && !parameters.keySet().isEmpty()) {
			stringParams = new HashMap<String, Object>();
			for (String key : parameters.keySet()) {
				stringParams.put(key, parameters.get(key));
			}
		}
		return getFileFromURL(address, null, null, null, stringParams);
	}

	
	/**
	 * 
	 * @param obj
	 * 
	 * @return serializzazione dell'oggetto in formato stringa
	 * @throws IOException
	 */
	public static String serializeToString (Object obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        serialize(obj, bos);
        // ISO-8859-1 maps each byte to exactly one char, so deserializeFromString can recover the
        // original bytes. Another charset could alter them.
        return bos.toString(StandardCharsets.ISO_8859_1);
	}

	/**
	 * 
	 * @param obj
	 * @param filePath path e nome del file, comprensivo di estensione
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void serializeToFile (Object obj, String filePath) throws FileNotFoundException, IOException {
		try (OutputStream out = new FileOutputStream(filePath)) { 
			Util.serialize(obj, out);
		}
	}
	
	/**
	 * 
	 * @param obj
	 * @param out stream di destinazione (viene chiuso)
	 * @throws IOException
	 */
	public static void serialize (Object obj, OutputStream out) throws IOException {
		// Closing the ObjectOutputStream also closes out.
		try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
			oos.writeObject(obj);
		}
	}

	/**
	 * 
	 * @param obj
	 * 
	 * @return rideserializzazione dalla stringa, o null in caso di errore
	 */
	public static Object deserializeFromString (String obj) {
		// Must use ISO-8859-1 to match serializeToString. Any failure, including a null or corrupt
		// string, returns null.
		try (InputStream in = new ByteArrayInputStream(obj.getBytes(StandardCharsets.ISO_8859_1))) {
			return Util.deserialize(in);
		}
		catch (Exception e) { }
		return null;
	}

	/**
	 * 
	 * @param filePath
	 * 
	 * @return l'oggetto riserializzato, o null in caso di errore
	 */
	public static Object deserializeFromFile (String filePath) {
		try (InputStream in = new FileInputStream(filePath)) {
			return Util.deserialize(in);
		}
		catch (Exception e) { }
		return null;
	}
	
	/**
	 * 
	 * @param in 
	 * 
	 * @return l'oggetto riserializzato, o null in caso di errore
	 */
	public static Object deserialize (InputStream in) {
		Object obj = null;
		// Closes in when done; any failure, including an unknown class, returns null.
		try (ObjectInputStream ois = new ObjectInputStream(in)) {
			obj = ois.readObject();
		}
		catch (Exception e) {
			obj = null;
		}
		return obj;
	}
	
	/**
	 * 
	 * @param timeZone
	 * @param date
	 * 
	 * @return calendario corrente
	 */
	public static Calendar getCalendar (TimeZone timeZone, Date date) {
		// A null zone means the JVM default; a null date leaves the calendar at the current
		// moment.
		Calendar c = timeZone == null ? Calendar.getInstance() : Calendar.getInstance(timeZone);
		if (date != null) c.setTime(date);
		return c;
	}
	
	/**
	 * 
	 * @param timeZone
	 * 
	 * @return calendario corrente
	 */
	public static Calendar getCalendar (TimeZone timeZone) {
		return getCalendar(timeZone, null);
	}

	/**
	 * 
	 * @param date
	 * 
	 * @return calendario con una data precisa
	 */
	public static Calendar getCalendar (Date date) {
		return getCalendar(null, date);
	}

	/**
	 * 
	 * @return calendario
	 */
	public static Calendar getCalendar () {
		return getCalendar(null, null);
	}

	/**
     * da il tempo sincronizzato in millisecondi per non avere pericolo in DB
     * che due operazioni possano finire sulla stessa data/ora/secondo, pertanto 
     * la relativa pausa di un millisecondo già si può considerare un rischio realtivo.
     * 
     * @return millisecondi da epoc 1970
     */
    public static synchronized long getSyncMillis () {
        long millis = System.currentTimeMillis();
        // Busy-waits until the clock moves past the starting millisecond. Because the method is
        // synchronized, successive callers get strictly different values as long as the system
        // clock does not go backwards. Each call can cost up to about one millisecond.
        while (System.currentTimeMillis() == millis) {
        	millis = System.currentTimeMillis();
        }
        return millis;
    }
    
	/**
	 * 
	 * @param timeZone
	 * @param date (se null calcola su oggi)
	 *             
	 * @return anno della data
	 */
	public static int getYear (TimeZone timeZone, Date date) {
		return getCalendar(timeZone, date).get(Calendar.YEAR);
	}
	
	/**
	 * 
	 * @param date (se null calcola su oggi)
	 *             
	 * @return anno della data
	 */
	public static int getYear (Date date) {
		return getYear(null, date);
	}

	/**
	 * 
	 * @param timeZone
	 * @param date (se null calcola su oggi)
	 *             
	 * @return mese della data (0 = gennaio)
	 */
	public static int getMonth (TimeZone timeZone, Date date) {
		return getCalendar(timeZone, date).get(Calendar.MONTH);
	}

	/**
	 * 
	 * @param date (se null calcola su oggi)
	 *             
	 * @return mese della data (0 = gennaio)
	 */
	public static int getMonth (Date date) {
		return getMonth(null, date);
	}

	/**
	 * 
	 * @param timeZone
	 * @param date (se null calcola su oggi)
	 *             
	 * @return giorno del mese della data
	 */
	public static int getDay (TimeZone timeZone, Date date) {
		return getCalendar(timeZone, date).get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 
	 * @param date (se null calcola su oggi)
	 *             
	 * @return giorno del mese della data
	 */
	public static int getDay (Date date) {
		return getDay(null, date);
	}

	/**
	 * 
	 * @param timeZone
	 * @param date (se null calcola su oggi)
	 *             
	 * @return ora della data (0-23)
	 */
	public static int getHour (TimeZone timeZone, Date date) {
		return getCalendar(timeZone, date).get(Calendar.HOUR_OF_DAY);
	}
	
	/**
	 * 
	 * @param date (se null calcola su oggi)
	 *             
	 * @return ora della data (0-23)
	 */
	public static int getHour (Date date) {
		return getHour(null, date);
	}

	/**
	 * 
	 * @param timeZone
	 * @param date (se null calcola su oggi)
	 *             
	 * @return minuti della data
	 */
	public static int getMinute (TimeZone timeZone, Date date) {
		return getCalendar(timeZone, date).get(Calendar.MINUTE);
	}
	
	/**
	 * 
	 * @param date (se null calcola su oggi)
	 *             
	 * @return minuti della data
	 */
	public static int getMinute (Date date) {
		return getMinute(null, date);
	}

	/**
	 * 
	 * @param timeZone
	 * @param date (se null calcola su oggi)
	 *             
	 * @return secondi della data
	 */
	public static int getSecond (TimeZone timeZone, Date date) {
		return getCalendar(timeZone, date).get(Calendar.SECOND);
	}
	
	/**
	 * 
	 * @param date (se null calcola su oggi)
	 *             
	 * @return secondi della data
	 */
	public static int getSecond (Date date) {
		return getSecond(null, date);
	}

	/**
	 * 
	 * @param timeZone
	 * @param date (se null calcola su oggi)
	 *             
	 * @return millisecondi della data
	 */
	public static int getMillisecond (TimeZone timeZone, Date date) {
		return getCalendar(timeZone, date).get(Calendar.MILLISECOND);
	}
	
	/**
	 * 
	 * @param date (se null calcola su oggi)
	 *             
	 * @return millisecondi della data
	 */
	public static int getMillisecond (Date date) {
		return getMillisecond(null, date);
	}
	
	/**
	 * 
	 * @param strong stabilisce se usare sha-1 o md5
	 * 
	 * @return Stringa Univoca
	 */
	public static synchronized String getUniqueCode (boolean strong) {
		// Inputs come from getSyncMillis, so two calls in one JVM hash different milliseconds.
		// Another process can still hash the same millisecond.
		if (strong) return SecretManager.sha1Encode(String.valueOf(Util.getSyncMillis()));
		return SecretManager.md5Encode(String.valueOf(Util.getSyncMillis()));
	}

	/**
	 * 
	 * @return Stringa Univoca (sha-1)
	 */
	public static String getUniqueCode () {
		return getUniqueCode(true);
	}
	
	/**
	 * Da la data per l'anno, il mese, il giorno e l'orario passati
	 * 
	 * @param year
	 * @param month
	 * @param dayOfMonth
	 * @param hour
	 * @param minute
	 * @param second
	 * @param timeZone
	 * 
	 * @return data corrispondente ai valori passati
	 */
	public static Date getDate (int year, int month, int dayOfMonth, int hour, int minute, int second, TimeZone timeZone) {
		// month is zero-based and the calendar is lenient, so out-of-range values roll over: month
		// 12 gives January of the next year, and day 0 gives the last day of the previous month.
		Calendar c = getCalendar(timeZone);
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, second);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * Da la data per l'anno, il mese, il giorno e l'orario passati
	 * 
	 * @param year
	 * @param month
	 * @param dayOfMonth
	 * @param hour
	 * @param minute
	 * @param second
	 * 
	 * @return data corrispondente ai valori passati
	 */
	public static Date getDate (int year, int month, int dayOfMonth, int hour, int minute, int second) {
		return getDate(year, month, dayOfMonth, hour, minute, second, null);
	}

	/**
	 * Da la data per l'anno, il mese e il giorno passati, a mezzanotte
	 * 
	 * @param year
	 * @param month
	 * @param dayOfMonth
	 * 
	 * @return data corrispondente ai valori passati
	 */
	public static Date getDate (int year, int month, int dayOfMonth) {
		// Midnight in the JVM default time zone.
		return getDate(year, month, dayOfMonth, 0, 0, 0);
	}

	/**
	 * setta un orario specifico
	 * 
	 * @param date data riferimento
	 * @param h ore
	 * @param m minuti
	 * @param s secondi
	 * @param timeZone fuso orario
	 */
	public static void setTime (Date date, int h, int m, int s, TimeZone timeZone) {
		Calendar c = getCalendar(timeZone, date);
		c.set(Calendar.HOUR_OF_DAY, h);
		c.set(Calendar.MINUTE, m);
		c.set(Calendar.SECOND, s);
		c.set(Calendar.MILLISECOND, 0);
		// The passed Date is modified in place.
		date.setTime(c.getTimeInMillis());
	}

	/**
	 * setta un orario specifico
	 * 
	 * @param date data riferimento
	 * @param h ore
	 * @param m minuti
	 * @param s secondi
	 */
	public static void setTime (Date date, int h, int m, int s) {
		setTime(date, h, m, s, null);
	}

	/**
	 * ritorna una data sommata all'orario di un'altra data
	 *
	 * @param date data riferimento
	 * @param time orario da sommare
	 * 
	 * @return data sommata all'orario di un'altra data
	 */
	public static Date sumDateTime (Date date, Date time) {
		// Adds raw epoch milliseconds, so time must hold a duration since the epoch: 3600000 ms
		// adds exactly one hour.
		return new Date(date.getTime() + time.getTime()); 
	}

	/**
	 * 
	 * @param date
	 * 
	 * @return ottiene una data RFC1123 a partire da una data
	 */
	public static String getRFC1123Date (TimeZone timeZone, Date date) {
		// A new formatter per call because SimpleDateFormat is not thread-safe. Locale.US keeps
		// English day and month names. Without a zone the JVM default is used and printed by z.
		SimpleDateFormat sdf = 
			new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
		if (timeZone != null) sdf.setTimeZone(timeZone);
		return sdf.format(date);
	}
	
	/**
	 * 
	 * @param date
	 * 
	 * @return ottiene una data RFC1123 a partire da una data
	 */
	public static String getRFC1123Date (Date date) {
		return getRFC1123Date(null, date);
	}
	
	/**
	 * 
	 * @param date
	 * 
	 * @return ottiene una data ISO8601 a partire da una data
	 */
	public static String getISO8601Date (TimeZone timeZone, Date date) {
		// No zone or offset is printed, so the text only has meaning together with the zone it was
		// formatted in.
		SimpleDateFormat sdf = 
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		if (timeZone != null) sdf.setTimeZone(timeZone);
		return sdf.format(date);
	}
	
	/**
	 * 
	 * @param date
	 * 
	 * @return ottiene una data ISO8601 a partire da una data
	 */
	public static String getISO8601Date (Date date) {
		return getISO8601Date(null, date);
	}
	
	
	/**
	 * 
	 * @return data corrente formato RFC1123
	 */
	public static String nowRFC1123 (TimeZone timeZone) {
		return getRFC1123Date(timeZone, now());
	}

	/**
	 * 
	 * @return data corrente formato RFC1123
	 */
	public static String nowRFC1123 () {
		return nowRFC1123(null);
	}

	/**
	 * 
	 * @return data corrente formato ISO8601
	 */
	public static String nowISO8601 (TimeZone timeZone) {
		return getISO8601Date(timeZone, now());
	}
	
	/**
	 * 
	 * @return data corrente formato ISO8601
	 */
	public static String nowISO8601 () {
		return nowISO8601(null);
	}
	
	/**
	 * 
	 * @return millis attuali
	 */
	public static long nowMillis () {
		return System.currentTimeMillis();
	}

	/**
	 * 
	 * @return data corrente
	 */
	public static Date now () {
		return new Date();
	}
	
	/**
	 * 
	 * @return data corrente come solo giorno
	 */
	public static Day nowDay () {
		return new Day(now());
	}
	
	/**
	 * Determina il giorno della Pasqua nell'anno passato
	 * con la formula di Meeus/Jones/Butcher
	 * 
	 * @param year
	 * 
	 * @return la data di pasqua per un determinato anno
	 */
	public static Date getEaster (final int year)
	{
	                 int y = year;
	                 // Integer arithmetic throughout; the formula relies on every division
	                 // truncating.
	                 int a = y % 19;
	                 int b = y / 100;
	                 int c = y % 100;
	                 int d = b / 4;
	                 int e = b % 4;
	                 int g = (8 * b + 13) / 25;
	                 int h = (19 * a + b - d - g + 15) % 30;
	                 int j = c / 4;
	                 int k = c % 4;
	                 int m = (a + 11 * h) / 319;
	                 int r = (2 * e + 2 * j - k - h + m + 32) % 7;
	                 // mese (3 = marzo, 4 = aprile)
	                 int n = (h - m + r + 90) / 25;
	                 // giorno
	                 int p = (h - m + r + n + 19) % 32;
	                 // getDate takes zero-based months, so March (3) becomes 2. The result is
	                 // local midnight.
	                 return getDate(year, n - 1, p);
	} 

	/**
	 * Parsa un oggetto a partire da una stringa
	 * 
	 * @param value valore da parsare
	 * @param clazz classe tipo oggeto
	 * @param locale locale
	 * 
	 * @return oggetto parsato dopo o null se non parsato
	 */
	public static Object parseValue (String value, Class<?> clazz, Locale locale) {
		try {
			NumberFormat nf = NumberFormat.getInstance(locale);
			// A String target is returned untouched, even when null or empty.
			if (clazz == String.class) return value;
			if (clazz == Long.class || clazz == long.class) {
				// parsa con Java
				// se errore: parsa col carattere decimale della lingua
				try {
					// Plain Java syntax is tried first, the locale format only on failure.
					// NumberFormat reads the longest valid prefix and the result is truncated:
					// "1.234,5" fails valueOf and reads as 1234 in an Italian locale.
					return Long.valueOf(value);
				}
				catch (Exception e1) {
					return nf.parse(value).longValue();
				}
			}
			if (clazz == Integer.class || clazz == int.class) {
				// parsa con Java
				// se errore: parsa col carattere decimale della lingua
				try {
					return Integer.valueOf(value);
				}
				catch (Exception e1) {
					return nf.parse(value).intValue();
				}
			}
			if (clazz == Short.class || clazz == short.class) {
				// parsa con Java
				// se errore: parsa col carattere decimale della lingua
				try {
					return Short.valueOf(value);
				}
				catch (Exception e1) {
					return nf.parse(value).shortValue();
				}
			}
			if (clazz == Byte.class || clazz == byte.class) {
				// parsa con Java
				// se errore: parsa col carattere decimale della lingua
				try {
					return Byte.valueOf(value);
				}
				catch (Exception e1) {
					return nf.parse(value).byteValue();
				}
			}
			if (clazz == Float.class || clazz == float.class) {
				// parsa con Java
				// se errore: parsa col carattere decimale della lingua
				try {
					return Float.valueOf(value);
				}
				catch (Exception e1) {
					return nf.parse(value).floatValue();
				}
			}
			if (clazz == Double.class || clazz == double.class) {
				// parsa con Java
				// se errore: parsa col carattere decimale della lingua
				try {
					return Double.valueOf(value);
				}
				catch (Exception e1) {
					return nf.parse(value).doubleValue();
				}
			}
			if (clazz == Boolean.class || clazz == boolean.class) {
				// Blank gives null rather than false.
				if (isEmpty(value)) return null;
				return boolObject(value);
			}
			if (clazz == Date.class || clazz == Day.class) {
				// prima come 2014-11-25 (formato americano tipico mysql)
				// poi come numero millisecondi java, infine con i formati della lingua
				try {
					// This branch always returns a Day, even when Date was requested. It accepts
					// only numeric year-month-day with a one-based month in the input.
					String[] parts = value.split("-");
					Calendar c = getCalendar();
					c.set(Calendar.YEAR, Integer.parseInt(parts[0]));
					c.set(Calendar.MONTH, Integer.parseInt(parts[1]) - 1);
					c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[2]));
					c.set(Calendar.HOUR, 0);
					c.set(Calendar.MINUTE, 0);
					c.set(Calendar.SECOND, 0);
					c.set(Calendar.MILLISECOND, 0);
					return new Day(c.getTime());
				} catch (Exception e) {
					// Separators '.', '-' and '\' are normalised to '/' before the fallbacks, so
					// dd.MM.yyyy is tried as dd/MM/yyyy.
					String dataValue = trim(value).replaceAll("\\.", "/").replaceAll("-", "/").replaceAll("\\\\", "/");
					try {
						Date date = new Date(Long.parseLong(dataValue));
						return clazz == Day.class ? new Day(date) : date;
					} catch (Exception e1) {
						try {
							// Tried with the SHORT and then the MEDIUM date style of the locale;
							// only the date part is read.
							Date date = DateFormat.getDateInstance(DateFormat.SHORT, locale).parse(dataValue);
							return clazz == Day.class ? new Day(date) : date;
						} catch (Exception e2) {
							try {
								Date date = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).parse(dataValue);
								return clazz == Day.class ? new Day(date) : date;
							} catch (Exception e3) {
								// non può essere parsato
							}
						}
					}
				}
			}
			// Tried as epoch millis first, then as a locale date in SHORT and MEDIUM styles, which
			// yields midnight of that day.
			if (clazz == Timestamp.class) {
				// prima come numero millisecondi java, poi con i formati della lingua
				try {
					return new Timestamp(Long.parseLong(value));
				} catch (Exception e) {
					try {
						return new Timestamp(DateFormat.getDateInstance(DateFormat.SHORT, locale).parse(value).getTime());
					} catch (Exception e1) {
						try {
							return new Timestamp(DateFormat.getDateInstance(DateFormat.MEDIUM, locale).parse(value).getTime());
						} catch (Exception e2) {
							// non può essere parsato
						}
					}
				}
			}
			if (clazz == Time.class) {
				try {
					return new Time(Long.parseLong(value));
				} catch (Exception e) {
					try {
						return new Time(DateFormat.getDateInstance(DateFormat.SHORT, locale).parse(value).getTime());
					} catch (Exception e1) {
						try {
							return new Time(DateFormat.getDateInstance(DateFormat.MEDIUM, locale).parse(value).getTime());
						} catch (Exception e2) {
							// non può essere parsato
						}
					}
				}
			}
			// A plain Number target is always produced as a Double.
			if (clazz == Number.class) {
				// parsa con Java
				// se errore: parsa col carattere decimale della lingua
				try {
					return Double.valueOf(value);
				}
				catch (Exception e1) {
					return nf.parse(value).doubleValue();
				}
			}
		} catch (Exception e) {
			return null;
		}
		// Types not handled above, and values no branch can parse, give null.
		return null;
	}
	
	/**
	 * Estrae tutti gli id da una lista di Pojo
	 * 
	 * @param pojos
	 * 
	 * @return array di long con gli id dei POJO passati
	 */
	public static Long[] getIds (List<? extends Pojo> pojos) {
		if (pojos == null) return null;
		// Both null and an empty list give null, not an empty array.
		if (pojos.isEmpty()) return null;
		Long[] ids = new Long[pojos.size()];
		int i = 0;
		for (Pojo pojo : pojos) {
			ids[i++] = pojo.getId();
		}
		return ids;
	}

	/**
	 * Estrae tutti gli id da una lista di Pojo a partire da un miembro getter
	 * 
	 * @param pojos lista di pojos
	 * @param field campo da estrarre (getter)
	 * 
	 * @return array di long con gli id dei POJO passati
	 */
	public static Long[] getIds (List<? extends Pojo> pojos, String field) {
		if (pojos == null) return null;
		if (pojos.isEmpty()) return null;
		Long[] ids = new Long[pojos.size()];
		int i = 0;
		for (Pojo pojo : pojos) {
			// The value for field is cast to Long, so it must hold a Long or null.
			ids[i++] = (Long) pojo.getByName(field);
		}
		return ids;
	}
	

	/**
	 * 
	 * @param path
	 * 
	 * @return risposta della funzione getRealPath di Tomcat, o null
	 */
	public static String getRealPath (String path) {
		String fromPath = Util.trim(path);
		String toPath = null;
		if (!fromPath.startsWith("/")) {
			fromPath = "/".concat(fromPath);
		}
		if (Application.getContext() != null) {
			toPath = Application.getContext().getRealPath(fromPath);
		}
		else {
			// Without a servlet context the path is appended to Application.getBasePath(). A
			// doubled slash such as base + "/" + "/img" is collapsed below.
			toPath = Application.getBasePath().concat("/").concat(path);
		}
		toPath = toPath.replace("//", "/");
		return toPath;
	}
	
	/**
	 * @param path
	 * @param absolutePath se true non applicare getRealPath
	 * 
	 * @return lista delle cartelle ricorsiva
	 */
	public static List<String> scanFolders (String path, boolean absolutePath) {
		List<String> output = new ArrayList<String>();
		String realPath = absolutePath ? path : getRealPath(path);
		String prefix = null;
		String folder = null;
		// Results are relative to the starting path: scanning "img" yields "img/a", "img/a/b" and
		// so on. The root call has no prefix, so it yields "a", "a/b".
		prefix = Util.trim(path).equals("") ? "" : path.concat("/");
		File filePath = new File(realPath);
		if (filePath.exists()) {
			for (File file : filePath.listFiles()) { 
				if (file.isDirectory()) {
					folder = prefix.concat(file.getName());
					output.add(folder);
					output.addAll(scanFolders(folder, absolutePath));
				} 
			} 
		}
		return output;
	}

	/**
	 * @param path
	 * 
	 * @return lista delle cartelle ricorsiva
	 */
	public static List<String> scanFolders (String path) {
		return scanFolders(path, false);
	}

	/**
	 * @return lista delle cartelle ricorsiva
	 */
	public static List<String> scanFolders () {
		return scanFolders("");
	}

	
	/**
	 * @param path
	 * @param absolutePath se true non segue getRealPath
	 * 
	 * @return immagini trovate nella cartella web
	 */
	public static List<String> getImages (String path, boolean absolutePath) {
		List<String> output = new ArrayList<String>();
		String realPath = absolutePath ? path : getRealPath(path);
		File filePath = new File(realPath);
		if (filePath.exists()) {
			for (File file : filePath.listFiles()) {
				if (file.isDirectory()) {
					output.addAll(getImages(path + "/" + file.getName(), absolutePath));
				}
				else {
					// Only .png, .jpg, .jpeg and .gif names are kept, compared case-insensitively.
					if (!file.getName().toLowerCase().endsWith(".png") &&
						!file.getName().toLowerCase().endsWith(".jpg") &&
						!file.getName().toLowerCase().endsWith(".jpeg") &&
						!file.getName().toLowerCase().endsWith(".gif")) {
						continue;
					}					
					// The first character of path is dropped: path "/img" with a.png yields
					// "img/a.png", and path "" yields "a.png".
					output.add((path + "/").substring(1).concat(file.getName()));
				} 
			} 
		}
		return output;
	}

	/**
	 * @param path
	 * 
	 * @return immagini trovate nella cartella web
	 */
	public static List<String> getImages (String path) {
		return getImages(path, false);
	}
	
	
	/**
	 * 
	 * @param path se path è assoluto va passato true al secondo parametro
	 * @param absolutePath path assoluto?
	 * @param fullPathOutput se true restituisce i path assoluti
	 * 
	 * @return lista delle cartelle trovate nel path
	 */
	public static List<String> getFolders (String path, boolean absolutePath, boolean fullPathOutput) {
		List<String> output = new ArrayList<String>();
		String realPath = absolutePath ? path : getRealPath(path);
		File filePath = new File(realPath);
		if (filePath.exists()) {
			for (File file : filePath.listFiles()) {
				if (file.isDirectory()) {
					output.add(fullPathOutput ? file.getAbsolutePath() : file.getName());
				}
			} 
		}
		return output;
	}

	/**
	 * 
	 * @param path relativo alla webapp
	 * 
	 * @return lista delle cartelle trovate nel path
	 */
	public static List<String> getFolders (String path) {
		return getFolders(path, false, false);
	}
	

	/**
	 * 
	 * @param path se path è assoluto va passato true al secondo parametro
	 * @param absolutePath path assoluto?
	 * @param fullPath se true restituisce i path assoluti
	 * 
	 * @return lista dei file trovati nel path
	 */
	public static List<String> getFiles (String path, boolean absolutePath, boolean fullPath) {
		List<String> output = new ArrayList<String>();
		String realPath = absolutePath ? path : getRealPath(path);
		File filePath = new File(realPath);
		if (filePath.exists()) {
			for (File file : filePath.listFiles()) {
				if (!file.isDirectory()) {
					output.add(fullPath ? file.getAbsolutePath() : file.getName());
				}
			} 
		}
		return output;
	}

	/**
	 * 
	 * @param path relativo alla webapp
	 * 
	 * @return lista dei file trovati nel path
	 */
	public static List<String> getFiles (String path) {
		return getFiles(path, false, false);
	}
	
	
	/**
	 * 
	 * @param path se path è assoluto va passato true al secondo parametro
	 * @param absolutePath path assoluto?
	 * 
	 * @return true se il file esiste
	 */
	public static boolean fileExists (String path, boolean absolutePath) {
		File file = new File(absolutePath ? path : getRealPath(path));
		return file.exists();
	}

	/**
	 * 
	 * @param path relativo alla webapp
	 * 
	 * @return true se il file esiste
	 */
	public static boolean fileExists (String path) {
		return fileExists(path, false);
	}

	/**
	 * 
	 * @param image immagine di tipo BufferedImage
	 * 
	 * @return InputStream ricavato da un'immagine BufferedImage
	 */
	public static InputStream getBufferedImageInputStream (BufferedImage image) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Encoded as PNG in memory; any failure returns null.
			ImageIO.write(image, "png", baos);
			return new ByteArrayInputStream(baos.toByteArray()); 
		}
		catch (Exception e) {
			return null;
		}
	}
	
	public static long random (long max) {
		// Rounding makes the range 0 to max inclusive, with both ends half as likely. For max 2, 0
		// comes from [0, 0.25), 1 from [0.25, 0.75) and 2 from [0.75, 1).
		return Math.round(Math.random() * max);
	}

	/**
	 * Either sends one message per address, with {NOME} and {INDIRIZZO} replaced by that address's
	 * personal name and address, or sends batches of up to SMTP.MAX-RECIPIENTS recipients (default
	 * 10) sharing the unmodified body. destinazione "BCC" or "CC" (any case) selects the header;
	 * anything else means TO. Failures are gathered so one bad address does not stop the others.
	 */
	public static void inviaMail (String oggetto, String corpo, boolean dividiMail, List<Address> indirizzi, String destinazione) throws MessagingException {
		List<String> errors = new ArrayList<String>();
		if (dividiMail) {
			for (Address indirizzo : indirizzi) {
				try {
					// Each address must be an InternetAddress; otherwise the cast fails and the
					// address is reported as an error.
					InternetAddress ia = (InternetAddress) indirizzo;
					String corpoMod = corpo;
					corpoMod = corpoMod.replace("{NOME}", Util.trim(ia.getPersonal()));
					corpoMod = corpoMod.replace("{INDIRIZZO}", ia.getAddress());
					Mail m = new Mail();
					m.setSubject(oggetto);
					m.setText(corpoMod);
					if (destinazione.equalsIgnoreCase("BCC")) {
						m.addBCC(indirizzo);
					}
					else if (destinazione.equalsIgnoreCase("CC")) {
						m.addCC(indirizzo);
					}
					else {
						m.addTO(indirizzo);
					}
					m.send();
				}
				catch(Exception e) {
					errors.add(indirizzo.toString());
				}
			}
		}
		else {
	        int n = Integer.parseInt(SettingPersister.getInstance().getValue("SMTP.MAX-RECIPIENTS", "10"));
			// Batch i covers indexes i*n to i*n+n-1, so 25 addresses with n = 10 go out as 10, 10
			// and 5.
			for (int i = 0; (i * n) < indirizzi.size(); i++) {
				try {
			        Mail m = new Mail();
	        		m.setSubject(oggetto);
	        		m.setText(corpo);
					for (int j = 0; ((i * n) + j) < indirizzi.size() && j < n; j++) {
			        	if (destinazione.equalsIgnoreCase("BCC")) {
			        		m.addBCC(indirizzi.get((i * n) + j));
			        	}
			        	else if (destinazione.equalsIgnoreCase("CC")) {
			        		m.addCC(indirizzi.get((i * n) + j));
			        	}
			        	else {
			        		m.addTO(indirizzi.get((i * n) + j));
			        	}
					}
					m.send();
				}
				catch(SendFailedException e) {
					// A SendFailedException records its message; any other failure records every
					// address of the batch.
					errors.add(e.getMessage());
				}
				catch(Exception e) {
					for (int j = 0; ((i * n) + j) < indirizzi.size() && j < n; j++) {
						errors.add(indirizzi.get((i * n) + j).toString());
					}
				}
			}
		}
		if (!errors.isEmpty()) {
			String error = "";
			for (String s : errors) {
				error += s.concat("\n");
			}
			// A single exception with one line per failure, thrown only after every message was
			// attempted.
			throw new MessagingException(error);
		}
	}
	
	public static String encodeHTML (String s) {
		// Only double and single quotes are replaced; &, < and > pass through unchanged.
		return s.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	public static String encodeURL (String s) {
		StringBuffer out = new StringBuffer();
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		for(int i = 0; i < bytes.length; i++) {
			byte ch = bytes[i];
			// Only ASCII digits and letters stay literal. Every other byte, including '-', '.',
			// '_' and '~', becomes % plus two lowercase hex digits. Bytes above 127 are negative
			// in Java and land in the escape branch, so "é" gives "%c3%a9" and a space gives
			// "%20".
			if(ch >= 48 && ch <= 57 || ch >= 65 && ch <= 90 || ch >= 97 && ch <= 122) {
				out.append((char) ch);
			}
			else {
				out.append("%");
				out.append(toHex(ch));
			}
		}
		return out.toString();
	}

	/**
	 * 
	 * @param url
	 * 
	 * @return maschera nel percorso /goto l'url specificato per comprimere lo script
	 */
	public static String maskUrl (String url) {
		if (isEmpty(url)) return url;
		String swap = url;
		String resource = null;
		String parameters = null;
		int i = 0;
		// togli i parametri
		if ((i = swap.lastIndexOf("?")) > -1) {
			parameters = swap.substring(i + 1);
			swap = swap.substring(0, i);
		}
		// togli eventuale slash finale
		if (swap.endsWith("/")) {
			swap = swap.substring(0, swap.length() - 1);
		}
		// Example: "/ctx/shop/page?x=1" becomes "/ctx/shop/goto/" plus the encoded "page", then
		// "/" plus the encoded "x=1". Without any slash the context path is used as the base.
		if ((i = swap.lastIndexOf("/")) > -1) {
			resource = swap.substring(i + 1);
			swap = swap.substring(0, i);
		}
		else {
			resource = swap;
			swap = Application.getContext().getContextPath();
		}
		// costruisci la nuova stringa
		swap = swap.concat("/goto");
		swap = swap.concat("/").concat(encodeURL(Application.encode(resource)));
		swap = swap.concat(isEmpty(parameters) ? "" : "/".concat(encodeURL(Application.encode(parameters))));
		return swap;
	}

	/**
	 * crea un'immagine ridimensionata a partire dalla precedente
	 * tramite la libreria thumbnailator
	 *
	 * @param originalImage immagine originale
	 * @param scaledWidth larghezza
	 * @param scaledHeight altezza
	 * 
	 * @return immagine ridimensionata, o l'originale in caso di errore
	 */
	public static BufferedImage createResizedCopy(BufferedImage originalImage, int scaledWidth, int scaledHeight) {
		try {
			return Thumbnails.of(originalImage).size(scaledWidth, scaledHeight).asBufferedImage();
	    }
		catch(Exception ex) {
			return originalImage;
		}
	}
	
	/**
	 * @return the uniqueAppID
	 */
	public static String getUniqueAppID() {
		return uniqueAppID;
	}
	
	/**
	 * 
	 * @param fileName nome del file per ottenere il content type
	 * 
	 * @return content type del file in base a indicatori normalizzati da tomcat
	 */
	public static String getContentType (String fileName) {
		if (isEmpty(fileName)) return null;
		String file = fileName;
		// senza punto il nome è trattato come estensione
		if (!file.contains(".")) {
			// A bare extension like "PDF" becomes "file.pdf", so callers may pass either a name or
			// an extension; lookup is lower-case.
			file = "file.".concat(file);
		}
		return Application.getContext().getMimeType(file.toLowerCase());
	}
	
	/**
	 * 
	 * @param id identificativo immagine avatar
	 * @param crypt se true crypta l'url
	 * @param cache se false disabilità la cache dell'immagine per evitare conflitti
	 * @param emptyIfNull se true se non trova immagine da risposta vuota (altrimenti segnala errore a seconda del default editato)
	 * @param defaultAvatarKey esempio ICON.ai
	 * @param defaultAvatar path a partire dal context path della webapp per sostituire l'immagine non trovata
	 * 
	 * @return l'url dell'immagine (di ingresso downloader completo)
	 */
	public static String getGproAvatarUrl (Long id, boolean crypt, boolean cache, boolean emptyIfNull, String defaultAvatarKey, String defaultAvatar) {
		String address = null;
		if (!isEmpty(Application.getDlUlAddress())) {
			address = Application.getDlUlAddress();
		}
		else {
			address = Application.getContextPath();
		}
		// Ensures a slash before the download path when the configured base lacks one.
		if (!address.endsWith("/")) address = address.concat("/");
		address = address.concat("_gPRO_download");
		address = address.concat("?step=").concat(Application.encode("avatar"));
		address = address.concat("&emptyIfNull=").concat(Application.encode(String.valueOf(emptyIfNull)));
		if (!isEmpty(defaultAvatarKey)) address = address.concat("&defaultKey=").concat(Application.encode(defaultAvatarKey));
		if (!isEmpty(defaultAvatar)) address = address.concat("&default=").concat(Application.encode(defaultAvatar));
		if (id != null) address = address.concat("&id=").concat(Application.encode(String.valueOf(id)));
		// With caching off, a fresh unique code is appended so each URL differs.
		if (!cache)  address = address.concat("&_=").concat(Application.encode(Util.getUniqueCode(false)));
		// maskUrl runs last, over the complete query.
		if (crypt) {
			address = maskUrl(address);
		}
		return address;
	}
	
	/**
	 * 
	 * @param parameters coppie chiave, valore
	 * 
	 * @return lista di parametri
	 */
	public static List<Parameter> createParameterMap (String... parameters) {
		List<Parameter> map = new ArrayList<Parameter>();
		int i = 0;
		String key = null;
		for (String parameter : parameters) {
			// Arguments are read as key, value, key, value; a trailing key with no value is
			// dropped.
			if (i++ % 2 == 0) {
				key = parameter;
			}
			else {
				map.add(new Parameter(key, parameter));
			}
		}
		return map;
	}
	
	/**
	 * 
	 * @param signature
	 * @param token
	 * @param checkSerial se true il serial (ms) deve distare al massimo 3 minuti dall'ora corrente
	 * @param parameters (non si passa il token, ma serial e password sotto forma di chiave valore corretta, ovvero: serial, 125154, PASSWORD, VERY_STRONG
	 * 
	 * @return true se coincide
	 */
	public static boolean checkToken (String signature, String token, boolean checkSerial, String... parameters) {
		// The expected token is md5(signature + "|-B E G I N-|" + each trimmed value in argument
		// order + "|-E N D-|"). Every value is first md5-hashed, except the one under key PASSWORD
		// (any case) and any value whose key is null. Argument order therefore matters and must
		// match the side that built the token.
		if (isEmpty(token)) return false;
		List<Parameter> map = createParameterMap(parameters);
		if (map == null || map.isEmpty()) return false;
		String chkToken = signature.concat("|-B E G I N-|");
		String serial = null;
		for (Parameter parameter : map) {
			String value = Util.trim(parameter.getValue());
			if (parameter.getKey() != null && parameter.getKey().equalsIgnoreCase("SERIAL")) {
				serial = value; 
			}
			if (parameter.getKey() != null && !parameter.getKey().equalsIgnoreCase("PASSWORD")) {
				value = SecretManager.md5Encode(value);
			}
			chkToken = chkToken.concat(value);
		}
		chkToken = chkToken.concat("|-E N D-|");
		chkToken = SecretManager.md5Encode(chkToken);
		if (!token.equals(chkToken)) return false;
		// A matching token is still rejected when no non-empty SERIAL parameter was given.
		if (isEmpty(serial)) return false;
		// se non vogliamo testare il timeout, restituiamo esito positivo
		if (!checkSerial) return true;
		// se non riusciamo a leggere il serial è un errore
		try {
			Date d = new Date(Long.parseLong(serial));
			Date now = Util.now();
			// The division truncates toward zero and the check applies in either direction, so a
			// serial up to 180.999 s in the past or future passes.
			long delta = (now.getTime() - d.getTime()) / 1000;
			// delta entro 3 minuti
			if (Math.abs(delta) <= 180) return true;
			return false;
		}
		catch (Exception e) {
			return false;
		}
	}
	
	public static String truncate(String s, int len) {
		// Unlike substring, null and "" are returned as they are.
		return Util.isEmpty(s) ? s : s.substring(0, Math.min(s.length(), len));
	}
	
	public static String formatDay(Date date) {
		// dayMapper is shared and SimpleDateFormat is not thread-safe, hence the lock. It formats
		// in the JVM default time zone.
		synchronized (dayMapper) {
			return dayMapper.format(date);
		}
	}

	/**
	 * 
	 * @param address
	 * @param baseName
	 * @param ext
	 * 
	 * @return scarica da internet un file e ne restituisce una copia in locale
	 */
	public static File getGenericFileFromUrl (String address, String baseName, String ext) {
		try {
			// File.createTempFile needs a baseName of at least three characters; a shorter one
			// ends in the catch and returns null. ext is given without the leading dot.
			File file = File.createTempFile(baseName, ".".concat(ext));
		    URL url = new URL(address);
		    HttpURLConnection conn = (HttpURLConnection) url.openConnection();           
		    conn.addRequestProperty("REFERER", Application.getBaseAddress());
		    try (InputStream in = conn.getInputStream()) {
	    		try (FileOutputStream out = new FileOutputStream(file)) {
	    			Util.copyBinaryStream(in, out);
	    		}
		    }
		    return file;
		}
		catch(Exception e) {
			Util.logException(e);
			return null;
		}
	}

	public static void sleep(long millis) {
		try {
			// An interruption ends the wait early and is only logged; the call then returns
			// normally.
			Thread.sleep(millis);
		}
		catch (Exception e) {
			logException(e);
		}
	}
}
