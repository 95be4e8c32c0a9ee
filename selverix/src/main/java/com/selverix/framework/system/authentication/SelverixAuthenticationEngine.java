/*
 * Authenticates users through one pluggable scheme chosen from the parameters at start, issues
 * security tokens kept in a cache, and answers user and group lookups for holders of a valid
 * token. configureParameters must run before startService, which builds the scheme, the cache and
 * a daemon timer; the other methods rely on those. Failed logins are counted per user in a shared
 * lockout table that the login paths, the unlock and listing methods and a timer task all read or
 * change. Timer tasks periodically re-authenticate cached tokens against the scheme, drop expired
 * tokens and purge stale lockout records.
 */
package com.selverix.framework.system.authentication;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.util.StringUtil;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.BaseServiceComponent;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.system.authentication.cache.AuthenticationCache;
import com.selverix.framework.system.authentication.cache.IAuthCacheListener;
import com.selverix.framework.system.authentication.cache.MemoryAuthCache;
import com.selverix.framework.system.authentication.cache.SecurityToken;
import com.selverix.framework.system.authentication.exceptions.AuthenticationException;
import com.selverix.framework.system.authentication.exceptions.AuthenticationTimeoutException;
import com.selverix.framework.system.authentication.parm.AuthSchemeEnum;
import com.selverix.framework.system.authentication.parm.AuthenticationEngineParm;
import com.selverix.framework.system.authentication.scheme.DummyAuthScheme;
import com.selverix.framework.system.authentication.scheme.FileAuthScheme;
import com.selverix.framework.system.authentication.scheme.LDAPAuthScheme;
import com.selverix.framework.system.authentication.scheme.NTLMAuthScheme;
import com.selverix.framework.system.cluster.SelverixClusterManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implementation of Authentication Service. The Authentication Engine could be 
 * run in framework or cluster mode. The logic of authentication is implemented 
 * by an authentication scheme. The engine supports these authentication schemes:
 * <ul>
 * <li><code>File Authentication scheme</code></li>
 * <li><code>LDAP Authentication scheme</code></li>
 * <li><code>NTLM Authentication scheme</code></li>
 * <li><code>Dummy Authentication scheme</code>  - used when no authentication is configured.</li>
 * <li><code>Custom Authentication scheme</code>  - a class implementing
 * {@link IAuthenticationScheme}, named by the "AuthSchemeClass" parameter.</li>
 * </ul>
 * The Authentication Service API allows one to lookup users and groups in user and group 
 * repositories.
 */

public class SelverixAuthenticationEngine extends BaseServiceComponent 
									   implements IAuthenticationEngine
{
   	/**
   	 * AUTH_ERROR and ENGINE_ERROR label logged errors and wrapped exceptions; LOCK_ERROR is the
   	 * message handed back in a LoginResult when an account is locked.
   	 */
   	private static final String AUTH_ERROR   = "Authentication failed.";
   	private static final String ENGINE_ERROR = "Authentication engine failed.";
   	private static final String LOCK_ERROR   = "User's account is locked.";
	
	/**
	 * Set by configureParameters; startService, isLocked, lockout and LockoutRecord all read it,
	 * so it must be set before any of them run.
	 */
	private AuthenticationEngineParm	m_parameters = null;
	private IAuthenticationScheme 		m_scheme;
	private AuthenticationCache			m_cache;
	/**
	 * Maps a user name to its LockoutRecord. Being a Hashtable, each single get, put and remove is
	 * synchronized, which matters because request threads and the timer thread share it.
	 */
	private Map							m_lockoutTable = new Hashtable();
	private String m_adminRoles[];
	private String m_jobRunnerRoles[];		
	
	/**
	 * Daemon timer created in startService that runs the cache and lockout maintenance tasks;
	 * cancelled in stopService.
	 */
	private Timer	m_timer;

	/**
	 * Returns false: the engine does its work on the callers' threads and on its own timer, not on
	 * a service thread.
	 */
	public boolean needsThread()
	{
		return(false);
	}
		
	public void configureParameters(ParmHandler po)
	{
		super.configureParameters(po);
		// The cast requires the handler to be an AuthenticationEngineParm; any other type fails
		// here with ClassCastException.
		m_parameters = (AuthenticationEngineParm)po;
	}
	
    /**
     * Initializes the Authentication Engine.
     */

	public void initialize()
	{
		super.initialize();		
	}
	
	/**
	 * Starts Authentication Engine. If a new authentication scheme is added
	 * then it should be added into body of this method.
	 */

	public void startService()
	{
		// Lockout counts from an earlier run are dropped on every start.
		m_lockoutTable.clear();
		
		AuthSchemeEnum scheme = m_parameters.getAuthScheme();
		if(scheme.equals(AuthSchemeEnum.FILE)) {
			m_scheme = (IAuthenticationScheme)new FileAuthScheme();
		}
		else if(scheme.equals(AuthSchemeEnum.DATABASE)) {
			throw new GenericRuntimeException("Authentication Scheme \"" + 
									AuthSchemeEnum.DATABASE + "\" is not supported.");
		}
		else if(scheme.equals(AuthSchemeEnum.LDAP)) {
			m_scheme = (IAuthenticationScheme)new LDAPAuthScheme();
		}
		else if(scheme.equals(AuthSchemeEnum.NTLM)) {
			m_scheme = new NTLMAuthScheme();
		}
		else if(scheme.equals(AuthSchemeEnum.CUSTOM)) {
			String clsName = m_parameters.getAuthSchemeClass();
			// An empty class name fails at once, with a message naming the missing parameter.
			if(clsName.length() <= 0) {
				throw new GenericRuntimeException("Custom Authentication Scheme " +
			 		"\"" + clsName + "\" initialization failed. Parameter " +
			 		"\"AuthSchemeClass\" is not specified.");
			}
			// The class needs a public no-argument constructor for newInstance; a missing class, a
			// constructor failure or a class that is not an IAuthenticationScheme is rethrown as
			// GenericRuntimeException with the cause attached.
			try {
				Class cls = Class.forName(clsName);
				m_scheme = (IAuthenticationScheme)cls.newInstance();
			}
			catch(Exception clse) {
				throw new GenericRuntimeException("Custom Authentication Scheme " +
						"\"" + clsName + "\" initialization failed. Make sure " +
						"that class " + clsName + "  is on the class path.", clse);
			}
		}
		else if(scheme.equals(AuthSchemeEnum.NONE)) {
			m_scheme = new DummyAuthScheme();
		}
		
		// The scheme is initialised before anything uses it; the role checks just below read what
		// init set up.
		m_scheme.init(m_parameters, getSystem());
		
		if(m_scheme.getAdminConsoleRoles().length == 0)
			GenericMessages.issueWarning(getLogger(), 
					"No user has Administration console rights.");
			
		if(m_scheme.getJobRunnerRoles().length == 0)
			GenericMessages.issueWarning(getLogger(), 
					"No security for JobRunner users.");
		
		// Only a cluster node passes the ClusterManager to the cache; on a standalone node the
		// cache gets null.
		SelverixClusterManager cluster = null;
		if(getSystem().isClusterNode())
			cluster = (SelverixClusterManager)getSystem().obtainService("ClusterManager");
		
		// Session and idle timeouts are handed to the cache; this class does no timeout checks of
		// its own and only reacts to AuthenticationTimeoutException from the cache.
		m_cache = new MemoryAuthCache(	cluster,
										m_scheme, 
										m_parameters.getSessionTimeout(),
										m_parameters.getIdleTimeout());

		// Intervals are configured in minutes and converted to milliseconds, e.g. 5 becomes
		// 5*60*1000 = 300000; 0 or less schedules no refresh. The product is an int, so it stays
		// positive only up to 35791 minutes. The first run comes one interval after start.
		int refreshInterval = m_parameters.getCacheRefreshInterval() *60*1000;
		// Daemon, so the timer thread does not keep the JVM alive; it is created even when no task
		// gets scheduled, so stopService always has a timer to cancel.
		m_timer = new Timer(true);
		if(refreshInterval > 0) {
			m_timer.schedule(new ResynchronizeAuthCacheTask(), 
								 refreshInterval, 
								 refreshInterval);
		}
		
		// Same minute-to-millisecond conversion; 0 or less disables expired-token cleanup.
		int cleanupInterval = m_parameters.getCacheCleanupInterval() *60*1000;
		if(cleanupInterval > 0) {
			m_timer.schedule(new CleanAuthCacheTask(), 
								 cleanupInterval, 
								 cleanupInterval);
		}
		// lockout records clean
		int cleanLockoutCache = m_parameters.getLockout().getLockoutPeriod() *60 *1000;
		// if the cache time is too long. only clean every 3 minutes
		if(cleanLockoutCache > 180000)
			cleanLockoutCache = 180000;
		
		// The cleaner runs at the lockout period capped to three minutes: a 10-minute period gives
		// 180000 ms, a 2-minute period 120000 ms. With a period of 0 (permanent locks) nothing is
		// scheduled, so such records stay until unlock removes them.
		if(m_parameters.getLockout().getEnabled() && cleanLockoutCache > 0){
			m_timer.schedule(new CleanLockoutCacheTask(), 
					cleanLockoutCache, 
					cleanLockoutCache);
		}
		
			
		// scheme.toString names the configured scheme in the log.
		AuthenticationMessages.issueAuthSchemeInitialized(getLogger(), scheme.toString());
		AuthenticationMessages.issueServiceStarted(getLogger());
	}
	
	/**
	 * Stops Authentication Engine.
	 */

	public void stopService()
	{
		// The scheme is closed first; the timer is cancelled only when a cache exists, and
		// startService creates the cache just before the timer.
		if (m_scheme != null)
		{
			m_scheme.close();
		}
		if (m_cache != null)
		{
			// Cancelling stops future maintenance runs before the cache shuts down; a task already
			// running is not interrupted by cancel.
			m_timer.cancel();
			m_cache.shutdown();
		}
		AuthenticationMessages.issueServiceStopped(getLogger());
	}
	
	/**
	 * True when lockout is enabled and the user's record has no retries left, and either its end
	 * time is still ahead or the configured period is 0, which makes the lock permanent. A record
	 * still counting failures (retries above 0) never reports a lock. Not synchronized; it reads
	 * one Hashtable entry.
	 */
	private boolean isLocked(String user) {
		boolean ret = false;
		if(m_parameters.getLockout().getEnabled()) {
			LockoutRecord rec = (LockoutRecord)m_lockoutTable.get(user);
			if(rec != null && rec.m_retries == 0 && rec.m_endOfLockout > System.currentTimeMillis()) {
				// user is locked
				ret = true;
			} else if (rec != null && rec.m_retries == 0 && m_parameters.getLockout().getLockoutPeriod() == 0){
				// user is permanently locked
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * Records one failed attempt and returns true when the user is now, or already was, locked.
	 * Synchronized so concurrent failures for one user cannot lose a decrement. A null user, or
	 * lockout disabled, records nothing and returns false.
	 */
	private synchronized boolean lockout(String user) {
		boolean ret = false;
		if(user != null && m_parameters.getLockout().getEnabled()) {
			LockoutRecord rec = (LockoutRecord)m_lockoutTable.get(user);
			//if lockout has expired and the lockout period is permanent. Lock the user permanently
			if(rec != null && rec.m_endOfLockout <= System.currentTimeMillis()){
				if(m_parameters.getLockout().getLockoutPeriod() <= 0){
					return permanentLockout(rec);
				}
				rec = null; //the lockout period expired. designated null for the start of a new lockout cycle
			}
			// The first failure only creates the record, with retries set to the configured count
			// and end time now plus the period, and returns false. Example with retries 3 and
			// period 15: failures 2 and 3 lower retries to 2 and 1, failure 4 takes the last-retry
			// branch, so the lock falls on the fourth failure within 15 minutes of the first.
			if(rec == null) {
				rec = new LockoutRecord(user);
				m_lockoutTable.put(user, rec);
			}
			else if(rec.m_retries > 1 && rec.m_endOfLockout > System.currentTimeMillis()) {
				rec.m_retries--;
			}
			else if(rec.m_retries == 1 && rec.m_endOfLockout > System.currentTimeMillis()) {
				// On the last retry the end time is reset, so the lock lasts a full period from
				// this failure rather than from the first one.
				rec.m_retries = 0;
				rec.m_endOfLockout = System.currentTimeMillis() + m_parameters.getLockout().getLockoutPeriod() *60*1000;
				ret = true;
			}
			else if(rec.m_retries == 0 && rec.m_endOfLockout > System.currentTimeMillis()) {
				// Failures while locked return true but do not extend the lock.
				ret = true;
			}
			if(rec != null)
				rec.setLastAttempt(System.currentTimeMillis());
		}
		return ret;
	}

	/**
	 * Counts down a record when the lockout period is 0 or less. Example with retries 3 and period
	 * 0: failure 1 creates a record whose end time equals its creation time, so failures 2, 3 and
	 * 4 all arrive here and take retries to 2, 1 and 0; the fourth returns true and isLocked then
	 * reports a permanent lock. This path returns before setLastAttempt is updated.
	 */
	private boolean permanentLockout(LockoutRecord rec) {
		boolean ret = false;
		if(rec.m_retries > 1) {
			rec.m_retries--;
		} else if (rec.m_retries == 1){
			rec.m_retries = 0;
			ret = true;
		} else if (rec.m_retries == 0){
			ret = true;
		}
		return ret;
	}

	/*
	 * This is detail of login process implemented in IAuthenticationEngine.
	 * IAuthenticationEngine has the following methods:
	 * <ul>
	 * <li><code>getLoginPropertyList</code></li> - request for
	 * list of property names that should be collected from user.
	 * <li><code>authenticate</code> (few methods)</li> - collects
	 * user name and password, pass them into authentication scheme
	 * and assignes security token returning marked security properties.
	 * </ul> 
	 */

	public String[] getLoginPropertyList()
	{
		// Delegates to the scheme, so it only works after startService has built one.
		return m_scheme.getLoginPropertyList();
	}

	public LoginResult authenticate(Credentials credentials)
	{
		return authenticate(credentials, null);
	}
	
	public LoginResult authenticate(Credentials credentials, String extraLoginInfo)
	{
		// Both shorter overloads end in the three-argument form with no extra login info and no
		// token uniqueness.
		return this.authenticate( credentials,  extraLoginInfo,
				 false);
	}
	
	/**
	 * Main login path. The scheme checks the credentials and returns the user's properties; a
	 * token is then made, stored in the cache and the user's failure record dropped. Callers see
	 * the status strings "Success", "Lockout" and "TryAgain".
	 */
	public LoginResult authenticate(Credentials credentials, String extraLoginInfo, boolean uniqueToken)
	{

		LoginResult	result = new LoginResult();
		result.setUser(credentials.getUser());
		// check if the user should be granted authorization (not locked out)
		if(isLocked(credentials.getUser())) {
			result.setTokenID(null);
			result.setStatus("Lockout");
			result.setMessage(LOCK_ERROR);
		}  
		
		else {
	 		try {
				Properties properties = m_scheme.authenticate(credentials);
	
				// Create token in cache
				SecurityToken	 token = new SecurityToken(credentials);
				token.setExtraLoginInfo(extraLoginInfo);
				// A user listed among the scheme's reserved test tokens has that value attached to
				// the new token.
				String reservedToken =  m_scheme.getReservedTestTokens().get(credentials.getUser());
				if(reservedToken != null) {
					token.setReservedToken(reservedToken);
				}
				result.setTokenID(token.getTokenID());
				result.setStatus("Success");
					// Properties go into the result only when the credentials asked for some; the
					// cache below receives them either way.
					if (credentials.getUserPropertyList() != null) {
						result.setUserProperties((properties));
				}
				if (m_cache != null)
				{
					// With uniqueToken, each other cached token holding equal credentials is
					// removed unless its extra login info is the very same reference as
					// extraLoginInfo, both null counting as the same.
					if(uniqueToken){
						SecurityToken[] tokens = m_cache.getAllTokens();
						for (int i = 0; i < tokens.length; i++) {
							String tokenExtraInfo = tokens[i].getExtraLoginInfo();
							if(tokens[i].getCredentials().equals(credentials) && 
							   (tokenExtraInfo != extraLoginInfo
									|| (tokenExtraInfo != null && !tokenExtraInfo.equals(extraLoginInfo))
									|| (extraLoginInfo != null && !extraLoginInfo.equals(tokenExtraInfo)))){
								m_cache.removeToken(tokens[i].getTokenID());
							}
						}
						
					}
			 		// The new token is added after the removals, so it is never caught by its own
			 		// uniqueness pass. The failure record is cleared only when a cache exists.
			 		m_cache.addToken(token, properties);
			 		// remove from lockoutRecord
			 		m_lockoutTable.remove(credentials.getUser());
				}
	 		} 
	 		catch(Exception e)
	 		{
				GenericMessages.issueError(getLogger(), AUTH_ERROR, e);
				result.setTokenID(null);
				// Only an AuthenticationException counts toward lockout; any other failure, such
				// as a scheme or cache error, gives TryAgain with the full stack trace as the
				// message.
				if(e instanceof AuthenticationException && lockout(credentials.getUser())) {
					result.setStatus("Lockout");
				} else {
					result.setStatus("TryAgain");
				}
				// isLocked is asked again after counting, so the failure that triggers the lock
				// already reports LOCK_ERROR instead of the scheme's message.
				if(e instanceof AuthenticationException) {
					if (isLocked(credentials.getUser()))
						result.setMessage(LOCK_ERROR);
					else
						result.setMessage((e).getLocalizedMessage());
				}
				else {
					result.setMessage(ExceptionUtil.getStackTrace(e));
				}
	 		}
		}
		return(result);
	}
	
	/**
	 * Without a cache any token ID is reported as Success, since there is nothing to check it
	 * against. validate signals failure by throwing; a timeout is returned as TimeOut and not
	 * logged as an error, any other failure as TryAgain with the stack trace.
	 */
	public LoginResult authenticate(String tokenID)
	{
		LoginResult	result = new LoginResult();
 		try{
		 	if (m_cache == null) 
		 	{
				result.setTokenID(tokenID);
				result.setStatus("Success");
		 	}
			else
			{
				SecurityToken	token = m_cache.validate(tokenID);
				Properties properties = m_cache.getUserProperties(token);
	
				result.setTokenID(tokenID);
				result.setStatus("Success");
				Credentials credentials = token.getCredentials();
				// A cached token may carry null credentials; then neither user nor properties are
				// set.
				if(credentials != null){
					result.setUser(credentials.getUser());
					if (credentials.getUserPropertyList() != null) {
						result.setUserProperties((properties));
					}
				}
			}
		}
	 	catch(Exception e) {
	 		result.setTokenID(tokenID);
	 		if (e instanceof AuthenticationTimeoutException)
	 		{
	 			result.setStatus("TimeOut");
				result.setMessage((e).getLocalizedMessage());
	 		}
	 		else
	 		{
		 		GenericMessages.issueError(getLogger(), AUTH_ERROR, e);
		 		result.setStatus("TryAgain");
				result.setMessage(ExceptionUtil.getStackTrace(e));
	 		}
	 	}
		return(result);
	}

	
	/**
	 * Like authenticate(tokenID), but the cache also checks extraLoginInfo. A success clears the
	 * token owner's failure record; a failure other than a timeout counts against the user who
	 * owns the token.
	 */
	public LoginResult authenticate(String tokenID, String extraLoginInfo)
	{
		LoginResult	result = new LoginResult();
 		try{
		 	if (m_cache == null) 
		 	{
				result.setTokenID(tokenID);
				result.setStatus("Success");
		 	}
			else
			{
				SecurityToken	token = m_cache.validate(tokenID, extraLoginInfo);
				Properties properties = m_cache.getUserProperties(token);
	
				result.setTokenID(tokenID);
				result.setStatus("Success");
				Credentials credentials = token.getCredentials();
				if(credentials != null) {
					result.setUser(credentials.getUser());
					if (credentials.getUserPropertyList() != null) {
						result.setUserProperties((properties));
					}
				}
				m_lockoutTable.remove(token.getCredentials().getUser());
			}
	 	}
	 	catch (AuthenticationTimeoutException te) {
	 		result.setStatus("TimeOut");
			result.setMessage((te).getLocalizedMessage());
	 	}
	 	catch(Exception e) {
	 		GenericMessages.issueError(getLogger(), AUTH_ERROR, e);
	 		// The token is fetched without validation only to learn whose failure to count; for an
	 		// unknown token ID the user is null, lockout records nothing and the status is
	 		// TryAgain.
	 		SecurityToken failedToken = m_cache.getToken(tokenID);
	 		String user = (failedToken != null) ? failedToken.getCredentials().getUser() : null;
	 		result.setTokenID(tokenID);
	 		if(lockout(user)) 
	 		{
	 			result.setStatus("Lockout");
	 		} 
	 		else 
	 		{
	 			result.setStatus("TryAgain");
	 		}
	 		// Unlike the credentials login, a Lockout here keeps the exception's own message
	 		// rather than LOCK_ERROR.
	 		if(e instanceof AuthenticationException) {
				result.setMessage((e).getLocalizedMessage());
			}
			else {
				result.setMessage(ExceptionUtil.getStackTrace(e));
			}
	 	}
		return(result);
	}
	
	/**
	 * Issues a token without asking the scheme to authenticate. If the login properties carry
	 * "pwd", it must equal the credentials' password, and a mismatch counts as a failure toward
	 * lockout; without "pwd" the token is issued with no password comparison. The token is built
	 * with prefix and cached with no user properties.
	 */
	public LoginResult createExternalToken(Credentials credentials, String prefix)
	{
		LoginResult	result = new LoginResult();
		result.setUser(credentials.getUser());
		
		// don't create token if user is locked out
		if(isLocked(credentials.getUser())) {
			result.setTokenID(null);
			result.setStatus("Lockout");
			result.setMessage(LOCK_ERROR);
		} 
		else
		{
			String password = null;
			if (credentials.getLoginProperties()!=null)
				password = credentials.getLoginProperties().getProperty("pwd");
			try
			{
				if (password != null && !credentials.getPassword().equals(password))
					throw new AuthenticationException("Password is invalid.");
					
				
				SecurityToken token = new SecurityToken(prefix, credentials);
				String reservedToken =  m_scheme.getReservedTestTokens().get(credentials.getUser());
				if(reservedToken != null) {
					token.setReservedToken(reservedToken);
				}
				result.setTokenID(token.getTokenID());
				result.setStatus("Success");
					
				if (m_cache != null)
		 		{
					m_cache.addToken(token, null);
		 			// remove from lockoutRecord
		 			m_lockoutTable.remove(credentials.getUser());
		 		}
			}
			catch(AuthenticationException e)
			{
				// Only AuthenticationException is caught here; any other exception reaches the
				// caller.
				GenericMessages.issueError(getLogger(), AUTH_ERROR, e);
				result.setTokenID(null);
				if (lockout(credentials.getUser())){
					result.setStatus("Lockout");
					result.setMessage(LOCK_ERROR);
				} else{
					result.setStatus("TryAgain");
					result.setMessage((e).getLocalizedMessage());
				}	
			}
		}
		
		return result;
	}

	/**
	 * Removes the token ID from the cache without validating it first, unlike logout.
	 */
	public void removeExternalToken(String token)
	{
		if (m_cache != null)
			m_cache.removeToken(token);
	}

	/**
	 * The token is validated before removal, so an expired or unknown token is not removed and
	 * false is returned; any Throwable is logged and swallowed. Without a cache the result is
	 * false.
	 */
	public boolean logout(String tokenID)
	{
		boolean result = false;
		
		try
		{
			if (m_cache != null) {
				m_cache.validate(tokenID);
				m_cache.removeToken(tokenID);
				result = true;
			}
		} catch (Throwable t) {
			getLogger().log(t);
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Returns the token's cached user properties: all of them when the list is null or empty,
	 * otherwise only the named ones that have a value, names without one being left out rather
	 * than set empty. Unlike authenticate(tokenID), a timeout here is also logged as an error.
	 */
	public LoginResult getUserProperties(String tokenID, String[] userPropertyList)
	{
		LoginResult	result = new LoginResult();
 		try{
		 	if (m_cache == null) 
		 	{
				result.setTokenID(tokenID);
				result.setStatus("Success");
		 	}
			else
			{
				SecurityToken	token = m_cache.validate(tokenID);
				Properties properties = m_cache.getUserProperties(token);
	
				result.setTokenID(tokenID);
				result.setStatus("Success");
				if (userPropertyList == null || userPropertyList.length == 0)
			 		result.setUserProperties(properties);
			 	else
			 	{
			 		Properties pr = new Properties();
			 		for (int i = 0; i < userPropertyList.length; i++) {
			 			String value = properties.getProperty(userPropertyList[i]);
			 			if (value != null) {
			 				pr.setProperty(userPropertyList[i], value);
			 			}
			 		}
			 		result.setUserProperties(pr);
			 	}
			}
	 	}
	 	catch(Exception e) {
	 		GenericMessages.issueError(getLogger(), AUTH_ERROR, e);
	 		result.setTokenID(tokenID);
	 		if (e instanceof AuthenticationTimeoutException) 
	 		{
	 			result.setStatus("TimeOut");
				result.setMessage((e).getLocalizedMessage());
	 		}
	 		else 
	 		{
		 		result.setStatus("TryAgain");
				result.setMessage(ExceptionUtil.getStackTrace(e));
	 		}
	 	}
		return(result);
	}

	/**
	 * Re-checks every cached token: validate rejects expired ones, then each non-external token is
	 * re-authenticated by the scheme with its stored credentials and its cached properties are
	 * replaced when the scheme's answer differs. A rejected credential or a timeout removes the
	 * token; any other exception ends the pass early and reaches the caller, which for the timer
	 * task means it is logged. External tokens are only validated.
	 */
	public void resynchronizeCache()
	{
		long startTime = System.currentTimeMillis();
		SecurityToken[] tokens = m_cache.getAllTokens();
	 	for (int i = 0; i < tokens.length; i++) 
	 	{
	 		// Check token for validity
	 		try {
				m_cache.validate(tokens[i].getTokenID());
				if (!tokens[i].isExternal()) {
					Properties userProperties = m_scheme.authenticate(tokens[i].getCredentials());
					Properties cached_properties = m_cache.getUserProperties(tokens[i]);
					if (!(cached_properties.equals(userProperties)) )
					{
						//Replace the existing token
						m_cache.addToken(tokens[i], userProperties);
					}
				}
			}
			catch(AuthenticationException ae) {
				m_cache.removeToken(tokens[i].getTokenID());
			}
			catch(AuthenticationTimeoutException ae) {
				m_cache.removeToken(tokens[i].getTokenID());
			}
	 	}
		// Whole seconds by integer division, so a pass shorter than a second logs 0.
		long runTime = (System.currentTimeMillis() - startTime)/1000;
	 	GenericMessages.issueDebug(getLogger(), "Authentication Cache was resynchronized " +
	 										"within " + runTime + " sec.");
	}

	// ******************* Scheme related methods **********************

	public String[] getAllGroups(String tokenID) throws AuthenticationException
	{
		// Each scheme lookup below follows one pattern: with no cache it returns null (or false)
		// without checking the token; otherwise validate runs outside the try, so its exceptions
		// reach the caller unchanged, and the scheme is called with the token owner's credentials,
		// any scheme failure being logged and rethrown as AuthenticationException with
		// ENGINE_ERROR.
		String[] result = null;
		
		if (m_cache != null) 
	 	{
			SecurityToken token = m_cache.validate(tokenID);
			try 
			{
				Credentials credentials = token.getCredentials();
				result = m_scheme.getAllGroups(credentials);
			}
			catch(Exception e) 
			{
				GenericMessages.issueError(getLogger(), ENGINE_ERROR, e);
				throw new AuthenticationException(ENGINE_ERROR, e);
			}
	 	}
		
		return result;
	}

	public String[] getAllUsers(String tokenID) throws AuthenticationException
	{
		String[] result = null;
		
		if (m_cache != null) 
	 	{
			SecurityToken token = m_cache.validate(tokenID);
			try 
			{
				Credentials credentials = token.getCredentials();
				result = m_scheme.getAllUsers(credentials);
			}
			catch(Exception e) 
			{
				GenericMessages.issueError(getLogger(), ENGINE_ERROR, e);
				throw new AuthenticationException(ENGINE_ERROR, e);
			}
	 	}
		
		return result;
	}

	public Map getAllGroupProperties(String tokenID, String groupName)
											throws AuthenticationException
	{
		Map result = null;
		
		if (m_cache != null) 
	 	{
			SecurityToken token = m_cache.validate(tokenID);
			try 
			{
				Credentials credentials = token.getCredentials();
				result = m_scheme.getAllGroupProperties(credentials, groupName);
			}
			catch(Exception e) 
			{
				GenericMessages.issueError(getLogger(), ENGINE_ERROR, e);
				throw new AuthenticationException(ENGINE_ERROR, e);
			}
	 	}
		
		return result;
	}

	public Map getAllUserProperties(String tokenID, String userName)
								throws AuthenticationException
	{
		Map result = null;
		
		if (m_cache != null) 
	 	{
			SecurityToken token = m_cache.validate(tokenID);
			try 
			{
				Credentials credentials = token.getCredentials();
				result = m_scheme.getAllUserProperties(credentials, userName);
			}
			catch(Exception e) 
			{
				GenericMessages.issueError(getLogger(), ENGINE_ERROR, e);
				throw new AuthenticationException(ENGINE_ERROR, e);
			}
	 	}
		
		return result;
	}

	public boolean isMemberOf(String tokenID, String group)
								throws AuthenticationException
	{
		// false is returned both when there is no cache and when the scheme says no, so callers
		// cannot tell these apart.
		boolean result = false;
		
		if (m_cache != null) 
	 	{
			SecurityToken token = m_cache.validate(tokenID);
			try 
			{
				Credentials credentials = token.getCredentials();
				result = m_scheme.isMemberOf(credentials, group);
			}
			catch(Exception e) 
			{
				GenericMessages.issueError(getLogger(), ENGINE_ERROR, e);
				throw new AuthenticationException(ENGINE_ERROR, e);
			}
	 	}
		
		return result;
	}

	public String[] getGroupMemberUsers(String tokenID, String groupName)
		throws AuthenticationException
	{
		String[] result = null;
		
		if (m_cache != null) 
	 	{
			SecurityToken token = m_cache.validate(tokenID);
			try 
			{
				Credentials credentials = token.getCredentials();
				result = m_scheme.getGroupMemberUsers(credentials, groupName);
			}
			catch(Exception e) 
			{
				GenericMessages.issueError(getLogger(), ENGINE_ERROR, e);
				throw new AuthenticationException(ENGINE_ERROR, e);
			}
	 	}
		
		return result;
	}

	public String[] getGroupMemberGroups(String tokenID, String groupName)
		throws AuthenticationException
	{
		String[] result = null;
		
		if (m_cache != null) 
	 	{
			SecurityToken token = m_cache.validate(tokenID);
			try 
			{
				Credentials credentials = token.getCredentials();
				result = m_scheme.getGroupMemberGroups(credentials, groupName);
			}
			catch(Exception e) 
			{
				GenericMessages.issueError(getLogger(), ENGINE_ERROR, e);
				throw new AuthenticationException(ENGINE_ERROR, e);
			}
	 	}
		
		return result;
	}

	public String[] getGroups(String tokenID)
		throws AuthenticationException
	{
		String[] result = null;
		
		if (m_cache != null) 
	 	{
			SecurityToken token = m_cache.validate(tokenID);
			try 
			{
				Credentials credentials = token.getCredentials();
				result = m_scheme.getGroups(credentials);
			}
			catch(Exception e) 
			{
				GenericMessages.issueError(getLogger(), ENGINE_ERROR, e);
				throw new AuthenticationException(ENGINE_ERROR, e);
			}
	 	}
		
		return result;
	}
	
	public String[] getAllGroups(String tokenID, String filter) throws AuthenticationException {
		
		// filter is passed to the scheme as is; how it matches is decided by the scheme.
		String[] result = null;
		
		if (m_cache != null) 
	 	{
			SecurityToken token = m_cache.validate(tokenID);
			try 
			{
				Credentials credentials = token.getCredentials();
				result = m_scheme.getAllGroups(credentials, filter);
			}
			catch(Exception e) 
			{
				GenericMessages.issueError(getLogger(), ENGINE_ERROR, e);
				throw new AuthenticationException(ENGINE_ERROR, e);
			}
	 	}
		
		return result;
	}

	public String[] getAllUsers(String tokenID, String filter) throws AuthenticationException {
		String[] result = null;
		
		if (m_cache != null) 
	 	{
			SecurityToken token = m_cache.validate(tokenID);
			try 
			{
				Credentials credentials = token.getCredentials();
				result = m_scheme.getAllUsers(credentials, filter);
			}
			catch(Exception e) 
			{
				GenericMessages.issueError(getLogger(), ENGINE_ERROR, e);
				throw new AuthenticationException(ENGINE_ERROR, e);
			}
	 	}
		
		return result;
	}

	public void addAuthCacheListener(IAuthCacheListener listener){
		// Uses the cache directly, so listeners can only be added after startService.
		m_cache.addAuthCacheListener(listener);
	}
	
	public boolean removeAuthCacheListener(IAuthCacheListener listener){
		return m_cache.removeAuthCacheListener(listener);
	}

	
	/*
	 * @see com.selverix.framework.system.authentication.IAuthenticationEngine#getLoggedInUsers(java.lang.String)
	 */
	public String[] getLoggedInUsers(String tokenID, String filter) throws AuthenticationException {
		// Lists the user name of each cached token, so a user with several tokens appears once per
		// token. A non-empty filter keeps names that contain it as a case-sensitive substring.
		// Returns null rather than an empty array when there is no cache or the cache holds no
		// tokens.
		String[] result = null;
		if (m_cache != null) 
	 	{
			m_cache.validate(tokenID);
			
			try{
				SecurityToken[] allTokens = m_cache.getAllTokens();
				if(allTokens != null && allTokens.length > 0){
					ArrayList<String> list = new ArrayList<String>();
					for (int i = 0; i < allTokens.length; i++) {
						String username = allTokens[i].getCredentials().getUser();
						if(StringUtil.isNotEmptyOrNull(filter)){
							if(username.indexOf(filter) > -1){
								list.add(username);
							}
						}else{
							list.add(username);
						}
						
					}
					
					result = new String[list.size()];
					list.toArray(result);
				}
	 		}
	 		catch(Exception e) {
	 			GenericMessages.issueError(getLogger(), ENGINE_ERROR, e);
				throw new AuthenticationException(ENGINE_ERROR, e);
	 		}
	 	}
		return result;
	}

	
	public boolean isAdminRole(String tokenID) throws AuthenticationException {
		boolean result = false;
		if (m_cache != null) 
	 	{
			SecurityToken token = m_cache.validate(tokenID);
			try 
			{
				Credentials credentials = token.getCredentials();
				result = m_scheme.isAdminRole(credentials);
			}
			catch(Exception e) 
			{
				GenericMessages.issueError(getLogger(), ENGINE_ERROR, e);
				throw new AuthenticationException(ENGINE_ERROR, e);
			}
	 	}
		return result;
	}

	
	public boolean isJobRunnerRole(String tokenID)
			throws AuthenticationException {
		boolean result = false;
		if (m_cache != null) {

			// A reserved token decides alone: true only if its extra login info is
			// "jobrunner.tokens", and no validate call is made for it.
			SecurityToken res_token = m_cache.getReservedToken(tokenID);
			if (res_token != null) {
				if("jobrunner.tokens".equals(res_token.getExtraLoginInfo()))
					return true;
				else
					return false;
			}
		
			SecurityToken token = m_cache.validate(tokenID);
			try {
				Credentials credentials = token.getCredentials();
				result = m_scheme.isJobRunnerRole(credentials);
				if(!result){
					//is the user a member of a JobRunner group?
					String[] groups = this.getAllGroups(tokenID, "JobRunners");
					// The scheme said no, so the group list is searched for one named exactly
					// "JobRunners"; only when no such group exists does the admin role grant
					// job-runner access.
					List<String> list = Arrays.asList(groups);
					if(!list.contains("JobRunners")){
						result = m_scheme.isAdminRole(credentials);//allow JobRunner access for admins if no explicit jobrunner group exists
					}
				}
				
			} catch (Exception e) {
				GenericMessages.issueError(getLogger(), ENGINE_ERROR, e);
				throw new AuthenticationException(ENGINE_ERROR, e);
			}
		}
		return result;
	}

	public boolean unlock(String tokenID, String user) {
		boolean result = false;
		// When a cache exists the caller must hold a valid token; a failed check is logged and
		// returns false. Without a cache the caller is not checked.
		if (m_cache != null) {
			try{
				m_cache.validate(tokenID);
			} catch(Throwable t){
				GenericMessages.issueError(getLogger(), "Authentication error. The user attempting to " +
						"unlock the account was not validated.", t);
				return result;
			}
		}

		//here we unlock this user account specified
		if(m_parameters.getLockout().getEnabled()){
			// True only when a record for user existed and was removed, whether it was locked or
			// still counting failures; with lockout disabled nothing is removed and false is
			// returned.
			LockoutRecord unlockedRecord = (LockoutRecord) m_lockoutTable.remove(user);
			if(unlockedRecord != null){
				result = true;
			}
		}
		
		return result;
	}
	
	
	public SecurityToken[] getAllLoggedInUsers(String tokenID) throws AuthenticationException {
		SecurityToken[] result = null;
		// A caller that fails validation gets null, logged, not an exception. The password on each
		// returned token's credentials is set to empty before return.
		if (m_cache != null){
			try{
				m_cache.validate(tokenID);
			}  catch(Throwable t){
				GenericMessages.issueError(getLogger(), "Authentication error. The user attempting to " +
						"retrieve logged in users was not validated. ", t);
				return result;
			}
			result = m_cache.getCopyOfAllTokens();
			for(int i = 0; i < result.length; i++){
				result[i].getCredentials().setPassword("");
			}
		}
		return result;
	}

	public LockoutRecord[] getAllLockedUsers(String tokenID) throws AuthenticationException {
		LockoutRecord[] result = null;
		// Returns every lockout record, including users still counting failures and not locked;
		// retries of 0 marks a lock. Null when there is no cache, the caller fails validation or
		// lockout is disabled.
		if (m_cache != null){
			try{
				m_cache.validate(tokenID);
			}  catch(Throwable t){
				GenericMessages.issueError(getLogger(), "Authentication error. The user attempting " +
						"retrieve locked users was not validated. ", t);
				return result;
			}
			if(m_parameters.getLockout().getEnabled()){
				Iterator it = m_lockoutTable.entrySet().iterator();
				result = new LockoutRecord[m_lockoutTable.size()];
			
				int i = 0;
				while(it.hasNext()){
					 Map.Entry pair = (Map.Entry) it.next();
					 result[i] = (LockoutRecord) pair.getValue();
					 i++;
				}
			}
		}
		return result;
	}
	
	public boolean removeSession(String tokenID, String tokenToRemove) {
		boolean result = false;
		// The caller's token is checked first; the target session is then ended through logout,
		// which validates it in turn, so an expired target returns false, as does having no cache.
		if (m_cache != null){
			try{
				m_cache.validate(tokenID);
			}  catch(Throwable t){
				GenericMessages.issueError(getLogger(), "Authentication error. The user attempting to " +
						"remove the user session was not validated.", t);
				return result;
			}
		}
			result = logout(tokenToRemove);
		return result;
	}
	
	
	class ResynchronizeAuthCacheTask extends TimerTask
	{
		public void run()
		{
			try 
			{
				// Runs only on a standalone node or on the cluster coordinator, so in a cluster
				// one node does the work. Throwable is caught because a java.util.Timer stops for
				// good when a task throws.
				if ((getSystem().isClusterNode() && getSystem().isCoordinator()) ||
					  !getSystem().isClusterNode()) 
				{
					resynchronizeCache();
				}
			}
			catch (Throwable t)
			{
				GenericMessages.issueError(getLogger(), "Authentication Cache resynchronization " +
														"failed. ", t);
			}
		}
	}

	class CleanAuthCacheTask extends TimerTask
	{
		public void run()
		{
			try 
			{
				// Same node rule and catch-all as the resynchronize task, applied to expired-token
				// cleanup.
				if ((getSystem().isClusterNode() && getSystem().isCoordinator()) ||
					  !getSystem().isClusterNode()) 
				{
					m_cache.cleanExpiredTokens();
				}
			}
			catch (Throwable t)
			{
				GenericMessages.issueError(getLogger(), "Authentication Cache cleanup " +
														"failed. ", t);
			}
		}
	}
	
	// cleaner for the m_lockoutTable
	class CleanLockoutCacheTask extends TimerTask {
		
		public void run() {
			try {
				// Removes records whose end time has passed: both ended locks and counting windows
				// that closed without a lock. Records under a period of 0 would also qualify, but
				// this task is never scheduled then.
				Iterator it = m_lockoutTable.values().iterator();
				
				while(it.hasNext()){
					LockoutRecord rec = (LockoutRecord)it.next();
					if(rec.m_endOfLockout <= System.currentTimeMillis())
						it.remove();
				}
			}
			catch (Throwable t){
				GenericMessages.issueError(getLogger(), "Lockout cache cleanup " +
						"failed. ", t);
			}
		}
	}
	
	/**
	 * Keeps a record of failed authentications. this allows for lockouts
	 * based on the number of failures per user.
	 */
	public class LockoutRecord implements Serializable{
		/**
		 * Non-static inner class that reads the engine's m_parameters. m_endOfLockout holds the
		 * end of the counting window until the lock, then the end of the lock; m_retries counts
		 * the failures left, 0 meaning locked.
		 */
		String m_user;
		long m_endOfLockout; //time when lockout ends. has to be long for lockout timer
		int m_retries;
		long m_lastAttempt; //add time for failed attempt
		
		public LockoutRecord(String user){
			m_user = user;
			// Example with period 15: the window ends 15*60*1000 = 900000 ms from now.
			m_endOfLockout = System.currentTimeMillis() + m_parameters.getLockout().getLockoutPeriod() *60*1000;
			m_retries = m_parameters.getLockout().getRetries();
			m_lastAttempt = System.currentTimeMillis();
			
		}
		public String getUser() {
			return m_user;
		}
		public void setUser(String user) {
			m_user = user;
		}
		public long getEndOfLockout() {
			return m_endOfLockout;
		}
		public void setEndOfLockout(long endOfLockout) {
			m_endOfLockout = endOfLockout;
		}
		public int getRetries() {
			return m_retries;
		}
		public void setRetries(int retries) {
			m_retries = retries;
		}
		public long getLastAttempt() {
			return m_lastAttempt;
		}
		public void setLastAttempt(long lastAttempt) {
			m_lastAttempt = lastAttempt;
		}
	}

	public SecurityToken getSecurityToken(String tokenID) throws AuthenticationException {
		SecurityToken result = null;
		if (m_cache != null) 
	 	{
			// Returns the validated token, with validate's exceptions passing through; null when
			// there is no cache.
			result = m_cache.validate(tokenID);
	 	}
		return result;
	}
}
