package com.selverix.registry;

/**
 * Stand-in for the registry library that cannot be had: the checked failure of registry calls.
 */
public class RegistryException extends Exception
{
	public RegistryException(String message)
	{
		super(message);
	}

	public RegistryException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public RegistryException(Throwable cause)
	{
		super(cause);
	}
}
