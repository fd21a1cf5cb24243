package application.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import application.orm.persister.PhpFinder;
import application.orm.pojo.PhpRich;
import application.util.AppSettings;
import application.util.SystemUtil;

import it.jallara.Server;

import java.lang.reflect.Field;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Stato del sistema (/system) con i comandi veri di questa macchina e le impostazioni (/setting) che riscrivono i
 * file della configurazione PHP e del firewall.
 */
class SistemaImpostazioniTest {

	/**
	 * Captures max and value of each meter. Both are parsed as double, so a non-numeric attribute
	 * fails the test.
	 */
	private static final Pattern BARRA = Pattern.compile("<meter min=\"0\" max=\"([^\"]+)\" value=\"([^\"]+)\">");

	@BeforeAll
	static void accesso() throws Exception {
		Server.loginAdmin();
	}

	/** La vista HTML di uno step di /system. */
	private static String vista(String step) throws Exception {
		HttpResponse<String> r = Server.post("/system", "step", step, "i", "html");
		assertEquals(200, r.statusCode(), r.body());
		// A 200 status is not enough, because the step reports failures through the error.code
		// header.
		assertNull(Server.header(r, "error.code"), r.body());
		return r.body();
	}

	/** Le barre (meter) di una vista: {massimo, usato} ciascuna, con 0 <= usato <= massimo e massimo > 0. */
	private static List<double[]> barre(String vista) {
		List<double[]> barre = new ArrayList<>();
		for (Matcher m = BARRA.matcher(vista); m.find();) {
			double[] b = { Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)) };
			assertTrue(b[0] > 0 && b[1] >= 0 && b[1] <= b[0], m.group());
			barre.add(b);
		}
		assertFalse(barre.isEmpty(), vista);
		return barre;
	}

	@Test
	void cpuMemoriaEDiscoSonoQuelliDiQuestaMacchina() throws Exception {
		// cpuusage: il totale e almeno una CPU, in percentuale
		List<double[]> cpu = barre(vista("cpuInfo"));
		assertTrue(cpu.size() >= 2, "totale e almeno una CPU");
		// CPU bars are percentages, so every maximum is exactly 100.
		cpu.forEach(b -> assertEquals(100.0, b[0]));
		// free -m: la RAM
		assertTrue(barre(vista("memoryInfo")).get(0)[0] > 0);
		// df -hm: il disco DISK-DEVICE; du: lo spazio di log e siti, ciascuno con la sua unità
		String disco = vista("diskInfo");
		assertEquals(1, barre(disco).size(), disco);
		Matcher valori = Pattern.compile("<td>[0-9.,]+&nbsp;[KMGTPEZ]B</td>").matcher(disco);
		int n = 0;
		while (valori.find()) {
			n++;
		}
		assertEquals(5, n, "totale, usato e disponibile del disco, usato di log e siti: " + disco);
	}

	@Test
	void ilDiscoSiMostraAncheQuandoDuNonDaUsi() throws Exception {
		// COMMAND-DISK-PARTS-INFO su una cartella che non c'è: du non scrive nulla su stdout
		Field comando = AppSettings.class.getDeclaredField("commandDiskPartsInfo");
		comando.setAccessible(true);
		Object prima = comando.get(null);
		// With a path that does not exist, du writes only to stderr.
		comando.set(null, "du -shx /non-esiste");
		try {
			String disco = vista("diskInfo");
			assertEquals(1, barre(disco).size(), disco);
		} finally {
			comando.set(null, prima);
		}
	}

	@Test
	void iComandiFinisconoEAgisconoSenzaOpzioni() throws Exception {
		// molto stderr: exec finisce e restituisce lo stdout
		assertEquals("fatto\n", assertTimeoutPreemptively(Duration.ofSeconds(30),
			() -> SystemUtil.exec(new String[] { "sh", "-c", "seq 100000 >&2; echo fatto" })));
		// chmod non ricorsivo
		Path file = Files.createTempFile("permessi", ".txt");
		try {
			// Mode 640 must give rw-r----- on the file itself.
			SystemUtil.changeMod(file.toString(), "640", false, false);
			assertEquals(PosixFilePermissions.fromString("rw-r-----"), Files.getPosixFilePermissions(file));
		} finally {
			Files.delete(file);
		}
	}

	@Test
	void loStatoDiMysqlEQuelloDelServerVero() throws Exception {
		String wrapper = Server.post("/system", "step", "serviceMysqlStatus", "i", "xml").body();
		assertTrue(wrapper.contains("<data>ACTIVE</data>"), wrapper);
		// la pagina di /system lo mostra
		String pagina = vista("start");
		assertTrue(pagina.contains("id=\"stato-mysql\" class=\"stato-ACTIVE\""), pagina);
	}

	/** Lo step save di /setting con la versione PHP e la white list date, gli altri campi con i valori attuali. */
	private static HttpResponse<String> salva(Long idPhp, String whiteList) throws Exception {
		// backupFtp va sempre inviato (null → NPE in AppSettings)
		return Server.post("/setting", "step", "save", "i", "xml",
			"bean__idPhp", idPhp.toString(),
			"bean__mysqlPassword", Objects.toString(AppSettings.getMysqlMasterPassword(), ""),
			"bean__backupSets", String.valueOf(AppSettings.getBackupSets()),
			"bean__backupShifts", String.valueOf(AppSettings.getBackupShifts()),
			"bean__backupFtp", String.valueOf(AppSettings.getBackupFtp()),
			"bean__wordpressAdminUsername", Objects.toString(AppSettings.getWordpressAdminUsername(), ""),
			"bean__wordpressAdminPassword", Objects.toString(AppSettings.getWordpressAdminPassword(), ""),
			"bean__wordpressAdminEmail", Objects.toString(AppSettings.getWordpressAdminEmail(), ""),
			"bean__wordpressLocales", Objects.toString(AppSettings.getWordpressLocales(), ""),
			"bean__wordpressThemes", Objects.toString(AppSettings.getWordpressThemes(), ""),
			"bean__wordpressPlugins", Objects.toString(AppSettings.getWordpressPlugins(), ""),
			"bean__ipWhiteList", whiteList);
	}

	@Test
	void ilSalvataggioRiscriveLaVersionePhpELaWhiteList() throws Exception {
		Path php = Path.of(AppSettings.getPathConf(), "00_php.conf");
		Path regole = Path.of("/etc/sysconfig/iptables.rules");
		// Current files and settings are saved first, so the finally block can put them back.
		String phpPrima = Files.exists(php) ? Files.readString(php) : null;
		String regolePrima = Files.readString(regole);
		Long idPhpPrima = AppSettings.getIdPhp();
		String whiteListPrima = AppSettings.getIpWhiteList();
		// Picks any PHP version other than the current one, so the save really changes something.
		// orElseThrow fails if only one version exists.
		PhpRich scelta = PhpFinder.getInstance().getAll().stream().filter(p -> !p.getId().equals(idPhpPrima)).findFirst().orElseThrow();
		try {
			// Each whitelist line is address;label. IPv4 entries get -4 rules and IPv6 entries get
			// -6 rules, written between the START and END markers.
			HttpResponse<String> r = salva(scelta.getId(), "192.0.2.10;ufficio\n2001:db8::10;casa");
			assertNull(Server.header(r, "error.code"), r.body());
			assertTrue(Files.readString(php).contains("/run/php/php" + scelta.getCodice() + "-fpm.sock"), Files.readString(php));
			String scritte = Files.readString(regole);
			assertTrue(scritte.contains("# --- whitelist START ---\n-4 -A INPUT -s 192.0.2.10 -j ACCEPT\n"
				+ "-6 -A INPUT -s 2001:db8::10 -j ACCEPT\n# --- whitelist END ---"), scritte);
			assertEquals(scelta.getId(), AppSettings.getIdPhp());
			String home = Server.post("/setting", "step", "home", "i", "html").body();
			assertTrue(home.contains("value=\"" + scelta.getId() + "\" data-value=\"" + scelta.getId() + "\"   selected=\"selected\""), home);
			// una voce che non è un indirizzo IP (spazio al posto del ;): errore, né regole né impostazione cambiate
			r = salva(scelta.getId(), "192.0.2.20 ufficio");
			assertNotNull(Server.header(r, "error.message"), r.body());
			assertEquals(scritte, Files.readString(regole));
			assertEquals("192.0.2.10;ufficio\n2001:db8::10;casa", AppSettings.getIpWhiteList());
		} finally {
			Files.writeString(regole, regolePrima);
			// If the PHP conf did not exist before, it is deleted rather than left in place.
			if (phpPrima == null) {
				Files.deleteIfExists(php);
			} else {
				Files.writeString(php, phpPrima);
			}
			AppSettings.setIdPhp(idPhpPrima);
			AppSettings.setIpWhiteList(whiteListPrima);
		}
	}

}
