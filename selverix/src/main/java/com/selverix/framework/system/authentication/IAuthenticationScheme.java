package com.selverix.framework.system.authentication;

import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.authentication.exceptions.AuthenticationException;
import com.selverix.framework.system.authentication.parm.AuthenticationEngineParm;

import java.util.Map;
import java.util.Properties;

/**
 * Defines interface for user authentication by a scheme provider.
 *
 */
public interface IAuthenticationScheme
{

    /**
     * Initializes the authentication scheme provider.
     *
     * @param authEngParms the authentication base parameters for all schemes.
     * @param system the system instance associated with the this authentication environment.
     */
    public void init(AuthenticationEngineParm authEngParms, ISystem system);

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
     * @return all user properties for the user.
     * @throws AuthenticationException authentication failed for the credentials.
     */
    public Properties authenticate(Credentials credentials)
        throws AuthenticationException;

    /**
     * Closes resource used by the Scheme Provider.
     */
    public void close();

    /**
     * Gets all group entry identifiers for the specifed security token.
     *
     * @param credentials the user credentials.
     *
     * @return all group entry identifiers; otherwise <CODE>null</CODE> is returned.
     * @throws Exception - if an error occurs
     */
    public String[] getAllGroups(Credentials credentials)
        throws Exception;


    /**
     * Gets all user entry identifiers for the specifed security token.
     *
     * @param credentials the user credentials.
     *
     * @return all user entry identifiers; otherwise <CODE>null</CODE> is returned.
     * @throws Exception - if an error occurs
     */
    public String[] getAllUsers(Credentials credentials)
        throws Exception;


    /**
     * Gets all Group Property information for the specifed group id.
     *
     * @param credentials the user credentials.
     * @param groupDN the group DN.
     *
     * @return all Group properties; otherwise <CODE>null</CODE> is returned.
     * @throws Exception - if an error occurs
     */
    public Map getAllGroupProperties(Credentials credentials,String groupDN)
        throws Exception;


    /**
     * Gets all User Property information for the specifed user id.
     *
     * @param credentials the user credentials.
     * @param userDN the user DN identifier.
     *
     * @return all User properties; otherwise <CODE>null</CODE> is returned.
     * @throws Exception - if an error occurs
     */
    public Map getAllUserProperties(Credentials credentials,String userDN)
        throws Exception;


    /**
     * Is member of a specifed group id.
     *
     * @param credentials the user credentials.
     * @param groupDN the group DN.
     *
     * @return true if member of this group; otherwise <CODE>false</CODE> is returned.
     * @throws Exception - if an error occurs
     */
    public boolean isMemberOf(Credentials credentials,String groupDN)
        throws Exception;


    /**
     * Gets all member users for the specifed group id.
     *
     * @param credentials the user credentials.
     * @param groupDN the group DN.
     *
     * @return List of member user ids; otherwise <CODE>null</CODE> is returned.
     * @throws Exception - if an error occurs
     */
    public String[] getGroupMemberUsers(Credentials credentials,String groupDN)
        throws Exception;


    /**
     * Gets all member groups for the specifed group id.
     *
     * @param credentials the user credentials.
     * @param groupDN the group DN.
     *
     * @return List of member groups ids; otherwise <CODE>null</CODE> is returned.
     * @throws Exception - if an error occurs
     */
    public String[] getGroupMemberGroups(Credentials credentials,String groupDN)
        throws Exception;


    /**
     * Gets all member groups for the specifed token.
     *
     * @param credentials the user credentials.
     *
     * @return List of member groups ids; otherwise <CODE>null</CODE> is returned.
     * @throws Exception - if an error occurs
     */
    public String[] getGroups(Credentials credentials)
        throws Exception;

    /**
     * Gets all group ids matching the specified filter.
     *
     * @param credentials the user credentials.
     * @param filter the group filter pattern.
     *
     * @return List of matching group ids; otherwise <CODE>null</CODE> is returned.
     * @throws Exception - if an error occurs
     */
    public String[] getAllGroups(Credentials credentials,String filter)
        throws Exception;

    /**
     * Gets all user ids for the specifed token.
     *
     * @param credentials the user credentials.
     * @param filter the user filter pattern.
     *
     * @return List of matching user ids; otherwise <CODE>null</CODE> is returned.
     * @throws Exception - if an error occurs
     */
    public String[] getAllUsers(Credentials credentials,String filter)
        throws Exception;

    /**
     * Is Admin role for the specifed token.
     *
     * @param credentials the user credentials.
     *
     * @return true if admin role
     * @throws Exception - if an error occurs
     */
    public boolean isAdminRole(Credentials credentials)
        throws Exception;

    /**
     * Is JobRunner role for the specifed token.
     *
     * @param credentials the user credentials.
     *
     * @return true if JobRunner role
     * @throws Exception - if an error occurs
     */
    public boolean isJobRunnerRole(Credentials credentials)
        throws Exception;

    /**
     * Gets all JobRunnerReserveds tokens
     *
     * @return reserved tokens; otherwise <CODE>null</CODE> is returned.
     */
    public String[] getJobRunnerReservedTokens();


    /**
     * Gets the roles for the JobRunner.
     *
     * @return The roles for the JobRunner.
     */
    public String[] getJobRunnerRoles();


    /**
     * Gets all AdminConsole roles.
     *
     * @return reserved roles; otherwise <CODE>null</CODE> is returned.
     */
    public String[] getAdminConsoleRoles();

    /**
     * Gets reserved test tokens.
     *
     * @return test tokens Map; otherwise <CODE>null</CODE> is returned.
     */
    public Map<String, String> getReservedTestTokens();
}
