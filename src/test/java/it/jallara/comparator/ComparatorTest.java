package it.jallara.comparator;

import static org.junit.jupiter.api.Assertions.assertTrue;

import application.util.Backup;

import org.junit.jupiter.api.Test;

/**
 * Both backups leave name null, so the comparator must fall through to set and order 1 before 2 in
 * both directions.
 */
class ComparatorTest {

	@Test
	void dueNullPassanoAlCampoSuccessivo() {
		Backup primo = new Backup(), secondo = new Backup();
		primo.setSet(1);
		secondo.setSet(2);
		Comparator comparator = new Comparator(Backup.class, "name", "set");
		assertTrue(comparator.compare(primo, secondo) < 0);
		assertTrue(comparator.compare(secondo, primo) > 0);
	}

}
