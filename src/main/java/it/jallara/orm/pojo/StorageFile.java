/*
 * Persisted record, mapped to the _gpro_storageFiles table, of a stored file: its name, location,
 * size, timestamp and whether it sits in S3 or on the local file system. set chooses the location
 * and a generated file name and returns that name to the caller. preSave stamps the date before
 * the first save, and deleteFile removes the stored object from whichever backend the s3 flag
 * selects.
 */
package it.jallara.orm.pojo;

import io.minio.RemoveObjectArgs;

import it.jallara.exception.FileNotDeletedException;
import it.jallara.exception.StorageException;
import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.security.SecretManager;
import it.jallara.servlet.scope.Application;
import it.jallara.storage.StorageManager;
import it.jallara.util.Util;

import java.io.File;
import java.util.Date;

@TableName(value = "_gpro_storageFiles")
public class StorageFile extends Pojo  {

	private static final long serialVersionUID = -1496297574674392075L;
	
	@FieldName(required = true)
	private String nome = null;
	
	@FieldName(required = true)
	private String posizione = null;
	
	@FieldName(required = true)
	private Long dimensione = null;
	
	@FieldName(required = true)
	private Date data = null;	
	
	@FieldName(required = true)
	private Boolean s3 = null;	
	
	@FieldName
	private String etichetta = null;
	
	@FieldName
	private String note = null;

//	NON MAPPATE 
			
	@Override
	public void preSave() {
		// data is only set while isStored() is false, so once the record is stored, later saves
		// leave the first timestamp untouched.
		if (!this.isStored()) {
			this.setData(Util.now());
		}		
	}
	
	@Override
	public String getInfoLabel() {
		// The label prefers etichetta and uses nome otherwise, as chosen by Util.coalesce.
		return Util.coalesce(this.getEtichetta(), this.getNome());
	}	
	
	public String set(String nome, boolean s3) throws StorageException {
		String path = "/";
		// The stored name is a SHA-256 of the app ID followed by a millisecond value, so it never
		// contains the given nome or its extension; the given name goes into nome.
		String fileName = SecretManager.sha256Encode(Util.getUniqueAppID().concat(String.valueOf(Util.getSyncMillis())));
		this.setS3(s3);
		// s3 has already been set at this point, so a StorageException from the local branch
		// leaves s3 changed but nome and posizione unchanged.
		if (s3){
			path = "_storageFiles";
		} else {
			path = StorageManager.getAvailablePath();
			if(Util.isEmpty(path)) {
				throw new StorageException();
			}
		}
		this.setNome(nome);
		// Example: with the local path "/data/" and file name "abc", the concatenation gives
		// "/data//abc", and the replace turns it into "/data/abc"; with S3 the result is
		// "_storageFiles/abc".
		this.setPosizione(path.concat("/").concat(fileName).replace("//", "/"));
		return fileName;
	}
	
	/**
	 * Il parametro connectionKey indica il nome della connessione S3 utilizzata.
	 * Se bucket è vuoto si usa il bucket S3 predefinito dell'applicazione.
	 * @param connectionKey
	 * @param bucket
	 * @throws FileNotDeletedException
	 */
	public void deleteFile(String connectionKey, String bucket) throws FileNotDeletedException {
		String s3bucket = null;
		// An empty bucket falls back to the application's default bucket; either value is only
		// used in the S3 branch.
		if (Util.isEmpty(bucket)) {
			s3bucket = Application.getStorageS3Bucket();
		} else {
			s3bucket = bucket;
		}
		// An empty posizione makes this a no-op, so a record on which set was never called deletes
		// without error.
		if (!Util.isEmpty(this.getPosizione())) {
			try {
				if (this.isS3()) {
					StorageManager.getS3Connection(connectionKey).removeObject(RemoveObjectArgs.builder().bucket(s3bucket).object(this.getPosizione()).build());
				} else if (!new File(this.getPosizione()).delete() && new File(this.getPosizione()).exists()) {
					throw new FileNotDeletedException();
				}				
			} catch (Exception e) {
				// Any failure from S3 or the file system surfaces as FileNotDeletedException, as
				// does a local file that is still there after the delete.
				throw new FileNotDeletedException();
			}
		}
	}
	
	public void deleteFile() throws FileNotDeletedException {
		// Uses the application's S3 connection key and, through the null bucket, its default
		// bucket.
		this.deleteFile(Application.getS3ConnectionKey(), null);
	}
	public boolean isImage() {
		if (Util.isEmpty(this.getNome())) {
			return false;
		}
		String testName = this.getNome().toLowerCase();
		// Matches on extension only, ignoring case: "Photo.JPG" passes, while a ".webp" name or a
		// name with no extension does not.
		if (!testName.endsWith(".jpg") && !testName.endsWith(".jpeg") && !testName.endsWith(".gif") && !testName.endsWith(".png") && !testName.endsWith(".bmp") && !testName.endsWith(".tif") && !testName.endsWith(".tiff")) {
			return false;
		}
		
		return true;		
	}	

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getPosizione() {
		return posizione;
	}

	public void setPosizione(String posizione) {
		this.posizione = posizione;
	}

	public Boolean getS3() {
		return s3;
	}

	public void setS3(Boolean s3) {
		this.s3 = s3;
	}
	
	public boolean isS3(){
		// Util.isTrue turns the nullable Boolean into the primitive that deleteFile branches on.
		return Util.isTrue(this.getS3());
	}

	public Long getDimensione() {
		return dimensione;
	}

	public void setDimensione(Long dimensione) {
		this.dimensione = dimensione;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public String getEtichetta() {
		return etichetta;
	}

	public void setEtichetta(String etichetta) {
		this.etichetta = etichetta;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
