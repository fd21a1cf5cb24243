package it.jallara;

import it.jallara.security.SecretManager;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;

/**
 * La webapp (src/main/webapp con target/classes) in un Tomcat 9 incorporato, avviato una volta per JVM,
 * sulla MariaDB caricata da bin/mariadb; le richieste codificano i valori come il client.
 */
public final class Server {

	/** Valori di sessione del client (a, l, k, n...), inviati come header x-gpro-*. */
	public static final Map<String, String> sessione = new HashMap<>();

	private static Tomcat tomcat = null;
	private static final HttpClient client = HttpClient.newHttpClient();

	private Server() {
	}

	public static synchronized String url(String path) throws Exception {
		if (tomcat == null) {
			tomcat = new Tomcat();
			tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
			tomcat.setPort(0);
			tomcat.getConnector();
			Context ctx = tomcat.addWebapp("", new File("src/main/webapp").getAbsolutePath());
			WebResourceRoot resources = new StandardRoot(ctx);
			resources.addPreResources(new DirResourceSet(resources, "/WEB-INF/classes", new File("target/classes").getAbsolutePath(), "/"));
			ctx.setResources(resources);
			tomcat.start();
		}
		return "http://localhost:" + tomcat.getConnector().getLocalPort() + path;
	}

	/**
	 * POST form-urlencoded; params a coppie nome, valore (valori codificati, nomi in chiaro), con il
	 * token di autenticazione (c, b) e i valori di sessione.
	 */
	public static HttpResponse<String> post(String path, String... params) throws Exception {
		StringJoiner body = new StringJoiner("&");
		for (int i = 0; i < params.length; i += 2) {
			body.add(params[i] + "=" + URLEncoder.encode(SecretManager.encodeParameter(params[i + 1]), StandardCharsets.UTF_8));
		}
		String c = String.valueOf(System.currentTimeMillis());
		String b = SecretManager.md5Encode("_g.PRO-auth-verify-token|-B E G I N-|" + SecretManager.md5Encode(c) + "|-E N D-|");
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url(path)))
			.header("Content-Type", "application/x-www-form-urlencoded")
			.header("x-gpro-c", SecretManager.encodeParameter(c))
			.header("x-gpro-b", SecretManager.encodeParameter(b));
		sessione.forEach((k, v) -> request.header("x-gpro-" + k, SecretManager.encodeParameter(v)));
		return client.send(request.POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
	}

	/**
	 * @return il valore decodificato dell'header x-gpro-&lt;name&gt;, null se manca.
	 */
	public static String header(HttpResponse<?> response, String name) throws Exception {
		String value = response.headers().firstValue("x-gpro-" + name).orElse(null);
		return value == null ? null : SecretManager.decodeParameter(value);
	}

}
