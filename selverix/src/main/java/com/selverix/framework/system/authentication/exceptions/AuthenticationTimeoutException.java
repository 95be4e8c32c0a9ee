package com.selverix.framework.system.authentication.exceptions;

/**
 * Authentication timeout exceprion.
 */
public class AuthenticationTimeoutException extends RuntimeException {

	/** Serial ver UID */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor.
	 * @param genericMessage generic message.
	 */
	public AuthenticationTimeoutException(String genericMessage) {
		// Because it is unchecked, it passes through callers that declare no throws clause.
		super(genericMessage);
	}
	
	
	/**
	 * Constructor.
	 * @param genericMessage generic message.
	 * @param cause linked cause.
	 */
	public AuthenticationTimeoutException(String genericMessage, 
			Throwable	cause) {
		super(genericMessage,cause);
	}
	
}
