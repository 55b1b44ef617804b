package com.ixvivel.fluant;

/**
 * Produced when anything at all goes wrong in the library.  (Unrecoverable errors.)
 */
public class FluantException extends Exception {

	/**
	 * Checked exception, so callers must catch or declare every library failure.
	 */
	public FluantException() {
		super();
	}
	
	public FluantException(String message) {
		super(message);
	}
	
	public FluantException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public FluantException(Throwable cause) {
		super(cause);
	}
	
}
