/*
 * Answers ACME HTTP-01 challenges: the last segment of the request path is joined by a dot to the
 * thumbprint from Application and written as the response body, and GET and POST share one
 * handler.
 */
package it.jallara.servlet;

import it.jallara.servlet.scope.Application;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(
	urlPatterns = { "/.well-known/acme-challenge/*" },
	asyncSupported = true
)
public class AcmeChallengeServlet extends HttpServlet {

	private static final long serialVersionUID = -9102881298398774330L;
	// The placeholders are filled by literal replacement, so challenge "abc" with thumbprint "xyz"
	// yields "abc.xyz".
	private static final String acmePattern = "{CHALLENGE}.{THUMBPRINT}";
	
	private static void doGetPost(HttpServletRequest request, HttpServletResponse response)
		throws IOException {
			// split drops trailing empty strings, so "/.well-known/acme-challenge/abc/" still
			// yields "abc" as the last element.
			String[] uriParts = request.getRequestURI().split("/");
			String challenge = uriParts[uriParts.length - 1];
			// Closing the stream after printing ends the response body.
			try (ServletOutputStream out = response.getOutputStream()) {
				out.print(
					acmePattern
						.replace("{CHALLENGE}", challenge)
						.replace("{THUMBPRINT}", Application.getAcmeThumbprint())
				);
			}
		}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
			doGetPost(request, response);
		}
	
	@Override
	protected final void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
			doGetPost(request, response);
		}

}
