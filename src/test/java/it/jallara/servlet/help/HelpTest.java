/*
 * Runs one help entry through its whole life as the admin: save with a unique title, find its id
 * in the search list, check the read view, the edit form and the table of contents, update the
 * text, then delete it and check that it no longer lists. A second test follows the newItem link
 * found on the start page and expects the edit form.
 */
package it.jallara.servlet.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.jallara.Server;

import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Una voce della guida: salvata, trovata, letta, in modifica, nell'indice, aggiornata ed eliminata.
 */
class HelpTest {

	private static final String HELP = "/_gPRO_help";

	@BeforeAll
	static void accesso() throws Exception {
		Server.loginAdmin();
	}

	@Test
	void salvaCercaModificaElimina() throws Exception {
		String titolo = "guida" + System.nanoTime();
		HttpResponse<String> r = Server.post(HELP, "step", "save", "i", "xml", "bean__pojo__titolo", titolo, "bean__pojo__testo", "Primo testo");
		// No id is sent, so the save inserts and reports "Inserimento completato", while the later
		// save with the id reports "Modifiche salvate".
		assertEquals("Inserimento completato", Server.header(r, "status.message"));

		String html = Server.post(HELP, "step", "items", "i", "html", "term", titolo).body();
		String id = Server.idInElenco(html, titolo);

		assertTrue(Server.post(HELP, "step", "item", "i", "html", "bean__pojo__id", id).body().contains("Primo testo"));
		// bean__edit=true turns the detail page into a form containing the text field.
		assertTrue(Server.post(HELP, "step", "item", "i", "html", "bean__pojo__id", id, "bean__edit", "true").body().contains("name=\"bean__pojo__testo\""));
		assertTrue(Server.post(HELP, "step", "toc", "i", "html").body().contains(titolo));

		r = Server.post(HELP, "step", "save", "i", "xml", "bean__pojo__id", id, "bean__pojo__titolo", titolo, "bean__pojo__testo", "Secondo testo");
		assertNull(Server.header(r, "error.code"));
		assertEquals("Modifiche salvate", Server.header(r, "status.message"));
		assertTrue(Server.post(HELP, "step", "item", "i", "html", "bean__pojo__id", id).body().contains("Secondo testo"));

		assertEquals("Eliminazione completata", Server.header(Server.post(HELP, "step", "delete", "i", "xml", "bean__pojo__id", id), "status.message"));
		// Checks only element text equal to the title, so other occurrences of the title in the
		// page do not count.
		assertFalse(Server.post(HELP, "step", "items", "i", "html", "term", titolo).body().contains(">" + titolo + "<"));
	}

	@Test
	void nuovoDallElencoApreLaVoceInModifica() throws Exception {
		// Captures the single key/value pair of word characters inside the newItem link's
		// data-params. For example, data-params='{"k":"v"}' yields groups k and v, which are
		// posted back as one parameter.
		Matcher nuovo = Pattern.compile("data-step=\"newItem\" data-params='\\{\"(\\w+)\":\"(\\w+)\"\\}'").matcher(Server.post(HELP, "step", "start").body());
		assertTrue(nuovo.find());
		assertTrue(Server.post(HELP, "step", "newItem", nuovo.group(1), nuovo.group(2)).body().contains("name=\"bean__pojo__testo\""));
	}

}
