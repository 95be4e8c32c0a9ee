/*
 * Authenticates users against an LDAP directory through JNDI and answers user and group queries,
 * all driven by a properties file that is reloaded whenever its modification time changes. Each
 * directory operation first calls connect, which refreshes the settings under the object's lock,
 * clones the shared base environment and binds with the caller's own credentials. It then runs one
 * or more searches and closes the context in a finally block. Search filters come from configured
 * MessageFormat patterns, and caller-supplied values are escaped before they are inserted.
 * Membership queries walk member and memberOf values, resolving each DN with a further search and
 * tracking visited names so that cyclic nesting ends.
 */
package com.selverix.framework.system.authentication.scheme;

import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.authentication.Credentials;
import com.selverix.framework.system.authentication.exceptions.AuthenticationException;
import com.selverix.framework.system.authentication.parm.AuthenticationEngineParm;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class LDAPAuthScheme extends DummyAuthScheme
{
	/**
	 * Keys read from the configuration file. Only PROVIDER_URL is required; every other key falls
	 * back to the matching _DEFAULT constant below.
	 */
	private static final String INITIAL_CONTEXT_FACTORY_PROPERTY = "INITIAL_CONTEXT_FACTORY";
	private static final String PROVIDER_URL_PROPERTY = "PROVIDER_URL";
	private static final String CONTEXT_REFERRAL_PROPERTY = "CONTEXT_REFERRAL";
	private static final String SECURITY_AUTHENTICATION_PROPERTY = "SECURITY_AUTHENTICATION";
	private static final String SEARCH_BASE_PROPERTY = "SEARCH_BASE";
	private static final String SEARCH_SCOPE_PROPERTY = "SEARCH_SCOPE";
	private static final String USER_FORMAT_PROPERTY = "USER_FORMAT";
	private static final String DOMAIN_PROPERTY = "DOMAIN";
	private static final String SEARCH_FILTER_PROPERTY = "SEARCH_FILTER";
	
	/**
	 * Keys for group searches and membership attributes. These are read on each reload together
	 * with the connection keys above.
	 */
	private static final String SEARCH_GROUP_FILTER_PROPERTY = "SEARCH_GROUP_FILTER";
	private static final String MEMBER_ATTR_NAME_PROPERTY = "MEMBER_ATTR_NAME";
	private static final String MEMBER_OF_ATTR_NAME_PROPERTY = "MEMBER_OF_ATTR_NAME";
	private static final String GROUP_OBJECTCLASS_NAME_PROPERTY = "GROUP_OBJECTCLASS_NAME";
	private static final String USER_OBJECTCLASS_NAME_PROPERTY = "USER_OBJECTCLASS_NAME";
	private static final String GROUP_ATTR_NAME_PROPERTY = "GROUP_ATTR_NAME";
	private static final String USER_ATTR_NAME_PROPERTY = "USER_ATTR_NAME";
	
	/**
	 * Defaults used when a key is absent. A SEARCH_SCOPE value in the file must be one of the
	 * integer constants of SearchControls.
	 */
	private static final int SEARCH_SCOPE_DEFAULT = SearchControls.SUBTREE_SCOPE;
	private static final String INITIAL_CONTEXT_FACTORY_DEFAULT = "com.sun.jndi.ldap.LdapCtxFactory";
	private static final String SECURITY_AUTHENTICATION_DEFAULT = "simple";
	private static final String SEARCH_BASE_DEFAULT = "";
	private static final String CONTEXT_REFERRAL_DEFAULT = "follow";
	/**
	 * {0} receives the escaped name, so user "jdoe" gives the filter CN=jdoe. This default serves
	 * for both user and group searches.
	 */
	private static final String SEARCH_FILTER_DEFAULT = "CN={0}";
	private static final String ATTR_NAME_DEFAULT="CN";
	private static final String MEMBER_ATTR_NAME_DEFAULT = "member";
	private static final String MEMBER_OF_ATTR_NAME_DEFAULT = "memberOf";
	
	private static final String GROUP_OBJECTCLASS_NAME_DEFAULT = "group";
	private static final String USER_OBJECTCLASS_NAME_DEFAULT = "person";
	
	/**
	 * With the default group class this formats to (objectClass=group). The result matches every
	 * entry of that class.
	 */
	private static final String ALL_FILTER_FORMAT = "(objectClass={0})";
	private static final String ALL_FILTERED_FILTER_FORMAT = "(&(objectClass={0})({1}))";
	
	/**
	 * The file path and the modification time of the last load, which updatePropertyFile compares
	 * to decide whether to reload.
	 */
	private File m_file;
	private long m_lastModified;
	/**
	 * Values of all login.property.* keys, exposed through getLoginPropertyList.
	 */
	private String[] m_loginProperties;
	/**
	 * Base JNDI environment shared by all calls. It never holds a principal or password, because
	 * connect adds those to a per-call clone.
	 */
	private Hashtable m_env;
	private String m_searchBase;
	private int m_searchScope;
	private String m_userFormat;
	private String m_userFilterFormat;
	private String m_groupFilterFormat;
	private String m_userAttribteName;
	private String m_groupAttribteName;
	private String m_memberAttribte;
	private String m_memberOfAttribte;
	private String m_userObjectClassName;
	private String m_groupObjectClassName;
	/**
	 * Preformatted filters matching every group or user object, rebuilt on each reload from the
	 * configured object class names.
	 */
	private String m_allGroupsFilterFormat;
	private String m_allUsersFilterFormat;
	/**
	 * Optional domain; connect appends "@" and this value to the bind name.
	 */
	private String m_domain;


	/**
	 * Loads the file at the given path immediately. A failure is only printed, so the settings
	 * stay unset if the file cannot be read.
	 */
	public LDAPAuthScheme(String name)
	{
		m_env = new Hashtable();
		m_searchScope = SEARCH_SCOPE_DEFAULT;
		m_file = new File(name);
		try
		{
				updatePropertyFile();
		}
		catch (Exception e)
		{
            e.printStackTrace();
		}
	}
	
    /**
     * Leaves every field unset; init must run before any other call.
     */
    public LDAPAuthScheme()
    {
    	
    }
    /**
     * Resolves the configured name through the system's resources and uses the resource's fully
     * qualified name when one is found. Otherwise the name is taken as a plain file path.
     */
    @Override
    public void init(AuthenticationEngineParm parms,ISystem system)
    {
    	super.init(parms,system);
    	String name = m_parms.getAuthSchemeConfig();
		IResourceObject resource = findResource(system, name);
		if (resource != null) 
		{
			name = resource.getFullyQualifiedName();
		}
		m_file = new File(name);
		// A missing file fails here with a clear message, instead of failing later inside the
		// first lookup.
		if (!m_file.exists())
		{
	        throw new GenericRuntimeException("Authentication property file \""+m_file.getAbsolutePath()+"\" does not exist.");
		}
		// A fresh environment and the default scope are set before the first load. The load fills
		// both from the file.
		m_env = new Hashtable();
		m_searchScope = SEARCH_SCOPE_DEFAULT;
		try
		{
				updatePropertyFile();
		}
		catch (Exception e)
		{
	        throw new GenericRuntimeException("Authentication property file \""+m_file.getAbsolutePath()+"\" is not accessible.",e);
		}
    }

	/**
	 * Clears the base environment only. No connection is held between calls, because each
	 * operation opens and closes its own context.
	 */
	public void close()
	{
        if (m_env != null)
        {
            m_env.clear();
        }
	}
	
	public String[] getLoginPropertyList()
	{
		return m_loginProperties;
	}
	
	/**
	 * The password is checked by binding as the user. The user's entry is then found with the user
	 * filter, extra login properties are checked against it, and the requested attributes are
	 * returned.
	 */
	public Properties authenticate(Credentials credentials) throws AuthenticationException
	{
		Properties props = new Properties();
        DirContext ctx = null;
        try
        {
        	ctx = connect(credentials.getUser(), credentials.getPassword());
            
            SearchControls sc = new SearchControls();
            // A null list asks the server for all attributes of the entry.
            sc.setReturningAttributes(null);
            sc.setSearchScope(this.m_searchScope);
            sc.setCountLimit(1);
            
            // The name is escaped before formatting, so with CN={0} the user "a*b" yields CN=a\2ab
            // rather than a wildcard match.
            String filter = MessageFormat.format(this.m_userFilterFormat, escapeFilterValue(credentials.getUser()));
            NamingEnumeration answer = ctx.search(this.m_searchBase, filter,sc);
            
    		Attributes attribs = null;
    		if(answer.hasMore())
    		{
    			SearchResult sr = (SearchResult) answer.next();
    			attribs = sr.getAttributes();
    		}
    		else 
    		{
    			throw new AuthenticationException("Failed to retrieve user's properties. User has not found.");
    		}
            // Each login property with a non-null value must equal the first value of the
            // attribute of the same name. A missing attribute or a different value rejects the
            // login.
            Properties loginProps = credentials.getLoginProperties();
            if (loginProps != null && loginProps.size() > 0)
            {
                Iterator it = loginProps.entrySet().iterator();
                while (it.hasNext())
                {
                    Map.Entry entry = (Map.Entry)it.next();
                    String name = (String)entry.getKey();
                    String value = (String)entry.getValue();
                    Attribute attr = attribs.get(name);
                    if (value != null && attr == null)
                    {
                        throw new AuthenticationException("User's additional login property \""+name+"\" has not found.");
                    }
                    else if (value != null && !value.equals(attr.get()))
                    {
                        throw new AuthenticationException("User's additional login property \""+name+"\" is invalid.");
                    }
                }
            }
            String[] userPropNames = credentials.getUserPropertyList();
    		// When no property names are requested, every attribute is copied using its first
    		// value only. Otherwise only the listed names are copied, and absent ones are skipped
    		// silently.
    		if(userPropNames == null || userPropNames.length == 0)
            {
    			 NamingEnumeration allAttrs = attribs.getAll();
    	         while(allAttrs.hasMoreElements())
    	         {
    	        	 Attribute attr = (Attribute)allAttrs.next();
    	        	 props.put(attr.getID(), attr.get());
    	         }
            }
            else
            {
                for (int i = 0; i < userPropNames.length; i++)
                {
                    Attribute attr = attribs.get(userPropNames[i]);
                    if (attr != null)
                    {
                        props.put(userPropNames[i], attr.get());
                    }
                }
            }
        }
        catch(Exception ne)
        {
            // Only javax.naming.AuthenticationException counts as bad credentials; it comes from
            // the bind or from the empty-password rule in connect. Any other exception caught here
            // is wrapped as GenericRuntimeException.
            if (ne instanceof javax.naming.AuthenticationException)
            {
                AuthenticationException nae = new AuthenticationException("User name or password is invalid.",ne);
                throw nae;
            }
            throw new GenericRuntimeException("Error connecting LDAP Server.",ne);
        }
        finally
        {
        	// Close errors are only printed, so they cannot replace the result or the exception
        	// already on its way out.
        	if(ctx != null)
        	{
        		try{ctx.close();}catch(Exception e){e.printStackTrace();}
        	}
        }
			
		return props;
	}
	
    private DirContext connect(String user, String password) throws Exception
    {
		Properties props = new Properties();
		Hashtable env;
		// The reload and the reads of the settings happen under one lock, so a concurrent reload
		// cannot mix old and new values. The context itself is created outside the lock, so binds
		// can run in parallel.
		synchronized (this)
		{
		updatePropertyFile();
		// Under simple authentication, LDAP servers treat a bind with an empty password as an
		// unauthenticated bind that succeeds without checking anything, so it is refused here.
		// String.valueOf turns a missing mechanism into "null", which never matches.
		if ((password == null || password.length() == 0)
				&& SECURITY_AUTHENTICATION_DEFAULT.equalsIgnoreCase(String.valueOf(m_env.get(Context.SECURITY_AUTHENTICATION))))
		{
			throw new javax.naming.AuthenticationException("Empty password is not accepted for simple bind.");
		}
		StringBuilder builder = null;
		if (m_userFormat != null)
		{
			builder = new StringBuilder(MessageFormat.format(m_userFormat, user, m_searchBase));
		}
		else
		{
			builder = new StringBuilder(user);
		}
        if (m_domain != null)
        {
        builder.append("@");
        builder.append(m_domain);
        }
        // The principal and password go into a clone only, so one caller's credentials never reach
        // the shared m_env or another caller.
        env = (Hashtable) m_env.clone();
        env.put(Context.SECURITY_PRINCIPAL, builder.toString());
        env.put(Context.SECURITY_CREDENTIALS, password);
        }
        return new InitialDirContext(env);
    }

	/**
	 * Reloads only when the file's modification time differs from the stored one. connect already
	 * holds this lock when it calls here, and the lock is reentrant.
	 */
	private synchronized void updatePropertyFile() throws Exception
	{
		if (m_file.lastModified() != m_lastModified)
		{
            Properties props = new Properties();
            
			// The time is stored before reading, so a load that fails is not retried until the
			// file's time changes again.
			m_lastModified = m_file.lastModified();
			
			InputStream input = new FileInputStream(m_file);
            try
            {
                props.load(input);
            }
            finally
            {
                input.close();
            }
            // This check runs before m_env is cleared, so a file without a provider URL leaves the
            // previous environment in place.
            if (!props.containsKey(PROVIDER_URL_PROPERTY))
            {
                throw new IllegalArgumentException("Property "+PROVIDER_URL_PROPERTY+" is not specified.");
            }
            // Clears the whole environment, so keys removed from the file take no effect after a
            // reload.
            m_env.clear();
            String context = props.getProperty(INITIAL_CONTEXT_FACTORY_PROPERTY, INITIAL_CONTEXT_FACTORY_DEFAULT);
            m_env.put(Context.INITIAL_CONTEXT_FACTORY, context);
            m_env.put(Context.PROVIDER_URL, props.getProperty(PROVIDER_URL_PROPERTY));
            m_env.put(Context.REFERRAL, props.getProperty(CONTEXT_REFERRAL_PROPERTY, CONTEXT_REFERRAL_DEFAULT));
            String auth = props.getProperty(SECURITY_AUTHENTICATION_PROPERTY, SECURITY_AUTHENTICATION_DEFAULT);
            m_env.put(Context.SECURITY_AUTHENTICATION, auth);
            m_searchBase = props.getProperty(SEARCH_BASE_PROPERTY, SEARCH_BASE_DEFAULT);
            try
            {
                // The scope must be numeric: for example, 1 is one-level scope. A value that is
                // not a number falls back to subtree scope.
                m_searchScope = Integer.parseInt(props.getProperty(SEARCH_SCOPE_PROPERTY, String.valueOf(SEARCH_SCOPE_DEFAULT)));
            }
            catch (NumberFormatException nfe)
            {
                m_searchScope = SEARCH_SCOPE_DEFAULT;
            }
            // USER_FORMAT is optional; when it is null, connect binds with the user name as given.
            m_userFormat = props.getProperty(USER_FORMAT_PROPERTY);
            m_userFilterFormat = props.getProperty(SEARCH_FILTER_PROPERTY, SEARCH_FILTER_DEFAULT);
            // The group filter falls back to the same CN={0} pattern as users.
            m_groupFilterFormat = props.getProperty(SEARCH_GROUP_FILTER_PROPERTY, SEARCH_FILTER_DEFAULT);
            m_userAttribteName = props.getProperty(USER_ATTR_NAME_PROPERTY,ATTR_NAME_DEFAULT);
            m_groupAttribteName = props.getProperty(GROUP_ATTR_NAME_PROPERTY,ATTR_NAME_DEFAULT);
            m_memberAttribte = props.getProperty(MEMBER_ATTR_NAME_PROPERTY,MEMBER_ATTR_NAME_DEFAULT);
            m_memberOfAttribte = props.getProperty(MEMBER_OF_ATTR_NAME_PROPERTY,MEMBER_OF_ATTR_NAME_DEFAULT);
            m_userObjectClassName = props.getProperty(USER_OBJECTCLASS_NAME_PROPERTY,USER_OBJECTCLASS_NAME_DEFAULT);
            m_groupObjectClassName = props.getProperty(GROUP_OBJECTCLASS_NAME_PROPERTY,GROUP_OBJECTCLASS_NAME_DEFAULT);
            
            m_allGroupsFilterFormat = MessageFormat.format(ALL_FILTER_FORMAT, m_groupObjectClassName);
            m_allUsersFilterFormat = MessageFormat.format(ALL_FILTER_FORMAT, m_userObjectClassName);
            
            m_domain = props.getProperty(DOMAIN_PROPERTY);
            
            // Collects the values of all login.property.* keys. Their order follows the
            // hashtable's iteration order, not the order in the file.
            List result = new ArrayList();
            Iterator it = props.keySet().iterator();
            while (it.hasNext())
            {
                String key = (String)it.next();
                if (key.startsWith("login.property."))
                {
                    result.add(props.getProperty(key));
                }
            }
            m_loginProperties = (String[])result.toArray(new String[0]);
            // Comma-separated role list, with each item trimmed. For example, "Admins, Ops " gives
            // [Admins, Ops], and a blank value gives an empty array.
            String adminRoles = props.getProperty("admin","").trim();
            
            if (adminRoles.length() > 0)
            {
                String[] roles = adminRoles.split(",");
                for (int i = 0; i < roles.length;i++)
                {
                    roles[i] = roles[i].trim();
                }
                m_adminRoles = roles;
            }
            else
            {
                m_adminRoles = new String[0];
            }
            // Parsed the same way as admin, into the job-runner roles.
            String jobrunnerRoles = props.getProperty("jobrunner","").trim();
            
            if (jobrunnerRoles.length() > 0)
            {
                String[] roles = jobrunnerRoles.split(",");
                for (int i = 0; i < roles.length;i++)
                {
                    roles[i] = roles[i].trim();
                }
                m_jobRunnerRoles = roles;
            }
            else
            {
                m_jobRunnerRoles = new String[0];
            }
            // Job-runner tokens, comma-separated and trimmed like the role lists.
            String jobrunnerTokens = props.getProperty("jobrunner.tokens","").trim();
            
            if (jobrunnerTokens.length() > 0)
            {
                String[] tokens = jobrunnerTokens.split(",");
                for (int i = 0; i < tokens.length;i++)
                {
                    tokens[i] = tokens[i].trim();
                }
                m_jobRunnerTokens = tokens;
            }
            else
            {
                m_jobRunnerTokens = new String[0];
            }
           
            String testTokens = props.getProperty("test.tokens","").trim();
            // A new map each reload, so tokens removed from the file disappear and readers never
            // see it half filled.
            Map<String, String> testTokenMap = new HashMap<String, String>();
            if(testTokens.length() > 0)
            {
            	String[] testTokenList = testTokens.split(",");
            	for(int i=0;i<testTokenList.length;i++ )
            	{
            		// Only entries with exactly one '='-split pair are kept. For example,
            		// "a=1,b,c=2=3" yields just a→1.
            		String[] testToken = testTokenList[i].split("=");
            		if(testToken.length == 2)
            		{
            			testTokenMap.put(testToken[0].trim(), testToken[1].trim());
            		}
            	}
            }
            m_testTokens = testTokenMap;
		}
	}
	
	/**
	 * A null filter makes the overload below list every group object.
	 */
	public String[] getAllGroups(Credentials credentials) throws Exception 
	{
		return getAllGroups(credentials,null);
	}
	
	/**
	 * A null filter makes the overload below list every user object.
	 */
	public String[] getAllUsers(Credentials credentials) throws Exception 
	{
		return getAllUsers(credentials,null);
	}
	/**
	 * Finds the named group and returns each attribute whose first value is a string, number or
	 * boolean, converted to a string. Values of other types, such as binary data, are left out.
	 */
	@SuppressWarnings("rawtypes")
	public Map getAllGroupProperties(Credentials credentials ,String groupName) throws Exception
	{
		Map result = new HashMap();
		DirContext ctx = null;
		
		try
		{
			ctx = connect(credentials.getUser(), credentials.getPassword());
			NamingEnumeration answer = getGroup(ctx,groupName,null);
			
	        if(answer.hasMore())
	        {
	        	SearchResult sr = (SearchResult) answer.next();
	        	
	        	Attributes attribs = sr.getAttributes();
	            NamingEnumeration atrList = attribs.getAll();
	            while(atrList.hasMore())
		        {
	            	Attribute atr = (Attribute) atrList.next();
	            	Object obj = atr.get();
	            	if(obj instanceof String || obj instanceof Short || obj instanceof Integer || obj instanceof Long || obj instanceof Double || obj instanceof Float || obj instanceof Boolean)
	            	{
	            		result.put(atr.getID(),obj.toString());
	            	}
		        }
	        }
	        else 
	        {
	        	// A missing group is reported as AuthenticationException even though the bind
	        	// itself succeeded.
	        	throw new AuthenticationException("Failed to retrieve group's properties. Group has not found.");
	        }
		}
		
		finally
		{
			if(ctx != null)
			{
				try{ctx.close();}catch(Exception e){e.printStackTrace();}
			}
		}
		return result;
	}
	
	/**
	 * Same as getAllGroupProperties, but the entry is found with the user filter.
	 */
	@SuppressWarnings("rawtypes")
	public Map getAllUserProperties(Credentials credentials ,String userName) throws Exception
	{
		Map result = new HashMap();
		DirContext ctx = null;
		
		try
		{
			ctx = connect(credentials.getUser(), credentials.getPassword());
			NamingEnumeration answer = getUser(ctx,userName,null);
			Attributes attribs = null;
			if(answer.hasMore())
			{
				SearchResult sr = (SearchResult) answer.next();
				attribs = sr.getAttributes();
			}
			else 
			{
				throw new AuthenticationException("Failed to retrieve user's properties. User has not found.");
			}
			
	        NamingEnumeration atrList = attribs.getAll();
	        while(atrList.hasMore())
	        {
	        	Attribute atr = (Attribute) atrList.next();
	        	Object obj = atr.get();
            	if(obj instanceof String || obj instanceof Short || obj instanceof Integer || obj instanceof Long || obj instanceof Double || obj instanceof Float || obj instanceof Boolean)
            	{
            		result.put(atr.getID(),obj.toString());
            	}
	        }
		}
		
		finally
		{
			if(ctx != null)
			{
				try{ctx.close();}catch(Exception e){e.printStackTrace();}
			}
		}
		return result;
	}
	
	/**
	 * The starting group is marked visited before the search, so a cycle leading back to it is not
	 * followed.
	 */
	public boolean isMemberOf(Credentials credentials,String group) throws Exception
	{
		Set<String> visited = new HashSet<String>();
		visited.add(group);
		return isMemberOf(credentials,group,visited);
	}

	/**
	 * Returns true when the user's full DN appears in the group's member values. Otherwise it
	 * recurses into each member group it has not visited. Every level opens its own connection
	 * with the same credentials.
	 */
	private boolean isMemberOf(Credentials credentials,String group,Set<String> visited) throws Exception
	{
		boolean result = false;
		DirContext ctx = null;
		try
		{
			ctx = connect(credentials.getUser(), credentials.getPassword());
			NamingEnumeration answer = getGroup(ctx,group,new String[]{m_memberAttribte});
			SearchResult gsr = null;
			if(answer.hasMore())
			{
				gsr = (SearchResult) answer.next();
			}
			else 
			{
				throw new AuthenticationException("Group has not found.");
			}
			
			// Only the DN of the user's entry is used here, taken from getNameInNamespace, to
			// compare against the group's member values.
			answer = getUser(ctx,credentials.getUser(),new String[]{m_memberOfAttribte});
			String u_fullName=null;
			SearchResult usr = null;
	        if(answer.hasMore())
			{
	        	usr = (SearchResult) answer.next();
	        	u_fullName = usr.getNameInNamespace();
			}
	        else 
	        {
	        	throw new AuthenticationException("Failed to retrieve user's properties. User has not found.");
	        }
	        Attributes attribs = gsr.getAttributes();
	        NamingEnumeration atrList = attribs.getAll();
	        
	        while(atrList.hasMore())
	        {
	        	Attribute atr = (Attribute) atrList.next();
	        	NamingEnumeration sub_attrs = atr.getAll();
	        	while(sub_attrs.hasMore())
	        	{
	        		String satr = (String) sub_attrs.next();
	        		// The comparison is exact and case-sensitive, so DNs that differ only in case
	        		// or spacing do not match.
	        		if(satr.equals(u_fullName))
	        		{
	        			return true;
	        		}
	        	}
	        }
	        // Type 1 resolves member DNs to group names. DNs of users do not match the group
	        // object class filter and drop out.
	        String[] members = getMembers(ctx,gsr,1);
	        if(members != null)
	        {
		        for(int i=0 ;i<members.length ;i++)
		        {
		        	// Skips groups already checked. For example, when A contains B and B contains
		        	// A, the search stops instead of looping.
		        	if(!visited.add(members[i]))
		        	{
		        		continue;
		        	}
		        	result = isMemberOf(credentials,members[i],visited);
		        	if(result)
		        	{
		        		return result;
		        	}
		        }
	        }
		}
		
		finally
		{
			if(ctx != null)
			{
				try{ctx.close();}catch(Exception e){e.printStackTrace();}
			}
		}
		return result;
	}
	
	/**
	 * Returns the names of the group's members that are user objects, as resolved by getMembers
	 * with type 0.
	 */
	public String[] getGroupMemberUsers(Credentials credentials,String groupName) throws Exception
	{
		DirContext ctx = null;
		String[] result = null;
		
		try
		{
			ctx = connect(credentials.getUser(), credentials.getPassword());
			NamingEnumeration answer = getGroup(ctx,groupName,new String[]{m_memberAttribte});
			SearchResult gsr = null;
			if(answer.hasMore())
			{
				gsr = (SearchResult) answer.next();
			}
			else 
			{
				throw new AuthenticationException("Group has not found.");
			}
	        result = getMembers(ctx,gsr,0);
		}
		
		finally
		{
			if(ctx != null)
			{
				try{ctx.close();}catch(Exception e){e.printStackTrace();}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the names of the group's members that are group objects, direct members only.
	 */
	public String[] getGroupMemberGroups(Credentials credentials,String groupName) throws Exception
	{
		DirContext ctx = null;
		String[] result = null;
		
		try
		{
			ctx = connect(credentials.getUser(), credentials.getPassword());
			NamingEnumeration answer = getGroup(ctx,groupName,new String[]{m_memberAttribte});
			SearchResult gsr = null;
			if(answer.hasMore())
			{
				gsr = (SearchResult) answer.next();
			}
			else 
			{
				throw new AuthenticationException("Group has not found.");
			}
			result = getMembers(ctx,gsr,1);
		}
		
		finally
		{
			if(ctx != null)
			{
				try{ctx.close();}catch(Exception e){e.printStackTrace();}
			}
		}
		return result;
	}
	
	/**
	 * Collects the user's direct groups from memberOf, then adds each one's ancestors without
	 * duplicates. For example, a user in G1, where G1 is inside G2, gets [G1, G2].
	 */
	public String[] getGroups(Credentials credentials) throws Exception
	{
		DirContext ctx = null;
		List<String> result =new ArrayList<String>();
		
		try
		{
			ctx = connect(credentials.getUser(), credentials.getPassword());
			NamingEnumeration answer = getUser(ctx,credentials.getUser(),new String[]{m_memberOfAttribte});
			SearchResult usr = null;
	        if(answer.hasMore())
			{
	        	usr = (SearchResult) answer.next();
			}
	        else 
	        {
	        	throw new AuthenticationException("User has not found.");
	        }
	        String[] members = getMembers(ctx,usr,1);
	        if(members != null && members.length > 0)
	        {
	        	result.addAll(Arrays.asList(members));
	        	for(int i=0; i< members.length ;i++)
	        	{
	        		String[] res = getParentGroups(ctx,members[i]);
	        		if(res != null && res.length > 0)
	        		{
	        			for(int x=0; x<res.length ;x++)
	        			{
	        				if(!result.contains(res[x]))
	        				{
	        					result.add(res[x]);
	        				}
	        			}
	        		}
	        	}
	    		
	        }
		}
		
		finally
		{
			if(ctx != null)
			{
				try{ctx.close();}catch(Exception e){e.printStackTrace();}
			}
		}
		return result.toArray(new String[0]);
	}
	
	/**
	 * With a filter, the escaped text is wrapped in wildcards, so "dev" becomes CN=*dev* under the
	 * default format. Escaping comes first, so a '*' typed by the caller stays literal while the
	 * added wildcards still match.
	 */
	public String[] getAllGroups(Credentials credentials ,String filter) throws Exception 
	{
		String[] result = null;
        DirContext ctx = null;
    	ArrayList names = new ArrayList();
		
		try
		{
			ctx = connect(credentials.getUser(), credentials.getPassword());
			SearchControls sc = new SearchControls();
			// Only the name attribute is requested. The first attribute of each result is taken as
			// the name, and entries without it are skipped.
			sc.setReturningAttributes(new String[]{m_groupAttribteName});
			sc.setSearchScope(m_searchScope);
			
			String allGroupsFilterFormat = null;
            if(filter == null || filter.length() == 0) 
            {
            	allGroupsFilterFormat = m_allGroupsFilterFormat;
            }
            else
            {
            	StringBuffer sb = new StringBuffer("*");
            	sb.append(escapeFilterValue(filter)).append("*");
            	allGroupsFilterFormat = MessageFormat.format(m_groupFilterFormat, sb.toString());
            }
			NamingEnumeration answer = ctx.search(this.m_searchBase, allGroupsFilterFormat, sc);
        	while(answer.hasMore())
        	{
        		SearchResult sr = (SearchResult) answer.next();
        		Attributes attribs = sr.getAttributes();
        		NamingEnumeration atrList = attribs.getAll();
        		if(atrList.hasMore())
        		{
        			Attribute atr = (Attribute) atrList.next();
        			names.add(atr.get());
        		}
        	}
            result = (String[])names.toArray(new String[0]);
		}
		catch(Exception ex)
		{
					ex.printStackTrace();
			    	throw ex;
		}
        finally
		{
			if(ctx != null)
			{
				try{ctx.close();}catch(Exception e){e.printStackTrace();}
			}
		}
        return result;
	}
	
	/**
	 * Same as getAllGroups, but built from the user name attribute, the user filter and the user
	 * object class.
	 */
	public String[] getAllUsers(Credentials credentials ,String filter) throws Exception 
	{
		String[] result = null;
        DirContext ctx = null;
    	ArrayList names= new ArrayList();
		
		try
		{
			ctx = connect(credentials.getUser(), credentials.getPassword());
			
			SearchControls sc = new SearchControls();
			sc.setSearchScope(m_searchScope);
			sc.setReturningAttributes(new String[]{m_userAttribteName});
			
			String allUsersFilterFormat = null;
            if(filter == null || filter.length() == 0) 
            {
            	allUsersFilterFormat = m_allUsersFilterFormat;
            }
            else
            {
            	StringBuffer sb = new StringBuffer("*");
            	sb.append(escapeFilterValue(filter)).append("*");
            	allUsersFilterFormat = MessageFormat.format(m_userFilterFormat, sb.toString());
            }
			NamingEnumeration answer = ctx.search(this.m_searchBase, allUsersFilterFormat, sc);
    		while(answer.hasMore())
    		{
    			SearchResult sr = (SearchResult) answer.next();
    			Attributes attribs = sr.getAttributes();
        		NamingEnumeration atrList = attribs.getAll();
        		if(atrList.hasMore())
        		{
        			Attribute atr = (Attribute) atrList.next();
        			names.add(atr.get());
        		}
    	   }
            result = (String[])names.toArray(new String[0]);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			throw ex;
		}
        finally
		{
			if(ctx != null)
			{
				try{ctx.close();}catch(Exception e){e.printStackTrace();}
			}
		}
        return result;
	}
	
	/**
	 * Treats every value of every returned attribute as a DN and searches at that DN with the user
	 * filter (type 0) or group filter (any other type). It reads the name attribute of the first
	 * hit, so "CN=Dev,OU=G,DC=x" with type 1 resolves to "Dev" if that entry is a group.
	 */
	private String[] getMembers(DirContext ctx,SearchResult sr,int memberType) throws Exception
	{
		List<String> result = new ArrayList<String>();
		
		Attributes attribs = sr.getAttributes();
		String[] retAttr = null;
		String filter = null;
		String attrName = null;
		if(memberType == 0)
		{
			retAttr = new String[]{m_userAttribteName};
			filter= m_allUsersFilterFormat;
			attrName =  m_userAttribteName;
		}
		else
		{
			retAttr = new String[]{m_groupAttribteName};
			filter= m_allGroupsFilterFormat;
			attrName =  m_groupAttribteName;
		}
		SearchControls sc = new SearchControls();
        sc.setReturningAttributes(retAttr);
        // Subtree scope is fixed here, not taken from the configuration, because it includes the
        // base entry named by the DN itself.
        sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
        sc.setCountLimit(1);
        
        NamingEnumeration atrList = attribs.getAll();
        while(atrList.hasMore())
        {
        	Attribute atr = (Attribute) atrList.next();
        	
        	NamingEnumeration sub_attrs = atr.getAll();
        	while(sub_attrs.hasMore())
        	{
        		String dn = (String) sub_attrs.next();
        		NamingEnumeration ans =  ctx.search(dn, filter, sc);
        		if(ans.hasMore())
        		{
        			SearchResult asr = (SearchResult) ans.next();
        			Attributes atrs = asr.getAttributes();
        			Attribute atrribute = atrs.get(attrName);
        			String memberGroupName = (String) atrribute.get();
        			result.add(memberGroupName);
        		}
        	}
        }
		return result.toArray(new String[0]);
	}
	
		/**
		 * Finds a group by escaped name with the configured group filter and scope. A null
		 * attribute list returns every attribute.
		 */
		private NamingEnumeration getGroup(DirContext ctx,String groupName,String[] returnAttibutes) throws Exception
		{
			SearchControls sc = new SearchControls();
	        sc.setReturningAttributes(returnAttibutes);
	        sc.setSearchScope(this.m_searchScope);
	        sc.setCountLimit(1);
	        
	        String filter = MessageFormat.format(this.m_groupFilterFormat, escapeFilterValue(groupName));
	        
	        return ctx.search(this.m_searchBase, filter,sc);
		}
		/**
		 * Finds a user by escaped name with the configured user filter and scope.
		 */
		private NamingEnumeration getUser(DirContext ctx,String userName,String[] returnAttibutes) throws Exception
		{
			SearchControls sc = new SearchControls();
	        sc.setReturningAttributes(returnAttibutes);
	        sc.setSearchScope(this.m_searchScope);
	        sc.setCountLimit(1);
	        
	        String filter = MessageFormat.format(this.m_userFilterFormat, escapeFilterValue(userName));
	        return  ctx.search(this.m_searchBase, filter,sc);
		}
	
		/**
		 * Seeds the visited set with the starting group, so its own ancestors are walked only
		 * once.
		 */
		private String[] getParentGroups(DirContext ctx,String groupName) throws Exception
		{
			Set<String> visited = new HashSet<String>();
			visited.add(groupName);
			return getParentGroups(ctx,groupName,visited);
		}

		/**
		 * Reads the group's memberOf values, resolves them to group names and recursively adds
		 * their parents. The result lists direct parents first, then ancestors in depth-first
		 * order, without duplicates. A group name that cannot be found throws.
		 */
		private String[] getParentGroups(DirContext ctx,String groupName,Set<String> visited) throws Exception
		{
			String[] result=null;
			ArrayList names= new ArrayList();
			NamingEnumeration answer = getGroup(ctx,groupName,new String[]{m_memberOfAttribte});
			
			SearchResult sr = null;
			if(answer.hasMore())
			{
				sr = (SearchResult) answer.next();
			}
			else 
			{
				throw new AuthenticationException("Group " + groupName + " has not found.");
			}
			
			String[] members = getMembers(ctx,sr,1);
			if(members != null && members.length>0)
	        {
		        for(int x=0; x<members.length ;x++)
		        {
		        	// Duplicates are checked within this call's list, and a group already
		        	// expanded in this lookup is not expanded again.
		        	if(!names.contains(members[x]))
		        	{
		        		names.add(members[x]);
		        		// A group reached through an earlier path is still listed, but it is not
		        		// expanded a second time.
		        		if(!visited.add(members[x]))
		        		{
		        			continue;
		        		}
		        		String[] parents = getParentGroups(ctx,members[x],visited);
		        		for(int y=0 ;y<parents.length ;y++)
		        		{
		        			if(!names.contains(parents[y]))
		        			{
		        				names.add(parents[y]);
		        			}
		        		}
		        	}
		        }
	        }
			result = (String[])names.toArray(new String[0]);
			
			return result;
		}

	// Escapes the LDAP filter special characters in a value inserted into a search filter.
	private static String escapeFilterValue(String value)
	{
		// A null value passes through, and MessageFormat then writes it as the text "null".
		if (value == null)
		{
			return null;
		}
		// Each special character becomes a backslash and its two-digit hex code, so "a(b)*"
		// becomes a\28b\29\2a.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '\\': sb.append("\\5c"); break;
				case '*': sb.append("\\2a"); break;
				case '(': sb.append("\\28"); break;
				case ')': sb.append("\\29"); break;
				case '\0': sb.append("\\00"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Only loads a configuration file through the path constructor and prints a marker; it
	 * performs no bind or search.
	 */
	public static void main(String[] args) throws Exception
	{
        String user = "sampleuser";
        String password = "changeit";
		
		Credentials credentials = new Credentials(user, password, null);
        String name = "C:/Selverix/ldap-auth-uid-apache-ldaphost.example.config";		
		LDAPAuthScheme auth =new LDAPAuthScheme(name);
		System.out.println("End");
	}
}
