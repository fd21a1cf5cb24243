/*
 * Exercises the storage, download, push, message, masked-link and util servlets over real HTTP.
 * Files uploaded with Server.upload are fetched back through the download servlet, and messages
 * sent to the message servlet are read from a server-sent push stream. Requests made through
 * Server carry the auth token and the n session value set before all tests. Requests made with the
 * local client carry neither, which the credential test depends on. Tests that change settings or
 * rows restore them in finally blocks and call Application.initByDB again.
 */
package it.jallara.servlet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.jallara.Server;
import it.jallara.orm.persister.StorageFilePersister;
import it.jallara.security.SecretManager;
import it.jallara.servlet.scope.Application;
import it.jallara.storage.StorageManager;
import it.jallara.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Upload e download (locale e S3), push, link mascherati, tipo di giornata.
 */
class FileMessaggiTest {

	/**
	 * Plain client for GET requests; unlike Server.post, it adds no authentication token and no
	 * session headers.
	 */
	private static final HttpClient client = HttpClient.newHttpClient();

	@BeforeAll
	static void sessione() throws Exception {
		Server.sessione.put("n", "true");
	}

	/**
	 * Builds a query string with the encoded step and each name/value pair, encoding only the
	 * values. For example, params "id", "5" gives ?step=<encoded step>&id=<encoded 5>. An
	 * odd-length params array throws on the missing value.
	 */
	private static String url(String path, String step, String... params) throws Exception {
		StringBuilder url = new StringBuilder(Server.url(path)).append("?step=").append(SecretManager.encodeParameter(step));
		for (int i = 0; i < params.length; i += 2) {
			url.append('&').append(params[i]).append('=').append(SecretManager.encodeParameter(params[i + 1]));
		}
		return url.toString();
	}

	/** upload del file "prova.bin" nello storage, con i campi dati; restituisce l'id salvato. */
	private static long carica(byte[] dati, String... campi) throws Exception {
		String risposta = Server.upload("/_gPRO_uploadStorage/na", "prova.bin", dati, campi).body();
		// The reply must contain an id and must report a size equal to the byte count, so a
		// truncated upload fails here.
		Matcher m = Pattern.compile("\"id\":(\\d+)").matcher(risposta);
		assertTrue(m.find() && risposta.contains("\"dimensione\":" + dati.length + ","), risposta);
		return Long.parseLong(m.group(1));
	}

	/**
	 * Downloads the raw content without credentials; after a deletion the body is empty, which a
	 * later test relies on.
	 */
	private static byte[] scarica(long id) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create(url("/_gPRO_download", "storageFile", "id", String.valueOf(id)))).build(),
			HttpResponse.BodyHandlers.ofByteArray()).body();
	}

	@Test
	void unFileCaricatoSiScaricaUgualeInLocaleESuS3() throws Exception {
		byte[] dati = new byte[200_000];
		// The fixed seed 7 makes the 200,000 bytes the same on every run.
		new Random(7).nextBytes(dati);
		assertArrayEquals(dati, scarica(carica(dati)));

		// Adding the S3 connection setting and reinitialising from the database makes new uploads
		// go to S3. The finally block removes the row so that other tests use local storage again.
		Server.sql("INSERT INTO _gpro_settings (code, value) VALUES ('_S3-CONNECTION-KEY', 'S3')");
		try {
			StorageManager.initS3Connection(Util.getRealPath("/WEB-INF/conf/s3.properties"));
			Application.initByDB();
			long id = carica(dati);
			assertArrayEquals(dati, scarica(id));
			// isS3 confirms that the second upload is stored on S3 and is not just served locally.
			assertTrue(it.jallara.orm.persister.StorageFilePersister.getInstance().getByPrimaryKey(id).isS3());
			// connessione e bucket sono quelli della servlet, non dei campi del client
			assertArrayEquals(dati, scarica(carica(dati, "s3Bucket", "archivio")));
		} finally {
			Server.sql("DELETE FROM _gpro_settings WHERE code = '_S3-CONNECTION-KEY'");
			Application.initByDB();
		}
	}

	@Test
	void senzaCredenzialiNonSiEliminaNeSiLeggeUnIndirizzo() throws Exception {
		byte[] dati = { 1, 2, 3 };
		long id = carica(dati);
		// A GET without the token asking to delete the file must answer error code 2 and leave the
		// file downloadable.
		HttpResponse<String> r = client.send(HttpRequest.newBuilder(URI.create(url("/_gPRO_download", "eliminaStorageFile", "id", String.valueOf(id)))).build(),
			HttpResponse.BodyHandlers.ofString());
		assertEquals("2", Server.header(r, "error.code"), r.body());
		assertArrayEquals(dati, scarica(id));
		// The url step, also sent without credentials, must return an empty body instead of the
		// content at the given address.
		r = client.send(HttpRequest.newBuilder(URI.create(url("/_gPRO_download", "url", "url", Server.url("/_core/gpro.js")))).build(),
			HttpResponse.BodyHandlers.ofString());
		assertEquals("", r.body());
		// The same deletion through Server.post, which carries the token, answers OK, and the
		// download is empty afterwards.
		assertEquals("OK", Server.post("/_gPRO_download", "step", "eliminaStorageFile", "id", String.valueOf(id)).body());
		assertEquals(0, scarica(id).length);
	}

	@Test
	void senzaFileArrivaQuelloPredefinito() throws Exception {
		// With the default parameter only, the servlet must send that webapp file, compared byte
		// for byte with the copy on disk.
		byte[] atteso = Files.readAllBytes(Path.of("src/main/webapp/_core/gpro.js"));
		assertArrayEquals(atteso, client.send(HttpRequest.newBuilder(URI.create(url("/_gPRO_download", "file", "default", "_core/gpro.js"))).build(),
			HttpResponse.BodyHandlers.ofByteArray()).body());
	}

	@Test
	void laCopiaDiUnFileSenzaContenutoNonLasciaUnRecord() throws Exception {
		long id = carica(new byte[] { 1, 2, 3 });
		StorageFilePersister sfp = StorageFilePersister.getInstance();
		// Deleting the stored content from disk leaves a record without content; duplication must
		// then answer ERR and add no record.
		assertTrue(new File(sfp.getByPrimaryKey(id).getPosizione()).delete());
		long record = sfp.getCount().longValue();
		assertEquals("ERR", Server.post("/_gPRO_download", "step", "duplicaStorageFile", "id", String.valueOf(id)).body());
		assertEquals(record, sfp.getCount().longValue());
	}

	@Test
	void unMessaggioArrivaSulCanalePush() throws Exception {
		String chiave = "prova-" + System.nanoTime();
		// The push stream is opened before the message is sent, so the message is already routed
		// to a listening channel.
		Stream<String> righe = client.send(HttpRequest.newBuilder(URI.create(Server.url("/_gPRO_push/" + SecretManager.encodeParameter(chiave)))).build(),
			HttpResponse.BodyHandlers.ofLines()).body();
		client.send(HttpRequest.newBuilder(URI.create(Server.url("/_gPRO_message") + "?message=" + SecretManager.encodeParameter("custom-prova|ciao")
			+ "&destination=" + SecretManager.encodeParameter(chiave))).build(), HttpResponse.BodyHandlers.discarding());
		String atteso = chiave + "|custom-prova|ciao";
		// Each data line is decoded with Application.decode and compared with key, type and text
		// joined by bars. Reading blocks until data arrives, so the preemptive timeout ends the
		// test if no matching line comes.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> assertTrue(righe.filter(r -> r.startsWith("data:"))
			.map(r -> Application.decode(r.substring(5))).anyMatch(atteso::equals)));
	}

	@Test
	void unMessaggioPerUnCanaleChiusoDalClientArrivaAllaRiconnessione() throws Exception {
		String chiave = "chiuso-" + System.nanoTime();
		URI push = URI.create(Server.url("/_gPRO_push/" + SecretManager.encodeParameter(chiave)));
		// A raw socket reads up to the first data line and then closes, so the server sees a
		// client that left the channel.
		try (Socket socket = new Socket(push.getHost(), push.getPort())) {
			socket.getOutputStream().write(("GET " + push.getPath() + " HTTP/1.1\r\nHost: localhost\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			BufferedReader risposta = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
			for (String riga = risposta.readLine(); riga != null && !riga.startsWith("data:"); riga = risposta.readLine()) {
			}
		}
		// Two messages are sent half a second apart after the disconnect; on reconnection the
		// stream must deliver the later one.
		for (String messaggio : new String[] { "uno", "due" }) {
			Thread.sleep(500);
			client.send(HttpRequest.newBuilder(URI.create(Server.url("/_gPRO_message") + "?message=" + SecretManager.encodeParameter("custom-prova|" + messaggio)
				+ "&destination=" + SecretManager.encodeParameter(chiave))).build(), HttpResponse.BodyHandlers.discarding());
		}
		Thread.sleep(500);
		Stream<String> righe = client.send(HttpRequest.newBuilder(push).build(), HttpResponse.BodyHandlers.ofLines()).body();
		String atteso = chiave + "|custom-prova|due";
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> assertTrue(righe.filter(r -> r.startsWith("data:"))
			.map(r -> Application.decode(r.substring(5))).anyMatch(atteso::equals)));
	}

	@Test
	void unLinkMascheratoArrivaAllaSuaServlet() throws Exception {
		// Makes sure the embedded server and its application are started before Util.maskUrl is
		// called in the test JVM.
		Server.url("/");
		String mascherato = Util.maskUrl("/_gPRO_translate?step=" + SecretManager.encodeParameter("translate") + "&key="
			+ SecretManager.encodeParameter("errore.salva") + "&i=" + SecretManager.encodeParameter("xml"));
		// The masked link must be a /goto/ path, and fetching it must reach the translation
		// servlet with the encoded step, key and output format.
		assertTrue(mascherato.startsWith("/goto/"), mascherato);
		String body = client.send(HttpRequest.newBuilder(URI.create(Server.url(mascherato))).build(), HttpResponse.BodyHandlers.ofString()).body();
		assertTrue(body.contains("<data>Errore durante il salvataggio</data>"), body);
	}

	@Test
	void tipoDiGiornata() throws Exception {
		// Each pair holds a date and the code the util servlet must return for it; the date is
		// sent as the data parameter with XML output.
		String[][] casi = { { "2026-12-09", "FE" }, { "2026-12-12", "S" }, { "2026-12-13", "D" }, { "2026-04-06", "F" }, { "2026-12-08", "F" } };
		for (String[] caso : casi) {
			String body = client.send(HttpRequest.newBuilder(URI.create(url("/_gPRO_util", "tipoGiornata", "data", caso[0], "i", "xml"))).build(),
				HttpResponse.BodyHandlers.ofString()).body();
			assertTrue(body.contains("<data>" + caso[1] + "</data>"), caso[0] + ": " + body);
		}
	}

}
