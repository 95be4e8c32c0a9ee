package com.selverix.registry.auth;

import com.selverix.registry.RegistrySession;
import com.selverix.registry.SessionManager;
import com.selverix.registry.infomodel.Organization;
import com.selverix.registry.infomodel.User;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the registry library that cannot be had: decides registry permissions for the
 * session bound to the current thread. Users of a registry authority organization may do
 * everything; other users need a rule of the object's policy naming them, their organization or
 * the role "Everyone" with the action or "rop.all". Policies applied through the policy manager
 * are kept on a per-thread security stack until it is cleared.
 */
public class RegistryPolicy
{
	public static final String ROLE_EVERYONE = "Everyone";

	private static ThreadLocal m_session = new ThreadLocal();
	private static ThreadLocal m_securityStack = new ThreadLocal()
	{
		protected Object initialValue()
		{
			return new ArrayList();
		}
	};

	/**
	 * Installs the policy for the sessions of the given manager. Every check reads the session
	 * bound to the thread, so nothing needs keeping here.
	 */
	public RegistryPolicy(SessionManager sessionManager)
	{
	}

	public static void bindRegistrySession(RegistrySession session)
	{
		m_session.set(session);
	}

	public static void unbindRegistrySession()
	{
		m_session.remove();
	}

	public static RegistrySession getRegistrySession()
	{
		return (RegistrySession) m_session.get();
	}

	/**
	 * Puts an applied policy on this thread's security stack.
	 */
	public static void pushPolicy(AccessControlPolicy policy)
	{
		((List) m_securityStack.get()).add(policy);
	}

	public static void clearSecurityStack()
	{
		((List) m_securityStack.get()).clear();
	}

	/**
	 * Throws SecurityException unless the bound session's user holds the permission.
	 */
	public static void checkPermission(Permission permission)
	{
		RegistrySession session = getRegistrySession();
		User user = (session == null) ? null : session.getUser();
		if (user == null)
			throw new SecurityException("No registry user to check " + permission.getActions() + " on " + permission.getName());
		if (user.isRA())
			return;
		Organization org = user.getOrganization();
		AccessControlPolicy policy = findAppliedPolicy(permission.getName());
		if (policy == null)
			policy = session.getPolicyManager().findPolicy(permission.getName());
		for (Iterator it = policy.rules(); it.hasNext();)
		{
			AccessRule rule = (AccessRule) it.next();
			boolean grantee = (rule.getType().equals(AccessRule.TYPE_USER) && rule.getName().equals(user.getName()))
					|| (rule.getType().equals(AccessRule.TYPE_ORGANIZATION) && org != null && rule.getName().equals(org.getName()))
					|| (rule.getType().equals(AccessRule.TYPE_ROLE) && rule.getName().equals(ROLE_EVERYONE));
			for (Iterator p = rule.permissions(); grantee && p.hasNext();)
			{
				if (((Permission) p.next()).implies(permission))
					return;
			}
		}
		throw new SecurityException("User " + user.getName() + " may not " + permission.getActions() + " " + permission.getName());
	}

	private static AccessControlPolicy findAppliedPolicy(String objectId)
	{
		List stack = (List) m_securityStack.get();
		for (int i = stack.size() - 1; i >= 0; i--)
		{
			AccessControlPolicy policy = (AccessControlPolicy) stack.get(i);
			if (policy.getObjectId().equals(objectId))
				return policy;
		}
		return null;
	}
}
