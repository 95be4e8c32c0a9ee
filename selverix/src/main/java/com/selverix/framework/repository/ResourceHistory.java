package com.selverix.framework.repository;

import java.io.Serializable;
import java.util.Objects;

/**
 * ResourceHistory is an object containing information about a version of
 * a versioned Repository resource.
 */
public class ResourceHistory
  implements Serializable
{
  /**
   * Versions and dates are all held as strings and are never parsed here.
   */
  protected String m_id;
  protected String m_latestVersionId;
  protected String m_name;
  protected String m_majorVersion;
  protected String m_minorVersion;
  protected String m_versionComment;
  protected String m_modifiedDate;
  protected String m_availableDate;
  protected String m_author;
  protected String m_currentVersion;

  /**
   * Returns the ID of this version or revision.
   */
  public String getId()
  {
    return m_id;
  }

  public void setId(String id)
  {
    m_id = id;
  }
  
  public String getLatestVersionId()
  {
    return m_latestVersionId;
  }

  public void setLatestVersionId(String id)
  {
    m_latestVersionId = id;
  }
  
  /**
   * Example: major "1", minor "4" and current "1.4" give true. A null current version always gives
   * false, and a null major reads as "null".
   */
  public boolean isCurrent()
  {
    return (m_majorVersion + "." + m_minorVersion).equals(m_currentVersion);
  }

  public String getCurrentVersion()
  {
    return m_currentVersion;
  }

  public void setCurrentVersion(String currentVersion)
  {
    m_currentVersion = currentVersion;
  }

  /**
   * Returns the object name represented by a version (i.e. the value
   * of ExtrinsicObject name attribute).
   */
  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  /**
   * Returns the major version number.
   */
  public String getMajorVersion()
  {
    return m_majorVersion;
  }

  public void setMajorVersion(String majorVersion)
  {
    m_majorVersion = majorVersion;
  }

  /**
   * Returns the minor version number.
   */
  public String getMinorVersion()
  {
    return m_minorVersion;
  }

  public void setMinorVersion(String minorVersion)
  {
    m_minorVersion = minorVersion;
  }

  /**
   * Returns the versionComment for this version. This is the text entered
   * by the author describing differences from the preceding version.
   */
  public String getVersionComment()
  {
    return m_versionComment;
  }

  public void setVersionComment(String versionComment)
  {
    m_versionComment = versionComment;
  }

  /**
   * Sets the last-modified date that getDate returns.
   */
  public void setDate(String date)
  {
    m_modifiedDate = date;
  }

  /**
   * Returns the date of last modification.
   */
  public String getDate()
  {
    return m_modifiedDate;
  }

  /**
   * Sets the date that getAvailabilityDate returns; it is kept apart from the modified date.
   */
  public void setAvailabilityDate(String date)
  {
    m_availableDate = date;
  }

  /**
   * Returns the date that that version became available.
   */
  public String getAvailabilityDate()
  {
    return m_availableDate;
  }

  public void setAuthor(String author)
  {
    m_author = author;
  }

  /**
   * Returns the author of a revision or version.
   */
  public String getAuthor()
  {
    return m_author;
  }

  public boolean equals(Object obj)
  {
    if (obj != null && obj instanceof ResourceHistory)
    {
      ResourceHistory other = (ResourceHistory) obj;
      return Objects.equals(m_id, other.m_id)
        && Objects.equals(m_majorVersion, other.m_majorVersion)
        && Objects.equals(m_minorVersion, other.m_minorVersion);
    }
    return false;
  }

  /**
   * Hash code consistent with equals, based on the resource id.
   */
  public int hashCode()
  {
    return m_id == null ? 0 : m_id.hashCode();
  }
}
