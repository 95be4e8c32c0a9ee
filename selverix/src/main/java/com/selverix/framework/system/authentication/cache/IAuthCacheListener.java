package com.selverix.framework.system.authentication.cache;

/**
 * Authentication cache listener interface. Classes which register to receive
 * updates from AuthenticationCache implementations need to implement this
 * interface.
 */
public interface IAuthCacheListener
{
    /**
     * Provides an opportunity for the listener to react to a token being
     * removed from the cache.
     * 
     * @param tokenID The ID of the removed token.
     * @param isExpired Whether or not the token was explicitly expired.
     */
    void tokenRemoved(String tokenID, boolean isExpired);

    /**
     * Provides an opportunity for the listener to react to a clean
     * shutdown of the AuthenticationCache.
     */
    void shutdown();
}
