/*
 * Drives the generic list and detail servlets of several reference tables over HTTP as the admin,
 * through Server helpers that post form pairs and read response headers. Each parameterized run
 * saves a record under a unique name and gets its id back from the search list (salva). It then
 * reads the detail page, renames the record, deletes it and checks that the search no longer shows
 * it. Other tests cover a rejected save, the missing bulk delete for payment terms, a new due-date
 * row, Excel export and PDF printing. Tests that create records delete them at the end, so save,
 * search and delete must run in that order.
 */
package it.jallara.servlet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import it.jallara.Server;

import java.io.ByteArrayInputStream;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import jxl.Workbook;

/**
 * Le tabelle di riferimento con le viste generiche (BeanServlet): salvataggio, ricerca, modifica ed
 * eliminazione, l'esportazione Excel e la stampa PDF.
 */
class TabelleRiferimentoTest {

	/** Una scadenza per il termine di pagamento: 30 giorni fine mese, tutto l'importo. */
	private static final String[] SCADENZA = { "bean__scadenzeTerminiPagamenti__0__periodicita", "0",
		"bean__scadenzeTerminiPagamenti__0__durata", "30", "bean__scadenzeTerminiPagamenti__0__fineMese", "true",
		"bean__scadenzeTerminiPagamenti__0__percentuale", "100", "bean__scadenzeTerminiPagamenti__0__percentualeIva", "100" };

	/**
	 * Every test here posts with no login of its own, so each relies on this admin login having
	 * run first.
	 */
	@BeforeAll
	static void accesso() throws Exception {
		Server.loginAdmin();
	}

	/** Servlet, campo che fa da nome (nell'elenco e nella ricerca), altri campi, testo atteso nella scheda. */
	static Stream<Arguments> tabelle() {
		// Tables whose save needs only the name field; salva appends the extra pairs after the
		// name, so an empty array adds nothing.
		String[] nessuno = {};
		return Stream.of(
			arguments("/_gPRO_iva", "nome", new String[] { "bean__pojo__aliquota", "22" }, "value=\"22.0\""),
			arguments("/_gPRO_valuta", "nome", nessuno, null),
			arguments("/_gPRO_conto", "iban", nessuno, null),
			arguments("/_gPRO_modalitaPagamento", "nome", nessuno, null),
			arguments("/_gPRO_terminePagamento", "nome", SCADENZA, "name=\"bean__scadenzeTerminiPagamenti__0__durata\" type=\"number\" min=\"0\" value=\"30\""),
			arguments("/_gPRO_famigliaUnitaMisura", "nome", nessuno, null));
	}

	@ParameterizedTest
	@MethodSource("tabelle")
	void salvaCercaModificaElimina(String servlet, String campo, String[] altri, String scheda) throws Exception {
		// The nanoTime suffix keeps names unique across runs, so a search by name matches only
		// this record even if an earlier run left rows behind.
		String nome = "prova" + System.nanoTime();
		String id = salva(servlet, campo, nome, altri);

		// The i parameter picks the output: html for pages, xml for actions whose outcome is read
		// from headers, and excel or pdf for the byte exports below.
		String html = Server.post(servlet, "step", "item", "i", "html", "bean__pojo__id", id).body();
		assertTrue(html.contains("value=\"" + nome + "\""), html);
		if (scheda != null) {
			assertTrue(html.contains(scheda), html);
		}

		// Posting save with bean__pojo__id updates the existing record ("Modifiche salvate")
		// instead of inserting one. The "b" suffix makes the rename visible to the search that
		// follows.
		HttpResponse<String> r = Server.post(servlet, "step", "save", "i", "xml", "bean__pojo__id", id, "bean__pojo__" + campo, nome + "b");
		assertNull(Server.header(r, "error.code"), r.body());
		assertEquals("Modifiche salvate", Server.header(r, "status.message"));
		assertTrue(cerca(servlet, nome + "b").body().contains(nome + "b"));

		r = Server.post(servlet, "step", "delete", "i", "xml", "bean__pojo__id", id);
		assertEquals("Eliminazione completata", Server.header(r, "status.message"));
		r = cerca(servlet, nome);
		// Matching ">name<" counts only element text equal to the name, so the name showing up
		// inside other text or markup does not fail the check.
		assertFalse(r.body().contains(">" + nome + "<"), r.body());
		assertEquals("Nessun elemento trovato", Server.header(r, "status.message"));
	}

	@Test
	void ivaSenzaNomeRifiutata() throws Exception {
		// A save without the name field, carrying only codice, must come back with a save error in
		// error.message.
		HttpResponse<String> r = Server.post("/_gPRO_iva", "step", "save", "i", "xml", "bean__pojo__codice", "X");
		assertEquals("Errore durante il salvataggio", Server.header(r, "error.message"));
	}

	/** TerminePagamentoServlet.delete elimina solo il termine della scheda: l'elenco non offre la selezione */
	@Test
	void terminiSenzaEliminazioneDeiSelezionati() throws Exception {
		// An empty term lists every payment term, and the list markup must offer no delete step.
		assertFalse(cerca("/_gPRO_terminePagamento", "").body().contains("data-step=\"delete\""));
	}

	@Test
	void rigaDiScadenzaNuova() throws Exception {
		// The scadenza step returns only a table row, and its field names carry the posted index:
		// bean__index=3 gives bean__scadenzeTerminiPagamenti__3__durata.
		String html = Server.post("/_gPRO_terminePagamento", "step", "scadenza", "i", "html", "bean__index", "3").body();
		assertTrue(html.startsWith("<tr>") && html.contains("name=\"bean__scadenzeTerminiPagamenti__3__durata\""), html);
	}

	@Test
	void esportazioneExcel() throws Exception {
		String nome = "excel" + System.nanoTime();
		String id = salva("/_gPRO_iva", "nome", nome);
		byte[] xls = Server.postBytes("/_gPRO_iva", "step", "items", "i", "excel", "term", nome).body();
		// Compares the first four bytes with a fixed signature before parsing, so an error page
		// fails here with a plain mismatch. Arrays.copyOf pads with zeros when the body is shorter
		// than four bytes.
		assertArrayEquals(new byte[] { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0 }, Arrays.copyOf(xls, 4));
		// findCell returns null when no cell in the first sheet holds the name.
		assertNotNull(Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0).findCell(nome));
		// Cleanup only; the delete response is not checked.
		Server.post("/_gPRO_iva", "step", "delete", "i", "xml", "bean__pojo__id", id);
	}

	@Test
	void stampaPdf() throws Exception {
		String nome = "pdf" + System.nanoTime();
		String id = salva("/_gPRO_valuta", "nome", nome);
		byte[] pdf = Server.postBytes("/_gPRO_valuta", "step", "printItems", "i", "pdf", "term", nome).body();
		// new String throws IndexOutOfBoundsException if the body has fewer than five bytes.
		assertEquals("%PDF-", new String(pdf, 0, 5));
		// Page numbers start at 1 in PdfReader, so this reads the first page.
		assertTrue(new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1).contains(nome));
		Server.post("/_gPRO_valuta", "step", "delete", "i", "xml", "bean__pojo__id", id);
	}

	private static HttpResponse<String> cerca(String servlet, String term) throws Exception {
		return Server.post(servlet, "step", "items", "i", "html", "term", term);
	}

	/**
	 * Salva un nuovo record e lo ritrova nell'elenco cercandone il nome.
	 *
	 * @return l'id del record, dal collegamento alla scheda
	 */
	private static String salva(String servlet, String campo, String nome, String... altri) throws Exception {
		// Builds the save request from the fixed step/format pairs, then the name field, then the
		// extra name/value pairs in order. For /_gPRO_iva with {"bean__pojo__aliquota","22"} this
		// gives step,save,i,xml,bean__pojo__nome,<name>,bean__pojo__aliquota,22.
		String[] params = Stream.concat(Stream.of("step", "save", "i", "xml", "bean__pojo__" + campo, nome), Arrays.stream(altri)).toArray(String[]::new);
		HttpResponse<String> r = Server.post(servlet, params);
		// error.details is the assertion message, so a failure shows the server's explanation.
		assertNull(Server.header(r, "error.code"), Server.header(r, "error.details"));
		// The id comes from the list row for this name, which only works because the name is
		// unique.
		return Server.idInElenco(cerca(servlet, nome).body(), nome);
	}

}
