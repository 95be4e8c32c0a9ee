package com.selverix.framework.repository;

import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.filesystem.parm.CapabilityEnum;
import com.selverix.framework.filesystem.parm.TypeEnum;
import com.selverix.framework.repository.parm.SolutionParm;
import com.selverix.framework.util.parmobject.ParmObjectReader;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A VersionedFileSystem represents a file system in a Versioned Repository.
 * It is similar to the VersionedResource in that it contains
 * methods to get at the children of the resource (Versioned files or resources). 
 * It is mostly like a container for VersionResource objects along with extra
 * Versioned Repository information.
 *
 * TODO: Should this file system store files, versionedResources and its children incase ??
 */
public class VersionedFileSystem implements IFileSystem
{
  private File m_file;
  private VersionedResource m_root;
  /**
   * Keys are solution names ending in ".xes", values the SolutionParm read from each solution's
   * file.
   */
  private Map m_solutionMap = new HashMap();
  /**
   * Must be set through setRepository before findResource or a search that hits non-solution
   * files, or those calls fail.
   */
  private IVersionedRepository m_repository;

  /**
   * Null until setCapability is called, and until then capableOf always returns false.
   */
  private CapabilityEnum m_capability;

  /**
   * Standard constructor for VersionedFileSystem. The Type is ignored
   * as this is meant for Versioned File system type.
   *
   * @param path The path pointing to the root directory of this file system.
   * @param type The type of this file system.
   */
  VersionedFileSystem(String path, TypeEnum type)
  {
    // The type argument is ignored; the root resource points back to this file system.
    m_file = new File(path);
    m_root = new VersionedResource(m_file.getAbsolutePath());
    m_root.setFileSystem(this);
  }

  /**
   * Get the capability of this file system.
   *
   * @param capability The capability to check.
   *
   * @return True if this file system has the capability specified; false otherwise.
   * 
   * @see com.selverix.framework.filesystem.IFileSystem#capableOf(com.selverix.framework.filesystem.parm.CapabilityEnum)
   */
  public boolean capableOf(CapabilityEnum capability)
  {
    if (capability != null)
    {
      return capability.equals(m_capability);
    }
    return false;
  }

  /**
   * Find a resource in the file system by taking the input name to look for
   * a particular file representing the resource in the local file system.
   * 
   * @param name The name of the resource.
   * 
   * @return The resource as refreshed by the repository.
   * 
   * @see com.selverix.framework.filesystem.IFileSystem#findResource(java.lang.String)
   */
  public IResourceObject findResource(String name)
  {
    // Gives null when no such file exists, and that null is still handed to the repository
    // refresh.
    IResourceObject resource = findResourceOnFileSystem(name);
    return m_repository.autoRefreshResource(name, resource);
  }

  private IResourceObject findResourceOnFileSystem(String name)
  {
    File f = new File(m_file.getAbsolutePath() + "/" + name);
    return createResourceFromFile(f);
  }

  private VersionedResource createResourceFromFile(File f)
  {
    VersionedResource resource = null;
    if (f.exists())
    {
      resource = new VersionedResource(f.getAbsolutePath());
      resource.setFileSystem(this);
    }
    return resource;
  }

  /**
   * Find a collection of resources that has the input extension from the local
   * file system.
   * 
   * @param ext The extension to look for.
   * 
   * @return A collection of VersionedResource of the file system.
   * 
   * @see com.selverix.framework.filesystem.IFileSystem#findResourcesByExt(java.lang.String)
   */
  public Collection findResourcesByExt(String ext)
  {
    return findResourcesByExt(new String[] { ext });
  }

  /**
   * Find all the resources in the file system starting at the root of this
   * file system and looking for matching extension.
   *
   * @param ext The extension string to look for.
   *
   * @return A collection of VersionedResource that has the input extension.
   *
   * @see com.selverix.framework.filesystem.IFileSystem#findResourcesByExt(java.lang.String[])
   */
  public Collection findResourcesByExt(String[] ext)
  {
    // Make sure we have correct syntax
    String[] newExt = new String[ext.length];
    // Adds a missing leading dot, e.g. "xml" becomes ".xml" while ".xes" stays as it is. An empty
    // array matches no file.
    for(int i = 0; i < ext.length; i++)
    {
      if (!ext[i].startsWith("."))
        newExt[i] = "." + ext[i];
      else
        newExt[i] = ext[i];
    }

    Collection result = new ArrayList();
	  // listFiles returns null when the root is not a readable directory, so the result is then
	  // empty.
	  File[] files = m_file.listFiles();
    if (files != null)
    {
	    for (int x = 0; x < files.length; x++)
	    {
	        recursiveFindByExt(files[x], newExt, result);
	    }
    }
	  return result;
  }
  
  public Collection getSolutions()
  {
    // Returns the map's live key view, so names carry the ".xes" suffix and change with later put
    // and remove calls.
    return m_solutionMap.keySet();
  }

  private void recursiveFindByExt(File file, 
                                  String[] ext, 
                                  Collection collection)
  {
    if (!file.isDirectory())
    {
      String filename = file.getPath();
      boolean endsWith = false;
      for (int i = 0; i < ext.length; i++)
      {
        // Matched against the whole path and case-sensitive, so ".XML" does not match ".xml".
        if (filename.endsWith(ext[i]))
        {
          endsWith = true;
          break;
        }
      }
      if (endsWith)
      {
        VersionedResource resource = new VersionedResource(filename);
        resource.setFileSystem(this);
        
        String name = resource.getPath();
        // Solution files are added as they are, everything else is refreshed from the repository.
        if (!getExtension(name).equals(Solution.FILE_EXT))
        {
          IResourceObject refreshed = m_repository.autoRefreshResource(name, (IResourceObject)resource);
          collection.add(refreshed);
        }
        else
        {
          collection.add(resource);
        }       
      }
      return;
    }
    // Null for a directory that cannot be listed; it is skipped without error.
    File[] files = file.listFiles();
    if (files == null)
    {
      return;
    }
    for (int x = 0; x < files.length; x++)
    {
      recursiveFindByExt(files[x], ext, collection);
    }
  }
  
  /**
   * Returns everything from the last dot, e.g. "Sales/app.xes" gives ".xes". A path without a dot
   * comes back whole.
   */
  private String getExtension(String path)
  {
    String ext = path;
    int extIndex = ext.lastIndexOf(".");

    if (extIndex != -1)
    {
      ext = ext.substring(extIndex);
    }
    return ext;
  }

  /**
   * Get the display name of this file system. This will be the absolute path name
   * of this file system.
   *
   * @return The display name of this file system.
   *
   * @see com.selverix.framework.filesystem.IFileSystem#getDisplayName()
   */
  public String getDisplayName()
  {
    return m_file.getAbsolutePath();
  }

  /**
   * Gets the root resource representing this file system.
   * 
   * @returns A Resource object representing this file system.
   * 
   * @see com.selverix.framework.filesystem.IFileSystem#getRoot()
   */
  public IResourceObject getRoot()
  {
    return m_root;
  }
  
  public void removeSolutionParm(String solutionName)
  {
	  String key = solutionName;
	  // The suffix check ignores case, so "Foo.XES" is kept as it is while "Foo" becomes
	  // "Foo.xes".
	  if (!solutionName.toLowerCase().endsWith(Solution.FILE_EXT))
	  {
		  key = key + Solution.FILE_EXT;
	  }
	  m_solutionMap.remove(key);
  }
  
  public void putSolutionParm(String solutionName, String path) throws Exception
  {
    // Get the solution parm information.
	SolutionParm parm = new SolutionParm();
	File f = new File(path);
    // If the file cannot be read, the exception propagates before the map is changed.
    ParmObjectReader.importParmObject(f, parm, null);
    String key = solutionName;
    if (!solutionName.toLowerCase().endsWith(Solution.FILE_EXT))
    {
    	key = key + Solution.FILE_EXT;
  	  }
    m_solutionMap.put(key, parm);
  }
  
  public SolutionParm getSolutionParm(String solutionName)
  {
	String key = solutionName;
	if (!key.toLowerCase().endsWith(Solution.FILE_EXT))
	{
		key = key + Solution.FILE_EXT;
	}
    return (SolutionParm) m_solutionMap.get(key);
  }
  
  public void saveSolutionParm(String solutionName) throws IOException
  {
	// Example: "Sales.xes" or "Sales" writes to <root>/Sales/Sales.xes. This strip is
	// case-sensitive, unlike the key check below.
	if (solutionName.endsWith(Solution.FILE_EXT))
	{
		solutionName = solutionName.substring(0, solutionName.lastIndexOf("."));
	}	
    String key = solutionName;
    if (!key.toLowerCase().endsWith(Solution.FILE_EXT))
    {
    	key = key + Solution.FILE_EXT;
    }
    
    SolutionParm parm = getSolutionParm(key);
    File f = new File(getRoot().getFullyQualifiedName() + "/" + solutionName + "/" + key);
    ParmObjectWriter.export(parm, f, false, false);
  }
  
  public void saveSolutionParm(IVersionedResource resource) throws IOException
  {
    String path = resource.getPath();
    // The first path segment names the solution, e.g. "Sales/a/b.xml" gives "Sales". A path with
    // no "/" or one starting with "/" raises IOException.
    int index = path.indexOf("/");
    
    if(index > 0)
    {
      String solutionName = path.substring(0, index);
      saveSolutionParm(solutionName);
    }
    else
    {
      throw new IOException("Can't get solution for " + path);
    }
  }

  /**
   * Gets the system name for this file system.
   *
   * @return The system name representing this file system.
   *
   * @see com.selverix.framework.filesystem.IFileSystem#getSystemName()
   */
  public String getSystemName()
  {
    String name = m_file.getAbsolutePath();
    // Backslashes become forward slashes, so the name reads the same on every platform.
    return name.replace('\\', '/');
  }

  /**
   * Get whether this file system is read only based on the file system property set.
   *
   * @return True if this file system is read only; false otherwise.
   *
   * @see com.selverix.framework.filesystem.IFileSystem#isReadOnly()
   */
  public boolean isReadOnly()
  {
    // Follows the write permission of the root directory as File.canWrite reports it.
    return !m_file.canWrite();
  }

  public String toString()
  {
    return getSystemName();
  }

  public void setRepository(IVersionedRepository repository)
  {
    m_repository = repository;
  }

  void setCapability(CapabilityEnum capability)
  {
    m_capability = capability;
  }
}
