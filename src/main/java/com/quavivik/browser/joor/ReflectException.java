package com.quavivik.browser.joor;

/**
 * A wrapper for all {@link Exception}'s thrown by the Reflection API
 */
public class ReflectException extends RuntimeException {

	/**
	 * Generated UID
	 */
	private static final long serialVersionUID = -6213149635297151442L;

	/**
	 * Unchecked, so reflection failures need no throws clause at call sites.
	 */
	public ReflectException(String message) {
		super(message);
	}

	public ReflectException(String message, Throwable cause) {
		super(message, cause);
	}

	public ReflectException() {
	}

	/**
	 * Keeps the original reflection exception as the cause.
	 */
	public ReflectException(Throwable cause) {
		super(cause);
	}

}
