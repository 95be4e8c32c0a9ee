package com.selverix.framework.filesystem;

/**
 * Told about changes of a resource and its children.
 */
public interface IResourceChangeListener
{
	public void resourceCreated(ResourceEvent event);

	public void resourceDeleted(ResourceEvent event);

	public void resourceChanged(ResourceEvent event);

	public void resourceRenamed(ResourceEvent event);

	public void resourceAttributeChanged(ResourceEvent event);

	public void resourceFolderCreated(ResourceEvent event);
}
