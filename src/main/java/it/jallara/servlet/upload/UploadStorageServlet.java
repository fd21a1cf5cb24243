/*
 * Upload endpoint that stores every file as a StorageFile and otherwise keeps the inherited
 * behaviour.
 */
package it.jallara.servlet.upload;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/_gPRO_uploadStorage/*" }, asyncSupported = true)
public class UploadStorageServlet extends UploadServlet {
    private static final long serialVersionUID = 8261196914587946512L;

    @Override
    protected final boolean isStorageFile(UploadCase uc) {
	return true;
    }
}
