package com.selverix.framework.filesystem;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.framework.filesystem.parm.CapabilityEnum;
import com.selverix.framework.filesystem.parm.TypeEnum;

/**
 * Creates the file systems and resources of the process and holds the one repository they are
 * mounted in. The factory class is chosen with setFactoryClass; with none set, the local factory
 * gives plain directories of the local disk and a repository over them.
 */
public abstract class AbstractFileSystemFactory
{
	/**
	 * The factory class set, null for the local factory.
	 */
	private static String s_factoryClass = null;

	/**
	 * Handed to the factory created next as m_initParm.
	 */
	private static Object s_initParm = null;

	/**
	 * The process-wide factory, created on the first getFactory after setFactoryClass.
	 */
	private static AbstractFileSystemFactory s_factory = null;

	/**
	 * The object the factory class was set with, e.g. the EnvironmentParm of the environment.
	 */
	protected Object m_initParm = null;

	protected AbstractFileSystemFactory()
	{
	}

	/**
	 * @return the factory of the class set last; a new one after every setFactoryClass.
	 */
	public static synchronized AbstractFileSystemFactory getFactory()
	{
		if (s_factory == null)
		{
			AbstractFileSystemFactory factory;
			if (s_factoryClass == null)
			{
				factory = new LocalFileSystemFactory();
			}
			else
			{
				try
				{
					factory = (AbstractFileSystemFactory) Class.forName(s_factoryClass).newInstance();
				}
				catch (Throwable e)
				{
					throw new SelverixRuntimeException(e, "Cannot create file system factory " + s_factoryClass);
				}
			}
			factory.m_initParm = s_initParm;
			s_factory = factory;
		}
		return s_factory;
	}

	/**
	 * Sets the factory class; null selects the local factory.
	 */
	public static void setFactoryClass(String className)
	{
		setFactoryClass(className, null);
	}

	/**
	 * Sets the factory class and the object its instances get as m_initParm. The next getFactory
	 * creates a new factory.
	 */
	public static synchronized void setFactoryClass(String className, Object initParm)
	{
		s_factoryClass = className;
		s_initParm = initParm;
		s_factory = null;
	}

	/**
	 * @return the repository of this factory, the same instance on every call.
	 */
	public abstract IRepository getRepository();

	public abstract IFileSystem newFileSystem(String path, TypeEnum type);

	public abstract IFileSystem newFileSystem(String path, TypeEnum type, CapabilityEnum capability);

	public abstract IResourceObject newResourceObject();
}
