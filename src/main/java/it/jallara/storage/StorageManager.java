/*
 * Keeps a static registry of S3 connection settings by key and builds each MinIO client only on
 * first request. Settings come from an XML or properties file, or from explicit arguments, and
 * each file value is decrypted before registration. Uploads look up a client by key and stream a
 * local file into a bucket. A separate helper walks a numbered local folder tree, e.g. root/3/17,
 * to find or create a leaf folder that still has room for files.
 */
package it.jallara.storage;

import io.minio.MinioClient;
import io.minio.PutObjectArgs;

import it.jallara.security.SecretManager;
import it.jallara.servlet.scope.Application;
import it.jallara.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class StorageManager implements Serializable {

	private static final long serialVersionUID = -198494580368389197L;

	/**
	 * Pads names to ten digits so that string order matches numeric order, e.g. 12 becomes
	 * "0000000012" and sorts after "0000000009".
	 */
	private static final DecimalFormat df = new DecimalFormat("0000000000");
			
	/**
	 * Holds one endpoint's settings plus its client, which stays null until open succeeds.
	 */
	private static class ConnectionData {

		private String key = null;
		private String url = null;
		private String accessKey = null;
		private String secretKey = null;
		private String region = null;

		private MinioClient connection = null;

		public ConnectionData(String key, String url, String accessKey, String secretKey, String region) {
			setKey(key);
			setUrl(url);
			setAccessKey(accessKey);
			setSecretKey(secretKey);
			setRegion(region);
		}

		/**
		 * If building the client throws, the error is only logged and the connection keeps its
		 * previous value.
		 */
		public void open() {
			try {
				setConnection(MinioClient.builder()
						.endpoint(getUrl())
						.credentials(getAccessKey(), getSecretKey())
						.region(getRegion()).build());
				Util.log(new StringBuilder("S3 connection ").append(getKey()).append(" to ").append(getUrl()).toString());
			} catch (Exception e) {
				Util.logException(e);
			}
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getSecretKey() {
			return secretKey;
		}

		public void setSecretKey(String secretKey) {
			this.secretKey = secretKey;
		}

		public MinioClient getConnection() {
			return connection;
		}

		public void setConnection(MinioClient connection) {
			this.connection = connection;
		}

		public String getAccessKey() {
			return accessKey;
		}

		public void setAccessKey(String accessKey) {
			this.accessKey = accessKey;
		}

		public String getRegion() {
			return region;
		}

		public void setRegion(String region) {
			this.region = region;
		}

	}

	/**
	 * Static and shared by every caller; entries are added only inside the synchronized
	 * initS3Connection.
	 */
	private static Map<String, ConnectionData> connections = null;

	/*--------------------
	 * METODI STATICI
	 *--------------------*/
	static {
		connections = new HashMap<>();
	}

	/**
	 * Only names ending in .xml or .properties (any case) are read; empty or other names are
	 * ignored without notice. Any exception in this path prints the same "file not found" message.
	 */
	public static void initS3Connection(String configFileName) {
		if (Util.isEmpty(configFileName)) {
			return;
		}
		if (!configFileName.toLowerCase().endsWith(".xml") && !configFileName.toLowerCase().endsWith(".properties")) {
			return;
		}
		try (FileInputStream fis = new FileInputStream(configFileName)) {
			initS3Connection(fis, configFileName.toLowerCase().endsWith(".xml"));
		} catch (Exception e) {
			System.err.println(new StringBuilder("impossibile trovare il file ").append(configFileName).toString());
		}
	}

	/**
	 * If loading fails, the Properties object stays empty. Each lookup then yields null, and
	 * registration still proceeds with those trimmed, decrypted values.
	 */
	public static void initS3Connection(InputStream is, boolean xml) {
		Properties configEntries = new Properties();
		try {
			if (xml) {
				configEntries.loadFromXML(is);
			} else {
				configEntries.load(is);
			}
		} catch (Exception e) {
			System.err.println("impossibile trovare o caricare il file di configurazione");
		}
		String key = SecretManager.getInstance().decrypt(Util.trim(configEntries.getProperty("key")));
		String url = SecretManager.getInstance().decrypt(Util.trim(configEntries.getProperty("url")));
		String accessKey = SecretManager.getInstance().decrypt(Util.trim(configEntries.getProperty("accessKey")));
		String secretKey = SecretManager.getInstance().decrypt(Util.trim(configEntries.getProperty("secretKey")));
		String region = SecretManager.getInstance().decrypt(Util.trim(configEntries.getProperty("region")));
		initS3Connection(key, url, accessKey, secretKey, region);
	}

	/**
	 * The first registration for a key wins; later calls with the same key but different settings
	 * are ignored.
	 */
	public synchronized static void initS3Connection(String key, String url, String accessKey, String secretKey, String region) {
		if (!connections.containsKey(key)) {
			connections.put(key, new ConnectionData(key, url, accessKey, secretKey, region));
		}
	}

	/**
	 * The key must be registered first, otherwise c is null and this throws NullPointerException.
	 */
	public static MinioClient getS3Connection(String key) {
		ConnectionData c = connections.get(key);
		if (c.getConnection() == null) {
			c.open();
		}
		return c.getConnection();
	}

	public static MinioClient getS3Connection() {
		return getS3Connection(Application.getS3ConnectionKey());
	}

	/**
	 * Builds one "/0" per level, e.g. 3 gives "/0/0/0" and 0 gives "".
	 */
	private static String getBase(int number) {
		String base = "";
		for (int i = 0; i < number; i++) {
			base = base.concat("/0");
		}
		return base;
	}

	public static String getAvailablePath() {
		return getAvailablePath(Application.getStoragePath(), 2, 1000, 1000);
	}

	/**
	 * Descends maxSubfolders levels, each time taking the child with the highest numeric name. An
	 * empty level gets a chain of "0" folders for the levels left. If the leaf is full, it climbs
	 * upward until a level has fewer than maxFolders children. There it creates the next number
	 * plus zero folders below. Example with depth 2: root/0/0 full and root/0 holding 1 child
	 * gives root/0/1. Once root/0 holds 1000 children, it gives root/1/0. It returns null when
	 * every level is full.
	 */
	private static String getAvailablePath(String root, int maxSubfolders, int maxFolders, int maxFilesPerFolder) {
		File folder = new File(root);
		for (int i = 0; i < maxSubfolders; i++) {
			File[] subfolders = folder.listFiles();
			if (subfolders == null || subfolders.length == 0) {
				folder = new File(folder.getAbsolutePath().concat(getBase(maxSubfolders - i)));
				folder.mkdirs();
				folder.mkdir();
				return folder.getAbsolutePath();
			}
			Arrays.sort(subfolders, new Comparator<File>() {
				public int compare(File o1, File o2) {
					// Negated so the highest number comes first; every entry at these levels must
					// have a numeric name or parsing throws.
					return -1 * df.format(Long.parseLong(o1.getName())).compareTo(df.format(Long.parseLong(o2.getName())));
				}
			});
			folder = subfolders[0];
		}
		// Counts every entry in the leaf, files and folders alike.
		if (folder.listFiles().length >= maxFilesPerFolder) {
			folder = folder.getParentFile();
			for (int i = 0; i < maxSubfolders; i++) {
				File[] subfolders = folder.listFiles();
				if (subfolders.length < maxFolders) {
					// Uses the child count as the new name, which relies on siblings being
					// numbered 0 to n-1.
					folder = new File(folder.getAbsolutePath().concat("/").concat(String.valueOf(subfolders.length)).concat(getBase(i)));
					folder.mkdirs();
					folder.mkdir();
					return folder.getAbsolutePath();
				} else {
					folder = folder.getParentFile();
				}
			}
			return null;
		} else {
			return folder.getAbsolutePath();
		}
	}

	/**
	 * The bucket name passes through Application.getCustomTemplate first. Because the size is
	 * known, the part size of -1 lets the MinIO library choose it. Failures are logged only, so
	 * callers cannot tell whether the upload happened.
	 */
	public static void upload(String connectionKey, String bucket, File source, String destinationPath) {
		try (InputStream is = new FileInputStream(source)) {
			getS3Connection(connectionKey)
					.putObject(PutObjectArgs
							.builder()
							.bucket(Application.getCustomTemplate(bucket))
							.object(destinationPath)
							.stream(is, source.length(), -1L)
							.contentType(Util.getContentType(source.getName()))
							.build());
		} catch (Exception e) {
			Util.logException(e);
		}
	}

	public static void upload(File source, String destinationPath) {
		upload(Application.getS3ConnectionKey(), Application.getStorageS3Bucket(), source, destinationPath);
	}

}
