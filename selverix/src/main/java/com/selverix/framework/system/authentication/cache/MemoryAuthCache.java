package com.selverix.framework.system.authentication.cache;

import com.selverix.framework.system.authentication.Credentials;
import com.selverix.framework.system.authentication.IAuthenticationScheme;
import com.selverix.framework.system.authentication.exceptions.AuthenticationException;
import com.selverix.framework.system.cluster.IClusterListener;
import com.selverix.framework.system.cluster.SelverixClusterManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Memory Authentication cache service. This class maintains the current
 * User Security Tokens for the authentication process.
 *
 */
public class MemoryAuthCache
extends AuthenticationCache
implements IClusterListener
{
	public static final Properties EMPTY_USERPROPERTIES = new Properties();
	/**
	 * Limit on the summed user properties sizes of all cached tokens: 10 * 1024 * 1024 =
	 * 10,485,760.
	 */
	private static final long CACHE_LIMIT = 10 * 1024 * 1024 ;
 
	private TokenCache m_tokenCache;

	/**
	 * Running total of the sizes of tokens whose properties are flagged as cached; addToken,
	 * removeToken and onShutdown keep it in step.
	 */
	private long m_cacheSize;

	private IAuthenticationScheme m_scheme;
	
	private Map<String, SecurityToken> m_reservedTokenCache;
 
 
	/* ************************************************************************** */
	/**
	 * Constructor initializes the token cache, either stand-alone or backed by the cluster,
	 * and the reserved JobRunner tokens of the scheme.
	 *
	 * @param cluster the cluster manager; null for a stand-alone cache.
	 * @param scheme the authentication scheme provider.
	 * @param sessionTimeout the user token timeout interval in minutes.
	 * @param idleTimeout the user token idle timeout interval in minutes.
	 */
	public MemoryAuthCache(SelverixClusterManager cluster, IAuthenticationScheme scheme, int sessionTimeout, int idleTimeout)
	{
		super(sessionTimeout, idleTimeout);

		m_scheme = scheme;

		// Registers this instance as cluster listener, so removals on any node reach
		// authenticationEntryRemoved.
		m_tokenCache = new TokenCache(cluster, this);
		
		
		m_reservedTokenCache = new HashMap<String, SecurityToken>();
		// Reserved tokens live in their own map, not the token cache. They are therefore never
		// timed out, cleaned, counted or returned by getAllTokens.
		String[] tokens = m_scheme.getJobRunnerReservedTokens();
		if(tokens != null)
		{
			for(int i=0; i < tokens.length; i++)
			{
				// The user name is prefixed with "JobRunner_" and the password is empty.
				Credentials credentials = new Credentials("JobRunner_" + tokens[i], "", null);
				SecurityToken token = new SecurityToken("", credentials);
				token.setTokenID(tokens[i]);
				token.setNormalToken(tokens[i]);
				// validate(tokenID, vendorInfo) accepts these tokens only when the caller passes
				// this same vendor string.
				token.setExtraLoginInfo("jobrunner.tokens");
	
				//Valid tokens will be stored in the Map
				m_reservedTokenCache.put(tokens[i], token);
			}
		}
		
	}

	public void onShutdown()
	{
	    // The size total is reset together with the clear. The reserved token map is left intact.
	    m_cacheSize = 0;

	    m_tokenCache.clear(this);
	}


	/**
	 * Gets All the Security Tokens from the cache.
	 *
	 * @return the User Security Token array.
	 */
	public SecurityToken[] getAllTokens()
	{
		List< SecurityToken> tokens = new ArrayList< SecurityToken>();
		// The array is a snapshot of the current entries, but its elements are the cached objects
		// themselves. getCopyOfAllTokens returns clones instead.
		tokens.addAll(m_tokenCache.values());
		return tokens.toArray(new SecurityToken[0]);
	}

	/**
	 * Gets Copies of all the Security Tokens from the cache.
	 *
	 * @return the User Security Token array.
	 */
	public SecurityToken[] getCopyOfAllTokens()
	{	    
		List tokens = new ArrayList<SecurityToken>();
	    Iterator tokenIt = new ArrayList(m_tokenCache.values()).iterator();
        while (tokenIt.hasNext())
        {
            SecurityToken tok = (SecurityToken) tokenIt.next();
            SecurityToken tokCopy = (SecurityToken) tok.clone();
            tokens.add(tokCopy);
        }
		return (SecurityToken[])tokens.toArray(new SecurityToken[0]);
	}

	/**
      * Gets the specified token from the cache.
      *
      * @param tokenID the User Security Token ID.
      * @returns the User Security Token.
     */
	public SecurityToken getToken(String tokenID)
	{
		return m_tokenCache.get(tokenID);
	}

	/**
	 * Adds the specified token to the cache.
	 *
	 * @param token the User Security Token.
	 * @param userProperties the user properties.
	 */

	public void addToken(SecurityToken token, Properties userProperties)
	{
	    synchronized (this)
	    {
	    // A token added again first gives back its old size, so the total is not counted twice.
	    if (token.isUserPropertiesCached())
	    {
	    	m_cacheSize -= token.getUserPropertiesSize();
	    	token.setUserPropertiesCached(false);
	    }

	    // The size is computed for every token, even when its properties end up not being kept.
	    token.setUserPropertiesSize(userProperties);

	    // The token is always stored, but its properties are kept only when they are empty or the
	    // total is still under the limit. The check is made before adding, so one entry can push
	    // the total past the limit: 10,485,000 plus 5,000 is accepted.
	    if (token.getUserPropertiesSize() == 0 || m_cacheSize < CACHE_LIMIT)
	    {
	        if (userProperties != null)
	        {
	        	token.setUserProperties(userProperties);
	        }
	        token.setUserPropertiesCached(true);
	    	m_cacheSize += token.getUserPropertiesSize();
	    }
	    }
	    m_tokenCache.put(token.getTokenID(), token);
	}

	/**
	 * update the tokenInCache.
	 *
	 * @param token for update
	 */
	public void updateTokenInCache(SecurityToken token)
	{
		token.setLastRequestTime();
		// In cluster mode the token is written again so the new time reaches the shared entry.
		// Stand-alone, the Hashtable holds this same object, so the change is already visible.
		if (m_tokenCache.m_clusterCache != null)
		{
			m_tokenCache.m_clusterCache.setAuthenticationEntry(token.getTokenID(), token);
		}
	}

	/**
	 * Gets the user properties of the specified User Security Token.
	 *
	 * @param token the User Security Token.
	 *
	 * @returns the user properties of the specified User Security Token.
	 * @throws AuthenticationException for any authentication errors.
	 */
	public Properties getUserProperties(SecurityToken token)
			throws AuthenticationException
	{
	    Properties ret = null;
		// Properties not cached are fetched again by re-authenticating the stored credentials with
		// the scheme, and are then cached. External tokens are never re-authenticated.
		if (token.isUserPropertiesCached())
		{
			ret = token.getUserProperties();
		}
		else if(token.isExternal() == false)
		{
		    ret = m_scheme.authenticate(token.getCredentials());
			addToken(token, ret);
		}

		if (ret == null)
		{
			// Never returns null. The fallback is one shared static instance, so callers must not
			// modify it.
			ret = EMPTY_USERPROPERTIES;
	    }

		return ret;
	}

	public void removeToken(String tokenID)
	{
		SecurityToken token = m_tokenCache.get(tokenID);
	    // Only sizes that were counted are subtracted. An unknown id leaves the total unchanged.
	    if (token != null && token.isUserPropertiesCached())
	    {
	    	synchronized (this)
	    	{
	    		m_cacheSize -= token.getUserPropertiesSize();
	    	}
	    }
		m_tokenCache.remove(tokenID);
	}


	/********* Private *********/

	class TokenCache
	{
		Hashtable m_standAloneCache;
		SelverixClusterManager m_clusterCache;

		TokenCache(SelverixClusterManager cluster, IClusterListener listener)
		{
			// Exactly one backing store is set: the cluster when one is given, otherwise a local
			// Hashtable.
			if (cluster != null)
			{
				m_clusterCache = cluster;
				m_clusterCache.addClusterListener(listener);
			}
			else
			{
				m_standAloneCache = new Hashtable();
			}
		}

		public void clear(IClusterListener listener)
		{
			if (m_standAloneCache != null)
			{
				m_standAloneCache.clear();
			}
			else if (m_clusterCache != null)
			{
				m_clusterCache.removeClusterListener(listener);
				m_clusterCache.clearAuthenticationContent();
			}
		}

		@SuppressWarnings("unchecked")
		public void put(String tokenID, SecurityToken value)
		{
			if (m_standAloneCache != null)
			{
				m_standAloneCache.put(tokenID, value);
			}
			else if (m_clusterCache != null)
			{
				m_clusterCache.setAuthenticationEntry(tokenID, value);
			}
		}

		public void remove(String tokenID)
		{
			if (m_standAloneCache != null)
			{
				SecurityToken value = (SecurityToken)m_standAloneCache.remove(tokenID);
				// Stand-alone removal raises no cluster event, so the hook is called directly.
				// Value is null for an unknown id, which notifies no one.
				MemoryAuthCache.this.authenticationEntryRemoved(tokenID, value);
			}
			else if (m_clusterCache != null)
			{
				// In cluster mode listeners are notified when the cluster calls back
				// authenticationEntryRemoved.
				m_clusterCache.removeAuthenticationEntry(tokenID);
			}
		}

		public SecurityToken get(String tokenID)
		{
			SecurityToken result = null;

			if (m_standAloneCache != null)
			{
				result = (SecurityToken)m_standAloneCache.get(tokenID);
			}
			else if (m_clusterCache != null)
			{
				result = (SecurityToken)m_clusterCache.getAuthenticationEntry(tokenID);
			}

			return result;
		}

		public Collection values()
		{
			Collection result = null;

			if (m_standAloneCache != null)
			{
				result = m_standAloneCache.values();
			}
			else if (m_clusterCache != null)
			{
				Map entries = m_clusterCache.getAllAuthenticationEntries();
				if (entries == null)
				{
					// A null map from the cluster yields an empty collection, so callers can
					// always iterate the result.
					result = Collections.EMPTY_LIST;
				}
				else
				{
					result = entries.values();
				}
			}

			return result;
		}
	}

	public SecurityToken getReservedToken(String tokenID)
	{
		return m_reservedTokenCache.get(tokenID);
	}

/* IClusterListener Interface methods to ignore */
	@Override
	public void repositoryEntrySet(String key, Serializable value)
	{
	}

	@Override
	public void repositoryEntryRemoved(String key, Serializable value)
	{
	}
	
	@Override
	public void coordinatorChange(String newCoordinator)
	{
	}
	
	@Override
	public void viewChange(List<String> addressList, boolean nodeRemoved)
	{
	}
	
	@Override
	public void crmEntrySet(String key, Serializable value)
	{
	}
	
	@Override
	public void crmEntryRemoved(String key, Serializable value)
	{
	}
	
	@Override
	public void serviceEntrySet(String key, Serializable value)
	{
	}
	
	@Override
	public void serviceEntryRemoved(String key, Serializable value)
	{
	}
	
	@Override
	public void jobTicketEntrySet(String key, Serializable value)
	{
	}
	
	@Override
	public void jobTicketEntryRemoved(String key, Serializable value)
	{
	}

	@Override
	public void authenticationEntrySet(String key, Serializable value)
	{
		
	}
		
/* IClusterListener Interface method of interest */
	@Override
	public void authenticationEntryRemoved(String key, Serializable value)
	{
		// A null value, meaning no token was removed, notifies no listener.
		if (value != null)
		{
		    //Notify AuthenticationCache listeners that the token has been removed
            synchronized (m_listeners)
            {
                // The list lock is held while listeners run, so registrations made during a
                // notification wait until it ends.
                for (IAuthCacheListener listener : m_listeners)
                {
                    listener.tokenRemoved(key, ((SecurityToken)value).getIsExpired());
                }
            }
		}
	}

	@Override
	public void authenticationContentCleared()
	{	

	}
	
	@Override
	public void userEntrySet(String key, Serializable value)
	{
	}
	
	@Override
	public void userEntryRemoved(String key, Serializable value)
	{
	}
}
