package com.selverix.framework.filesystem;

/**
 * Told about the progress of a repository search.
 */
public interface IRepositoryListener
{
	public void findStarted();

	public void findCompleted();

	public void currentSearch(String message);
}
