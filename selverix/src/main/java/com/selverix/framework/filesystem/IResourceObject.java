package com.selverix.framework.filesystem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;

/**
 * A file or folder in a file system. Paths and names use '/' as separator.
 */
public interface IResourceObject
{
	/**
	 * @return the absolute path.
	 */
	public String getFullyQualifiedName();

	/**
	 * @return the path relative to the root of the file system; "" for the root itself.
	 */
	public String getPath();

	/**
	 * @return the name without its extension.
	 */
	public String getName();

	/**
	 * @return the name with its extension.
	 */
	public String getNameExt();

	public String getPackageName();

	public InputStream getInputStream() throws FileNotFoundException;

	public OutputStream getOutputStream(IResourceLock lock) throws IOException;

	public IFileSystem getFileSystem();

	public IResourceObject getParent();

	public void setParent(IResourceObject parent);

	/**
	 * @return an Iterator over the IResourceObjects of a folder; empty for a file.
	 */
	public Iterator getChildren();

	public boolean isFolder();

	public boolean isReadOnly();

	public boolean canRead();

	public boolean canWrite();

	/**
	 * Creates an empty file of that name in this folder.
	 */
	public IResourceObject createData(String name) throws IOException;

	/**
	 * Creates a folder of that name in this folder.
	 */
	public IResourceObject createFolder(String name) throws IOException;

	public boolean delete() throws IOException;

	/**
	 * Renames the resource within its folder to name + "." + ext.
	 */
	public void rename(IResourceLock lock, String name, String ext) throws IOException;

	public void refresh();

	public IResourceLock lock() throws ResourceAlreadyLockedException;

	public void addResourceChangeListener(IResourceChangeListener listener);

	public void removeResourceChangeListener(IResourceChangeListener listener);

	public Collection getResourceChangeListeners();
}
