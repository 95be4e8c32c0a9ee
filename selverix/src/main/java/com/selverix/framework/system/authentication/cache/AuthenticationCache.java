package com.selverix.framework.system.authentication.cache;

import com.selverix.framework.system.authentication.exceptions.AuthenticationException;
import com.selverix.framework.system.authentication.exceptions.AuthenticationTimeoutException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Authentication cache service. This class maintains the current
 * User Security Tokens for the authentication process.
 *
 */
public abstract class AuthenticationCache
{
	/**
	 * Configurable session timeout value in milliseconds.
	 */
	protected int m_sessionTimeout;

	/**
	 * Configurable idle timeout value in milliseconds.
	 */
	protected int m_idleTimeout;

    /**
     * Optional list of AuthCacheListeners.
     */
    protected List<IAuthCacheListener> m_listeners = Collections.synchronizedList(new ArrayList<IAuthCacheListener>(1));

	
	/**
	 * Constructor initializes the session and idle timeout values 
	 *
	 * @param sessionTimeout the user token timeout interval in minutes.
	 * @param idleTimeout the user token idle timeout interval in minutes.
	 */
	protected AuthenticationCache(int sessionTimeout, int idleTimeout)
	{
		// Minutes become milliseconds; for example, 30 minutes gives 1,800,000. Values above
		// 35,791 minutes overflow int. A value of zero or less disables that timeout, because the
		// checks require a positive value.
		m_sessionTimeout = sessionTimeout * 60 * 1000;
		m_idleTimeout = idleTimeout * 60 * 1000;   
	}

	/**
	 * Adds the specified token to the cache.
	 *
	 * @param token the User Security Token to be added to this cache.
	 * @param userProperties the user properties.
	 */
	abstract public void addToken(SecurityToken token, Properties userProperties);


	/**
	 * Removes the specified token to the cache.
	 *
	 * @param tokenID the User Security Token to be removed from this cache.
	 */
	abstract public void removeToken(String tokenID);


	/**
	 * Gets the specified token from the cache.
	 *
	 * @param tokenID the User Security Token ID.
	 * @returns the User Security Token.
	 */
	abstract public SecurityToken getToken(String tokenID);

	/**
	 * Gets the user properties of the specified User Security Token.
	 *
	 * @param token the User Security Token.
	 * @returns the user properties of the specified User Security Token.
	 * @throws AuthenticationException for any authentication errors.
	 */
	abstract public Properties getUserProperties(SecurityToken token) throws AuthenticationException;
    
    
    /**
     * Gets All the Security Tokens from the cache. 
     * 
     * @return the User Security Token array.
     */
    abstract public SecurityToken[] getAllTokens();

    /**
     * Gets Copies of all the Security Tokens from the cache.
     * 
     * @return the User Security Token array.
     */
    abstract public SecurityToken[] getCopyOfAllTokens();    


	/**
	 * Updates the specified SecurityToken in the cache.
	 *
	 * @param token the User Security Token to update.
	 */
	abstract public void updateTokenInCache(SecurityToken token);
    

	/**
	 * Allow the cache to cleanup when the authentication environment is shutting down.
	 */
	abstract public void onShutdown();
    
	/**
	 * Returns a reserved token if present
	 * @param tokenID the tokenID
	 */
	abstract public SecurityToken getReservedToken(String tokenID);


	/**
	 * Validates the specified token for the session and idle token timeouts.
	 *
	 * @param tokenID the User Security Token ID.
	 */
	public SecurityToken validate(String tokenID)
	{
		boolean result = true;

	    // A null id fails with the same timeout exception as an unknown or expired token.
	    if (tokenID == null)
	    {
	    	throw new AuthenticationTimeoutException("Token \"" + tokenID + "\" is not valid.");
	    }


	    // Reserved tokens are checked first. They bypass both timeouts and are never written back
	    // through updateTokenInCache; only their last request time is touched.
	    SecurityToken token = getReservedToken(tokenID);
	    if(token != null)
	    {
	    	token.setLastRequestTime();
	    	return token;
	    }
	    
	    token = getToken(tokenID);
		if (token == null)
	    {
	        result = false;
	    }
	    else
	    {
	        // Either limit expires the token. For example, with a 15-minute idle timeout, a token
	        // last used 900,000 ms ago is expired.
	        if (((m_sessionTimeout > 0) && (System.currentTimeMillis() - token.getCreationTime().getTime()) >= m_sessionTimeout) ||
	        	((m_idleTimeout > 0) && (System.currentTimeMillis() - token.getLastRequestTime().getTime()) >= m_idleTimeout))
	        {
	        	// The expired flag is written back before removal, so the removed entry carries
	        	// the flag that removal listeners receive.
	        	token.setIsExpired(true);
	        	this.updateTokenInCache(token);	        	
	            this.removeToken(tokenID);
	            result = false;
	        }
	    }

	    if (! result)
	    {
	    	throw new AuthenticationTimeoutException("Token \"" + tokenID + "\" is not valid.");
	    }

	    // Writes the token back on every successful validation. In MemoryAuthCache this also
	    // resets the last request time, which restarts the idle timeout.
	    this.updateTokenInCache(token);
	    return token;
	}


	/**
	 * Validates the specified token for the session and idle token timeouts and the extra login info.
	 *
	 * @param tokenID the User Security Token ID.
	 * @param vendorInfo the extra login information used to bind a token to a vendor location.
	 */
	public SecurityToken validate(String tokenID, String vendorInfo)
	throws AuthenticationException
	{
		SecurityToken token = validate(tokenID);

	    // Vendor info must match exactly, and null matches only null. The base validation,
	    // including expiry, has already run.
	    if ((token.getExtraLoginInfo() != null && !token.getExtraLoginInfo().equals(vendorInfo))
	        || (token.getExtraLoginInfo() == null && vendorInfo != null))
	    {
	    	throw new AuthenticationException("Extra LoginInfo for token \"" + tokenID + "\" is not valid.");
	    }

	    return token;
	}


	/**
	 * Removes all expired tokens from the cache for the session and idle token timeouts.
	 */
	public void cleanExpiredTokens()
	{
		// Loops over a snapshot array, so removing tokens during the loop does not disturb the
		// iteration.
		SecurityToken[] tokens = this.getAllTokens();

	    for (int i = 0; i < tokens.length; ++i)
	    {
	        // Same expiry rule as validate, including the expired flag being written before
	        // removal.
	        if (((m_sessionTimeout > 0) && (System.currentTimeMillis() - tokens[i].getCreationTime().getTime()) >= m_sessionTimeout) ||
	        	((m_idleTimeout > 0) && (System.currentTimeMillis() - tokens[i].getLastRequestTime().getTime()) >= m_idleTimeout))
	        {
	        	String tokenId = tokens[i].getTokenID();
	        	tokens[i].setIsExpired(true);
	        	this.updateTokenInCache(tokens[i]);
	        	this.removeToken(tokenId);
	        }
	    }
	}

	/**
	 * Clear the auth cache and shutdown the listeners. 
	 *
	 */
	public void shutdown()
	{
        // A synchronized list must be locked by hand while it is iterated. onShutdown runs only
        // after every listener has been told.
        synchronized (m_listeners)
        {
            for (IAuthCacheListener listener : m_listeners)
            {
                listener.shutdown();
            }
        }
        this.onShutdown();
	}

    /**
     * Allow listeners to register to receive updates from the cache. 
     * 
     * @param listener the registering listener.
     */
    public void addAuthCacheListener(IAuthCacheListener listener)
    {
        // Duplicate registrations are ignored, so each listener is notified once per event.
        if (!m_listeners.contains(listener))
        {
            m_listeners.add(listener);
        }
    }
    
    
    /**
     * Allow listeners to deregister. 
     * 
     * @param listener the deregistering listener.
     * @return true if the listener was unregistered.
     */
    public boolean removeAuthCacheListener(IAuthCacheListener listener)
    {
        return m_listeners.remove(listener);
    }
} /* End of AuthenticationCache Class */
