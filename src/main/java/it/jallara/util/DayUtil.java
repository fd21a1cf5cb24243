package it.jallara.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Tipo di giornata secondo il calendario italiano: festivi, domeniche, sabati e giorni feriali.
 * Una data null non è di nessun tipo.
 */
public class DayUtil {

	/** festività a data fissa: mese (Calendar), giorno */
	private static final int[][] festivi = {
		{ Calendar.JANUARY, 1 },
		{ Calendar.JANUARY, 6 },
		{ Calendar.APRIL, 25 },
		{ Calendar.MAY, 1 },
		{ Calendar.JUNE, 2 },
		{ Calendar.AUGUST, 15 },
		{ Calendar.NOVEMBER, 1 },
		{ Calendar.DECEMBER, 8 },
		{ Calendar.DECEMBER, 25 },
		{ Calendar.DECEMBER, 26 }
	};

	/**
	 * Festività nazionali italiane, Pasqua e lunedì dell'Angelo compresi
	 * 
	 * @param data data da verificare
	 * 
	 * @return true se festivo
	 */
	public static boolean isFestivo(Date data) {
		if (data == null) return false;
		Calendar c = Util.getCalendar(data);
		int mese = c.get(Calendar.MONTH);
		int giorno = c.get(Calendar.DAY_OF_MONTH);
		// Calendar months are zero-based, which is why the table uses Calendar constants rather
		// than 1-12.
		for (int[] festivo : festivi) {
			if (festivo[0] == mese && festivo[1] == giorno) return true;
		}
		// Pasqua e il lunedì seguente cadono sempre nello stesso anno (tra il 22 marzo e il 26 aprile)
		Calendar pasqua = Util.getCalendar(Util.getEaster(c.get(Calendar.YEAR)));
		int delta = c.get(Calendar.DAY_OF_YEAR) - pasqua.get(Calendar.DAY_OF_YEAR);
		// delta 0 is Easter Sunday and 1 is Easter Monday. A date before Easter gives a negative
		// delta.
		return delta == 0 || delta == 1;
	}

	/**
	 * @param data data da verificare
	 * 
	 * @return true se domenica
	 */
	public static boolean isDomenica(Date data) {
		// A null date is neither Sunday nor Saturday.
		return data != null && Util.getCalendar(data).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
	}

	/**
	 * @param data data da verificare
	 * 
	 * @return true se sabato
	 */
	public static boolean isSabato(Date data) {
		return data != null && Util.getCalendar(data).get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
	}

	/**
	 * Giorno lavorativo: né domenica né festivo (il sabato è feriale)
	 * 
	 * @param data data da verificare
	 * 
	 * @return true se feriale
	 */
	public static boolean isFeriale(Date data) {
		// A Saturday counts as a working day unless it is a holiday.
		return data != null && !isDomenica(data) && !isFestivo(data);
	}

}
