package it.jallara.util;

import it.jallara.orm.persister.CampoAggiuntivoPersister;
import it.jallara.orm.persister.TitolareFinder;
import it.jallara.orm.pojo.CampoAggiuntivo;
import it.jallara.orm.pojo.Titolare;
import it.jallara.orm.pojo.TitolareRich;
import it.jallara.servlet.scope.Application;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Impostazioni comuni lette dalla tabella dei setting; gli id dei campi aggiuntivi e del titolare
 * predefinito restano in cache una volta trovati. Estesa dalle impostazioni dell'applicazione.
 */
public class AppSettings implements Serializable {
	private static final long serialVersionUID = -2236148437661802702L;

	/** id dei campi aggiuntivi per codice, presenti solo se trovati */
	private static final Map<String, Long> idCampiAggiuntivi = new ConcurrentHashMap<String, Long>();
	/**
	 * Set after the first lookup that finds a titolare. While it is null, every call queries
	 * again.
	 */
	private static volatile Long idTitolarePredefinito = null;

	/**
	 * @param code codice del setting
	 * @param defaultValue valore se il setting manca o è vuoto
	 * 
	 * @return valore del setting
	 */
	public static String getSetting(String code, String defaultValue) {
		return Application.getSetting(code, defaultValue);
	}

	/**
	 * @param code codice del setting
	 * @param defaultValue valore se il setting manca, è vuoto o non è numerico
	 * 
	 * @return valore del setting come Long
	 */
	public static Long getSettingLong(String code, Long defaultValue) {
		// Missing, empty and non-numeric values all fall back to defaultValue. Spaces are trimmed
		// first, so " 25 " gives 25.
		String value = getSetting(code, null);
		if (Util.isEmpty(value)) return defaultValue;
		try {
			return Long.valueOf(Util.trim(value));
		}
		catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * Salva un setting
	 * 
	 * @param code codice del setting
	 * @param value valore da salvare
	 */
	public static void setSetting(String code, String value) {
		Application.setSetting(code, value);
	}

	/**
	 * Salva un setting numerico
	 * 
	 * @param code codice del setting
	 * @param value valore da salvare, anche null
	 */
	public static void setSettingLong(String code, Long value) {
		// A null value is stored as null, not as the text "null".
		setSetting(code, value == null ? null : value.toString());
	}

	/**
	 * @param codice codice del campo aggiuntivo
	 * 
	 * @return id del campo aggiuntivo, null se non trovato
	 */
	private static Long getIdCampoAggiuntivo(String codice) {
		// Only ids that are found get cached, so an unknown code is queried again on every call.
		// Two threads may both query and put the same id.
		Long id = idCampiAggiuntivi.get(codice);
		if (id == null) {
			CampoAggiuntivo campo = CampoAggiuntivoPersister.getInstance().getByCodice(codice);
			if (campo != null && campo.getId() != null) {
				id = campo.getId();
				idCampiAggiuntivi.put(codice, id);
			}
		}
		return id;
	}

	/**
	 * @return id del campo aggiuntivo EMAIL
	 */
	public static Long getIdCampoAggiuntivoEmail() {
		return getIdCampoAggiuntivo("EMAIL");
	}

	/**
	 * @return id del campo aggiuntivo TELEFONO
	 */
	public static Long getIdCampoAggiuntivoTelefono() {
		return getIdCampoAggiuntivo("TELEFONO");
	}

	/**
	 * @return id del campo aggiuntivo WEB
	 */
	public static Long getIdCampoAggiuntivoWeb() {
		return getIdCampoAggiuntivo("WEB");
	}

	/**
	 * @return id del campo aggiuntivo PEC
	 */
	public static Long getIdCampoAggiuntivoPec() {
		return getIdCampoAggiuntivo("PEC");
	}

	/**
	 * @return id del campo aggiuntivo CODICE-DESTINATARIO (fatturazione elettronica)
	 */
	public static Long getIdCampoAggiuntivoCodiceDestinatario() {
		return getIdCampoAggiuntivo("CODICE-DESTINATARIO");
	}

	/**
	 * @return id del titolare predefinito, null se non ce n'è uno
	 */
	public static Long getIdTitolarePredefinito() {
		if (idTitolarePredefinito == null) {
			TitolareRich titolare = TitolareFinder.getInstance().getPredefinito();
			if (titolare != null) {
				idTitolarePredefinito = titolare.getId();
			}
		}
		return idTitolarePredefinito;
	}

	/**
	 * Registra il titolare passato come predefinito
	 * 
	 * @param titolare titolare predefinito; se null, viene riletto alla prossima richiesta
	 */
	public static void setTitolarePredefinito(Titolare titolare) {
		// Overwrites the cache directly. null clears it, so the next getIdTitolarePredefinito
		// queries again.
		idTitolarePredefinito = titolare == null ? null : titolare.getId();
	}

	/**
	 * @return dimensione massima di un allegato in MB
	 */
	public static long getAttachmentDefaultMaxSize() {
		// Value in MB. It is 10 when the setting is missing or not a number.
		return getSettingLong("_ATTACHMENT-DEFAULT-MAX-SIZE", 10L);
	}

}
