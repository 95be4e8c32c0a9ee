package com.selverix.framework.repository;

import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.system.cluster.SelverixClusterManager;

/**
 * This interface extends IRepository. Repository implementations
 * which utilize caching must implement this interface rather than 
 * IRepository. Adds a cluster manager property.
 *
 */
public interface ICachedRepository extends IRepository {

    /**
     * Sets the reference to the cluster manager for this cached
     * repository.
     * @param clusterManager The cluster manager
     */
    void setClusterManager(SelverixClusterManager clusterManager);
    
        
    /**
     * Register a cache cluster member for this repository
     */
    void addCacheMember( ICacheMember cacheMember );
    
    /**
     * Removes a cache cluster member registered for this repository
     * @return boolean true if object was removed successfully
     */
    boolean removeCacheMember( ICacheMember cacheMember );
    
    /**
     * Clears the cache members of this repository
     */
    void clearCacheMembers();
    
}
