package com.selverix.d2e.exceptions;

/**
 * An unchecked exception with a plain text message and an optional cause.
 */
public class SelverixRuntimeException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public SelverixRuntimeException(Throwable cause, String plainTextMessage)
	{
		super(plainTextMessage, cause);
	}
}
