package it.jallara.exception;

/**
 * Signals a failure of the persistence layer (SQL or reflection).
 */
public class PersisterException extends Exception {
	private static final long serialVersionUID = 4410512305562283709L;

	public PersisterException() {
		super();
	}

	public PersisterException(String message) {
		super(message);
	}

	/**
	 * Wraps the SQL or reflection exception so its stack trace is kept as the cause.
	 */
	public PersisterException(Throwable cause) {
		super(cause);
	}

	public PersisterException(String message, Throwable cause) {
		super(message, cause);
	}

}
