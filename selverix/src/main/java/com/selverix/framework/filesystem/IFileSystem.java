package com.selverix.framework.filesystem;

import com.selverix.framework.filesystem.parm.CapabilityEnum;

import java.util.Collection;

/**
 * A file system mounted into a repository: a tree of resources below one root directory.
 */
public interface IFileSystem
{
	/**
	 * @return true if this file system has the capability given.
	 */
	public boolean capableOf(CapabilityEnum capability);

	/**
	 * @param name the name of the resource relative to the root of this file system.
	 * @return the resource, or null when this file system does not hold it.
	 */
	public IResourceObject findResource(String name);

	/**
	 * Finds all resources below the root whose names end with the extension, given with or
	 * without its leading dot.
	 */
	public Collection findResourcesByExt(String ext);

	/**
	 * Finds all resources below the root whose names end with one of the extensions.
	 */
	public Collection findResourcesByExt(String[] ext);

	public String getDisplayName();

	/**
	 * @return the resource of the root folder.
	 */
	public IResourceObject getRoot();

	/**
	 * @return the absolute path of the root, with '/' as separator.
	 */
	public String getSystemName();

	public boolean isReadOnly();
}
