/*
 * Checked exception carrying no state of its own; each constructor passes its message, its cause
 * or both unchanged to Exception.
 */
package it.jallara.exception;

public class RecordNotDeletedException extends Exception {
	private static final long serialVersionUID = -2633556946650172272L;

	public RecordNotDeletedException() {
		super();
	}

	public RecordNotDeletedException(String message) {
		super(message);
	}

	public RecordNotDeletedException(Throwable cause) {
		super(cause);
	}

	public RecordNotDeletedException(String message, Throwable cause) {
		super(message, cause);
	}

}
