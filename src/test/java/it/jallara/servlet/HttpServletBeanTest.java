/*
 * Tests, without a server, how HttpServletBean binds request parameters into a SoggettoBean, and
 * how Page finds its type by name. Binding names use double underscores as path separators.
 * pojo__nome sets the pojo's name, telefoni__3__valore sets the entry keyed 3 of a keyed
 * collection, and plain names such as ids or panes set fields of the bean itself.
 */
package it.jallara.servlet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.jallara.servlet.soggetto.SoggettoBean;
import it.jallara.util.Day;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class HttpServletBeanTest {

	private static void set(HttpServletBean<?> bean, String mapping, String... values) {
		// Every binding goes through setMapped with the Italian locale.
		bean.setMapped(mapping, values, Locale.ITALY);
	}

	@Test
	void riempieIlPojoDaiParametriBean() {
		SoggettoBean bean = new SoggettoBean();
		set(bean, "pojo__id", "7");
		set(bean, "pojo__nome", "Mario");
		set(bean, "pojo__azienda", "false", "true");
		set(bean, "pojo__dataNascita", "1980-02-29");
		set(bean, "indirizzo__localita", "Roma");
		set(bean, "telefoni__3__valore", "06 123");
		set(bean, "ids", "4", "5");
		set(bean, "panes", "indirizzi");

		assertEquals(7L, bean.getPojo().getId());
		assertEquals("Mario", bean.getPojo().getNome());
		assertTrue(bean.getPojo().getAzienda());
		Day day = bean.getPojo().getDataNascita();
		assertEquals("1980-02-29", day.format());
		assertEquals("Roma", bean.getIndirizzo().getLocalita());
		assertEquals("06 123", bean.getTelefoni().getByKey(3).getValore());
		// Key 3 is the only entry, so index 0 maps back to the string "3".
		assertEquals("3", bean.getTelefoni().getIndex(0L));
		assertEquals("Roma", bean.getMapped("indirizzo__localita"));
		assertEquals("nome", bean.getMappedField("pojo__nome").getName());
		assertArrayEquals(new Long[] { 4L, 5L }, bean.getIds());
		assertTrue(bean.hasPane("indirizzi") && !bean.hasPane("allegati"));
		// A key that was never bound gives null instead of an exception.
		assertNull(bean.getMapped("telefoni__9__valore"));
	}

	@Test
	void tipoDellaPaginaPerNome() {
		assertEquals(Page.Type.PDF, Page.getTypeByName("pdf"));
		assertEquals(Page.Type.EXCEL, Page.getTypeByName("Excel"));
		assertNull(Page.getTypeByName("docx"));
		assertNull(Page.getTypeByName(null));
		// With null first and third arguments, getFolder returns the ACTIONFOLDER placeholder.
		assertEquals("{ACTIONFOLDER}", new Page(null, "item", null).getFolder());
	}

}
