package com.selverix.framework.filesystem;

/**
 * Thrown when a resource is locked by another owner.
 */
public class ResourceAlreadyLockedException extends Exception
{
	public ResourceAlreadyLockedException(String message)
	{
		super(message);
	}
}
