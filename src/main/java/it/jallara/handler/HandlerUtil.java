/*
 * Keeps process-wide static registries of handlers, one list per handler interface. The overloaded
 * addHandler picks the list by the argument's static type. The getters return the live lists
 * themselves, so callers see later additions and can change the registry directly. The lists are
 * plain ArrayLists with no locking.
 */
package it.jallara.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HandlerUtil implements Serializable {
	private static final long serialVersionUID = -7881064792910726645L;

	private static List<LayoutHandler> layoutHandlers = new ArrayList<LayoutHandler>();
	private static List<AuthenticationHandler> loginHandlers = new ArrayList<AuthenticationHandler>();
	private static List<FindAccountHandler> findAccountHandlers = new ArrayList<FindAccountHandler>();
	private static List<CheckAccountHandler> checkAccountHandlers = new ArrayList<CheckAccountHandler>();
	
	public static List<LayoutHandler> getLayoutHandlers() {
		return layoutHandlers;
	}
	
	public static List<FindAccountHandler> getFindAccountHandlers() {
		return findAccountHandlers;
	}
	
	public static List<CheckAccountHandler> getCheckAccountHandlers() {
		return checkAccountHandlers;
	}
	
	public static List<AuthenticationHandler> getLoginHandlers() {
		return loginHandlers;
	}
	
	/**
	 * Each addHandler appends, so every list keeps registration order, and a handler added twice
	 * appears twice.
	 */
	public static void addHandler(LayoutHandler handler) {
		layoutHandlers.add(handler);
	}
	
	public static void addHandler(FindAccountHandler handler) {
		findAccountHandlers.add(handler);
	}
	
	public static void addHandler(CheckAccountHandler handler) {
		checkAccountHandlers.add(handler);
	}
	
	public static void addHandler(AuthenticationHandler handler) {
		loginHandlers.add(handler);
	}
	
}
