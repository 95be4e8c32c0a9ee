/*
 * Authenticates users and answers user and group queries from a properties file that init locates
 * through findResource. updatePropertyFile rereads the file whenever its modification time differs
 * from the last one loaded. It parses user, group, role-mapping and token keys into a fresh Holder
 * and new role and token arrays, resolves nested group membership, and then publishes everything
 * together under the object's lock. Each query reads the current Holder once through getHolder, so
 * a reload does not alter the snapshot a call is already using. After init, only authenticate
 * triggers a reload.
 */
package com.selverix.framework.system.authentication.scheme;

import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.authentication.Credentials;
import com.selverix.framework.system.authentication.exceptions.AuthenticationException;
import com.selverix.framework.system.authentication.parm.AuthenticationEngineParm;
import com.selverix.framework.util.SplitHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class FileAuthScheme extends DummyAuthScheme {
	/**
	 * The snapshot currently in use. It is replaced as a whole and is not edited after it has been
	 * published.
	 */
	private Holder m_holder;
	private File m_file;
	/**
	 * The file's modification time at the last load. close sets it to 0 so that a later
	 * authenticate sees a different time and reloads.
	 */
	private long m_lastModified;

	/**
	 * Synchronized on this, the same lock updatePropertyFile holds while it publishes, so readers
	 * see a fully built Holder.
	 */
	private synchronized Holder getHolder() {
		return m_holder;
	}

	// initialize

	@Override
	public void init(AuthenticationEngineParm parms, ISystem system) {
        super.init(parms, system);

        // If the configured name resolves to a repository resource, that resource's fully
        // qualified name is used. Otherwise the name is treated directly as a file path.
        String name = m_parms.getAuthSchemeConfig();
        IResourceObject resource = findResource(system, name);
        if (resource != null) {
            name = resource.getFullyQualifiedName();
        }
        
		m_file = new File(name);
		// A missing file, or one that cannot be read or parsed, fails init with an unchecked
		// GenericRuntimeException.
		if (!m_file.exists())
			throw new GenericRuntimeException("Authentication property file \"" + m_file.getAbsolutePath() + "\" does not exist.");
		try {
			updatePropertyFile();
		} catch (Exception e) {
			throw new GenericRuntimeException("Authentication property file \"" + m_file.getAbsolutePath() + "\" is not accessible.", e);
		}

	}

	@Override
	public void close() {
		// Swaps in an empty Holder, so until the next reload every user lookup misses and every
		// group list is empty.
		Holder h = new Holder();
		synchronized (this) {
			m_holder = h;
		}
		m_lastModified = 0;
	}

	@Override
	public String[] getLoginPropertyList() {
		return getHolder().m_extraLoginProperties;
	}

	@Override
	public java.util.Properties authenticate(Credentials credentials) throws AuthenticationException {
		Properties result = new Properties();

		try {
			// Checking before each login lets edits to the file take effect without a restart. A
			// read failure surfaces as an unchecked exception, not as an AuthenticationException.
			updatePropertyFile();
		} catch (Exception e) {
			throw new GenericRuntimeException("Authentication property file \"" + m_file.getAbsolutePath() + "\" is not accessible.", e);
		}

		Holder h = getHolder();

		credentials.getUser().toLowerCase();
		// User keys are stored lowercased, so user names match case-insensitively. Passwords are
		// compared exactly, and a null password never matches.
		User user = (User) h.m_userMap.get(credentials.getUser().toLowerCase());
		String password = credentials.getPassword();
		if ((user == null) || (!user.password.equals(password)))
			throw new AuthenticationException("User name or password is invalid.");

		// Every login property the caller supplies must equal the stored user property with the
		// same key. A key the user lacks fails, because no string equals null.
		Properties loginProperties = credentials.getLoginProperties();
		if (loginProperties != null) {
			for (Iterator it = loginProperties.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				if (!loginProperties.getProperty(key).equals(user.props.get(key)))
					throw new AuthenticationException("User addition login property \"" + key + "\" is invalid.");
			}
		}

		// When specific properties are requested, only the ones the user has are copied. Otherwise
		// every stored user property is returned.
		String[] userProprertyList = credentials.getUserPropertyList();
		if ((userProprertyList != null) && (userProprertyList.length != 0)) {
			for (int i = 0; i < userProprertyList.length; i++) {
				String key = userProprertyList[i];
				String v = (String) user.props.get(key);
				if (v != null)
					result.setProperty(key, v);
			}
		} else {
			for (Iterator it = user.props.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				result.setProperty(key, (String) user.props.get(key));
			}
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	private void updatePropertyFile() throws Exception {
		// Locking on m_file serialises concurrent reloads, so two logins cannot parse the file at
		// the same time.
		synchronized (m_file) {
			if (m_file.lastModified() != m_lastModified) {
				Properties props = new Properties();
				// The time is recorded before loading. If the load throws, the file is not retried
				// until its modification time changes again.
				m_lastModified = m_file.lastModified();
				InputStream input = new FileInputStream(m_file);
				try {
					props.load(input);
				} finally {
					input.close();
				}

				ArrayList list = new ArrayList(), list2 = new ArrayList();
				// Holds a comma-separated list of extra login property names. Without it the list
				// is empty.
				String v = props.getProperty("extra.login.properties");
				Holder h = new Holder();
				h.m_extraLoginProperties = EMPTYLIST;
				if (v != null) {
					SplitHelper.splitChar(v, ',', list, 0, true, true);
					h.m_extraLoginProperties = (String[]) list.toArray(new String[list.size()]);
				}
				ArrayList groupNames = new ArrayList();
				ArrayList userNames = new ArrayList();
				h.m_groupMap.clear();
				h.m_userMap.clear();
				String adminRoles = "";
				String jobrunnerRoles = "";
				String[] newJobRunnerTokens = new String[0];
				HashMap newTestTokens = new HashMap();
				for (Iterator it = props.keySet().iterator(); it.hasNext();) {
					String key = (String) it.next();
					// Format is group.NAME=key=value,...,memberof=PARENT, and group names stay
					// case-sensitive. For example, group.admins=memberof=staff,desc=Admins gives
					// group admins the parent staff and the property desc=Admins. A piece is used
					// only when splitting on '=' yields exactly two parts.
					if (key.startsWith("group.")) {
						String name = key.substring(6);

						Group group = (Group) h.m_groupMap.get(name);
						if (group == null) {
							group = new Group(name);
							h.m_groupMap.put(name, group);
							groupNames.add(name);
						} else {
							group.allUsers.clear();
							group.memberOf.clear();
							group.props.clear();
							group.childGroups.clear();
						}
						v = props.getProperty(key, "");
						SplitHelper.splitChar(v, ',', list, 0, true, true);
						for (int i = 0; i < list.size(); i++) {
							v = (String) list.get(i);
							SplitHelper.splitChar(v, '=', list2, -1, true, true);
							if (list2.size() == 2) {
								String n = (String) list2.get(0);
								v = (String) list2.get(1);
								if (n.equals("memberof")) {
									group.memberOf.add(v);
								} else {
									group.props.put(n, v);
								}
							}
						}
						continue;
					}
					// Format is user.NAME=password,key=value,...,memberof=GROUP, and the first
					// item is always the password. For example,
					// user.Bob=secret,memberof=admins,team=qa is stored under bob with password
					// secret, the group admins and the property team=qa. An empty value gives an
					// empty password.
					if (key.startsWith("user.")) {
						String name = key.substring(5);

						User user = (User) h.m_userMap.get(name.toLowerCase());
						if (user == null) {
							user = new User(name);
							h.m_userMap.put(name.toLowerCase(), user);
							userNames.add(name.toLowerCase());
						} else {
							user.memberOf.clear();
							user.props.clear();
						}
						v = props.getProperty(key, "");
						SplitHelper.splitChar(v, ',', list, 0, true, true);
						if (list.size() > 0) {
							user.password = (String) list.get(0);
						} else {
							user.password = "";
						}
						for (int i = 1; i < list.size(); i++) {
							v = (String) list.get(i);
							SplitHelper.splitChar(v, '=', list2, -1, true, true);
							if (list2.size() == 2) {
								String n = (String) list2.get(0);
								v = (String) list2.get(1);
								if (n.equals("memberof")) {
									user.memberOf.add(v);
								} else {
									user.props.put(n, v);
								}
							}
						}

					} else if (key.equals(ROLEMAP_KEY_ADMIN)) {
						adminRoles = props.getProperty(key).trim();
						
					} else if (key.equals(ROLEMAP_KEY_JOBRUNNER)) {
						jobrunnerRoles = props.getProperty(key).trim();
						
					} else if (key.equals(JOBRUNNER_TOKENS_KEY)) {
						// The value is split on commas and each token is trimmed. An empty value
						// yields an empty array.
						String jobrunnerTokens = props.getProperty(key).trim();
						if(jobrunnerTokens.length() > 0) {
							newJobRunnerTokens = jobrunnerTokens.split(",");
							for(int i=0;i<newJobRunnerTokens.length;i++) {
								newJobRunnerTokens[i] = newJobRunnerTokens[i].trim();
							}
						}
						else {
							newJobRunnerTokens = new String[0];
						}
					}
					else if (key.equals(TEST_TOKENS_KEY)) {
						String testTokens = props.getProperty(key).trim();
						if(newTestTokens.size() > 0) {
							newTestTokens.clear();
						}
						if(testTokens.length() > 0) {
							String[] testTokenList = testTokens.split(",");
							for(int i=0;i<testTokenList.length;i++) {
								// For example, "a=1, b=2" becomes {a=1, b=2}. An entry that does
								// not split into exactly two parts on '=' is dropped.
								String[] testToken = testTokenList[i].split("=");
								if(testToken.length == 2) {
									newTestTokens.put(testToken[0].trim(), testToken[1].trim());
								}
							}
						}
					}
				}

				String[] newAdminRoles;
				// If the admin key is absent, the list becomes empty instead of the Administrators
				// default, and isAdminRole then returns false for everyone.
				if (adminRoles.length() > 0) { 
					newAdminRoles = adminRoles.split(",");
					for(int i=0; i<newAdminRoles.length;i++) {
						newAdminRoles[i] = newAdminRoles[i].trim();
					}
				}
				else {
					newAdminRoles = new String[0];
				}

				String[] newJobRunnerRoles;
				// An absent or empty jobrunner key yields an empty list, which makes
				// isJobRunnerRole true for every user.
				if (jobrunnerRoles.length() > 0) {
					newJobRunnerRoles = jobrunnerRoles.split(",");
					for(int i=0; i<newJobRunnerRoles.length;i++) {
						newJobRunnerRoles[i] = newJobRunnerRoles[i].trim();
					}
				}
				else {
					newJobRunnerRoles = new String[0];
				}
				
				h.m_allGroupNames = (String[]) groupNames.toArray(new String[groupNames.size()]);
				h.m_allUserNames = (String[]) userNames.toArray(new String[userNames.size()]);
				// Sorting means getAllGroups and getAllUsers return names alphabetically. User
				// names are already lowercase at this point.
				Arrays.sort(h.m_allGroupNames);
				Arrays.sort(h.m_allUserNames);

				// Records each user as a direct member of the groups it names. References to
				// unknown groups are removed from the user's list, and g-- keeps the loop from
				// skipping the entry that shifts into the freed slot.
				for (int i = 0; i < h.m_allUserNames.length; i++) {
					User user = (User) h.m_userMap.get(h.m_allUserNames[i]);
					for (int g = 0; g < user.memberOf.size(); g++) {
						String memberOf = (String) user.memberOf.get(g);
						Group group = (Group) h.m_groupMap.get(memberOf);
						if (group != null) {
							group.allUsers.put(user.name, user);
						} else {
							user.memberOf.remove(g);
							g--;
						}
					}
				}

				// Walks every group up through all its ancestors, adding the group as a child and
				// its users as members of each ancestor. For example, if a is a member of b and b
				// is a member of c, processing a adds a to the children of b and c and adds a's
				// users to both. The visited map is cleared per starting group, and it stops
				// cycles from looping forever.
				HashMap noRecursionMap = new HashMap();
				for (int i = 0; i < h.m_allGroupNames.length; i++) {
					Group group = (Group) h.m_groupMap.get(h.m_allGroupNames[i]);
					processMemberOf(group, group, noRecursionMap, h);
					noRecursionMap.clear();
				}
				// All the new values are swapped in together under the lock that getHolder also
				// uses.
				synchronized (this) {
					m_adminRoles = newAdminRoles;
					m_jobRunnerRoles = newJobRunnerRoles;
					m_jobRunnerTokens = newJobRunnerTokens;
					m_testTokens = newTestTokens;
					m_holder = h;
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void processMemberOf(Group group, Group group2, HashMap noRecursionMap, Holder h) {
		if (noRecursionMap.containsKey(group2.name))
			return;
		noRecursionMap.put(group2.name, group2);
		for (int i = 0; i < group2.memberOf.size(); i++) {
			String memberOf = (String) group2.memberOf.get(i);
			Group otherGroup = (Group) h.m_groupMap.get(memberOf);
			if (otherGroup == null) {
				group2.memberOf.remove(i);
				i--;
			} else {
				if (group != otherGroup) {
					otherGroup.childGroups.put(group.name, group);
					otherGroup.allUsers.putAll(group.allUsers);
					processMemberOf(group, otherGroup, noRecursionMap, h);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static class Group {
		String name;
		HashMap allUsers = new HashMap();
		ArrayList memberOf = new ArrayList();
		HashMap childGroups = new HashMap();
		HashMap props = new HashMap();

		Group(String n) {
			name = n;
		}
	}

	@SuppressWarnings("unchecked")
	private static class User {
		String name;
		String password;
		ArrayList memberOf = new ArrayList();
		HashMap props = new HashMap();

		User(String n) {
			name = n;
		}
	}

	@SuppressWarnings("unchecked")
	private static class Holder {
		private String[] m_extraLoginProperties = EMPTYLIST;
		private String[] m_allGroupNames = EMPTYLIST;
		private String[] m_allUserNames = EMPTYLIST;
		private Map m_groupMap = new HashMap();
		private Map m_userMap = new HashMap();
	}

	// ----------------------------------------------------------
	// administration functions

	@Override
    public String[] getAllGroups(Credentials credentials) throws Exception {
		return getHolder().m_allGroupNames;
	}

	@Override
    public String[] getAllUsers(Credentials credentials) throws Exception {
		return getHolder().m_allUserNames;
	}

	@Override
    public Map getAllGroupProperties(Credentials credentials, String groupName) throws Exception {
		Holder h = getHolder();
		// Returns null for an unknown group, whereas the base class returns an empty map.
		Group group = (Group) h.m_groupMap.get(groupName);
		if (group != null)
			return group.props;
		return null;
	}

	@Override
    public Map getAllUserProperties(Credentials credentials, String userName) throws Exception {
		Holder h = getHolder();
		User user = (User) h.m_userMap.get(userName.toLowerCase());
		if (user != null)
			return user.props;
		return null;
	}

	@Override
    public boolean isMemberOf(Credentials credentials, String groupName) throws Exception {
		boolean rc = false;
		Holder h = getHolder();

		// Because allUsers includes nested memberships, membership is answered transitively.
		Group group = (Group) h.m_groupMap.get(groupName);
		User user = (User) h.m_userMap.get(credentials.getUser().toLowerCase());
		if (group != null && user != null)
			rc = group.allUsers.containsKey(user.name);

		return rc;
	}

	@Override
    public String[] getGroupMemberUsers(Credentials credentials, String groupName) throws Exception {
		Holder h = getHolder();
		String[] rc = EMPTYLIST;
		Group group = (Group) h.m_groupMap.get(groupName);
		if (group != null)
			rc = (String[]) group.allUsers.keySet().toArray(EMPTYLIST);
		return rc;
	}

	@Override
    public String[] getGroupMemberGroups(Credentials credentials, String groupName) throws Exception {

		String[] rc = EMPTYLIST;
		Holder h = getHolder();
		Group group = (Group) h.m_groupMap.get(groupName);
		if (group != null)
			rc = (String[]) group.childGroups.keySet().toArray(new String[group.childGroups.size()]);

		return rc;
	}

	@Override
	public String[] getGroups(Credentials credentials) throws Exception {
		// Starts from the user's direct groups and appends each group's ancestors. The contains
		// check prevents duplicates, so the result grows only until every ancestor has been
		// listed.
		String[] rc = EMPTYLIST;
		Holder h = getHolder();
		User user = (User) h.m_userMap.get(credentials.getUser().toLowerCase());
		if (user != null) {
			String[] res;

			ArrayList result = new ArrayList();
			result.addAll(user.memberOf);
			for (int i = 0; i < result.size(); i++) {
				res = getParentGroups((String) result.get(i));
				if (res != null && res.length > 0) {
					for (int x = 0; x < res.length; x++)
						if (!result.contains(res[x]))
							result.add(res[x]);
				}
			}
			rc = (String[]) result.toArray(new String[result.size()]);
		}
		return rc;
	}

	/**
	 * Collects ancestors breadth-first, growing names while it is being iterated. The contains
	 * check keeps a cycle from repeating. A group name absent from the current snapshot raises
	 * AuthenticationException.
	 */
	private String[] getParentGroups(String groupName) throws Exception {
		String[] result = null;
		ArrayList names = new ArrayList();

		Holder h = getHolder();
		Group group = (Group) h.m_groupMap.get(groupName);
		if (group == null) {
			throw new AuthenticationException("Group " + groupName + " has not found.");
		}
		String[] members = (String[]) group.memberOf.toArray(new String[group.memberOf.size()]);
		if (members != null && members.length > 0) {
			for (int x = 0; x < members.length; x++) {
				if (!names.contains(members[x])) {
					names.add(members[x]);
				}
			}
			for (int x = 0; x < names.size(); x++) {
				Group parent = (Group) h.m_groupMap.get(names.get(x));
				if (parent == null) {
					throw new AuthenticationException("Group " + names.get(x) + " has not found.");
				}
				for (int y = 0; y < parent.memberOf.size(); y++)
					if (!names.contains(parent.memberOf.get(y)))
						names.add(parent.memberOf.get(y));
			}
		}
		result = (String[]) names.toArray(new String[names.size()]);
		return result;
	}

	@Override
    public String[] getAllGroups(Credentials credentials, String filter) throws Exception {
		return filter(getHolder().m_allGroupNames, filter);
	}

	@Override
    public String[] getAllUsers(Credentials credentials, String filter) throws Exception {
		return filter(getHolder().m_allUserNames, filter);
	}

	/**
	 * Matches a case-sensitive substring and keeps the input order. An empty filter matches every
	 * name.
	 */
	public String[] filter(String[] array, String filter) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < array.length; i++) {
			String s = array[i];
			if (s.indexOf(filter) > -1)
				list.add(s);
		}
		return (String[]) list.toArray(new String[list.size()]);
	}

	@SuppressWarnings({"rawtypes", "unused"})
	private void printProps(HashMap map, PrintStream ps) {
		Iterator iter = map.keySet().iterator();
		String comma = "";
		while (iter.hasNext()) {
			String key = (String) iter.next();
			String value = (String) map.get(key);
			ps.print(comma);
			ps.print(key);
			ps.print("=");
			ps.print(value);
			comma = ",";
		}
	}
}
