/*
 * Checked exception with only the implicit constructor, so its message stays null.
 */
package it.jallara.exception;

public class StorageException extends Exception {
	private static final long serialVersionUID = -6589463572123267373L;
	
}
