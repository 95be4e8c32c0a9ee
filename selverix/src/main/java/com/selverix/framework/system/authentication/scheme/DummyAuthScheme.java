/*
 * Supplies a permissive authentication scheme where authenticate returns null, every user and
 * group query returns a shared empty array or map, and isMemberOf answers true for any group. In
 * this class isAdminRole is therefore true whenever the admin role list is non-empty, and
 * isJobRunnerRole is always true. init must run before anything that reads m_parms or m_logger.
 * The protected role, token and parameter fields and findResource exist for subclasses, which can
 * replace the defaults and locate a configuration resource across the repository's file systems.
 */
package com.selverix.framework.system.authentication.scheme;

import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.authentication.Credentials;
import com.selverix.framework.system.authentication.IAuthenticationScheme;
import com.selverix.framework.system.authentication.exceptions.AuthenticationException;
import com.selverix.framework.system.authentication.parm.AuthenticationEngineParm;
import com.selverix.framework.util.message.ISelverixLogger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class DummyAuthScheme implements IAuthenticationScheme {
	public static final String ROLEMAP_ADMIN_DEFAULT = "Administrators";
	public static final String ROLEMAP_JOBRUNNER_DEFAULT = "JobRunners";
	public static final String JOBRUNNER_TOKENS_KEY = "jobrunner.tokens";
	public static final String TEST_TOKENS_KEY = "test.tokens";
	
	protected static final String ROLEMAP_KEY_ADMIN = "admin";
	protected static final String ROLEMAP_KEY_JOBRUNNER = "jobrunner";
	
	/**
	 * One instance of each is shared by every method and subclass that returns an empty result, so
	 * all callers receive the same object.
	 */
	public static final String[] EMPTYLIST = new String[0];
	public static final Map EMPTYMAP = new HashMap();

	protected AuthenticationEngineParm m_parms = null;
	protected ISelverixLogger m_logger;
	
	protected String[] m_adminRoles = {ROLEMAP_ADMIN_DEFAULT};
	protected String[] m_jobRunnerRoles = {ROLEMAP_JOBRUNNER_DEFAULT};
	/**
	 * Has no default, so it stays null until a subclass assigns it, and getJobRunnerReservedTokens
	 * then returns null.
	 */
	protected String[] m_jobRunnerTokens;
	/**
	 * Starts empty and is handed out as is by getReservedTestTokens.
	 */
	protected Map<String, String> m_testTokens = new HashMap<String, String>();
	
	@Override
	public void close() {
		// nothing to do
	}

	@Override
	public String[] getLoginPropertyList() {
		return EMPTYLIST;
	}

	@Override
	public java.util.Properties authenticate(Credentials credentials) throws AuthenticationException {
		return null;
	}

	@Override
	public void init(AuthenticationEngineParm parms, ISystem system) {
        m_parms = parms;
        m_logger = system.getLogger();
    }

	/**
	 * Orders the repository's file-system names with the main file system first and every other
	 * one after it, then lets the repository resolve name against that list in that order. The
	 * array is sized to the collection. Skipping the main file system in the loop leaves one free
	 * slot per remaining entry only when the main file system is one of the collection's members.
	 */
	public IResourceObject findResource(ISystem system, String name) {
        IRepository repo = AbstractFileSystemFactory.getFactory().getRepository();
        IFileSystem fs;
        Collection fileSystems = AbstractFileSystemFactory.getFactory().getRepository().getFileSystems(false);

        String[] mountPointList = new String[fileSystems.size()];
        mountPointList[0] = system.getEnvironment().getMainFileSystem().getSystemName();
        
        int nextIndex = 1;
        for (Iterator it = fileSystems.iterator(); it.hasNext();) {
            fs = (IFileSystem) it.next();
            // The case-insensitive comparison keeps the main file system from being listed twice.
            if(!fs.getSystemName().equalsIgnoreCase(mountPointList[0])){
            	mountPointList[nextIndex] = fs.getSystemName();
            	nextIndex++;// exclude main file system
            }
            fs.getSystemName();
        }
        return repo.findResource(name, mountPointList);
    }
	
	@Override
	public String[] getAllGroups(Credentials credentials) throws Exception {
		return EMPTYLIST;
	}

	@Override
	public String[] getAllUsers(Credentials credentials) throws Exception {
		return EMPTYLIST;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map getAllGroupProperties(Credentials credentials, String groupName) throws Exception {
		return EMPTYMAP;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map getAllUserProperties(Credentials credentials, String userName) throws Exception {
		return EMPTYMAP;
	}

	@Override
	public boolean isMemberOf(Credentials credentials, String group) throws Exception {
		// Answers true for any credentials and any group name, including unknown ones, which is
		// what makes the role checks below succeed here.
		return true;
	}

	@Override
	public String[] getGroupMemberUsers(Credentials credentials, String groupName) throws Exception {
		return EMPTYLIST;
	}

	@Override
	public String[] getGroupMemberGroups(Credentials credentials, String groupName) throws Exception {
		return EMPTYLIST;
	}

	@Override
	public String[] getGroups(Credentials credentials) throws Exception {
		return EMPTYLIST;
	}

	@Override
	public String[] getAllGroups(Credentials credentials, String filter) throws Exception {
		return EMPTYLIST;
	}

	@Override
	public String[] getAllUsers(Credentials credentials, String filter) throws Exception {
		return EMPTYLIST;
	}

	@Override
	public boolean isAdminRole(Credentials user) throws Exception {
		// Stops at the first role the user belongs to. An empty admin role list leaves the result
		// false, so nobody is an administrator.
		boolean result = false;		
		if(m_adminRoles.length > 0){
			for(int i=0; i<m_adminRoles.length;i++) {
				result = isMemberOf(user, m_adminRoles[i]);
				if(result) {
					break;
				}
			}
		}		
		return result;
	}
	
	@Override
	public boolean isJobRunnerRole(Credentials user) throws Exception {
		
		// Unlike isAdminRole, an empty job-runner role list means every user qualifies. The result
		// therefore starts true and is set to false only when there are roles to check.
		boolean result = true;
		if(m_jobRunnerRoles.length > 0){
			result = false;
			for(int i=0; i< m_jobRunnerRoles.length;i++) {
				result = isMemberOf(user, m_jobRunnerRoles[i]);
				if(result) {
					break;
				}
			}
		}		
		return result;
	}
	
	@Override
	public String[] getJobRunnerReservedTokens() {
		return m_jobRunnerTokens;
	}
	
	@Override
	public String[] getJobRunnerRoles() {
		return this.m_jobRunnerRoles;
	}
	
	@Override
	public String[] getAdminConsoleRoles() {
		return this.m_adminRoles;
	}
	
	@Override
	public Map<String, String> getReservedTestTokens() {
		return this.m_testTokens;
	}
}
