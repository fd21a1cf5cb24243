/*
 * Receives a multipart request, gathers its form fields and file parts into an UploadCase, then
 * saves each file part on its own thread, either in a local directory or in an S3 bucket,
 * optionally also recording it as a StorageFile row. The start step parses the request, launches
 * one Uploader per upload, joins them all, then calls complete and closes the push channel for the
 * session key. Protected hooks decide the path, size limit, naming, storage target and
 * post-processing, so subclasses change behaviour by overriding them. Progress is reported per
 * request while parsing and per upload while copying.
 */
package it.jallara.servlet.upload;

import io.minio.PutObjectArgs;

import it.jallara.orm.persister.StorageFilePersister;
import it.jallara.orm.pojo.StorageFile;
import it.jallara.servlet.Page;
import it.jallara.servlet.RequestContext;
import it.jallara.servlet.SteppedServlet;
import it.jallara.servlet.scope.Application;
import it.jallara.servlet.scope.Transaction;
import it.jallara.servlet.upload.UploadCase.Upload;
import it.jallara.storage.StorageManager;
import it.jallara.util.AppSettings;
import it.jallara.util.MessageManager;
import it.jallara.util.Pusher;
import it.jallara.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.tomcat.util.http.fileupload.FileItem;
import org.apache.tomcat.util.http.fileupload.ProgressListener;
import org.apache.tomcat.util.http.fileupload.disk.DiskFileItemFactory;
import org.apache.tomcat.util.http.fileupload.servlet.ServletFileUpload;

@WebServlet(urlPatterns = {"/_gPRO_upload/*"}, asyncSupported = true)
public class UploadServlet extends SteppedServlet {
    private static final long serialVersionUID = 6180661561438525246L;

    protected static final Page PAGE_UPLOAD = new Page("{SYSTEM}", "upload");

    /*
     * Salva un singolo file caricato (su disco o su S3); avanzamento 66-99%
     */
    private final class Uploader implements Runnable {
	private UploadCase uc = null;
	private Upload upload = null;

	private StorageFile sf = null;
	/**
	 * Taken once from the hooks in the constructor; run may later switch s3 on and fill the key
	 * and bucket from application defaults.
	 */
	private boolean storageFile = false;
	private boolean s3 = false;
	private String s3ConnectionKey = null;
	private String s3Bucket = null;

	public Uploader(UploadCase uc, Upload upload) {
	    this.uc = uc;
	    this.upload = upload;
	    // Storage mode is on when the hook says so or when the request sent a true storageFile
	    // form field.
	    this.storageFile = isStorageFile(this.uc) || Util.isTrue(this.uc.getParam("storageFile"));
	    this.s3 = isS3(this.uc);
	    this.s3ConnectionKey = getS3ConnectionKey(this.uc);
	    this.s3Bucket = getS3Bucket(this.uc);
	    // sf is created only in storage mode; run relies on sf being non-null whenever storageFile
	    // is true.
	    if (storageFile) {
		sf = new StorageFile();
		sf.setDimensione(upload.getSize());
	    }
	}

	@Override
	public void run() {
	    try {
		// An oversized file is discarded and marks the whole case as failed without throwing,
		// while the other uploader threads go on.
		if (upload.getSize() > getMaxFileSize()) {
		    uc.setError(true);
		    upload.delete();
		} else if (isStreamOnly(uc)) {
		    upload.setAmount(upload.getSize());
		    upload.setPercentage(100);
		    postUpload(null, upload, uc);
		    upload.delete();
		} else {
		    // S3 is chosen when either the constructor values or a fresh call to the hooks ask for
		    // it, but only if the application has S3 storage enabled.
		    boolean s3Client = s3 || !Util.isEmpty(s3ConnectionKey) || !Util.isEmpty(s3Bucket);
		    boolean s3Servlet = isS3(uc) || !Util.isEmpty(getS3ConnectionKey(uc))
			    || !Util.isEmpty(getS3Bucket(uc));
		    s3 = s3Client || s3Servlet;
		    s3 = s3 && Application.isStorageS3();

		    // A missing key or bucket falls back first to the hooks, then to the application-wide
		    // defaults.
		    if (s3) {
			if (Util.isEmpty(s3ConnectionKey)) {
			    s3ConnectionKey = getS3ConnectionKey(uc);
			}
			if (Util.isEmpty(s3Bucket)) {
			    s3Bucket = getS3Bucket(uc);
			}
			if (Util.isEmpty(s3ConnectionKey)) {
			    s3ConnectionKey = Application.getS3ConnectionKey();
			}
			if (Util.isEmpty(s3Bucket)) {
			    s3Bucket = Application.getStorageS3Bucket();
			}
		    }

		    boolean chkPath = true;
		    String path = null;

		    // In storage mode StorageFile.set picks the final name and sf's position becomes the
		    // target path.
		    if (storageFile) {
			upload.setFinalName(sf.set(upload.getName(), s3));
			path = sf.getPosizione();
		    } else {
			// Example: "/uploads" goes through Util.getRealPath, gets a trailing slash, and
			// rename's "a.pdf" gives "<real>/uploads/a.pdf".
			path = Util.trim(getPath(uc));
			path = Util.isEmpty(path) ? "/" : path;
			if (isRelative(uc)) {
			    path = Util.getRealPath(path);
			}
			if (!path.endsWith("/")) {
			    path = path.concat("/");
			}
			upload.setFinalName(rename(upload, uc));
			String basePath = path;
			path = path.concat(upload.getFinalName());
			// The canonical-path check stops a name such as "../x" from leaving the base
			// directory; it runs only for local storage.
			if (!s3 && !isInside(basePath, path)) {
			    throw new IllegalArgumentException(
				    "nome file non valido: ".concat(String.valueOf(upload.getFinalName())));
			}
		    }

		    // chkPath becomes false only when the parent directory cannot be created, and then the
		    // copy and postUpload are skipped.
		    if (!s3) {
			File filePath = new File(path).getParentFile();
			if (!filePath.exists()) {
			    chkPath = filePath.mkdirs();
			}
		    }

		    try (InputStream is = upload.getInputStream()) {
			Util.log("file temporaneo ".concat(upload.getItem().toString()));
			if (chkPath && (is != null)) {
			    File fileDest = null;
			    if (s3) {
				// The object key is the computed path and the bucket name goes through
				// Application.getCustomTemplate; with the size known, part size -1 lets the client
				// pick the part size.
				StorageManager.getS3Connection(s3ConnectionKey)
					.putObject(
						PutObjectArgs.builder()
							.bucket(Application.getCustomTemplate(s3Bucket)).object(path)
							.stream(is, upload.getSize(), -1)
							.contentType(Util
								.getContentType(upload.getName()))
							.build());
			    } else {
				fileDest = new File(path);
				try (OutputStream os = new FileOutputStream(fileDest);) {
				    // Copies in 1 MiB chunks, updating amount and percentage after each write.
				    byte[] buffer = new byte[1024 * 1024];
				    long total = 0;
				    int num = -1;

				    while ((num = is.read(buffer)) != -1) {
					os.write(buffer, 0, num);
					total += num;

					upload.setAmount(total);
					// Example: a 4 MiB file after 2 MiB gives 66 + 33*2/4 = 82 in integer
					// arithmetic; at the end it reaches 99 before being set to 100 below.
					upload.setPercentage(66 + ((33 * total) / upload.getSize()));
				    }
				}
			    }
			    // The row is saved only after the bytes are stored, and its id is put on the
			    // upload so postUpload can use it.
			    if (storageFile) {
				getStorageFilePersister().save(sf);
				upload.setStorageId(sf.getId());
			    }
			    upload.setPercentage(100);

			    postUpload(fileDest, upload, uc);
			}
		    }
		    upload.delete();
		}
	    } catch (Exception e) {
		// Any failure marks the case as failed; cleanup then removes the upload and, once sf is
		// stored, its row and stored object.
		uc.setError(true);
		Util.logException(e);
		try {
		    upload.delete();
		    // un file salvato il cui postUpload fallisce non resta nello storage
		    if (storageFile && sf.isStored()) {
			upload.setStorageId(null);
			getStorageFilePersister().delete(sf);
			sf.deleteFile(s3ConnectionKey, s3Bucket);
		    }
		} catch (Exception e2) {
		    Util.logException(e2);
		}
	    }
	}

    }

    /*
     * Notifica l'avanzamento della ricezione della richiesta
     */
    private final class UploadProgressListener implements ProgressListener {
	private String sessionKey = null;
	private double lastPct = -1;

	public UploadProgressListener(String sessionKey) {
	    this.sessionKey = sessionKey;
	}

	@Override
	public void update(long aBytesRead, long aContentLength, int aItems) {
	    // Floored whole percentages mean at most one message per step, e.g. 512 of 2048 bytes
	    // sends 25.
	    double pct = Math.floor((100 * aBytesRead) / aContentLength);
	    if (pct == lastPct) {
		return;
	    }
	    lastPct = pct;

	    MessageManager.uploadProgress(pct, sessionKey);
	}
    }

    // Resolves both paths canonically, following ".." and symlinks, and needs the target strictly
    // under the base; the separator suffix stops "/uploads" from matching "/uploads2/x".
    private static boolean isInside(String basePath, String path) throws IOException {
	String base = new File(basePath).getCanonicalPath();
	String target = new File(path).getCanonicalPath();
	String prefix = base.endsWith(File.separator) ? base : base.concat(File.separator);
	return target.startsWith(prefix);
    }

    // Target directory for non-storage uploads; while isRelative is true it is resolved through
    // Util.getRealPath.
    protected String getPath(UploadCase uc) {
	return "/uploads";
    }

    protected long getMaxFileSize() {
	// The setting is multiplied by 1024*1024, e.g. 10 gives 10485760 bytes.
	return 1024L * 1024 * AppSettings.getAttachmentDefaultMaxSize();
    }

    protected boolean isStreamOnly(UploadCase uc) {
	return false;
    }

    protected boolean isRelative(UploadCase uc) {
	return true;
    }

    protected boolean isStorageFile(UploadCase uc) {
	return false;
    }

    // Defaults to the application flag, so S3 is used whenever the application enables it unless
    // overridden.
    protected boolean isS3(UploadCase uc) {
	return Application.isStorageS3();
    }

    protected String getS3ConnectionKey(UploadCase uc) {
	return null;
    }

    protected String getS3Bucket(UploadCase uc) {
	return null;
    }

    protected StorageFilePersister getStorageFilePersister() {
	return StorageFilePersister.getInstance();
    }

    // Final name for non-storage uploads; the result is still checked by isInside before writing
    // locally.
    protected String rename(Upload upload, UploadCase uc) {
	return upload.getName();
    }

    // Called on the uploader thread after storing; file is null for S3 and stream-only uploads.
    protected void postUpload(File file, Upload upload, UploadCase uc) {
    }

    // Called once on the request thread after all uploader threads have ended, including ones that
    // failed.
    protected void complete(UploadCase uc) {
    }

    @Override
    public Page start(HttpServletRequest req, HttpServletResponse resp) {
	try {
	    String[] uriParts = req.getRequestURI().split("/");
	    // The last path segment is the push session key; "na" turns progress messages off.
	    String sessionKey = uriParts[uriParts.length - 1];
	    if (sessionKey.equals("na")) {
		sessionKey = null;
	    }

	    UploadCase uc = new UploadCase(req);
	    Transaction.setAttribute(req, "UC", uc);

	    // Parts above the default in-memory threshold are spooled to the application's upload temp
	    // directory.
	    ServletFileUpload sfu = new ServletFileUpload(new DiskFileItemFactory(DiskFileItemFactory.DEFAULT_SIZE_THRESHOLD, Application.getUploadTmpDirFile()));
	    if (!Util.isEmpty(sessionKey)) {
		sfu.setProgressListener(new UploadProgressListener(sessionKey));
	    }

	    // Every field is parsed before any Uploader starts, so the hooks and the storageFile check
	    // see all params.
	    List<FileItem> items = sfu.parseRequest(new RequestContext(req));
	    for (FileItem item : items) {
		if (item.isFormField()) {
		    uc.addParam(item.getFieldName(), Application.decode(item.getString()));
		} else {
		    uc.addUpload(item);
		}
	    }

	    // lancio i processi
	    List<Thread> threads = new ArrayList<>();
	    for (Upload upload : uc.getUploads()) {
		// All threads share the same uc, on which setError and the params are read or set
		// concurrently.
		Thread thread = new Thread(new Uploader(uc, upload));
		threads.add(thread);
		thread.start();
	    }

	    // attendo tutti i processi
	    for (Thread thread : threads) {
		// Blocks the request thread until every file is done; an interruption falls into the catch
		// below.
		thread.join();
	    }

	    complete(uc);

	    if (!Util.isEmpty(sessionKey)) {
		Pusher.close(sessionKey);
	    }
	} catch (Exception e) {
	    // Failures are reported through the transaction error code and message, and the upload
	    // page is still returned.
	    Util.logException(e);
	    Transaction.setErrorCode(req, resp, Long.toString(ERROR_CODE_UNKNOWN));
	    Transaction.setErrorMessage(req, resp, e.getMessage());
	}
	return PAGE_UPLOAD;
    }

    // Returns the byte limit from getMaxFileSize as the page data.
    public Page maxFileSize(HttpServletRequest req, HttpServletResponse resp) {
	Transaction.setData(req, String.valueOf(getMaxFileSize()));
	return PAGE_WRAPPER;
    }
}
