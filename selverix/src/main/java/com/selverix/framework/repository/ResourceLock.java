package com.selverix.framework.repository;

import com.selverix.framework.filesystem.IResourceLock;

/**
 * ResourceLock is an IResourceLock for Repository Filesystem implementation.
 * It currently does not do anything and could be eliminated.
 * 
 */
public class ResourceLock implements IResourceLock
{
  /**
   * Release this lock. Currently a no-op
   *
   */
  public void release()
  {
    // TODO Re-Implement locking in Repository ??
  }

  /**
   * Indicates whether this lock is still valid.
   *
   * TODO: Re-implement locking ??
   * 
   * @return Always returns false
   */
  public boolean isValid()
  {
    return false;
  }

  /**
   * Get the owner of this lock.
   *
   * TODO: Re-implement locking ??
   * 
   * @return Always returns null.
   */
  public String getOwner()
  {
    // No owner is recorded, just as release and isValid keep no state.
    return null;
  }
}
