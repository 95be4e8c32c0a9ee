/*
 * Answers whether a resource's file changed during a lookup, using the repository held by the
 * current file system factory.
 */
package com.selverix.framework.repository;

import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.filesystem.IRepositoryConnector;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.filesystem.ResourceInfo;

import java.io.File;
import java.util.Iterator;

public class RepositoryConnector implements IRepositoryConnector {
	
	IRepository m_repository = null;
	
	/**
	 * The repository is read once, at construction.
	 */
	public RepositoryConnector() {
		AbstractFileSystemFactory factory = AbstractFileSystemFactory.getFactory();
		m_repository = factory.getRepository();
	}

	/**
	 * Returns true if the resource's file was modified after this call started.
	 * @param info the info about the resource
	 */
	public boolean resynchronize(ResourceInfo info) {
		boolean result = false;
		// Any repository that is not an IVersionedRepository always yields false.
		if( m_repository instanceof IVersionedRepository) {
			String resourceName = info.getResourceName().replace('\\', '/');
			// The time is taken before findResource runs, so true means the file's modification
			// time is later than the start of this call. A missing file reports 0 and gives false.
			long beforeDate = System.currentTimeMillis();
			// An absolute name is cut down to a path relative to the first versioned file system
			// whose root prefixes it, ignoring case. The extra 1 skips the separator, so root
			// c:/repo and C:/repo/a/b.xml give a/b.xml.
			if( info.isAbsolutePath() ) {
				Iterator filesystems = m_repository.getFileSystems().iterator();
				while (filesystems.hasNext()) {
					IFileSystem fs = (IFileSystem) filesystems.next();
					if( fs instanceof VersionedFileSystem ) {
						String rootName = fs.getRoot().getFullyQualifiedName().toLowerCase();
						if( resourceName.toLowerCase().startsWith(rootName)) {
							resourceName = resourceName.substring(rootName.length() + 1);
							break;
						}
					}
				}
			}
			IResourceObject resource = m_repository.findResource(resourceName);
			if( resource != null ) {
				File file = new File(resource.getFullyQualifiedName());
				long lastMod = file.lastModified();
				if( lastMod > beforeDate ) {
					result = true;
				}
			}
		}
		return result;
	}
}
