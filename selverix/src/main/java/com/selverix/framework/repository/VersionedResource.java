/*
 * Wraps a java.io.File as a repository resource that belongs to an IFileSystem and carries an id,
 * a solution, a parent and change listeners. The constructors record the raw path, and keep the
 * File only if it already exists. setFileSystem must then run to resolve the File, the path
 * relative to the filesystem root, and the file name. Children built by getChildren, createData
 * and createFolder get the same filesystem and this resource as parent. Create, delete and rename
 * report ResourceEvents through fireListeners. refresh either re-announces a folder's children or
 * overwrites the file with repository content fetched through the pending RepositoryContext.
 */
package com.selverix.framework.repository;

import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.filesystem.IResourceChangeListener;
import com.selverix.framework.filesystem.IResourceLock;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.filesystem.ResourceAlreadyLockedException;
import com.selverix.framework.filesystem.ResourceEvent;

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

public class VersionedResource extends ResourceHistory implements IVersionedResource {
	/** listeners */
	private Collection m_resourceListeners = new Vector();
	/** the file resource */
	private File m_file;
	/** solution */
	private Solution m_solution;
	/** child list */
	private List m_childList;
	/** filesystem */
	private IFileSystem m_filesystem;
	/** name and ext */
	private String m_nameExt;
	/** relative path */
	private String m_relativePath;
	/** repository context */
	private RepositoryContext m_context;
	/** in stream */
	private InputStream m_in;
	/**	parent */
	private IResourceObject m_parent;
	
	public VersionedResource(){}
	/**
	 * m_file is kept only when the path exists on disk; otherwise it stays null and setFileSystem
	 * later builds it from the system name plus the relative path.
	 */
	public VersionedResource(String path) {
		File file = new File(path);
		if (file.exists())
			this.m_file = file;
		setPath(path);
	}
	public VersionedResource(String id, String path) {
		// The id goes into the m_id field inherited from ResourceHistory, the same field that
		// getId and setId use.
		super.m_id = id;
		File file = new File(path);
		if (file.exists())
			this.m_file = file;
		setPath(path);
	}
	/**
	 * Requires m_relativePath to be set when m_file is null. For system name "C:\root" and file
	 * "C:\root\a\b.xml", the file becomes "C:/root/a/b.xml", the relative path "a/b.xml" (the +1
	 * skips the separator after the root) and m_nameExt "b.xml". This assumes the file lies under
	 * the system name.
	 */
	public void setFileSystem(IFileSystem filesystem){
		m_filesystem = filesystem;
		String fsName = m_filesystem.getSystemName();
		fsName = fsName.replace('\\', '/');
		
		if(m_file == null){
			m_relativePath = m_relativePath.replace('\\', '/');
			// A relative path equal to the root itself is cleared, so the root is not appended to
			// itself.
			if(fsName.equalsIgnoreCase(m_relativePath)){
				m_relativePath = "";
			}
			m_file = new File(m_filesystem.getSystemName() + 
					File.separator + m_relativePath);
		}else{
			String file = m_file.getAbsolutePath();
			file = file.replace('\\', '/');
			//cull out relative path.
			if(!file.equalsIgnoreCase(fsName)){
				m_relativePath = file.substring(m_filesystem.getSystemName().length()
						+ 1, file.length()
						);
				m_relativePath = m_relativePath.replace('\\', '/');
			}else{
				m_relativePath = "";
			}
		}
		
		//get the filename
		m_nameExt = m_file.getAbsolutePath();
		m_nameExt = m_nameExt.replace('\\', '/');
		int index = m_nameExt.lastIndexOf('/');
		// The length check keeps a one-character path such as "/" whole rather than reducing it to
		// an empty name.
		if (index != -1 && m_nameExt.length() > 1) {
			m_nameExt = m_nameExt.substring(index+1);
		}		
	}
	/* (non-Javadoc)
	 * @see com.selverix.framework.repository.IVersionedResource#setId(java.lang.String)
	 */
	public void setId(String id) {
		super.m_id = id;
	}
	/**
	 * @see com.selverix.framework.repository.IVersionedResource#getId()
	 */
	public String getId() {
		return super.m_id;
	}
	public void setSolution(Solution solution) {
		m_solution = solution;
	}
	public Solution getSolution() {
		return m_solution;
	}
	public void addResourceChangeListener(IResourceChangeListener listener) {
		if (!m_resourceListeners.contains(listener)) {
			m_resourceListeners.add(listener);
		}		
	}
	public boolean canRead() {
		return m_file.canRead();
	}
	public boolean canWrite() {
		return m_file.canWrite();		
	}
	/**
	 * Dispatches over a copy of the listener list, so a listener may add or remove listeners
	 * during the callback without disturbing the loop. Event types matching none of the six
	 * branches reach no listener.
	 */
	void fireListeners(ResourceEvent event) {
		Collection copy = new Vector(m_resourceListeners);
		Iterator i = copy.iterator();
		while (i.hasNext()) {
			IResourceChangeListener listener = (IResourceChangeListener) i.next();
			if (event.getType() == "resource created") {
				listener.resourceCreated(event);
			} else if (event.getType() == "resource deleted") {
				listener.resourceDeleted(event);
			} else if (event.getType() == "resource changed") {
				listener.resourceChanged(event);
			} else if (event.getType() == "resource renamed") {
				listener.resourceRenamed(event);
			} else if (event.getType() == "attribute changed") {
				listener.resourceAttributeChanged(event);
			} else if (event.getType() == "folder created") {
				listener.resourceFolderCreated(event);
			}
		}
	}		
	/**
	 * Creates an empty file under this resource's absolute path, wraps it as a child with the same
	 * filesystem, then announces it with "resource created".
	 */
	public IResourceObject createData(String name) throws IOException {
		String path = getFullyQualifiedName() + "/" + name;
		File newFile = new File(path);
		newFile.createNewFile();
		VersionedResource resource = new VersionedResource(newFile.getAbsolutePath());
		resource.setFileSystem(getFileSystem());
		resource.setParent(this);
		ResourceEvent event = new ResourceEvent(resource, "resource created");
		fireListeners(event);
		return resource;
	}
	public IResourceObject createFolder(String name) throws IOException {
		String path = getFullyQualifiedName() + "/" + name;
		File newFile = new File(path);
		newFile.mkdir();
		VersionedResource resource = new VersionedResource(newFile.getAbsolutePath());
		resource.setFileSystem(getFileSystem());
		resource.setParent(this);
		ResourceEvent event = new ResourceEvent(resource, "folder created");
		fireListeners(event);
		return resource;		
	}
	/**
	 * Depth-first: files and subfolders are removed before their folder, because File.delete only
	 * removes a directory once it is empty.
	 */
	private void deleteDirectories(File dir) {
		File[] children = dir.listFiles();
		for (int x=0;x<children.length;x++) {
			File child = children[x];
			if (child.isDirectory()) {
				deleteDirectories(child);
			} else {
				child.delete();
			}
		}
		dir.delete();
	}
	/**
	 * A plain file reports the result of File.delete. A directory directly under the filesystem
	 * root first has its same-named solution parm removed; this needs a VersionedFileSystem and a
	 * set parent. Directories then report true once the recursive delete has run. Listeners hear
	 * "resource deleted" only when the result is true.
	 */
	public boolean delete() throws IOException {
		boolean result = false;
		if (m_file != null) {
			if (m_file.isFile()) {
				result = m_file.delete();
			} else {
				String name = m_file.getName();			
				VersionedFileSystem fs = (VersionedFileSystem) this.getFileSystem();				
				if(this.getParent().getFullyQualifiedName().equals(fs.getRoot().getFullyQualifiedName())){
					Object o = fs.getSolutionParm(name);
					if(o != null){
						fs.removeSolutionParm(name);
					}					
				}
				deleteDirectories(m_file);
				result = true;			
			}
		}
		if (result) {
			ResourceEvent event = new ResourceEvent(this, "resource deleted");
			fireListeners(event);			
		}
		return result;
	}
	/**
	 * Rebuilds the child list from disk on every call and returns an iterator over a separate
	 * copy, so a later call that clears m_childList cannot disturb a caller still iterating. A
	 * non-directory yields an empty iterator.
	 */
	public Iterator getChildren() {
		if (m_childList == null) {
			m_childList = new ArrayList();
		} else {
			m_childList.clear();
		}
		if (m_file.isDirectory()) {
			File[] children = m_file.listFiles();
			for (int x=0;x<children.length;x++) {
				VersionedResource child = new VersionedResource(children[x].getAbsolutePath()	);
				child.setFileSystem(m_filesystem);
				child.setParent(this);
				m_childList.add(child);			
			}
		}
		ArrayList list = new ArrayList(m_childList);
		return list.iterator();
	}
	public IFileSystem getFileSystem() {
		return m_filesystem;
	}
	public String getFullyQualifiedName() {
		String canonical = m_file.getAbsolutePath();
		return canonical.replace('\\', '/');
	}
	void setContext(RepositoryContext context) {
		m_context = context;
	}
	public void setInputStream(InputStream in){
		m_in = in;
	}
	/**
	 * A stream injected by setInputStream is reused as long as available() does not throw. When it
	 * throws, the stream is dropped and a new FileInputStream on the file is returned.
	 */
	public InputStream getInputStream() throws FileNotFoundException {
		if(m_in != null){			
			try{
				m_in.available();
				return m_in;
			}catch(IOException e){
				m_in = null;
			}
		}
		return new FileInputStream(m_file);
	}
	/**
	 * Strips from the last dot, so "report.tar.gz" gives "report.tar" and a name with no dot is
	 * returned whole. Returns null if neither setFileSystem nor rename has set m_nameExt.
	 */
	public String getName() {
		String result = m_nameExt;
		if (result != null) {
			int index = result.lastIndexOf(".");
			if (index >= 0) {
				result = result.substring(0, index);
			}
		}
		return result;
	}
	public String getNameExt(){
		return m_nameExt;
	}
	public OutputStream getOutputStream(IResourceLock lock) throws IOException {
		return new FileOutputStream(m_file);
	}
	public String getPackageName() {
		return m_nameExt;
	}
	
	/**
	 * @see com.selverix.framework.filesystem.IResourceObject#getParent()
	 */
	public IResourceObject getParent() {
		return m_parent;
	}
	/**
	 * @see com.selverix.framework.filesystem.IResourceObject#setParent(com.selverix.framework.filesystem.IResourceObject)
	 */
	public void setParent(IResourceObject parent) {
		m_parent = parent;
	}
	public String getPath() {
		return m_relativePath;
	}
	public Collection getResourceChangeListeners() {
		return m_resourceListeners;
	}
	public boolean isFolder() {
		return m_file.isDirectory();
	}
	public boolean isReadOnly() {
		return !m_file.canWrite();
	}
	public IResourceLock lock() throws ResourceAlreadyLockedException {
		return new ResourceLock();
	}
	/**
	 * A folder announces each child as deleted and then created, so listeners rebuild their view.
	 * A file with a pending context has its content fetched from the RepositoryManager by id and
	 * written over the file in 1024-byte chunks. The context is cleared after a successful write
	 * so later refreshes skip the fetch, and any failure surfaces as GenericRuntimeException.
	 */
	public void refresh() {
		if (this.isFolder()) {
			Iterator i = this.getChildren();
			while (i.hasNext()) {
				IResourceObject child = (IResourceObject) i.next();
				this.fireListeners(new ResourceEvent(child, "resource deleted"));
				this.fireListeners(new ResourceEvent(child, "resource created"));
			}
		} else if (m_context != null) {
			InputStream is = null;
			try {
				IRepository repo = AbstractFileSystemFactory.getFactory().getRepository();
				RepositoryManager repoManager = (RepositoryManager) repo;
				is = repoManager.retrieveResourceContent(this.getId(), m_context);
				FileOutputStream fos = new FileOutputStream(this.getFullyQualifiedName());
				byte[] buffer = new byte[1024];
				int read = 0;
				try {
					// read returns -1 at end of stream, which ends the loop.
					while ((read = is.read(buffer)) > 0) {
						fos.write(buffer, 0, read);
					}
				} finally {
					fos.close();					
				}
				is.close();
				m_context = null;
			} catch (Exception ex) {
				throw new GenericRuntimeException("Can't resynch to file.");
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Dropping the cached list makes the next getChildren allocate a fresh one.
		m_childList = null;
	}
	public void removeResourceChangeListener(IResourceChangeListener listener) {
		m_resourceListeners.remove(listener);
	}
	/**
	 * The new name is name + '.' + ext in the same directory, so "a" and "xml" give "a.xml". If
	 * renameTo fails, IOException is thrown before any field changes. On success, setFileSystem
	 * re-derives the relative path and name from the new file.
	 */
	public void rename(IResourceLock lock, String name, String ext) throws IOException {
		String renamedFileName = name + '.' + ext;
		File renamedFile = new File(m_file.getParent(), renamedFileName);
		boolean renamed = m_file.renameTo(renamedFile);
		if (!renamed) {
			throw new IOException("Failed to rename " + m_file.getName() + " to " + renamedFileName);
		}
		m_file = renamedFile;
		m_nameExt = renamedFileName;
		if (m_filesystem != null) {
			setFileSystem(m_filesystem);
		}
		fireListeners(new ResourceEvent(this, "resource renamed"));
	}
	public void setPath(String path){
		m_relativePath = path;
		if(path != null){
			m_relativePath = path.replace('\\', '/');
		}
	}
	/**
	 * Two resources are equal when their absolute, forward-slash paths match exactly,
	 * case-sensitively, whatever their ids or parents.
	 */
	public boolean equals(Object object){
		if(this == object){
			return true;
		}
		if(object instanceof VersionedResource){
			VersionedResource resource = (VersionedResource)object;
			if(resource.getFullyQualifiedName().equals(getFullyQualifiedName())){
				return true;
			}
		}
		return false;
	}
}
