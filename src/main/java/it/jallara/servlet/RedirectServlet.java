/*
 * Abstract base whose every request includes the resource at the URL held in the request attribute
 * url. That attribute has to be set before service runs.
 */
package it.jallara.servlet;

import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Util;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class RedirectServlet extends HttpServlet {

	private static final long serialVersionUID = -8017030892657605840L;

	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String url = (String) Transaction.getAttribute(request, "url");
		Util.include(request, response, url);
	}
	
}
