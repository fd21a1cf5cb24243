/*
 * Exposes an address through abstract getters and builds a printable text from them. The main
 * getIndirizzoCompleto collects the non-empty parts into rows and joins them with a separator. The
 * shorter overloads choose a newline or an HTML break as that separator. getNazione loads the
 * country by getIdNazione so its name can be shown in the given locale.
 */
package it.jallara.orm.util;

import it.jallara.i18n.Translator;
import it.jallara.orm.persister.NazionePersister;
import it.jallara.orm.pojo.Nazione;
import it.jallara.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("unused")
public interface IndirizzoInterface {
	public abstract String getPattern();
	public abstract Long getIdNazione();
	public abstract String getPercorso();
	public abstract String getCivico();
	public abstract String getLocalita();
	public abstract String getFrazione();
	public abstract String getCap();
	public abstract String getProvincia();
	public abstract String getRegione();
	public abstract Double getLatitudine();
	public abstract Double getLongitudine();

	/**
	 * Rows keep a fixed order: street with number, frazione, cap/locality/province, then region
	 * and country; a row is skipped when all its parts are empty, e.g. percorso "Via Roma" with
	 * civico "5" gives "Via Roma, 5".
	 */
	default public String getIndirizzoCompleto(Locale locale, String separator) {
		List<String> righe = new ArrayList<>();
		if (!Util.isEmpty(getPercorso())) {
			String riga = getPercorso();
			if (!Util.isEmpty(getCivico()))
				riga = riga.concat(", ").concat(getCivico());
			righe.add(Util.trim(riga));
		}
		if (!Util.isEmpty(getFrazione()))
			righe.add(Util.trim(getFrazione()));
		if (!Util.isEmpty(getCap()) || !Util.isEmpty(getLocalita()) || !Util.isEmpty(getProvincia()))
			righe.add(Util.concatTrim(getCap(), getLocalita(), getProvincia()));
		if (!Util.isEmpty(getRegione()) || getIdNazione() != null)
			righe.add(Util.joinNotEmpty(", ", getRegione(), getIdNazione() != null ? Translator.getDisplayCountryByLanguage(getNazione().getCodice(), locale) : null));
		return String.join(separator, righe);
	}

	default public String getIndirizzoCompleto(Locale locale, boolean html) {
		return getIndirizzoCompleto(locale, html ? "<br />" : "\n");
	}

	default public String getIndirizzoCompleto(Locale locale) {
		return getIndirizzoCompleto(locale, false);
	}

	default public Nazione getNazione() {
		return NazionePersister.getInstance().getByPrimaryKey(getIdNazione());
	}
}
