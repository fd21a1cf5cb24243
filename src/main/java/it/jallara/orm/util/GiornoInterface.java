/*
 * Lets any type that exposes a date answer isDomenica, isSabato, isFestivo and isFeriale by
 * passing getData() to the matching DayUtil method.
 */
package it.jallara.orm.util;

import it.jallara.util.DayUtil;

import java.util.Date;

public interface GiornoInterface {
	public abstract Date getData();
	default public boolean isDomenica() {
		return DayUtil.isDomenica(getData());
	}

	default public boolean isSabato() {
		return DayUtil.isSabato(getData());
	}

	default public boolean isFestivo() {
		return DayUtil.isFestivo(getData());
	}

	default public boolean isFeriale() {
		return DayUtil.isFeriale(getData());
	}
}
