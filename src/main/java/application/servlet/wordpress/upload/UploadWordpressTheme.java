/*
 * Upload endpoint under /uploadWordpressTheme/ that reuses UploadServlet and tells it to store
 * files in the themes folder of the WordPress repository.
 */
package application.servlet.wordpress.upload;

import application.util.AppSettings;

import it.jallara.servlet.upload.UploadCase;
import it.jallara.servlet.upload.UploadServlet;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/uploadWordpressTheme/*" }, asyncSupported = true)
public class UploadWordpressTheme extends UploadServlet {

	private static final long serialVersionUID = 6802230471687958392L;

	@Override
	protected String getPath(UploadCase uc) {

		return AppSettings.getPathWordpressRepositoryThemes();
	}

	@Override
	protected boolean isRelative(UploadCase uc) {

		// The themes directory is a full filesystem path (by default /work/wprepository/themes),
		// so it is reported as not relative.
		return false;
	}

}
