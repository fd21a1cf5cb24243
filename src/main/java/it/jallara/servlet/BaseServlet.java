package it.jallara.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe base di ogni servlet.
 * Inoltra le richieste GET e POST al metodo invoke.
 * @see {@link it.jallara.servlet.scope.Transaction}
 */
public abstract class BaseServlet extends HttpServlet {
	
	private static final long serialVersionUID = 3140652512559143473L;

	/**
	 * Gestisce la richiesta, sia GET sia POST.
	 * @param request le request della servlet.
	 * @param response le response della servlet.
	 * @throws ServletException in caso di errore applicativo.
	 * @throws IOException in caso di errore di I/O.
	 * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
	 * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
	 */
	protected abstract void invoke(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException;
			
	private void doGetPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		invoke(request, response);
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doGetPost(request, response);
	}
	
	/**
	 * Final so that POST always reaches invoke, while doGet stays overridable.
	 */
	@Override
	protected final void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doGetPost(request, response);
	}
	
}
