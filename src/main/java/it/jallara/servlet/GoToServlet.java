/*
 * Forwards to an internal resource encoded in the path. /goto/servlet/parameters is split at the
 * first slash after the leading one, both parts are decoded with Application.decode, and the
 * request is forwarded to servlet?parameters.
 */
package it.jallara.servlet;

import it.jallara.servlet.scope.Application;
import it.jallara.util.Util;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = { "/goto", "/goto/*" }, asyncSupported = true)
public class GoToServlet extends HttpServlet {

	private static final long serialVersionUID = 2757011338586162849L;

	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			String key = request.getPathInfo().substring(1);
			int index = key.indexOf('/');
			// An index of -1 means there is no second segment, and 0 means the servlet part is
			// empty; in either case nothing is forwarded. A bare /goto has no path info, so the
			// resulting exception is logged.
			if(index <= 0) {
				return;
			}
			String servlet = Application.decode(key.substring(0, index));
			String parameters = Application.decode(key.substring(index + 1));
			// The ? is added only when there are parameters, so an empty part forwards to the bare
			// servlet path.
			if(!Util.isEmpty(parameters)) {
				parameters = "?".concat(parameters);
			}
			Util.forward(request, response, servlet.concat(parameters));
		}catch(Exception e) {
			Util.logException(e);
		}		
	}

}
