package it.jallara.handler;

import it.jallara.orm.pojo.Account;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Resolves an account from a free-form string; it is registered through HandlerUtil.
 */
public interface FindAccountHandler extends Serializable {
	/**
	 * Find account associated to a given string
	 * @param request
	 * @param response
	 * @param string
	 * @return Account associated to the given string
	 */
	public Account find(HttpServletRequest request, HttpServletResponse response, String string);
}
