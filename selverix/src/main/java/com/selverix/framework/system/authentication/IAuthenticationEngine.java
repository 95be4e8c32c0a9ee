package com.selverix.framework.system.authentication;

import com.selverix.framework.system.authentication.cache.SecurityToken;
import com.selverix.framework.system.authentication.exceptions.AuthenticationException;

import java.util.Map;

/**
 * Defines interface of ALL pluggable Authentication Engines.
 *
 */
public interface IAuthenticationEngine
{

	/**
	 * Gets the name list of all user properties returned to the user.
	 *
	 * @return the name list of all user properties.
	 */
	public String[] getLoginPropertyList();

	/**
	 * Authenticates the user credentials against the authentication repository.
	 *
	 * @param credentials the user credentials.
	 *
	 * @return the result of the login.
	 */
	public LoginResult authenticate(Credentials credentials);

	/**
	 * Authenticates the user credentials against the authentication repository.
	 *
	 * @param credentials the user credentials.
	 * @param vendorInfo the extra login information used to bind a token to a vendor location.
	 *
	 * @return the result of the login.
	 */
	public LoginResult authenticate(Credentials credentials, String vendorInfo);

	/**
	 * Authenticates the user credentials against the authentication repository.
	 *
	 * @param credentials the user credentials.
	 * @param vendorInfo the extra login information used to bind a token to a vendor location.
	 * @param userPwdInfo whether or not to return a user/password-based token.
	 *
	 * @return the result of the login.
	 */
	public LoginResult authenticate(Credentials credentials, String vendorInfo, boolean userPwdInfo);

	/**
	 * Authenticates the user credentials for an active token.
	 *
	 * @param tokenID the user security token identifier.
	 *
	 * @return the result of the login.
	 */
	public LoginResult authenticate(String tokenID);

	/**
	 * Authenticates the user credentials for an active token.
	 *
	 * @param tokenID the user security token identifier.
	 * @param vendorInfo the extra login information used to bind a token to a vendor location.
	 *
	 * @return the result of the login.
	 */
	public LoginResult authenticate(String tokenID, String vendorInfo);

	/**
	 * Gets the user property values for the specified name list.
	 *
	 * @param tokenID the user security token identifier.
	 * @param userPropertyList the user property names to be returned.
	 *
	 * @return the values for the requested user properties.
	 */
	public LoginResult getUserProperties(String tokenID, String[] userPropertyList);

	/**
	 * Creates a new token for a external client/application with the applicable security for the user's
	 * credentials.
	 * <p>
	 * NOTE: This method should only be used for the creation of a new externally authenticated token
	 * after an existing token was authenticated by Selverix Authentication.
	 *
	 * @param credentials the user credentials.
	 * @param vendorInfo the extra login information used to bind a token to a vendor location.
	 *
	 * @return the LoginResult instance containing the new token identifier; otherwise
	 * <CODE>null</CODE> is returned.
	 */
	public LoginResult createExternalToken(Credentials credentials, String vendorInfo);

    /**
     * Logs out the user for the active token.
     *
     * @param tokenID the user security token identifier.
     *
     * @return <CODE>true</CODE> if the user is logged out; else <CODE>false</CODE> is returned.
     */
    public boolean logout(String tokenID);

    /**
     * Resyncronizes the cache of the Authentication Engine between all nodes in the cluster.
     */
    public void resynchronizeCache();

    /**
     * Gets all group entry identifiers for the specifed security token.
     *
     * @param tokenID the user security token identifier.
     *
     * @return all group entry identifiers; otherwise <CODE>null</CODE> is returned.
     * @throws AuthenticationException The Authentication Exception.
     */
    public String[] getAllGroups(String tokenID)
        throws AuthenticationException;

    /**
     * Gets all user entry identifiers for the specifed security token.
     *
     * @param tokenID the user security token identifier.
     *
     * @return all user entry identifiers; otherwise <CODE>null</CODE> is returned.
     * @throws AuthenticationException The Authentication Exception.
     */
    public String[] getAllUsers(String tokenID)
        throws AuthenticationException;

    /**
     * Gets all properties for the specifed group id and token.
     *
     * @param tokenID the user security token identifier.
     * @param groupDN the group DN identifier.
     *
     * @return all Group properties; otherwise <CODE>null</CODE> is returned.
     * @throws AuthenticationException The Authentication Exception.
     */
    public Map getAllGroupProperties(String tokenID, String groupDN)
        throws AuthenticationException;

    /**
     * Gets all properties for the specifed user id and token.
     *
     * @param tokenID the user security token identifier.
     * @param userDN the user DN identifier.
     *
     * @return all User properties; otherwise <CODE>null</CODE> is returned.
     * @throws AuthenticationException The Authentication Exception.
     */
    public Map getAllUserProperties(String tokenID, String userDN)
        throws AuthenticationException;

    /**
     * Is member of a specifed group id.
     *
     * @param tokenID the user security token identifier.
     * @param groupDN the group DN identifier.
     *
     * @return true if member of this group; otherwise <CODE>false</CODE> is returned.
     * @throws AuthenticationException The Authentication Exception.
     */
    public boolean isMemberOf(String tokenID, String groupDN)
        throws AuthenticationException;

    /**
     * Gets all member users for the specifed group id.
     *
     * @param tokenID the user security token identifier.
     * @param groupDN the group DN identifier.
     *
     * @return List of member user ids; otherwise <CODE>null</CODE> is returned.
     * @throws AuthenticationException The Authentication Exception.
     */
    public String[] getGroupMemberUsers(String tokenID, String groupDN)
        throws AuthenticationException;

    /**
     * Gets all member groups for the specifed group id.
     *
     * @param tokenID the user security token identifier.
     * @param groupDN the group DN identifier.
     *
     * @return List of member groups ids; otherwise <CODE>null</CODE> is returned.
     * @throws AuthenticationException The Authentication Exception.
     */
    public String[] getGroupMemberGroups(String tokenID, String groupDN)
        throws AuthenticationException;

    /**
     * Gets all member groups for the specifed token.
     *
     * @param tokenID the user security token identifier.
     *
     * @return List of member groups ids; otherwise <CODE>null</CODE> is returned.
     * @throws AuthenticationException The Authentication Exception.
     */
    public String[] getGroups(String tokenID)
        throws AuthenticationException;

    /**
     * Gets all group entry identifiers for the specifed security token and filter.
     *
     * @param tokenID the user security token identifier.
     * @param filter the search string filter. null means return all without filter.
     *
     * @return all group entry identifiers; otherwise <CODE>null</CODE> is returned.
     * @throws AuthenticationException The Authentication Exception.
     */
    public String[] getAllGroups(String tokenID, String filter)
        throws AuthenticationException;

    /**
     * Gets all user entry identifiers for the specifed security token and filter.
     *
     * @param tokenID the user security token identifier.
     * @param filter the search string filter. null means return all without filter.
     *
     * @return all user entry identifiers; otherwise <CODE>null</CODE> is returned.
     * @throws AuthenticationException The Authentication Exception.
     */
    public String[] getAllUsers(String tokenID, String filter)
        throws AuthenticationException;

    /**
     * Gets all logged in user entry identifiers for the specifed security token and filter.
     *
     * @param tokenID the user security token identifier.
     * @param filter the search string filter. null means return all without filter.
     *
     * @return all user entry identifiers; otherwise <CODE>null</CODE> is returned.
     * @throws AuthenticationException The Authentication Exception.
     */
    public String[] getLoggedInUsers(String tokenID, String filter)
        throws AuthenticationException;

    /**
     * Is Admin role for the specifed token.
     *
     * @param tokenID the user security token identifier.
     *
     * @return true if admin role
     * @throws AuthenticationException The Authentication Exception.
     */
    public boolean isAdminRole(String tokenID)
        throws AuthenticationException;

    /**
     * Is JobRunner role for the specifed token.
     *
     * @param tokenID the user security token identifier.
     *
     * @return true if JobRunner role
     * @throws AuthenticationException The Authentication Exception.
     */
    public boolean isJobRunnerRole(String tokenID)
        throws AuthenticationException;

    /**
     * Gets the security token for the specified token.
     *
     * @param tokenID the user security token identifier.
     *
     * @return SecurityToken instance.
     * @throws AuthenticationException The Authentication Exception.
     */
    public SecurityToken getSecurityToken(String tokenID)
        throws AuthenticationException;

    /**
     * Unlock a user.
     *
     * @param tokenID the user security token identifier.
     * @param user the user name.
     *
     * @return true if user was unlocked
     */
    public boolean unlock(String tokenID, String user);

  /**
   * Gets all logged in users.
   *
   * @param tokenID the user security token identifier.
   *
   * @return SecurityToken[] of logged in user tokens.
   * @throws AuthenticationException The Authentication Exception.
   */
  public SecurityToken[] getAllLoggedInUsers(String tokenID)
      throws AuthenticationException;

  /**
   * Gets all locked-out users.
   *
   * @param tokenID the user security token identifier.
   *
   * @return SelverixAuthenticationEngine.LockoutRecord[] of locked-out user information.
   * @throws AuthenticationException The Authentication Exception.
   */
  public SelverixAuthenticationEngine.LockoutRecord[] getAllLockedUsers(String tokenID)
      throws AuthenticationException;

  /**
   * Removes session.
   *
   * @param tokenID the user security identifier.
   * @param sessionID the session identifier.
   *
   * @return boolean true if the session was removed.
   */
  public boolean removeSession(String tokenID, String sessionID);
}
