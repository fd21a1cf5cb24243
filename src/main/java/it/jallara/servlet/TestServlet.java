/*
 * Test endpoint with security checks turned off, whose step pushes a fixed debug message.
 */
package it.jallara.servlet;

import it.jallara.util.MessageManager;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns={"/_gPRO_test"}, asyncSupported=true) 
public class TestServlet extends SteppedServlet {

	private static final long serialVersionUID = 8354128424932430082L;

	@Override
	protected boolean isSecurityCheckRequired(HttpServletRequest request) {
		
		return false;
	}
	
	// Returns null, so nothing is rendered unless the requested data type is XML.
	public Page testPushDebug(HttpServletRequest request, HttpServletResponse response) {
		
		MessageManager.pushMessage("gproSystemPush|debug");
		
		return null;
	}	
}
