package it.jallara.servlet.upload;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.tomcat.util.http.fileupload.FileItem;

/**
 * Una richiesta di upload: campi del form e file ricevuti. Condivisa tra i thread che salvano i
 * singoli file.
 */
public class UploadCase {

	/**
	 * Un file ricevuto, con il nome finale e l'avanzamento del salvataggio
	 */
	public static class Upload {

		private final FileItem item;
		private final long size;
		/**
		 * These fields are written by the saving thread and read by others, hence volatile.
		 * percentage runs 0-100.
		 */
		private volatile String finalName = null;
		private volatile long amount = 0;
		private volatile long percentage = 0;
		private volatile Long storageId = null;

		private Upload(FileItem item) {
			this.item = item;
			this.size = item.getSize();
		}

		/**
		 * @return nome originale del file
		 */
		public String getName() {
			return item.getName();
		}

		/**
		 * @return dimensione in byte, letta all'arrivo (il file temporaneo può essere già cancellato)
		 */
		public long getSize() {
			return size;
		}

		/**
		 * @return contenuto del file
		 */
		public InputStream getInputStream() throws IOException {
			return item.getInputStream();
		}

		public FileItem getItem() {
			return item;
		}

		/**
		 * Cancella il file temporaneo
		 */
		public void delete() {
			item.delete();
		}

		/**
		 * @return nome con cui il file è salvato
		 */
		public String getFinalName() {
			return finalName;
		}

		public void setFinalName(String finalName) {
			this.finalName = finalName;
		}

		/**
		 * @param amount byte salvati finora
		 */
		public void setAmount(long amount) {
			this.amount = amount;
		}

		/**
		 * @param percentage avanzamento 0-100
		 */
		public void setPercentage(long percentage) {
			this.percentage = percentage;
		}

		/**
		 * @return id dello StorageFile creato per il file
		 */
		public Long getStorageId() {
			return storageId;
		}

		public void setStorageId(Long storageId) {
			this.storageId = storageId;
		}

	}

	/**
	 * Synchronized wrappers, because several threads add and read at once. LinkedHashMap keeps the
	 * form's field order.
	 */
	private final Map<String, String> params = Collections.synchronizedMap(new LinkedHashMap<String, String>());
	private final List<Upload> uploads = Collections.synchronizedList(new ArrayList<Upload>());
	/**
	 * Any saving thread can set this. Only setError(false) clears it again.
	 */
	private volatile boolean error = false;

	/**
	 * @param request richiesta di upload (non viene conservata)
	 */
	public UploadCase(HttpServletRequest request) {
	}

	/**
	 * @param name nome del campo
	 * @param value valore già decodificato; un campo ripetuto tiene l'ultimo valore
	 */
	public void addParam(String name, String value) {
		params.put(name, value);
	}

	/**
	 * @param item file ricevuto
	 */
	public void addUpload(FileItem item) {
		uploads.add(new Upload(item));
	}

	/**
	 * @param name nome del campo
	 * 
	 * @return valore del campo, null se assente
	 */
	public String getParam(String name) {
		return params.get(name);
	}

	/**
	 * @return tutti i campi del form
	 */
	public Map<String, String> getParams() {
		// Returns the live synchronized map, not a copy. Iterating over it requires synchronizing
		// on the map.
		return params;
	}

	/**
	 * @return copia della lista dei file ricevuti
	 */
	public List<Upload> getUploads() {
		// The copy is taken under the list's lock, so callers can iterate while other threads
		// still add files.
		synchronized (uploads) {
			return new ArrayList<Upload>(uploads);
		}
	}

	/**
	 * @return true se il salvataggio di almeno un file è fallito
	 */
	public boolean isError() {
		return error;
	}

	/**
	 * @param error true se il salvataggio di un file è fallito
	 */
	public void setError(boolean error) {
		this.error = error;
	}

}
