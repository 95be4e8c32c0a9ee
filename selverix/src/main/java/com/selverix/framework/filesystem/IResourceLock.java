package com.selverix.framework.filesystem;

/**
 * A lock held on a resource while it is written.
 */
public interface IResourceLock
{
	public void release();

	public boolean isValid();

	public String getOwner();
}
