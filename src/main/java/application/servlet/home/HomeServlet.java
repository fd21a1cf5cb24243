/*
 * Maps /home to the stepped servlet base. It adds no behavior of its own, so all handling comes
 * from SteppedServlet.
 */
package application.servlet.home;

import it.jallara.servlet.SteppedServlet;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = "/home", asyncSupported = true)
public class HomeServlet extends SteppedServlet {

	private static final long serialVersionUID = -3773690302059000369L;

}
