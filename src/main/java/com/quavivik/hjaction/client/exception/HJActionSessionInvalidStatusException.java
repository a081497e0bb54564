package com.quavivik.hjaction.client.exception;

/**
 * 异常类型： （session）session 状态无效
 */
public class HJActionSessionInvalidStatusException extends Exception {

	/**
	 * Default constructor
	 */
	public HJActionSessionInvalidStatusException() {
		// Used when an operation finds the session in a state it cannot act on.
		super();
	}
	
	/**
	 * Throw exception with error message.
	 * 
	 * @param detailMessage
	 */
	public HJActionSessionInvalidStatusException(String detailMessage) {
		super(detailMessage);
	}

	private static final long serialVersionUID = 1041694618423647503L;

}
