package com.selverix.registry.services;

import com.selverix.registry.RegistryException;
import com.selverix.registry.RegistrySession;
import com.selverix.registry.auth.AccessControlPolicy;
import com.selverix.registry.auth.AccessRuleFactory;
import com.selverix.registry.auth.RegistryObjectPermission;
import com.selverix.registry.auth.RegistryPolicy;
import com.selverix.registry.infomodel.RegistryObject;

import java.security.Principal;
import java.util.Iterator;

/**
 * Stand-in for the registry library that cannot be had: reads, applies and stores the access
 * control policies of registry objects for a session.
 */
public class PolicyManager
{
	protected RegistrySession m_session;

	public PolicyManager()
	{
	}

	public void setSession(RegistrySession session)
	{
		m_session = session;
	}

	/**
	 * The stored policy of the object; empty when none is stored.
	 */
	public AccessControlPolicy findPolicy(String objectId)
	{
		return m_session.getDAOContainer().getPolicyDAO().findByID(objectId);
	}

	/**
	 * Stores the policy over the object's stored one.
	 */
	public void commitPolicy(AccessControlPolicy policy)
	{
		m_session.getDAOContainer().getPolicyDAO().update(policy);
	}

	/**
	 * Puts the object's policy on the thread's security stack for the permission checks that
	 * follow.
	 */
	public void applyRules(RegistryObject object)
	{
		applyRules(object.getID());
	}

	public void applyRules(String objectId)
	{
		RegistryPolicy.pushPolicy(findPolicy(objectId));
	}

	/**
	 * The policy of a new object: every principal of the session may do everything with it.
	 */
	public AccessControlPolicy createPolicy(RegistryObject object) throws RegistryException
	{
		try
		{
			AccessControlPolicy policy = new AccessControlPolicy(object.getID());
			RegistryObjectPermission all = new RegistryObjectPermission(object.getID(), RegistryObjectPermission.ALL);
			for (Iterator it = m_session.getPrincipals(Principal.class).iterator(); it.hasNext();)
				policy.addRule(AccessRuleFactory.createRule((Principal) it.next(), new RegistryObjectPermission[] { all }, object.getID()));
			m_session.getDAOContainer().getPolicyDAO().insert(policy);
			return policy;
		}
		catch (RuntimeException e)
		{
			throw new RegistryException("Cannot store the policy of " + object.getID(), e);
		}
	}
}
