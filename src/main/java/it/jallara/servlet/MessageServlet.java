package it.jallara.servlet;

import it.jallara.servlet.scope.Transaction;
import it.jallara.util.MessageManager;
import it.jallara.util.Util;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Riceve i messaggi push inoltrati dagli altri server di _SERVER-POOL (MessageManager) e li consegna
 * alle sessioni di questo server, senza inoltrarli di nuovo.
 */
@WebServlet(urlPatterns = "/_gPRO_message", asyncSupported = true)
public class MessageServlet extends BaseServlet {

	private static final long serialVersionUID = -2269714127052384731L;

	@Override
	protected void invoke(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// The false flag stops the message from being forwarded again to the other servers, so a
		// push is never passed back around the pool. "exclude" is read as a boolean through
		// Util.isTrue.
		MessageManager.pushMessage(Transaction.getParameter(request, "message"), Transaction.getParameter(request, "destination"), false,
				Util.isTrue(Transaction.getParameter(request, "exclude")));
	}

}
