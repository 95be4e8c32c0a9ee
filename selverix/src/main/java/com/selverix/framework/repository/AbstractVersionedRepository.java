package com.selverix.framework.repository;

import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IRepositoryListener;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.filesystem.parm.CapabilityEnum;
import com.selverix.framework.repository.exception.IRepoErrorCode;
import com.selverix.framework.util.UUIDGenerator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * An abstract class for fetching IResourceObject's from the repository. Most
 * simple and single repositories would subclass this. Could be used as-is, but
 * won't do much.
 *
 */

public abstract class AbstractVersionedRepository implements IVersionedRepository {

	/**
	 * The list of IFileSystem's
	 */

	protected List m_filesystems = new ArrayList(3);

    /**
     * List of all repository listeners registered with this object
     */
    private Stack m_repoListeners = new Stack();
    
    /**
     * A unique String identifying this repository.
     */
    private String m_id;

    public AbstractVersionedRepository() {
	}
	

	/**
	 * The id is generated on the first call and kept for later calls. Any failure from the
	 * generator is wrapped in a RepositoryException.
	 */
	public String getId() throws RepositoryException {
		try {
			if (m_id == null) {
				m_id = UUIDGenerator.getSharedInstance().generateUUID();
			}
		} catch (Exception e) {
			throw new RepositoryException(
					"Failed to retrieve repository Id",
					e);
		}
		return m_id;
	}
	
	/**
	 * @see IRepository#addFileSystem(IFileSystem)
	 */
	public void addFileSystem(IFileSystem filesystem) {
        // File systems are unique by system name, compared case-insensitively. A later file system
        // with a name already present is ignored, so the first one registered stays.
        Iterator i = getFileSystems().iterator();

        while (i.hasNext()) {
            IFileSystem fs = (IFileSystem) i.next();

            if (fs.getSystemName().equalsIgnoreCase(filesystem.getSystemName())) {
				// Can't allow duplicates
				return;
			}
		}
		m_filesystems.add(filesystem);
	}

	/**
	 * @see IRepository#findResource(String)
	 * 
	 * @return IResourceObject the first IResourceObject matching the name
	 * supplied. Returns null if no item found.
	 */
	public IResourceObject findResource(String name) {
        // File systems are searched in registration order, so an earlier file system shadows a
        // resource of the same name in a later one. Returns null when none has it.
        IResourceObject result = null;
        Iterator filesystems = getFileSystems().iterator();
        while (filesystems.hasNext()) {
            IFileSystem fs = (IFileSystem) filesystems.next();
            result = fs.findResource(name);
            if (result != null) {
				break;
			}
		}
		return result;
	}
	
	/**
	 * Mount points are tried in the order given, not in registration order. The first file system
	 * that returns a resource wins.
	 */
	public IResourceObject findResource(String name, String[] mountPoint) {
		IResourceObject result = null;
		for( int i = 0; i < mountPoint.length; i++ ) {
			IFileSystem fs = findFileSystem(mountPoint[i]);
			if( fs == null ) {
				continue;
			}
			result = fs.findResource(name);
			if( result != null ) {
				break;
			}
		}
		return result;
	}

	/**
	 * @see IRepository#findAllResources(String)
	 * 
	 * @return a Collection of IResourceObjects
	 */
	public Collection findAllResources(String name) {
		// Each file system adds at most one entry. The result is empty, never null, when nothing
		// matches.
		ArrayList result = new ArrayList();
		for (Iterator i = m_filesystems.iterator(); i.hasNext();) {
			IFileSystem fs = (IFileSystem) i.next();
			IResourceObject resource = fs.findResource(name);
			if (resource != null) {	result.add(resource); }
		}
		return result;
	}

	/**
	 * @see IRepository#findAllResourcesByExt(String)
	 * 
	 * @return a Collection of IResourceObjects
	 */
	public Collection findAllResourcesByExt(String ext) {
		// Wraps the single extension so both overloads share one search path.
		return findAllResourcesByExt(new String[]{ext});
	}
	
	/**
	 * @see IRepository#findAllResourcesByExt(String)
	 * 
	 * @return a Collection of IResourceObjects
	 */
	public Collection findAllResourcesByExt(String[] ext) {
		// Every registered system name is passed as a mount point, so all file systems are
		// searched.
		Collection list = new ArrayList();
		for (Iterator i = m_filesystems.iterator(); i.hasNext();) {
			IFileSystem fs = (IFileSystem) i.next();
			list.add(fs.getSystemName());
		}
		String[] mountPoint = (String[])list.toArray(new String[]{});
		return findAllResourcesByExt(ext, mountPoint);
	}
	
	/**
	 * Same search as findAllResourcesByExt, but returns each resource's path in the same order
	 * instead of the resource.
	 */
	public Collection findAllResourcePathsByExt(String[] ext) {
		Collection list = findAllResourcesByExt(ext);
		Collection result = new ArrayList(list.size());
		for(Iterator i = list.iterator(); i.hasNext();) {
			IResourceObject resource = (IResourceObject)i.next();
			result.add(resource.getPath());
		}
		return result;
	}
	
	/**
	 * Only the most recently registered listener gets events. pop() removes it, so each listener
	 * serves one search and must be registered again for the next.
	 */
	public Collection findAllResourcesByExt(String[] ext, String[] mountPoint) {

        // Use the most recently registered listener, if any

        IRepositoryListener listener = null;
        if (m_repoListeners.size() > 0) {
            listener = (IRepositoryListener) m_repoListeners.pop();
        }
        // Event code 0 means find started.
        fireRepositoryListener(listener, 0, null);

        Collection list = new ArrayList();
        // Mount points and system names are both normalized to forward slashes and lower case
        // before matching. For example, "C:\Repo\Main" selects a file system named "c:/repo/main".
        List mountPointList = new ArrayList(mountPoint.length);
        for( int i = 0; i < mountPoint.length; i++ ) {
        	mountPointList.add(mountPoint[i].replace('\\', '/').toLowerCase());
        }
		for (Iterator i = m_filesystems.iterator(); i.hasNext();) {
			IFileSystem fs = (IFileSystem) i.next();
			if( mountPointList.contains(fs.getSystemName().replace('\\', '/').toLowerCase())) {
				list.addAll(fs.findResourcesByExt(ext));
			}
		}

        // Event code -1 means find completed.
        fireRepositoryListener(listener, -1, null);

        // de-register this listener
        removeRepositoryListener(listener);
		return list;
	}
	
	/**
	 * @see IRepository#findFileSystem(String, boolean)
	 * 
	 * @return the first IFileSystem that matches the given systemName
	 */
	public IFileSystem findFileSystem(String systemName, boolean refresh) {
        // Backslashes are turned into forward slashes on both sides and the names are compared
        // ignoring case. Returns null when no file system matches.
        IFileSystem filesystem = null;
        String name = systemName.replace('\\', '/');
        Iterator i = m_filesystems.iterator();
        while (i.hasNext()) {
            IFileSystem fs = (IFileSystem) i.next();
            String toCompare = fs.getSystemName().replace('\\', '/');
            // Compare system names case-insensitively
			if (name.equalsIgnoreCase(toCompare)) {
				filesystem = fs;
				break;
			}
		}
		return filesystem;
	}

	/**
	 * @see IRepository#findFileSystem(String)
	 * 
	 * @return the first IFileSystem that matches the given systemName
	 */
	public IFileSystem findFileSystem(String systemName) {
		return findFileSystem(systemName, true);
	}

	/**
	 * @see IRepository#findFileSystemsCapableOf(CapabilityEnum)
	 * 
	 * @return a Collection of IFileSystems that are capable of whatever the
	 * CapabilityEnum states.
	 */
	public Collection findFileSystemsCapableOf(CapabilityEnum capability) {
		// XXX - implement this
		return null;
	}

	/**
	 * @see IRepository#getFileSystemCount()
	 */
	public int getFileSystemCount() {
		return m_filesystems.size();
	}

	/**
	 * @see IRepository#getFileSystems()
	 */
	public Collection getFileSystems() {
		// This is the internal list itself, so changes made through the returned collection change
		// the repository's file systems.
		return m_filesystems;
	}
	
	public Collection getFileSystems(boolean refresh) {
		return getFileSystems();
	}

	/**
	 * @see IRepository#removeAllFilesystems()
	 */
	public void removeAllFilesystems() {
		m_filesystems.clear();
	}

	/**
	 * @see IRepository#removeFileSystem(IFileSystem)
	 */
	public void removeFileSystem(IFileSystem filesystem) {
		m_filesystems.remove(filesystem);
	}

	/**
	 * @see IRepository#reorder(int[])
	 */
	public void reorder(int[] permutation) {
		// XXX - implement this
	}

	/**
	 * Registers a repository listener if it is not already registered.
	 * 
	 * @param listener - the listener to register
	 */
	public void setRepositoryListener(IRepositoryListener listener) {
        // The listener is pushed on top of the stack, so it is the next one a search will use.
        // Duplicates are detected with equals().
        if (!m_repoListeners.contains(listener)) {
            m_repoListeners.add(listener);
		}
	}	
	
    /**
	 * Removes a repository listener from the list of listeners.
	 * 
	 * @param listener - the listener to remove from the list of repository
	 *            listeners
	 */
    private void removeRepositoryListener(IRepositoryListener listener) {
		m_repoListeners.remove(listener);
	}

	/**
	 * Fires the appropriate event to the listener: 0 for find started,
	 * -1 for find completed and 1 for a search update.
	 * 
	 * @param listener
	 * @param eventType
	 * @param message
	 */
    private void fireRepositoryListener(IRepositoryListener listener,
			int eventType, String message) {
        
        // A null listener means no search events are sent.
        if (listener == null) {
            return;
            }

		// Event codes are 0 for started, -1 for completed and 1 for an update carrying the
		// message. Any other value is ignored.
		switch (eventType) {
			case 0:
				listener.findStarted();
				break;
			case -1:
				listener.findCompleted();
				break;
			case 1:
				listener.currentSearch(message);

		}
	}
    
    public static void unzipSolution(InputStream zipIn, String mountPoint)
    	throws RepositoryException {
    	ZipInputStream inflaterInputStream = null;
		BufferedInputStream bufferedInputStream = new BufferedInputStream(
				zipIn, 1024);
		OutputStream compOut = null;
		int byteData = 0;
		byte[] buffer = new byte[1024];
		try {
			inflaterInputStream = new ZipInputStream(
					bufferedInputStream);
			ZipEntry zipEntry = null;
			File out = null;
			// The base is canonicalized once so every entry can be compared against a resolved
			// path, with ".." and links already collapsed.
			File base = new File(mountPoint + File.separator).getCanonicalFile();
			while( (zipEntry = inflaterInputStream.getNextEntry()) != null ) {
				out = new File(mountPoint + File.separator + zipEntry.getName());
				// reject entries that would be written outside the mount point
				if( !out.getCanonicalFile().toPath().startsWith(base.toPath()) ) {
					throw new RepositoryException(
							IRepoErrorCode.UPZIP_RESOURCE_ERROR,
							null, new String[]{mountPoint});
				}
				// Missing parent directories are created. An existing file is truncated and
				// overwritten by the FileOutputStream.
				if( !out.exists() ) {
					out.getParentFile().mkdirs();
					out.createNewFile();
				}
				compOut = new FileOutputStream(out);
				try {
					while (
							(byteData = inflaterInputStream.read(buffer)) > 0) {
						compOut.write(buffer, 0, byteData);
					}
				} finally {
					compOut.close();
				}
				inflaterInputStream.closeEntry();
			}
			inflaterInputStream.close();
			// compOut is still null only when the archive had no entries at all.
			if( compOut == null ) {
				throw new RepositoryException(
						IRepoErrorCode.NO_RESOURCE_EXIST,
						null, null);
			}
		} catch (RepositoryException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositoryException(
					IRepoErrorCode.UPZIP_RESOURCE_ERROR,
					e, new String[]{mountPoint});
		}
		return;
    }

    /**
     * Extracts only the first entry whose name equals resourceName exactly, case included, to
     * mountPoint/resourceName. The scan stops after that entry.
     */
    public static void unzipResource(InputStream zipIn, String mountPoint,
			String resourceName) throws RepositoryException {
    	ZipInputStream inflaterInputStream = null;
		BufferedInputStream bufferedInputStream = new BufferedInputStream(
				zipIn, 1024);
		OutputStream compOut = null;
		int byteData = 0;
		byte[] buffer = new byte[1024];
		try {
			inflaterInputStream = new ZipInputStream(
					bufferedInputStream);
			ZipEntry zipEntry = null;
			File out = null;
			String path = null;
			path = mountPoint + File.separator+ resourceName;
			while( (zipEntry = inflaterInputStream.getNextEntry()) != null ) {
				if( zipEntry.getName().equals(resourceName) ) {
					out = new File(path);
					if( !out.exists() ) {
						out.getParentFile().mkdirs();
						out.createNewFile();
					}
					compOut = new FileOutputStream(out);
					try {
						while (
								(byteData = inflaterInputStream.read(buffer)) > 0) {
							compOut.write(buffer, 0, byteData);
						}
					} finally {
						compOut.close();
					}
					inflaterInputStream.closeEntry();
					break;
				}
			}
			inflaterInputStream.close();
			// compOut is still null when no entry matched resourceName.
			if( compOut == null ) {
				throw new RepositoryException(
						IRepoErrorCode.NO_RESOURCE_EXIST, null, null);
			}
		} catch (RepositoryException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositoryException(
					IRepoErrorCode.UPZIP_RESOURCE_ERROR,
					e, new String[]{mountPoint});
		}
		return;
    }
    
	/**
	 * By default the resource is returned unchanged.
	 */
	public IResourceObject autoRefreshResource(String name, IResourceObject resource) {
		return resource;
	}

}
