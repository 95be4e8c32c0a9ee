/*
 * Builds versioned file systems that share one lazily created repository, and caches them in a
 * static map keyed by system name. The first time a root is seen, its subdirectories are scanned
 * for solution definition files, which are then registered on the new file system.
 */
package com.selverix.framework.repository;

import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.filesystem.parm.CapabilityEnum;
import com.selverix.framework.filesystem.parm.TypeEnum;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * The CrmFileSystemFactory is responsible for creating VersionedFileSystem's
 * and VersionedResource's as well as managing the IFileSystems in a Collection.
 * This class extends AbstractFileSystemFactory.
 * <br>
 * 
 *
 */
public class CrmFileSystemFactory extends AbstractFileSystemFactory {

	/**
	 * Map of IFileSystems
	 */
	private static Map m_fileSystemMap = new HashMap(3);
	
	/**
	 * Singleton instance of IRepository
	 */
	private static volatile IRepository m_repository = null;
	
	/**
	 * Default and only constructor.
	 */
	
	public CrmFileSystemFactory() {
		super();
	}

	/**
	 * @see AbstractFileSystemFactory#getRepository()
	 */
	public IRepository getRepository() {
		// Double-checked locking: the volatile field lets later callers skip the lock, and the
		// second null test stops two threads that both saw null from building two repositories.
		if (m_repository == null) {
			synchronized (RepositoryManager.class) {
				if (m_repository == null) {
                EnvironmentParm envParm =
					(EnvironmentParm)m_initParm;
				m_repository = new RepositoryManager(envParm);
				}
			}
		}
		return m_repository;
	}

	/**
	 * @see AbstractFileSystemFactory#newFileSystem(String, TypeEnum)
	 */
	public IFileSystem newFileSystem(String filename, TypeEnum type) {
		VersionedFileSystem vfs = new VersionedFileSystem(filename, type);
		vfs.setRepository((IVersionedRepository)getRepository());
        String key = vfs.getSystemName();

        // A new instance is built on every call, but if the map already holds one for the same
        // system name, that cached one is returned and the new one is dropped. The scan runs
        // inside the lock, so concurrent callers wait for it.
        synchronized (m_fileSystemMap) {
        if (m_fileSystemMap.get(key) != null) {
			vfs = (VersionedFileSystem)m_fileSystemMap.get(key);
		} else {
			m_fileSystemMap.put(key, vfs);
			
			// discover all solutions
			loadSolutions(vfs);
		}
        }
		return vfs;
	}

	/**
	 * @see AbstractFileSystemFactory#newFileSystem(String, TypeEnum,
	 * CapabilityEnum)
	 */
	public IFileSystem newFileSystem(String filename, TypeEnum type,
		                             CapabilityEnum capability) {
		VersionedFileSystem vfs = (VersionedFileSystem)newFileSystem(filename, type);
		// The capability is set on whatever instance came back, which may be the cached one shared
		// with earlier callers.
		vfs.setCapability(capability);
		return vfs;
	}
	
	/**
	 * @see AbstractFileSystemFactory#newResourceObject()
	 */
	public IResourceObject newResourceObject() {
		return (IResourceObject)(new VersionedResource());
	}
	
	/**
	 * For a subdirectory such as sales, registers sales.xes with the path root/sales/sales.xes
	 * when that file exists. A failure on one entry is printed and the scan continues.
	 */
	private void loadSolutions(VersionedFileSystem vfs) {
		File root = new File(vfs.getSystemName());
		File[] children = root.listFiles();
		// listFiles returns null when the root is not a readable directory, so nothing is
		// registered.
		if( children == null ) return;
		for( int x = 0; x < children.length; x++ ) {
			File child = children[x];
			if (child.isDirectory()) {
				// look for the solution definition file
				String solution = child.getName() + ".xes";
				String path = child.getAbsolutePath() + "/" + solution;
				File xes = new File(path);
				if (xes.exists()) {
					try {
						vfs.putSolutionParm(solution, path);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}
}
