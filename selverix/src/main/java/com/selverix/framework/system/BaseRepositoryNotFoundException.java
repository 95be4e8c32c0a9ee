package com.selverix.framework.system;

/**
 * The base repository directory of the engine does not exist.
 */
public class BaseRepositoryNotFoundException extends Exception
{
	public BaseRepositoryNotFoundException(String message)
	{
		super(message);
	}
}
