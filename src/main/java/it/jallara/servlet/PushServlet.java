/*
 * Opens a Server-Sent Events stream: the request switches to asynchronous mode, the last URI
 * segment is decoded into a key, and the AsyncContext is handed to Pusher.start under that key.
 */
package it.jallara.servlet;

import it.jallara.servlet.scope.Application;
import it.jallara.util.Pusher;
import it.jallara.util.Util;

import java.io.IOException;

import javax.servlet.AsyncContext;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = "/_gPRO_push/*", asyncSupported = true)
public class PushServlet extends BaseServlet {

	private static final long serialVersionUID = 2582133350298463525L;

	@Override
	protected void invoke(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		AsyncContext ctx = null;
		try {
			ctx = request.startAsync();
			// 14400000 ms is 4 hours, after which the container times out the asynchronous
			// request.
			ctx.setTimeout(14400000L);
			response.setContentType("text/event-stream");
			String[] uriParts = request.getRequestURI().split("/");
			String key = Application.decode(uriParts[uriParts.length - 1]);
			Pusher.start(key, ctx);
		}catch(Exception e) {
			Util.logException(e);
			// ctx is null only when startAsync itself failed. Otherwise completing it ends the
			// response instead of leaving it open.
			if(ctx != null) {
				ctx.complete();
			}
		}
	}

}
