package it.jallara.taglib;

import it.jallara.orm.pojo.SoggettoExtra;
import it.jallara.util.Util;

/**
 * Funzioni statiche usate dal codice e, come funzioni EL, dalle pagine.
 */
public class Functions {

	/**
	 * @param idSoggetto id del soggetto
	 * @param crypt se true crypta l'url
	 * @param cache se false disabilita la cache dell'immagine
	 * @param emptyIfNull se true, senza immagine la risposta è vuota
	 * @param defaultAvatarKey esempio ICON.ai
	 * @param defaultAvatar path dal context path della webapp dell'immagine sostitutiva
	 * 
	 * @return url di download dell'avatar del soggetto
	 */
	public static String soggettoAvatarUrl(Long idSoggetto, boolean crypt, boolean cache, boolean emptyIfNull, String defaultAvatarKey, String defaultAvatar) {
		// This is the EL entry point; all of the avatar url logic stays in Util.
		return Util.getGproAvatarUrl(idSoggetto, crypt, cache, emptyIfNull, defaultAvatarKey, defaultAvatar);
	}

	/**
	 * Come {@link #soggettoAvatarUrl(Long, boolean, boolean, boolean, String, String)}; l'id dei
	 * dati extra è quello del soggetto.
	 * 
	 * @param extra dati extra del soggetto
	 * 
	 * @return url di download dell'avatar del soggetto
	 */
	public static String soggettoAvatarUrl(SoggettoExtra extra, boolean crypt, boolean cache, boolean emptyIfNull, String defaultAvatarKey, String defaultAvatar) {
		// A null extra passes a null id on, so both overloads take the same path for a missing
		// subject.
		return soggettoAvatarUrl(extra == null ? null : extra.getId(), crypt, cache, emptyIfNull, defaultAvatarKey, defaultAvatar);
	}

}
