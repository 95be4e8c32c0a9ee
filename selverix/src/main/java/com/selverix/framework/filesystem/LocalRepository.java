/*
 * Keeps the mounted file systems in a list in mount order and searches them as one.
 * Single-resource lookups stop at the first file system holding the name, while extension searches
 * gather matches from every selected file system. Methods that change or read the list lock on the
 * repository, and searches iterate over a copy from getFileSystems, so mounting during a search
 * does not affect it. Listeners sit on a separate stack under its own lock, and each extension
 * search pops at most one to report its start, each file system searched and its end.
 */
package com.selverix.framework.filesystem;

import com.selverix.framework.filesystem.parm.CapabilityEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * The repository of the local factory: the mounted file systems in mount order, searched as one.
 * System names are compared ignoring case, with '\' taken as '/'.
 */
public class LocalRepository implements IRepository
{
	private List m_filesystems = new ArrayList(3);

	/**
	 * The most recently registered listener is told about the next search, then dropped.
	 */
	private Stack m_repoListeners = new Stack();

	public LocalRepository()
	{
	}

	/**
	 * For example "C:\Data\Models" becomes "c:/data/models", so a name given with backslashes or
	 * other case still matches.
	 */
	private static String normalize(String systemName)
	{
		return systemName.replace('\\', '/').toLowerCase();
	}

	public synchronized void addFileSystem(IFileSystem filesystem)
	{
		// Duplicates are detected by normalized system name, not identity, so a second file system
		// over the same directory is ignored.
		if (findFileSystem(filesystem.getSystemName()) == null)
		{
			m_filesystems.add(filesystem);
		}
	}

	public IResourceObject findResource(String name)
	{
		IResourceObject result = null;
		// Iterates a snapshot, so the first match follows mount order as it was at the time of the
		// call.
		Iterator it = getFileSystems(false).iterator();
		while (result == null && it.hasNext())
		{
			result = ((IFileSystem) it.next()).findResource(name);
		}
		return result;
	}

	/**
	 * Mount points are tried in the order given; one that is not mounted is skipped.
	 */
	public IResourceObject findResource(String name, String[] mountPoint)
	{
		IResourceObject result = null;
		for (int i = 0; result == null && i < mountPoint.length; i++)
		{
			// A null entry or an unmounted name is skipped, and the next mount point is tried.
			IFileSystem fs = (mountPoint[i] == null) ? null : findFileSystem(mountPoint[i]);
			if (fs != null)
			{
				result = fs.findResource(name);
			}
		}
		return result;
	}

	public Collection findAllResources(String name)
	{
		List result = new ArrayList();
		Iterator it = getFileSystems(false).iterator();
		while (it.hasNext())
		{
			IResourceObject resource = ((IFileSystem) it.next()).findResource(name);
			if (resource != null)
			{
				result.add(resource);
			}
		}
		return result;
	}

	public Collection findAllResourcesByExt(String ext)
	{
		return findAllResourcesByExt(new String[] { ext });
	}

	public Collection findAllResourcesByExt(String[] ext)
	{
		Collection fileSystems = getFileSystems(false);
		// The list is read again in the overload, so a file system mounted in between is not
		// searched.
		String[] mountPoint = new String[fileSystems.size()];
		Iterator it = fileSystems.iterator();
		for (int i = 0; it.hasNext(); i++)
		{
			mountPoint[i] = ((IFileSystem) it.next()).getSystemName();
		}
		return findAllResourcesByExt(ext, mountPoint);
	}

	public Collection findAllResourcePathsByExt(String[] ext)
	{
		List result = new ArrayList();
		for (Iterator it = findAllResourcesByExt(ext).iterator(); it.hasNext();)
		{
			result.add(((IResourceObject) it.next()).getPath());
		}
		return result;
	}

	public Collection findAllResourcesByExt(String[] ext, String[] mountPoint)
	{
		IRepositoryListener listener = null;
		synchronized (m_repoListeners)
		{
			if (!m_repoListeners.isEmpty())
			{
				// Popping means this listener hears about this search only; a later search gets
				// the one below it or none.
				listener = (IRepositoryListener) m_repoListeners.pop();
			}
		}
		if (listener != null)
		{
			listener.findStarted();
		}

		List mountPoints = new ArrayList(mountPoint.length);
		for (int i = 0; i < mountPoint.length; i++)
		{
			mountPoints.add(normalize(mountPoint[i]));
		}
		List result = new ArrayList();
		// Results follow mount order, not mountPoint order, and a system name given twice is still
		// searched once.
		Iterator it = getFileSystems(false).iterator();
		while (it.hasNext())
		{
			IFileSystem fs = (IFileSystem) it.next();
			if (mountPoints.contains(normalize(fs.getSystemName())))
			{
				if (listener != null)
				{
					listener.currentSearch(fs.getSystemName());
				}
				result.addAll(fs.findResourcesByExt(ext));
			}
		}

		if (listener != null)
		{
			listener.findCompleted();
		}
		return result;
	}

	public IFileSystem findFileSystem(String systemName)
	{
		return findFileSystem(systemName, true);
	}

	/**
	 * The refresh flag has no effect here.
	 */
	public synchronized IFileSystem findFileSystem(String systemName, boolean refresh)
	{
		String name = normalize(systemName);
		for (Iterator it = m_filesystems.iterator(); it.hasNext();)
		{
			IFileSystem fs = (IFileSystem) it.next();
			if (name.equals(normalize(fs.getSystemName())))
			{
				return fs;
			}
		}
		return null;
	}

	public Collection findFileSystemsCapableOf(CapabilityEnum capability)
	{
		List result = new ArrayList();
		Iterator it = getFileSystems(false).iterator();
		while (it.hasNext())
		{
			IFileSystem fs = (IFileSystem) it.next();
			// For LocalFileSystem this is an exact match, so asking for one capability does not
			// return file systems of ALL.
			if (fs.capableOf(capability))
			{
				result.add(fs);
			}
		}
		return result;
	}

	public synchronized int getFileSystemCount()
	{
		return m_filesystems.size();
	}

	/**
	 * A copy of the list, so callers may iterate while file systems are mounted.
	 */
	public synchronized Collection getFileSystems()
	{
		return new ArrayList(m_filesystems);
	}

	/**
	 * Local file systems read the disk on every search, so there is nothing to refresh.
	 */
	public Collection getFileSystems(boolean refresh)
	{
		return getFileSystems();
	}

	public synchronized void removeAllFilesystems()
	{
		m_filesystems.clear();
	}

	public synchronized void removeFileSystem(IFileSystem filesystem)
	{
		m_filesystems.remove(filesystem);
	}

	public synchronized void reorder(int[] permutation)
	{
		// Example: [2, 0, 1] on [A, B, C] gives [C, A, B]. Positions left out are dropped, a
		// repeated one appears twice, and a bad index throws before the list is replaced.
		List reordered = new ArrayList(permutation.length);
		for (int i = 0; i < permutation.length; i++)
		{
			reordered.add(m_filesystems.get(permutation[i]));
		}
		m_filesystems = reordered;
	}

	public void setRepositoryListener(IRepositoryListener listener)
	{
		synchronized (m_repoListeners)
		{
			// Checked with equals, so registering the same listener twice keeps one entry.
			if (!m_repoListeners.contains(listener))
			{
				m_repoListeners.push(listener);
			}
		}
	}
}
