/*
 * Upload endpoint under /uploadWordpressPlugin/ that reuses UploadServlet and tells it to store
 * files in the plugins folder of the WordPress repository.
 */
package application.servlet.wordpress.upload;

import application.util.AppSettings;

import it.jallara.servlet.upload.UploadCase;
import it.jallara.servlet.upload.UploadServlet;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/uploadWordpressPlugin/*" }, asyncSupported = true)
public class UploadWordpressPlugin extends UploadServlet {

	private static final long serialVersionUID = 4470252221963763310L;

	@Override
	protected String getPath(UploadCase uc) {

		return AppSettings.getPathWordpressRepositoryPlugins();
	}

	@Override
	protected boolean isRelative(UploadCase uc) {

		// The plugins directory is a full filesystem path (by default /work/wprepository/plugins),
		// so it is reported as not relative.
		return false;
	}

}
