package it.jallara;

import it.jallara.security.SecretManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;
import org.apache.commons.codec.binary.Base32;

/**
 * La webapp (src/main/webapp con target/classes, classi caricate dal classpath dei test) in un Tomcat 9
 * incorporato, avviato una volta per JVM,
 * sulla MariaDB caricata da bin/mariadb; le richieste codificano i valori come il client.
 */
public final class Server {

	/** Valori di sessione del client (a, l, k, n...), inviati come header x-gpro-*. */
	public static final Map<String, String> sessione = new HashMap<>();

	/**
	 * Created on the first url() call; null means not started. One instance per JVM, shared by
	 * every test class.
	 */
	private static Tomcat tomcat = null;
	private static final HttpClient client = HttpClient.newHttpClient();

	private Server() {
	}

	/**
	 * Synchronized so that two concurrent first calls cannot start two servers. Every helper
	 * passes through here, so the first request of any test starts the server.
	 */
	public static synchronized String url(String path) throws Exception {
		if (tomcat == null) {
			tomcat = new Tomcat();
			tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
			// Port 0 lets the OS pick a free port; getLocalPort() reads it after start.
			tomcat.setPort(0);
			// getConnector() creates the default connector; Tomcat 9 does not create one on its
			// own.
			tomcat.getConnector();
			Context ctx = tomcat.addWebapp("", new File("src/main/webapp").getAbsolutePath());
			WebResourceRoot resources = new StandardRoot(ctx);
			// target/classes is mounted as WEB-INF/classes, ahead of the webapp's own resources.
			resources.addPreResources(new DirResourceSet(resources, "/WEB-INF/classes", new File("target/classes").getAbsolutePath(), "/"));
			ctx.setResources(resources);
			// classi condivise con i test, che possono così leggere lo stato dell'applicazione
			((StandardContext) ctx).setDelegate(true);
			tomcat.start();
		}
		// The real port is known only after start.
		return "http://localhost:" + tomcat.getConnector().getLocalPort() + path;
	}

	/**
	 * POST form-urlencoded; params a coppie nome, valore (valori codificati, nomi in chiaro), con il
	 * token di autenticazione (c, b) e i valori di sessione.
	 */
	public static HttpResponse<String> post(String path, String... params) throws Exception {
		return send(HttpResponse.BodyHandlers.ofString(), path, params);
	}

	/**
	 * Come {@link #post}, con il corpo in byte (Excel, PDF).
	 */
	public static HttpResponse<byte[]> postBytes(String path, String... params) throws Exception {
		return send(HttpResponse.BodyHandlers.ofByteArray(), path, params);
	}

	private static <T> HttpResponse<T> send(HttpResponse.BodyHandler<T> handler, String path, String... params) throws Exception {
		StringJoiner body = new StringJoiner("&");
		// params must come in name, value pairs; an odd count throws on the missing last value.
		for (int i = 0; i < params.length; i += 2) {
			// encodeParameter(null) returns null and URLEncoder then throws, so every value must
			// be non-null.
			body.add(params[i] + "=" + URLEncoder.encode(SecretManager.encodeParameter(params[i + 1]), StandardCharsets.UTF_8));
		}
		return client.send(richiesta(path, "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), handler);
	}

	/**
	 * Upload multipart del file nel campo "file", come il client; campi a coppie nome, valore (valori codificati).
	 */
	public static HttpResponse<String> upload(String path, String nomeFile, byte[] dati, String... campi) throws Exception {
		// nanoTime gives each call a different boundary; the file bytes are written raw, so they
		// must not contain it.
		String confine = "----confine" + System.nanoTime();
		ByteArrayOutputStream corpo = new ByteArrayOutputStream();
		for (int i = 0; i < campi.length; i += 2) {
			corpo.write(("--" + confine + "\r\nContent-Disposition: form-data; name=\"" + campi[i] + "\"\r\n\r\n"
				+ SecretManager.encodeParameter(campi[i + 1]) + "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		corpo.write(("--" + confine + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + nomeFile + "\"\r\n"
			+ "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		// Raw bytes: only the form fields go through encodeParameter.
		corpo.write(dati);
		// The closing delimiter is the leading CRLF, then the boundary with a trailing "--".
		corpo.write(("\r\n--" + confine + "--\r\n").getBytes(StandardCharsets.UTF_8));
		// The x-gpro-i header set to json makes the reply JSON; callers read "id" from it.
		return client.send(richiesta(path, "multipart/form-data; boundary=" + confine).header("x-gpro-i", SecretManager.encodeParameter("json"))
			.POST(HttpRequest.BodyPublishers.ofByteArray(corpo.toByteArray())).build(), HttpResponse.BodyHandlers.ofString());
	}

	/** la richiesta con il token di autenticazione (c, b) e i valori di sessione */
	private static HttpRequest.Builder richiesta(String path, String contentType) throws Exception {
		// The current millis serve as the serial, so every request carries a fresh token.
		String c = String.valueOf(System.currentTimeMillis());
		// b = md5 of the prefix, "|-B E G I N-|", md5(c) and "|-E N D-|". This is the layout of
		// the login token with fewer fields.
		String b = SecretManager.md5Encode("_g.PRO-auth-verify-token|-B E G I N-|" + SecretManager.md5Encode(c) + "|-E N D-|");
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url(path)))
			.header("Content-Type", contentType)
			.header("x-gpro-c", SecretManager.encodeParameter(c))
			.header("x-gpro-b", SecretManager.encodeParameter(b));
		// Each sessione entry becomes header x-gpro-<key>. Entries are never removed here, so they
		// carry over to later tests in the same JVM.
		sessione.forEach((k, v) -> request.header("x-gpro-" + k, SecretManager.encodeParameter(v)));
		return request;
	}

	/**
	 * Login con password (metodo 0), come la pagina di login: _4 = md5 della password in chiaro.
	 */
	public static HttpResponse<String> login(String utente, String password, String... extra) throws Exception {
		String serial = String.valueOf(System.currentTimeMillis());
		String pw = SecretManager.md5Encode(password);
		// The token hashes md5(serial), md5(user), the already hashed password and md5("0")
		// between the markers. The password is hashed once, not twice.
		String token = SecretManager.md5Encode("_g.PRO-login-verify-token|-B E G I N-|" + SecretManager.md5Encode(serial)
			+ SecretManager.md5Encode(utente) + pw + SecretManager.md5Encode("0") + "|-E N D-|");
		// Fixed fields come first; extra pairs, such as _6 with a TOTP code, are appended after
		// them.
		String[] params = { "step", "authenticate", "i", "json", "_1", serial, "_2", "0", "_3", utente, "_4", pw, "_5", token };
		String[] tutti = Arrays.copyOf(params, params.length + extra.length);
		System.arraycopy(extra, 0, tutti, params.length, extra.length);
		return post("/_gPRO_login", tutti);
	}

	/**
	 * Accesso come admin; la sessione (a, l, k, n) della risposta di login va in {@link #sessione}, come fa il client.
	 */
	public static void loginAdmin() throws Exception {
		// Throws if the login reply lacks a, l or k.
		apriSessione(login("admin", "admin").body());
		// n is not read from the reply; it is always set to true.
		sessione.put("n", "true");
	}

	/**
	 * La sessione di un utente (a, l, k) dalla risposta di login va in {@link #sessione}, come fa il client.
	 */
	public static void apriSessione(String logon) {
		for (String k : new String[] { "a", "l", "k" }) {
			// Matches "k":"value" and "k":value alike. The value stops at the first quote or
			// comma, so a value containing either is cut short.
			Matcher m = Pattern.compile("\"" + k + "\":\"?([^\",]*)").matcher(logon);
			if (!m.find()) {
				throw new IllegalStateException("login: " + logon);
			}
			sessione.put(k, m.group(1));
		}
	}

	/**
	 * @return l'id del record il cui collegamento alla scheda, in un elenco, mostra il testo.
	 */
	public static String idInElenco(String html, String testo) {
		// Only numeric ids match. testo is quoted so its characters match literally, and the link
		// text must end right at '<'.
		Matcher m = Pattern.compile("\"bean__pojo__id\":\"(\\d+)\"[^>]*>" + Pattern.quote(testo) + "<").matcher(html);
		if (!m.find()) {
			throw new IllegalStateException(testo + " non in elenco: " + html);
		}
		return m.group(1);
	}

	/**
	 * Codice TOTP (RFC 6238, HMAC-SHA1, passo 30 s) calcolato qui, indipendente da SecretManager.
	 */
	public static String codiceTotp(String segreto, long millis, int cifre) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(new Base32().decode(segreto), "HmacSHA1"));
		// Counter = whole 30 s steps since the epoch, as 8 big-endian bytes; for example, 59000 ms
		// gives counter 1.
		byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(millis / 30000L).array());
		// The low 4 bits of the last byte give an offset from 0 to 15. The 20-byte SHA-1 result
		// keeps o + 3 at 18 or below.
		int o = h[h.length - 1] & 0x0f;
		// The top bit is masked so the value is a non-negative 31-bit int.
		int binario = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
		// Keeps the last cifre digits, zero-padded; for example, cifre 6 gives modulus 1000000 and
		// "%06d".
		return String.format("%0" + cifre + "d", binario % (int) Math.pow(10, cifre));
	}

	/**
	 * Esegue un comando SQL (valori come parametri) sulla base dati dell'applicazione.
	 */
	public static void sql(String sql, Object... valori) throws Exception {
		// Opens a new connection per call, closed by try-with-resources.
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://localhost:3306/hosting", "hosting", "hosting");
			PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < valori.length; i++) {
				// JDBC parameters are 1-based.
				ps.setObject(i + 1, valori[i]);
			}
			ps.execute();
		}
	}

	/**
	 * @return il valore decodificato dell'header x-gpro-&lt;name&gt;, null se manca.
	 */
	public static String header(HttpResponse<?> response, String name) throws Exception {
		// Only the first value of the header counts; a missing header gives null, not an empty
		// string.
		String value = response.headers().firstValue("x-gpro-" + name).orElse(null);
		return value == null ? null : SecretManager.decodeParameter(value);
	}

}
