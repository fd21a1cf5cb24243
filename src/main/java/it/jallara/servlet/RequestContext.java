package it.jallara.servlet;

import javax.servlet.http.HttpServletRequest;

import org.apache.tomcat.util.http.fileupload.servlet.ServletRequestContext;

/**
 * Contesto di una richiesta multipart, letto dal parser di upload.
 */
public class RequestContext extends ServletRequestContext {

	/**
	 * Only wraps the request, so the upload parser can read its multipart body.
	 */
	public RequestContext(HttpServletRequest request) {
		super(request);
	}

}
