/*
 * Integration tests of the virtual host panel over HTTP, after an admin login. One test takes a
 * host through create, pause, save while paused, restart, backup, task cancel and delete, and
 * checks the config file, the site folder and the MariaDB schema on disk. The others check the
 * new-host form, the labels of the domain form and a WordPress model that uses an uploaded theme
 * zip. Effects produced in the background are awaited by polling.
 */
package application.servlet.virtualhost;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import application.util.AppSettings;
import it.jallara.Server;
import it.jallara.security.SecretManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Il pannello sulle stand-in di stubs/ (impostazioni di bin/macchina): virtual host e modelli WordPress.
 */
class VirtualHostTest {

	@BeforeAll
	static void accesso() throws Exception {
		Server.loginAdmin();
	}

	/** i comandi asincroni: aspetta fino a 20 s che la condizione valga */
	private static void attendi(Callable<Boolean> condizione) throws Exception {
		// Up to 100 tries with 200 ms pauses, about 20 s; the final assert checks the condition
		// once more, so a timeout fails the test.
		for (int i = 0; i < 100 && !condizione.call(); i++) {
			Thread.sleep(200);
		}
		assertTrue(condizione.call());
	}

	/** lo schema esiste, con il suo utente: la connessione riesce */
	private static boolean schema(String nome, String utente, String password) {
		// Any connection error counts as a missing schema, so the same check serves to await
		// creation (true) and deletion (false).
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://localhost:3306/" + nome, utente, password)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the first capture group; if nothing matches, the assert fails and shows the whole
	 * text.
	 */
	private static String trova(String testo, String regex) {
		Matcher m = Pattern.compile(regex).matcher(testo);
		assertTrue(m.find(), testo);
		return m.group(1);
	}

	@Test
	void unHostVieneCreatoSospesoSalvatoNelBackupEdEliminato() throws Exception {
		// nanoTime makes the domain unique per run, so files, folders and schema don't collide
		// with earlier runs.
		String dominio = "vh" + System.nanoTime() + ".example";
		// The database step with index 1 returns a form row whose input values hold a generated
		// schema name, user and password.
		String riga = Server.post("/virtualHost", "step", "database", "index", "1").body();
		String db = trova(riga, "databases__1__nome\" value=\"([^\"]+)\"");
		String utente = trova(riga, "databases__1__username\" value=\"([^\"]+)\"");
		String password = trova(riga, "databases__1__password\" value=\"([^\"]+)\"");
		HttpResponse<String> r = Server.post("/virtualHost", "step", "save", "i", "xml", "bean__dominio__nome", dominio, "bean__pojo__idPhp", "-1",
			"bean__alias__1__dominioNome", "alias-" + dominio, "bean__panes", "databases", "bean__databases__1__nome", db,
			"bean__databases__1__username", utente, "bean__databases__1__password", password, "bean__databases__1__backup", "true");
		assertNull(Server.header(r, "error.code"), Server.header(r, "error.details"));
		String id = Server.header(r, "bean.pojo.id");
		// The config file is named zz_<domain>.conf in the conf path; the site folder is named
		// after the domain.
		File conf = new File(AppSettings.getPathConf(), "zz_" + dominio + ".conf");
		File sito = new File(AppSettings.getPathVirtualHost(), dominio);
		assertTrue(conf.isFile() && sito.isDirectory());
		assertTrue(new String(java.nio.file.Files.readAllBytes(conf.toPath())).contains("ServerAlias alias-" + dominio));
		// The schema is created in the background, so the test waits for a working connection.
		attendi(() -> schema(db, utente, password));

		Server.post("/virtualHost", "step", "pause", "i", "xml", "bean__pojo__id", id);
		// A paused host keeps its config only as a .bak copy.
		assertTrue(new File(conf.getPath() + ".bak").isFile() && !conf.exists());
		// salvato dal suo modulo senza modifiche (i campi che il browser invia), resta sospeso
		List<String> modulo = new ArrayList<>(List.of("step", "save", "i", "xml"));
		// Collects the inputs of the item and paneItem views as a browser would send them. A
		// checkbox counts only when checked, with "on" if it has no value; any other input without
		// a value is sent empty.
		Matcher input = Pattern.compile("<input[^>]*>").matcher(
			Server.post("/virtualHost", "step", "item", "bean__pojo__id", id).body() + Server.post("/virtualHost", "step", "paneItem", "bean__pojo__id", id).body());
		while (input.find()) {
			Matcher nome = Pattern.compile(" name=\"([^\"]+)\"").matcher(input.group());
			Matcher valore = Pattern.compile(" value=\"([^\"]*)\"").matcher(input.group());
			boolean casella = input.group().contains("checkbox");
			if (nome.find() && (!casella || input.group().contains("checked"))) {
				modulo.addAll(List.of(nome.group(1), valore.find() ? valore.group(1) : casella ? "on" : ""));
			}
		}
		assertNull(Server.header(Server.post("/virtualHost", modulo.toArray(new String[0])), "error.code"));
		assertTrue(Server.post("/virtualHost", "step", "item", "bean__pojo__id", id).body().contains("<p>Sospeso</p>"));
		Server.post("/virtualHost", "step", "restart", "i", "xml", "bean__pojo__id", id);
		// Restart brings the config file back.
		assertTrue(conf.isFile());

		Server.post("/virtualHost", "step", "backupHost", "i", "xml", "bean__pojo__id", id);
		// The backup runs in the background; the test waits until the backups pane lists the
		// schema.
		attendi(() -> Server.post("/virtualHost", "step", "paneBackups", "bean__pojo__id", id).body().contains("<td>" + db + "</td>"));
		// l'attività finisce quando lo script di sito chiama cancelTask, senza login e con il dominio in chiaro
		assertTrue(Server.post("/virtualHost", "step", "item", "bean__pojo__id", id).body().contains("Backup in corso"));
		// A new HttpClient without the session login, with the step encoded by
		// SecretManager.encodeParameter and the domain in plain text; the response body is
		// discarded.
		HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(Server.url("/virtualHost"))).header("Content-Type", "application/x-www-form-urlencoded")
			.POST(HttpRequest.BodyPublishers.ofString("step=" + SecretManager.encodeParameter("cancelTask") + "&dominio=" + dominio)).build(), HttpResponse.BodyHandlers.discarding());
		assertFalse(Server.post("/virtualHost", "step", "item", "bean__pojo__id", id).body().contains("Backup in corso"));

		String campi = Server.post("/virtualHost", "step", "paneItem", "bean__pojo__id", id).body();
		// Delete also needs the idDominio, read from the hidden field of paneItem.
		r = Server.post("/virtualHost", "step", "delete", "i", "xml", "bean__pojo__id", id,
			"bean__pojo__idDominio", trova(campi, "bean__pojo__idDominio\" value=\"(\\d+)\""));
		assertNull(Server.header(r, "error.code"), Server.header(r, "error.details"));
		assertFalse(conf.exists());
		// Site folder, schema and backup folder are removed in the background, so all three are
		// awaited together.
		attendi(() -> !sito.exists() && !schema(db, utente, password) && !new File(AppSettings.getPathBackup(), dominio).exists());
	}

	@Test
	void ilNuovoHostChiedeIlDominio() throws Exception {
		Server.post("/virtualHost", "step", "newItem");
		// An empty id after newItem gives the pane of a host not yet saved.
		String html = Server.post("/virtualHost", "step", "paneItem", "bean__pojo__id", "").body();
		assertTrue(html.contains("<input type=\"text\" maxlength=\"50\" required=\"true\" name=\"bean__dominio__nome\""), html);
	}

	@Test
	void laSchedaDelDominioHaTutteLeEtichette() throws Exception {
		String html = Server.post("/dominio", "step", "newItem").body();
		// The test expects no "#?" marker anywhere in the domain form.
		assertFalse(html.contains("#?"), html);
	}

	@Test
	void unModelloWordpressUsaUnTemaCaricatoNelRepository() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		// One entry, prova/style.css, with a Theme Name header; the zip is complete only once the
		// stream is closed, before toByteArray.
		try (ZipOutputStream z = new ZipOutputStream(zip)) {
			z.putNextEntry(new ZipEntry("prova/style.css"));
			z.write("/* Theme Name: Prova */".getBytes());
		}
		String tema = "tema" + System.nanoTime() + ".zip";
		Server.upload("/uploadWordpressTheme/na", tema, zip.toByteArray());
		assertTrue(new File(AppSettings.getPathWordpressRepositoryThemes(), tema).isFile());

		HttpResponse<String> r = Server.post("/wordpressModel", "step", "save", "i", "xml", "bean__pojo__nome", "Modello " + tema,
			"bean__themes", tema + "|true");
		assertNull(Server.header(r, "error.code"), Server.header(r, "error.details"));
		String item = Server.post("/wordpressModel", "step", "item", "bean__pojo__id", Server.header(r, "bean.pojo.id")).body();
		assertTrue(trova(item, "(<input[^>]*\"" + Pattern.quote(tema + "|true") + "\"[^>]*>)").contains("checked"), item);
	}

}
