/*
 * Checks that MathUtil.min returns the other value when one argument is null, and that avg of
 * 0.001 and 0.002 with 4 as the third argument gives 0.0015.
 */
package it.jallara.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MathUtilTest {

	@Test
	void minConUnNullRestituisceLAltroValore() {
		assertEquals(3, MathUtil.min(null, 3));
		assertEquals(3, MathUtil.min(3, null));
	}

	@Test
	void mediaConPiuDiDueDecimali() {
		assertEquals(0.0015, MathUtil.avg(0.001, 0.002, 4));
	}

}
