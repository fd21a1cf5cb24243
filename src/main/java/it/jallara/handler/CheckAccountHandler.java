package it.jallara.handler;

import it.jallara.orm.pojo.Account;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Validates an account found at login; it is registered through HandlerUtil.
 */
public interface CheckAccountHandler extends Serializable {
	/**
	 * Check whether the account is valid
	 * @param request
	 * @param response
	 * @param account
	 * @return Whether the account is valid (true) or not (false)
	 */
	public boolean check(HttpServletRequest request, HttpServletResponse response, Account account);
}
