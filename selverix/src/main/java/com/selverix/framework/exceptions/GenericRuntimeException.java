package com.selverix.framework.exceptions;

/**
 * An unchecked exception carrying a plain text message.
 */
public class GenericRuntimeException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public GenericRuntimeException(String message)
	{
		super(message);
	}

	public GenericRuntimeException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
