package com.selverix.framework.filesystem;

import com.selverix.framework.filesystem.parm.CapabilityEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A directory of the local disk as a file system.
 */
public class LocalFileSystem implements IFileSystem
{
	private File m_root;
	private CapabilityEnum m_capability;

	public LocalFileSystem(String path, CapabilityEnum capability)
	{
		m_root = new File(path).getAbsoluteFile();
		m_capability = capability;
	}

	/**
	 * Exact match: a file system of capability ALL is not capable of SYSTEM.
	 */
	public boolean capableOf(CapabilityEnum capability)
	{
		return capability != null && capability.equals(m_capability);
	}

	public IResourceObject findResource(String name)
	{
		File file = new File(m_root, name);
		if (!file.exists())
		{
			return null;
		}
		return new LocalResource(this, file);
	}

	public Collection findResourcesByExt(String ext)
	{
		return findResourcesByExt(new String[] { ext });
	}

	/**
	 * Searches the whole tree below the root. A missing leading dot is added to each extension;
	 * names are matched case-sensitively.
	 */
	public Collection findResourcesByExt(String[] ext)
	{
		String[] endings = new String[ext.length];
		for (int i = 0; i < ext.length; i++)
		{
			endings[i] = ext[i].startsWith(".") ? ext[i] : "." + ext[i];
		}
		Collection result = new ArrayList();
		findByExt(m_root, endings, result);
		return result;
	}

	private void findByExt(File dir, String[] endings, Collection result)
	{
		// listFiles returns null for a directory that cannot be read; it is skipped.
		File[] files = dir.listFiles();
		if (files == null)
		{
			return;
		}
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].isDirectory())
			{
				findByExt(files[i], endings, result);
			}
			else
			{
				for (int x = 0; x < endings.length; x++)
				{
					if (files[i].getName().endsWith(endings[x]))
					{
						result.add(new LocalResource(this, files[i]));
						break;
					}
				}
			}
		}
	}

	public String getDisplayName()
	{
		return m_root.getAbsolutePath();
	}

	public IResourceObject getRoot()
	{
		return new LocalResource(this, m_root);
	}

	public String getSystemName()
	{
		return m_root.getAbsolutePath().replace('\\', '/');
	}

	/**
	 * Follows the write permission of the root directory.
	 */
	public boolean isReadOnly()
	{
		return !m_root.canWrite();
	}

	public String toString()
	{
		return getSystemName();
	}
}
