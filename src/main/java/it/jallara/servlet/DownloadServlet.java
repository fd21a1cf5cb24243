/*
 * Serves file contents, either as a download or for inline display, from three sources: files
 * under the web application's base path, objects in S3-compatible storage reached through
 * StorageManager connections, and StorageFile records that point at either of those. The public
 * step methods read request attributes or parameters such as file, id, w, h, inline, fullPath,
 * bucket and connectionKey, and pass them to the protected helpers. Those helpers open a stream
 * and hand it to Transaction.stream. When a width or height is given, they first decode the image
 * with ImageIO and send a scaled copy instead. Every step writes the body itself and returns null;
 * the duplica and eliminaStorageFile steps answer with plain OK, ERR or id text.
 */
package it.jallara.servlet;

import io.minio.GetObjectArgs;

import it.jallara.icon.IconMapper;
import it.jallara.orm.persister.SoggettoExtraPersister;
import it.jallara.orm.persister.SoggettoPersister;
import it.jallara.orm.persister.StorageFilePersister;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.orm.pojo.SoggettoExtra;
import it.jallara.orm.pojo.StorageFile;
import it.jallara.servlet.scope.Application;
import it.jallara.servlet.scope.Transaction;
import it.jallara.storage.StorageManager;
import it.jallara.util.Util;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = { "/_gPRO_download", "/download" }, asyncSupported = true)
public class DownloadServlet extends SteppedServlet {

	private static final long serialVersionUID = 8435871256721239728L;

	// Static singletons, so every request and every instance of this servlet shares the same
	// persisters.
	private static SoggettoPersister sp = SoggettoPersister.getInstance();
	private static SoggettoExtraPersister sep = SoggettoExtraPersister.getInstance();
	private static StorageFilePersister sfp = StorageFilePersister.getInstance();

	@Override
	protected boolean isSecurityCheckRequired(HttpServletRequest request) {
		// Returns true only for the url step and for steps whose names start with elimina or
		// duplica; all other steps skip the check.
		String step = Util.trim(Transaction.getStep(request));
		return step.equals("url") || step.startsWith("elimina") || step.startsWith("duplica");
	}

	@Override
	protected boolean isFullPermissionCheckRequired(HttpServletRequest request) {
		return false;
	}

	// Storage-file lookups, deletions and duplications go through this accessor rather than the
	// field, so a subclass can supply another persister.
	protected StorageFilePersister getStorageFilePersister() {
		return sfp;
	}
	
	// ----------------------------------------
	// Local files
	// ----------------------------------------

	protected String getFilePath(String file, boolean fullPath) {
		// An empty name gives null. A relative name is resolved through Util.getRealPath, and a
		// full path is returned as given.
		if(Util.isEmpty(file)) {
			return null;
		}
		if(!fullPath) {
			return Util.getRealPath(file);
		}
		return file;
	}

	protected String getFilePath(HttpServletRequest request) {
		return getFilePath(Transaction.getAttributeOrParameter(request, "file"), isFullPath(request));
	}

	protected boolean isWebFile(String path) {
		try {
			// The separator is appended so that a sibling directory sharing the base name as a
			// prefix does not match; with base /app/web, the base becomes /app/web/ and
			// /app/web2/x is rejected. Canonical paths resolve .. segments before the comparison.
			String base = new File(Application.getBasePath()).getCanonicalPath().concat(File.separator);
			String canonical = Util.isEmpty(path) ? "" : new File(path).getCanonicalPath();
			// dentro la web root, fuori da WEB-INF e META-INF (configurazione e classi)
			return canonical.startsWith(base) && !canonical.startsWith(base.concat("WEB-INF")) && !canonical.startsWith(base.concat("META-INF"));
		}catch(IOException e) {
			// A path that cannot be canonicalised is treated as outside the web root.
			return false;
		}
	}

	protected void file(HttpServletResponse response, InputStream is, String contentType, String dispositionName, boolean inline) {
		Transaction.stream(response, is, contentType, dispositionName, inline);
	}

	protected void file(HttpServletResponse response, String file, boolean fullPath, String contentType, String dispositionName, boolean inline) {
		try {
			// If getFilePath returns null, opening the stream throws; the exception is logged and
			// no body is written.
			try (FileInputStream fis = new FileInputStream(getFilePath(file, fullPath))) {
				file(response, fis, contentType, dispositionName, inline);
			}
		}catch(Exception e) {
			Util.logException(e);
		}
	}

	// Scales the image while keeping its aspect ratio and never enlarges it. With w = 0 the height
	// drives the result: for a 400x200 image and h = 100, the height is 100 and the width is
	// 400*100/200 = 200. Otherwise the width drives and h is ignored: w = 300 gives 300x150, and w
	// = 800 is clamped to 400x200.
	private static void resizeImage(HttpServletResponse response, BufferedImage image, String dispositionName, int w, int h, boolean inline) {
		try {
			int fileWidth = image.getWidth();
			int fileHeight = image.getHeight();
			int width, height;
			if(w == 0) {
				height = h > fileHeight ? fileHeight : h;
				width = fileWidth * height / fileHeight;
			}else {
				width = w > fileWidth ? fileWidth : w;
				height = fileHeight * width / fileWidth;
			}
			// Integer division truncates, so the derived side can round down by one pixel.
			BufferedImage resized = Util.createResizedCopy(image, width, height);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(resized, "png", baos);
			resized.flush();
			Transaction.bufferedImage(response, resized, dispositionName, inline);
		}catch(Exception e) {
			Util.logException(e);
		}
	}

	protected void image(HttpServletResponse response, String file, boolean fullPath, String dispositionName, int w, int h, boolean inline) {
		// When both sizes are 0, the original bytes are streamed unchanged, with the content type
		// taken from the file name.
		if(w == 0 && h == 0) {
			file(response, file, fullPath, getContentType(file), dispositionName, inline);
		}else {
			try (FileInputStream fis = new FileInputStream(getFilePath(file, fullPath))){
				// ImageIO.read returns null for an unrecognised format; resizeImage then fails on
				// getWidth and logs the exception.
				BufferedImage image = ImageIO.read(fis);
				resizeImage(response, image, dispositionName, w, h, inline);
			}catch(Exception e) {
				Util.logException(e);
			}
		}
	}

	protected void image(HttpServletResponse response, BufferedImage image, String dispositionName, int w, int h, boolean inline) {
		if(w == 0 && h == 0) {
			Transaction.bufferedImage(response, image, dispositionName, inline);
		}else {
			try {
				resizeImage(response, image, dispositionName, w, h, inline);
			}catch(Exception e) {
				Util.logException(e);
			}
		}
	}
	
	// ----------------------------------------
	// S3 files
	// ----------------------------------------	

	protected void s3File(HttpServletResponse response, String connectionKey, String bucket, String file, String contentType, String dispositionName, boolean inline) {
		try {
			// The object stream is closed by the try-with-resources block once it has been copied
			// to the response.
			try (InputStream is = StorageManager.getS3Connection(connectionKey).getObject(GetObjectArgs.builder().bucket(bucket).object(file).build())){
				file(response, is, contentType, dispositionName, inline);
			}
		}catch(Exception e) {
			Util.logException(e);
		}
	}

	protected void s3Image(HttpServletResponse response, String connectionKey, String bucket, String file, String dispositionName, int w, int h, boolean inline) {
		if(w == 0 && h == 0) {
			s3File(response, connectionKey, bucket, file, getContentType(file), dispositionName, inline);
		}else {
			// The object is decoded here and then passed to the BufferedImage overload, which does
			// the resizing.
			try (InputStream is = StorageManager.getS3Connection(connectionKey).getObject(GetObjectArgs.builder().bucket(bucket).object(file).build())){
				BufferedImage image = ImageIO.read(is);
				image(response, image, dispositionName, w, h, inline);
			}catch(Exception e) {
				Util.logException(e);
			}
		}
	}
	
	// ----------------------------------------
	// Storage files
	// ----------------------------------------	

	protected void storageFile(HttpServletResponse response, String connectionKey, String bucket, StorageFile sf, boolean inline) {
		// posizione holds the object key for S3 files and an absolute path for local files. nome
		// supplies both the content type and the disposition name. fullPath is true, so posizione
		// is not resolved again through getRealPath.
		if(sf.isS3()) {
			s3File(response, connectionKey, bucket, sf.getPosizione(), getContentType(sf.getNome()), sf.getNome(), inline);
		}else {
			file(response, sf.getPosizione(), true, getContentType(sf.getNome()), sf.getNome(), inline);
		}
	}
	
	protected void storageImage(HttpServletResponse response, String connectionKey, String bucket, StorageFile sf, int w, int h, boolean inline) {
		if(sf.isS3()) {
			s3Image(response, connectionKey, bucket, sf.getPosizione(), sf.getNome(), w, h, inline);
		}else {
			image(response, sf.getPosizione(), true, sf.getNome(), w, h, inline);
		}
	}
	
	protected String getS3ConnectionKey(HttpServletRequest request) {
		// A value in the request takes precedence; otherwise the application default is used. The
		// bucket lookup below follows the same rule.
		String connectionKey = Transaction.getAttributeOrParameter(request, "connectionKey");
		return !Util.isEmpty(connectionKey) ? connectionKey : Application.getS3ConnectionKey();
	}

	protected String getS3Bucket(HttpServletRequest request, StorageFile sf) {
		String bucket = Transaction.getAttributeOrParameter(request, "bucket");
		return !Util.isEmpty(bucket) ? bucket : Application.getStorageS3Bucket();
	}

	protected int getWidth(HttpServletRequest request) {
		String w = Transaction.getAttributeOrParameter(request, "w");
		// A missing value gives 0, meaning "no constraint". A non-numeric value throws
		// NumberFormatException out of the calling step.
		return Util.isEmpty(w) ? 0 : Integer.parseInt(w);
	}

	protected int getHeight(HttpServletRequest request) {
		String h = Transaction.getAttributeOrParameter(request, "h");
		return Util.isEmpty(h) ? 0 : Integer.parseInt(h);
	}

	protected String getFile(HttpServletRequest request) {
		return Transaction.getAttributeOrParameter(request, "file");
	}

	protected boolean isFullSize(HttpServletRequest request) {
		// The image is full size only when both w and h are 0 or absent.
		if(getWidth(request) == 0 && getHeight(request) == 0) {
			return true;
		}
		return false;
	}

	protected boolean isInline(HttpServletRequest request) {
		String inline = Transaction.getAttributeOrParameter(request, "inline");
		// Inline display is the default when the parameter is absent.
		return Util.isEmpty(inline) ? true : Util.isTrue(inline);
	}

	protected boolean isFullPath(HttpServletRequest request) {
		String fullPath = Transaction.getAttributeOrParameter(request, "fullPath");
		return Util.isTrue(fullPath);
	}

	// Sends the requested file only if it exists and lies inside the web root. Otherwise it tries
	// the default parameter, resolved and checked the same way and sent under a name from
	// Util.getUniqueCode. If neither qualifies, nothing is written. The content type comes from
	// the raw file parameter.
	public Page file(HttpServletRequest request, HttpServletResponse response) {
		String file = Transaction.getAttributeOrParameter(request, "file");
		String defaultFile = Transaction.getAttributeOrParameter(request, "default");
		String filePath = getFilePath(request);
		File f = new File(Util.trim(filePath));
		if(f.exists() && isWebFile(filePath)) {
			file(response, f.getAbsolutePath(), true, getContentType(file), f.getName(), isInline(request));
		}else {
			if(!Util.isEmpty(defaultFile)) {
				defaultFile = getFilePath(defaultFile, isFullPath(request));
				File df = new File(defaultFile);
				if(df.exists() && isWebFile(defaultFile)) {
					file(response, defaultFile, true, getContentType(defaultFile), Util.getUniqueCode(), isInline(request));
				}
			}
		}
		return null;
	}

	public Page url(HttpServletRequest request, HttpServletResponse response) {
		String url = Transaction.getParameter(request, "url");
		// Only http or https URLs, matched case-insensitively, are fetched; anything else returns
		// with an empty body. The content type is guessed from the URL, and no disposition name is
		// set.
		if(!Util.trim(url).matches("(?i)https?://.+")) {
			return null;
		}
		try(InputStream is = new BufferedInputStream(new URL(url).openStream())){
			file(response, is, Util.getContentType(url), null, true);
		}catch (IOException e) {
			Util.logException(e);
		} 
		return null;
	}

	public Page image(HttpServletRequest request, HttpServletResponse response) {
		String file = Transaction.getAttributeOrParameter(request, "file");
		// The web-root check uses the resolved path, while image receives the raw file and
		// fullPath and resolves them the same way again. The raw file value also serves as the
		// disposition name.
		if(isWebFile(getFilePath(request))) {
			image(response, file, isFullPath(request), file, getWidth(request), getHeight(request), isInline(request));
		}
		return null;
	}

	public Page storageFile(HttpServletRequest request, HttpServletResponse response) {
		String id = Transaction.getAttributeOrParameter(request, "id");
		if(Util.isEmpty(id)) {
			return null;
		}
		StorageFile sf = getStorageFilePersister().getByPrimaryKey(id);
		String connectionKey = getS3ConnectionKey(request);
		String bucket = getS3Bucket(request, sf);
		// As in every storage step, the chosen bucket is passed through
		// Application.getCustomTemplate before use.
		storageFile(response, connectionKey, Application.getCustomTemplate(bucket), sf, isInline(request));
		return null;
	}
	
	public Page storageImage(HttpServletRequest request, HttpServletResponse response) {
		// Without a width or height, this step is handled exactly like storageFile.
		if(isFullSize(request)) {
			return storageFile(request, response);
		}
		String id = Transaction.getAttributeOrParameter(request, "id");
		if(Util.isEmpty(id)) {
			return null;
		}
		StorageFile sf = getStorageFilePersister().getByPrimaryKey(id);
		String connectionKey = getS3ConnectionKey(request);
		String bucket = getS3Bucket(request, sf);
		storageImage(response, connectionKey, Application.getCustomTemplate(bucket), sf, getWidth(request), getHeight(request), isInline(request));
		return null;
	}
	
	public Page s3AppLogo(HttpServletRequest request, HttpServletResponse response) {
		String icon = Transaction.getAttributeOrParameter(request, "icon");
		String png = Transaction.getAttributeOrParameter(request, "png");
		
		String connectionKey = Application.getS3ConnectionKey();
		String bucket = Application.getStorageS3Bucket();
		
		// Builds the object key from the two flags: icon=true with png unset gives
		// pictures/logo/icon.svg, and icon unset with png=true gives pictures/logo/app.png.
		String file = "pictures/logo/".concat(Util.isTrue(icon) ? "icon." : "app.").concat(Util.isTrue(png) ? "png" : "svg");
		
		// The application default connection and bucket are always used, ignoring request
		// overrides, and the image is always shown inline.
		if(isFullSize(request)) {
			s3File(response, connectionKey, bucket, file, getContentType(file), null, true);
		}else {
			s3Image(response, connectionKey, bucket, file, null, getWidth(request), getHeight(request), true);
		}
		
		return null;		
	}

	
	public Page s3CompanyLogo(HttpServletRequest request, HttpServletResponse response) {
		String icon = Transaction.getAttributeOrParameter(request, "icon");
		String png = Transaction.getAttributeOrParameter(request, "png");
		
		String connectionKey = Application.getS3ConnectionKey();
		String bucket = Application.getStorageS3Bucket();
		
		// The icon key is shared with s3AppLogo; only the non-icon name differs, for example
		// pictures/logo/company.png.
		String file = "pictures/logo/".concat(Util.isTrue(icon) ? "icon." : "company.").concat(Util.isTrue(png) ? "png" : "svg");
		
		if(isFullSize(request)) {
			s3File(response, connectionKey, bucket, file, getContentType(file), null, true);
		}else {
			s3Image(response, connectionKey, bucket, file, null, getWidth(request), getHeight(request), true);
		}
		
		return null;		
	}

	// Looks up the subject by id, then its extra record, then that record's avatar StorageFile. If
	// the subject and the avatar are both stored, the avatar is sent from storage; otherwise a
	// default image from the web root is sent.
	public Page avatar(HttpServletRequest request, HttpServletResponse response) {
		boolean emptyIfNull = Util.bool(Transaction.getAttributeOrParameter(request, "emptyIfNull"));
		String defaultAvatarKey = Transaction.getAttributeOrParameter(request, "defaultKey");
		String defaultAvatar = Transaction.getAttributeOrParameter(request, "default");
		String id = Transaction.getAttributeOrParameter(request, "id");
			
		// A defaultKey mapped through IconMapper takes precedence over a default path.
		if(!Util.isEmpty(defaultAvatarKey)) {
			defaultAvatar = IconMapper.getSrc(request, defaultAvatarKey);
		}
		
		StorageFile sfAvatar = null;
		
		if(!Util.isEmpty(id)) {
			Soggetto s = sp.getByPrimaryKey(id);
			if(s != null && s.isStored()) {
				SoggettoExtra se = sep.getBySoggetto(id);
				if(se != null) {
					sfAvatar = se.getAvatarStorageFile();
				}
			}
		}
		
		if(Util.isEmpty(defaultAvatar)) {
			// When neither is given, the default is the empty icon if emptyIfNull is set,
			// otherwise the avatar icon.
			defaultAvatar = IconMapper.getSrc(request, emptyIfNull ? "empty" : "avatar", false);
		}
		
		// The default is resolved to a real path here, which is why image is called with fullPath
		// true below.
		defaultAvatar = Util.getRealPath(defaultAvatar);
		
		if(sfAvatar != null && sfAvatar.isStored()) {
			String connectionKey = getS3ConnectionKey(request);
			String bucket = getS3Bucket(request, sfAvatar);
			// A stored avatar goes through storageFile, so w and h are not applied to it.
			storageFile(response, connectionKey, Application.getCustomTemplate(bucket), sfAvatar, isInline(request));
		}else {
			image(response, defaultAvatar, true, null, getWidth(request), getHeight(request), isInline(request));
		}
		return null;
	}

	// Clears the avatar link and saves the record before deleting the old file and its record.
	// Failures in that deletion are ignored, so the link stays cleared. Any other failure is
	// logged and reported through the errore.elimina message.
	public Page eliminaAvatar(HttpServletRequest request, HttpServletResponse response) {
		String id = Transaction.getAttributeOrParameter(request, "id");
		if(!Util.isEmpty(id)) {
			try {
				SoggettoExtra se = sep.getBySoggetto(id);
				if(se.isStored()) {
					// The previous id is captured before it is cleared, because it is needed
					// afterwards to find the file to delete.
					Long prevId = se.getIdAvatar();
					se.setIdAvatar(null);
					sep.save(se);
					if(prevId != null) {
						try {
							StorageFile sfAvatar = getStorageFilePersister().getByPrimaryKey(prevId);
							sfAvatar.deleteFile();
							getStorageFilePersister().delete(sfAvatar);
						}catch(Exception e) {}
					}
				}
			}catch(Exception e) {
				Util.logException(e);
				Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.elimina"), e);
			}
		}
		return null;
	}

	public Page duplicaStorageFile(HttpServletRequest request, HttpServletResponse response) throws IOException {
		try (PrintWriter pw = response.getWriter()){
			String id = Transaction.getAttributeOrParameter(request, "id");
			if(Util.isEmpty(id)) {
				pw.print("ERR");
			}else {
				try {
					// Ids are separated by |. For input 12|abc|15, abc is logged and skipped, and
					// the response lists the new ids of 12 and 15 joined by |, for example 31|32.
					String[] ids = id.split("\\|");
					List<String> duplicates = new ArrayList<>();
					for(String sfid : ids) {
						try {
							StorageFile sf = getStorageFilePersister().getByPrimaryKey(Long.valueOf(sfid));
							String bucket = getS3Bucket(request, sf);
							bucket = Application.getCustomTemplate(bucket);
							StorageFile sf2 = getStorageFilePersister().duplicate(sf, getS3ConnectionKey(request), Application.getCustomTemplate(bucket));
							duplicates.add(sf2.getId().toString());
						}catch(NumberFormatException nfe) {
							Util.logException(nfe);
						}
					}
					// ERR is printed when no id produced a duplicate.
					if(duplicates.isEmpty()) {
						pw.print("ERR");
					}else {
						pw.print(String.join("|", duplicates));
					}
				}catch(Exception ex) {
					pw.print("ERR");
				}
			}
		}
		return null;
	}

	public Page eliminaStorageFile(HttpServletRequest request, HttpServletResponse response) throws IOException {
		try (PrintWriter pw = response.getWriter()){
			String id = Transaction.getAttributeOrParameter(request, "id");
			if(Util.isEmpty(id)) {
				pw.print("ERR");
			}else {
				try {
					String[] ids = id.split("\\|");
					// Ids that are unknown, not stored or malformed are skipped. OK is printed
					// once the loop finishes, even if nothing was deleted.
					for(String sfid : ids) {
						try {
							StorageFile sf = getStorageFilePersister().getByPrimaryKey(Long.valueOf(sfid));
							if(sf != null && sf.isStored()) {
								String bucket = getS3Bucket(request, sf);
								bucket = Application.getCustomTemplate(bucket);
								// The stored content is removed before the database record, using
								// the same connection and bucket rules as the other storage steps.
								sf.deleteFile(getS3ConnectionKey(request), bucket);
								getStorageFilePersister().delete(sf);
							}
						}catch(NumberFormatException nfe) {
							Util.logException(nfe);
						}
					}
					pw.print("OK");
				}catch(Exception ex) {
					pw.print("ERR");
				}
			}
		}
		return null;
	}
}
