/*
 * Wraps one local file or directory as a resource of a file system, always held by its absolute
 * path. Names and paths are derived from that path with '/' as the separator, and getPath strips
 * the file system's system name from its front. Children and newly created files or folders are
 * new LocalResource objects on the same file system, with this object as their parent. Create,
 * delete and rename notify the listeners registered on this object, which is the object the change
 * was made through.
 */
package com.selverix.framework.filesystem;

import com.selverix.framework.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A file or folder of a LocalFileSystem.
 */
public class LocalResource implements IResourceObject
{
	private IFileSystem m_fileSystem;
	private File m_file;
	private IResourceObject m_parent;
	private Collection m_listeners = new Vector();

	/**
	 * A resource of no file system and no file yet.
	 */
	public LocalResource()
	{
	}

	public LocalResource(IFileSystem fileSystem, File file)
	{
		m_fileSystem = fileSystem;
		// The path is made absolute here, so a relative file is resolved against the working
		// directory once, and name, path and equality never depend on it later.
		m_file = file.getAbsoluteFile();
	}

	public String getFullyQualifiedName()
	{
		return m_file.getAbsolutePath().replace('\\', '/');
	}

	/**
	 * The path below the root of the file system, e.g. "_configs/default.xSystemConfig".
	 */
	public String getPath()
	{
		String name = getFullyQualifiedName();
		String root = m_fileSystem.getSystemName();
		// The root must be a prefix, matched ignoring case, and strictly shorter than the name;
		// the extra character skipped is the separator. With root "C:/ws" and name
		// "C:/ws/_configs/a.xml" the result is "_configs/a.xml", while the root itself or a file
		// outside it gives "".
		if (name.length() > root.length() && name.regionMatches(true, 0, root, 0, root.length()))
		{
			return name.substring(root.length() + 1);
		}
		return "";
	}

	public String getName()
	{
		String name = getNameExt();
		// The name is cut at the last dot: "a.b.xml" gives "a.b", a name without a dot is kept
		// whole, and ".cfg" gives "".
		int index = name.lastIndexOf('.');
		return (index >= 0) ? name.substring(0, index) : name;
	}

	public String getNameExt()
	{
		return m_file.getName();
	}

	/**
	 * The folder path below the root, with '.' in place of '/'; "" at the top level.
	 */
	public String getPackageName()
	{
		String path = getPath();
		int index = path.lastIndexOf('/');
		// For the path "_configs/sub/a.xml" this gives "_configs.sub".
		return (index >= 0) ? path.substring(0, index).replace('/', '.') : "";
	}

	public InputStream getInputStream() throws FileNotFoundException
	{
		return new FileInputStream(m_file);
	}

	public OutputStream getOutputStream(IResourceLock lock) throws IOException
	{
		return new FileOutputStream(m_file);
	}

	public IFileSystem getFileSystem()
	{
		return m_fileSystem;
	}

	public IResourceObject getParent()
	{
		return m_parent;
	}

	public void setParent(IResourceObject parent)
	{
		m_parent = parent;
	}

	public Iterator getChildren()
	{
		List children = new ArrayList();
		// listFiles returns null for a plain file or on an I/O error, which yields an empty
		// iterator; each call builds new child objects.
		File[] files = m_file.listFiles();
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				LocalResource child = new LocalResource(m_fileSystem, files[i]);
				child.setParent(this);
				children.add(child);
			}
		}
		return children.iterator();
	}

	public boolean isFolder()
	{
		return m_file.isDirectory();
	}

	public boolean isReadOnly()
	{
		return !m_file.canWrite();
	}

	public boolean canRead()
	{
		return m_file.canRead();
	}

	public boolean canWrite()
	{
		return m_file.canWrite();
	}

	public IResourceObject createData(String name) throws IOException
	{
		File file = new File(m_file, name);
		// createNewFile returns false when the file already exists, so a duplicate name fails with
		// IOException.
		if (!file.createNewFile())
		{
			throw new IOException("Cannot create " + file);
		}
		LocalResource resource = new LocalResource(m_fileSystem, file);
		resource.setParent(this);
		// The event goes to this folder's listeners and carries the new child as its resource.
		fireListeners(new ResourceEvent(resource, "resource created"));
		return resource;
	}

	public IResourceObject createFolder(String name) throws IOException
	{
		File file = new File(m_file, name);
		// mkdir creates one level only, so it fails when the folder exists or a parent folder is
		// missing.
		if (!file.mkdir())
		{
			throw new IOException("Cannot create folder " + file);
		}
		LocalResource resource = new LocalResource(m_fileSystem, file);
		resource.setParent(this);
		fireListeners(new ResourceEvent(resource, "folder created"));
		return resource;
	}

	/**
	 * Deletes a file, or a folder with everything below it.
	 */
	public boolean delete() throws IOException
	{
		boolean result = FileUtil.deleteDirectory(m_file);
		if (result)
		{
			fireListeners(new ResourceEvent(this, "resource deleted"));
		}
		return result;
	}

	public void rename(IResourceLock lock, String name, String ext) throws IOException
	{
		File renamed = new File(m_file.getParentFile(), name + '.' + ext);
		if (!m_file.renameTo(renamed))
		{
			throw new IOException("Failed to rename " + m_file.getName() + " to " + renamed.getName());
		}
		// The file is swapped only after a successful rename, after which name, path, equals and
		// hashCode follow the new file. The new name is name, a dot and ext, in the same folder.
		m_file = renamed;
		fireListeners(new ResourceEvent(this, "resource renamed"));
	}

	/**
	 * A local file is always current; nothing to do.
	 */
	public void refresh()
	{
	}

	/**
	 * Local files are not locked; the lock is always granted.
	 */
	public IResourceLock lock() throws ResourceAlreadyLockedException
	{
		// Each call returns a new lock that only records its own release, so two callers can hold
		// locks at the same time.
		return new IResourceLock()
		{
			private boolean m_valid = true;

			public void release()
			{
				m_valid = false;
			}

			public boolean isValid()
			{
				return m_valid;
			}

			public String getOwner()
			{
				return System.getProperty("user.name");
			}
		};
	}

	public void addResourceChangeListener(IResourceChangeListener listener)
	{
		// A listener equal to one already registered is not added twice.
		if (!m_listeners.contains(listener))
		{
			m_listeners.add(listener);
		}
	}

	public void removeResourceChangeListener(IResourceChangeListener listener)
	{
		m_listeners.remove(listener);
	}

	public Collection getResourceChangeListeners()
	{
		// This is the live collection, so changes made through it affect who is notified.
		return m_listeners;
	}

	private void fireListeners(ResourceEvent event)
	{
		// A copy, so a listener may add or remove listeners while the event is delivered.
		Iterator it = new ArrayList(m_listeners).iterator();
		while (it.hasNext())
		{
			IResourceChangeListener listener = (IResourceChangeListener) it.next();
			String type = event.getType();
			// Only these four types reach a callback; an event of any other type reaches no
			// listener.
			if (type.equals("resource created")) listener.resourceCreated(event);
			else if (type.equals("resource deleted")) listener.resourceDeleted(event);
			else if (type.equals("resource renamed")) listener.resourceRenamed(event);
			else if (type.equals("folder created")) listener.resourceFolderCreated(event);
		}
	}

	public boolean equals(Object object)
	{
		// Two resources are equal when their absolute '/' paths match exactly, case included; the
		// file system is not compared.
		return (object instanceof LocalResource)
			&& ((LocalResource) object).getFullyQualifiedName().equals(getFullyQualifiedName());
	}

	public int hashCode()
	{
		return getFullyQualifiedName().hashCode();
	}

	public String toString()
	{
		return getFullyQualifiedName();
	}
}
