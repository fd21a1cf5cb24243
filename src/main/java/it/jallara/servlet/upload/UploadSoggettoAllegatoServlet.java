/*
 * Upload endpoint that always stores files as StorageFile rows, then links each stored file to a
 * subject by saving a SoggettoAllegato holding the idSoggetto form parameter and the new storage
 * id.
 */
package it.jallara.servlet.upload;

import it.jallara.orm.persister.SoggettoAllegatoPersister;
import it.jallara.orm.pojo.SoggettoAllegato;
import it.jallara.servlet.upload.UploadCase.Upload;

import java.io.File;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/_gPRO_uploadSoggettoAllegato/*" }, asyncSupported = true)
public class UploadSoggettoAllegatoServlet extends UploadServlet {
    
	private static final long serialVersionUID = 4111306816374169781L;

	private static final SoggettoAllegatoPersister sap = SoggettoAllegatoPersister.getInstance();
	
	@Override
    protected final boolean isStorageFile(UploadCase uc) {
	return true;
    }

	@Override
	protected boolean isStreamOnly(UploadCase uc) {
		return false;
	}
	
	@Override
	protected void postUpload(File file, Upload upload, UploadCase uc) {
		// Runs on each uploader thread after the StorageFile row is saved; a failure is rethrown
		// so Uploader removes the stored file and its row.
		SoggettoAllegato sa = null;
		Long idSoggetto = null;
		// idSoggetto must be a numeric form field; it is read only when a params map exists.
		if(uc.getParams()!=null)
			idSoggetto = Long.valueOf(uc.getParams().get("idSoggetto"));
		try {
			sa = new SoggettoAllegato();
			sa.setIdSoggetto(idSoggetto);
			sa.setIdAllegato(upload.getStorageId());
			sap.save(sa);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
