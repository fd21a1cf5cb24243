/*
 * Checked exception with only the implicit constructor and no extra state.
 */
package it.jallara.exception;

public class InvalidSecretKeyException extends Exception {
	private static final long serialVersionUID = 7634180176489006388L;

}
