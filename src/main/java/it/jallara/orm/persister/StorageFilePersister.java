package it.jallara.orm.persister;

import io.minio.CopyObjectArgs;
import io.minio.CopySource;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.StorageFile;
import it.jallara.servlet.HttpServletBean;
import it.jallara.storage.StorageManager;
import it.jallara.util.Util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;

public class StorageFilePersister extends Persister<StorageFile>
{
	private static final long serialVersionUID = -1343853659658969222L;

	private static StorageFilePersister instance = new StorageFilePersister();
	
	public static StorageFilePersister getInstance()
	{
		return instance;
	}

	private StorageFilePersister()
	{
		this(null);
	}
	
	public StorageFilePersister(Connection conn)
	{
		this(conn, null);
	}
	
	public StorageFilePersister(Connection connection, String connectionKey)
	{
		super(StorageFile.class, connection, connectionKey);
	}

	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean)
	{
		return null;
	}

	/**
	 * Copies a file's record and content; returns null on any error, and the new record is saved
	 * only once the content is copied.
	 */
	public StorageFile duplicate(StorageFile file, String s3ConnectionKey, String s3Bucket)
	{
		try
		{
			StorageFile fileCopia = new StorageFile();

			fileCopia.setNome(file.getNome());
			fileCopia.setDimensione(file.getDimensione());
			fileCopia.setS3(file.getS3());
			// The copy's location is derived from its name and S3 flag, so it must be set before
			// the content copy uses getPosizione and before saving.
			fileCopia.set(fileCopia.getNome(), Util.isTrue(fileCopia.getS3()));

			// The source's flag chooses the copy path; the copy has the same flag, so both objects
			// are in the same bucket.
			if (file.isS3())
			{
				// Duplicazione su S3
				StorageManager.getS3Connection(s3ConnectionKey).copyObject(CopyObjectArgs.builder().bucket(s3Bucket).object(fileCopia.getPosizione()).source(CopySource.builder().bucket(s3Bucket).object(file.getPosizione()).build()).build());
			}
			else
			{
				// Duplicazione su una cartella locale
				try (InputStream in = new FileInputStream(file.getPosizione()); OutputStream out = new FileOutputStream(fileCopia.getPosizione()))
				{
					// copyBinaryStream answers -1 when reading or writing fails.
					if (Util.copyBinaryStream(in, out) < 0)
					{
						throw new IOException();
					}
				}
			}

			// The record is saved after the content is copied, so a failed copy leaves no record
			// without content.
			save(fileCopia);

			return fileCopia;
		}
		catch (Exception e)
		{
			Util.logException(e);
			return null;
		}
	}
}
