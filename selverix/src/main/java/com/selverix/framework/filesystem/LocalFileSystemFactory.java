package com.selverix.framework.filesystem;

import com.selverix.framework.filesystem.parm.CapabilityEnum;
import com.selverix.framework.filesystem.parm.TypeEnum;

/**
 * The factory used when no factory class is set: file systems are directories of the local disk,
 * mounted in a LocalRepository.
 */
public class LocalFileSystemFactory extends AbstractFileSystemFactory
{
	private IRepository m_repository = new LocalRepository();

	public LocalFileSystemFactory()
	{
		super();
	}

	public IRepository getRepository()
	{
		return m_repository;
	}

	/**
	 * A file system of capability ALL.
	 */
	public IFileSystem newFileSystem(String path, TypeEnum type)
	{
		return new LocalFileSystem(path, CapabilityEnum.ALL);
	}

	public IFileSystem newFileSystem(String path, TypeEnum type, CapabilityEnum capability)
	{
		return new LocalFileSystem(path, capability);
	}

	/**
	 * A resource of no file system yet.
	 */
	public IResourceObject newResourceObject()
	{
		return new LocalResource();
	}
}
