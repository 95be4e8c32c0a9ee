package com.selverix.framework.filesystem;

/**
 * Brings a resource in step with the repository it comes from.
 */
public interface IRepositoryConnector
{
	/**
	 * @return true if the resource was changed by the resynchronization.
	 */
	public boolean resynchronize(ResourceInfo info);
}
