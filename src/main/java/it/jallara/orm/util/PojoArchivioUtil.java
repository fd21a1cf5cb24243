/*
 * Finds or creates archived copies of subjects and addresses, keyed by a digest of their
 * identifying fields. makeHash joins the trimmed fields with "||" and passes the result to
 * SecretManager.sha1Encode. getBySoggetto and getByIndirizzo look that hash up through the shared
 * persister singletons; when no stored row exists, they copy the fields into a new entity and save
 * it. Lookup and save run under a lock on the interned hash, so callers with equal hashes in the
 * same JVM go one at a time.
 */
package it.jallara.orm.util;

import it.jallara.orm.persister.ArchivioIndirizzoPersister;
import it.jallara.orm.persister.ArchivioSoggettoPersister;
import it.jallara.orm.pojo.ArchivioIndirizzo;
import it.jallara.orm.pojo.ArchivioSoggetto;
import it.jallara.security.SecretManager;
import it.jallara.util.Util;

import java.io.Serializable;

public class PojoArchivioUtil implements Serializable {

	private static final long serialVersionUID = -6275794091273198312L;

	private static final ArchivioSoggettoPersister asp = ArchivioSoggettoPersister.getInstance();
	private static final ArchivioIndirizzoPersister aip = ArchivioIndirizzoPersister.getInstance();

	/**
	 * Only percorso, civico, frazione, localita, cap, provincia, regione and idNazione feed the
	 * hash; pattern and coordinates don't, so addresses differing only there share one archived
	 * row.
	 */
	public static String makeHash(IndirizzoInterface indirizzo) {
		if (indirizzo == null)
			return null;
		String hash = "";
		// The "||" after each field keeps field boundaries, so percorso "Via Roma 5" with no
		// civico gives a different string than percorso "Via Roma" with civico "5".
		hash = hash.concat(Util.trim(indirizzo.getPercorso())).concat("||");
		hash = hash.concat(Util.trim(indirizzo.getCivico())).concat("||");
		hash = hash.concat(Util.trim(indirizzo.getFrazione())).concat("||");
		hash = hash.concat(Util.trim(indirizzo.getLocalita())).concat("||");
		hash = hash.concat(Util.trim(indirizzo.getCap())).concat("||");
		hash = hash.concat(Util.trim(indirizzo.getProvincia())).concat("||");
		hash = hash.concat(Util.trim(indirizzo.getRegione())).concat("||");
		hash = hash.concat(Util.trim(indirizzo.getIdNazione())).concat("||");
		return SecretManager.sha1Encode(hash);
	}

	/**
	 * Nominativo is not hashed; it is copied only when a new row is created under this hash.
	 */
	public static String makeHash(SoggettoInterface soggetto) {
		if (soggetto == null)
			return null;
		String hash = "";
		hash = hash.concat(Util.trim(soggetto.getAzienda())).concat("||");
		hash = hash.concat(Util.trim(soggetto.getNome())).concat("||");
		hash = hash.concat(Util.trim(soggetto.getCognome())).concat("||");
		hash = hash.concat(Util.trim(soggetto.getRagioneSociale())).concat("||");
		hash = hash.concat(Util.trim(soggetto.getCodiceFiscale())).concat("||");
		hash = hash.concat(Util.trim(soggetto.getPartitaIva())).concat("||");
		return SecretManager.sha1Encode(hash);
	}

	public static ArchivioSoggetto getBySoggetto(SoggettoInterface soggetto) {
		if (soggetto == null)
			return null;
		ArchivioSoggetto archivio = null;
		String hash = makeHash(soggetto);
		// lock condiviso per hash: la stringa interna e' la stessa istanza per valori uguali
		synchronized (hash.intern()) {
			archivio = asp.getByHash(hash);
			// A row that comes back but is not stored counts as missing and is replaced by a new
			// entity with the same hash.
			if (archivio == null || !archivio.isStored()) {
				archivio = new ArchivioSoggetto();
				archivio.setHash(hash);
				archivio.setAzienda(soggetto.getAzienda());
				archivio.setNome(soggetto.getNome());
				archivio.setCognome(soggetto.getCognome());
				archivio.setRagioneSociale(soggetto.getRagioneSociale());
				archivio.setCodiceFiscale(soggetto.getCodiceFiscale());
				archivio.setPartitaIva(soggetto.getPartitaIva());
				archivio.setNominativo(soggetto.getNominativo());
				try {
					asp.save(archivio);
				} catch (Exception e) {
					Util.logException(e);
					// A failed save is logged and returned as null, the same result as a null
					// input.
					return null;
				}
			}
			return archivio;
		}
	}

	/**
	 * Same flow as getBySoggetto, using the address hash and copying every address getter, pattern
	 * and coordinates included.
	 */
	public static ArchivioIndirizzo getByIndirizzo(IndirizzoInterface indirizzo) {
		if (indirizzo == null)
			return null;
		ArchivioIndirizzo archivio = null;
		String hash = makeHash(indirizzo);
		// lock condiviso per hash: la stringa interna e' la stessa istanza per valori uguali
		synchronized (hash.intern()) {
			archivio = aip.getByHash(hash);
			if (archivio == null || !archivio.isStored()) {
				archivio = new ArchivioIndirizzo();
				archivio.setHash(hash);
				archivio.setPercorso(indirizzo.getPercorso());
				archivio.setCivico(indirizzo.getCivico());
				archivio.setFrazione(indirizzo.getFrazione());
				archivio.setLocalita(indirizzo.getLocalita());
				archivio.setCap(indirizzo.getCap());
				archivio.setProvincia(indirizzo.getProvincia());
				archivio.setRegione(indirizzo.getRegione());
				archivio.setIdNazione(indirizzo.getIdNazione());
				archivio.setPattern(indirizzo.getPattern());
				archivio.setLatitudine(indirizzo.getLatitudine());
				archivio.setLongitudine(indirizzo.getLongitudine());
				try {
					aip.save(archivio);
				} catch (Exception e) {
					Util.logException(e);
					return null;
				}
			}
			return archivio;
		}
	}

}
