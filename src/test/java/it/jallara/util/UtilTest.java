/*
 * Unit tests for assorted Util helpers: a serialize-to-string round trip, formatDay from several
 * threads at once, bits above 31 in a long and an RFC 1123 date. They also cover URL encoding of
 * accented text, folder and image scanning under a temporary directory, and a mail sent to an
 * address with no display name through a local GreenMail server.
 */
package it.jallara.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.jallara.Server;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.mail.Address;
import javax.mail.internet.InternetAddress;

import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

class UtilTest {

	@Test
	void unOggettoSerializzatoInStringaSiRilegge() throws Exception {
		// A non-ASCII string and a Long must come back equal element by element.
		List<Object> dati = new ArrayList<>(List.of("caffè", 42L));
		assertEquals(dati, Util.deserializeFromString(Util.serializeToString(dati)));
	}

	@Test
	void formatDayDaPiuThread() throws Exception {
		// SimpleDateFormat is not thread-safe, so each task builds its own reference formatter and
		// compares it with Util.formatDay on the same dates.
		ExecutorService pool = Executors.newFixedThreadPool(8);
		try {
			List<Future<Boolean>> esiti = new ArrayList<>();
			for (int t = 0; t < 8; t++) {
				// Offsets each thread by 400 days times its index, so thread 3 starts 1200 days
				// after the epoch and the threads format different dates at the same time.
				long base = t * 86_400_000L * 400;
				esiti.add(pool.submit(() -> {
					SimpleDateFormat atteso = new SimpleDateFormat("yyyy-MM-dd");
					for (int i = 0; i < 2000; i++) {
						Date d = new Date(base + i * 86_400_000L);
						if (!atteso.format(d).equals(Util.formatDay(d))) {
							return false;
						}
					}
					return true;
				}));
			}
			for (Future<Boolean> esito : esiti) {
				// get rethrows an exception from a task wrapped in ExecutionException, which also
				// fails the test.
				assertTrue(esito.get());
			}
		} finally {
			pool.shutdown();
		}
	}

	@Test
	void bitOltreIl31DiUnLong() {
		assertTrue(Util.checkBit(1L << 40, 40));
		assertEquals(1L << 40, Util.setBit(0L, 40));
	}

	@Test
	void dataRFC1123() {
		assertEquals("Thu, 01 Jan 1970 00:00:00 GMT", Util.getRFC1123Date(TimeZone.getTimeZone("GMT"), new Date(0)));
	}

	@Test
	void encodeURLConCaratteriAccentati() {
		assertEquals("perché è così", URLDecoder.decode(Util.encodeURL("perché è così"), StandardCharsets.UTF_8));
	}

	@Test
	void cartelleEImmaginiInSottocartelleDiUnPercorsoAssoluto() throws Exception {
		File radice = Files.createTempDirectory("scan").toFile();
		new File(radice, "a/b").mkdirs();
		new File(radice, "a/b/foto.png").createNewFile();
		String path = radice.getAbsolutePath();
		// Both expected lists assume "/" separators. The image path drops the first character of
		// the absolute path, which is its leading slash on Unix-like systems.
		assertEquals(List.of(path + "/a", path + "/a/b"), Util.scanFolders(path, true));
		assertEquals(List.of(path.substring(1) + "/a/b/foto.png"), Util.getImages(path, true));
	}

	@Test
	void postaDivisaAUnIndirizzoSenzaNome() throws Exception {
		Server.url("/");
		GreenMail smtp = new GreenMail(ServerSetupTest.SMTP);
		smtp.start();
		try {
			List<Address> indirizzi = List.of(new InternetAddress("mario@localhost"));
			// With no personal name on the address, {NOME} becomes empty and the body reads "Ciao
			// <mario@localhost>".
			Util.inviaMail("Prova", "Ciao {NOME}<{INDIRIZZO}>", true, indirizzi, "TO");
			assertTrue(smtp.waitForIncomingEmail(10000, 1));
			assertTrue(GreenMailUtil.getBody(smtp.getReceivedMessages()[0]).contains("Ciao <mario@localhost>"));
		} finally {
			smtp.stop();
		}
	}

}
