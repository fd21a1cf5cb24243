/*
 * Checked exception with no behaviour of its own; its four constructors forward an optional
 * message and cause to Exception.
 */
package it.jallara.exception;

public class FileNotDeletedException extends Exception {
	private static final long serialVersionUID = -960367043299138706L;

	public FileNotDeletedException() {
		super();
	}

	public FileNotDeletedException(String message) {
		super(message);
	}

	public FileNotDeletedException(Throwable cause) {
		super(cause);
	}

	public FileNotDeletedException(String message, Throwable cause) {
		super(message, cause);
	}
	
}
