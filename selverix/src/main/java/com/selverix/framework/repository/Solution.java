package com.selverix.framework.repository;

import com.selverix.framework.util.UUIDGenerator;

import java.io.Serializable;

/**
 * Solution represent a value object related to a specific solution
 * inside the Versioned Repository.
 * 
 */
public class Solution implements Serializable
{
  private String m_id;
  private String m_repositoryId;
  private String m_name;
  private String m_description;
  
  /**
   * VersionedFileSystem uses this suffix to key solution parms and to keep solution files out of
   * repository refresh.
   */
  public static final String FILE_EXT = ".xes";  // extension used for solution file

  /**
   * Each new Solution gets a freshly generated UUID as its id; the repository id, name and
   * description stay null.
   */
  public Solution()
  {
    m_id = UUIDGenerator.getSharedInstance().generateUUID();
  }

  /**
   * Standard constructor for Solution
   * 
   * @param id The id of the solution
   * @param repositoryId The repository id of the solution
   * @param name The name of the solution
   * @param description The description of the solution
   */
  public Solution(String id, String repositoryId, String name, String description)
  {
    // Values are stored as given; unlike the no-argument constructor, no id is generated.
    m_id = id;
    m_repositoryId = repositoryId;  
    m_name = name;
    m_description = description;    
  }
  
  /**
   * Get the id of the solution
   *
   * @return The id of this solution.
   */
  public String getId()
  {
    return m_id;
  }
  
  /**
   * Set the id of this solution.
   *
   * @param id The new id for this solution.
   */
  public void setId(String id)
  {
    m_id = id;
  }  

  /**
   * Get the repository id of this solution.
   *
   * @return The repository id value for this solution
   */
  public String getRepositoryId()
  {
    return m_repositoryId;
  }
  
  /**
   * Set the repository id for this solution
   *
   * @param repositoryId The new repository id value for this repository.
   */
  public void setRepositoryId(String repositoryId)
  {
    m_repositoryId = repositoryId;
  }  
  
  /**
   * Get the name of this solution
   * 
   * @return The name of this solution.
   */
  public String getName()
  {
    return m_name;
  }
  
  /**
   * Set the name of this solution
   * 
   * @param name The new name of this solution.
   */
  public void setName(String name)
  {
    m_name = name;
  }
  
  /**
   * Get the description for this solution.
   * 
   * @return The description of this solution.
   */
  public String getDescription()
  {
    return m_description;
  }
  
  /**
   * Set the description for this solution.
   * 
   * @param description The new description for this solution.
   */
  public void setDescription(String description)
  {
    m_description = description;
  }

  /**
   * Compare this solution with another object.
   * 
   * @param obj The object to compare.
   * 
   * @return True if they are the same; false otherwise.
   */
  public boolean equals(Object obj)
  {
    if (obj != null && obj instanceof Solution)
    {
      String otherId = ((Solution) obj).m_id;
      return m_id == null ? otherId == null : m_id.equals(otherId);
    }
    return false;
  }

  /**
   * Hash code consistent with equals, based on the solution id.
   * 
   * @return The hash code of this solution.
   */
  public int hashCode()
  {
    return m_id == null ? 0 : m_id.hashCode();
  }
}
