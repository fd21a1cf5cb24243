/*
 * Serializable callback that receives the servlet request, the response and a layout string to
 * load.
 */
package it.jallara.handler;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface LayoutHandler extends Serializable {
	public void load(HttpServletRequest request, HttpServletResponse response, String layout);
}
