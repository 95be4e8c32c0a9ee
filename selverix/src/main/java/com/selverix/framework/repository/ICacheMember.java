package com.selverix.framework.repository;

/**
 * An interface which must be implemented in order to participate
 * in Repository caching.
 *
 */
public interface ICacheMember {
    
    /**
     * Remove an entry from the cache.
     * @param resourceKey The key of the resource to remove from 
     * the cache
     */
    public void removeEntry(String resourceKey);
    
    /**
     * Remove all entries from the cache
     */
    public void clear();
}
