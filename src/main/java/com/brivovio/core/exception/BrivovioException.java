package com.brivovio.core.exception;

/**
 * A translation error that the user has to mend in the program.
 */
public class BrivovioException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Without a message, getMessage() returns null.
	 */
	public BrivovioException() {
	}

	public BrivovioException(String message) {
		super(message);
	}
}
