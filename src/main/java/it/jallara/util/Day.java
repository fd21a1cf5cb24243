package it.jallara.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Data senza orario: il costruttore la porta alla mezzanotte (ora locale) del giorno passato.
 */
public class Day extends Date {
	private static final long serialVersionUID = 8134724994783206905L;

	/**
	 * @param date data di cui prendere il giorno
	 */
	public Day(Date date) {
		// Time fields are zeroed in the JVM default time zone. The same instant can therefore give
		// different days under different zones.
		super(mezzanotte(date));
	}

	/**
	 * @param date data di riferimento
	 * 
	 * @return millisecondi della mezzanotte locale del giorno della data
	 */
	private static long mezzanotte(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/**
	 * @return il giorno nel formato yyyy-MM-dd
	 */
	public String format() {
		// A new SimpleDateFormat is created on each call, because that class is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd").format(this);
	}

}
