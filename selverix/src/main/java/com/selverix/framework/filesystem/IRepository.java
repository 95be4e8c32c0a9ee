package com.selverix.framework.filesystem;

import com.selverix.framework.filesystem.parm.CapabilityEnum;

import java.util.Collection;

/**
 * A repository is an ordered list of mounted file systems searched as one.
 */
public interface IRepository
{
	/**
	 * Mounts a file system. A file system whose system name is already mounted is ignored.
	 */
	public void addFileSystem(IFileSystem filesystem);

	/**
	 * @return the first resource of that name in the file systems, in mount order, or null.
	 */
	public IResourceObject findResource(String name);

	/**
	 * @return the first resource of that name in the file systems named, in the order given, or null.
	 */
	public IResourceObject findResource(String name, String[] mountPoint);

	/**
	 * @return the resource of that name from every file system holding it.
	 */
	public Collection findAllResources(String name);

	public Collection findAllResourcesByExt(String ext);

	public Collection findAllResourcesByExt(String[] ext);

	/**
	 * Finds the resources with the extensions in the file systems whose system names are given.
	 */
	public Collection findAllResourcesByExt(String[] ext, String[] mountPoint);

	/**
	 * Same search as findAllResourcesByExt, giving each resource's path instead of the resource.
	 */
	public Collection findAllResourcePathsByExt(String[] ext);

	public IFileSystem findFileSystem(String systemName);

	public IFileSystem findFileSystem(String systemName, boolean refresh);

	public Collection findFileSystemsCapableOf(CapabilityEnum capability);

	public int getFileSystemCount();

	public Collection getFileSystems();

	public Collection getFileSystems(boolean refresh);

	public void removeAllFilesystems();

	public void removeFileSystem(IFileSystem filesystem);

	/**
	 * Reorders the file systems: the file system at position permutation[i] moves to position i.
	 */
	public void reorder(int[] permutation);

	/**
	 * Registers a listener told about the next search.
	 */
	public void setRepositoryListener(IRepositoryListener listener);
}
