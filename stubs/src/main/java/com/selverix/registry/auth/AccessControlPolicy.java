package com.selverix.registry.auth;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the registry library that cannot be had: the access rules of one registry object.
 */
public class AccessControlPolicy
{
	private String m_objectId;
	private List m_rules = new ArrayList();

	public AccessControlPolicy(String objectId)
	{
		m_objectId = objectId;
	}

	public String getObjectId()
	{
		return m_objectId;
	}

	public void addRule(AccessRule rule)
	{
		m_rules.add(rule);
	}

	/**
	 * The rules; removing through the iterator removes the rule from the policy.
	 */
	public Iterator rules()
	{
		return m_rules.iterator();
	}

	/**
	 * Adds to target a copy of each rule of source, with its permissions made out for the
	 * target's object.
	 */
	public static void copyRulesWithID(AccessControlPolicy target, AccessControlPolicy source)
	{
		for (Iterator it = source.rules(); it.hasNext();)
		{
			AccessRule rule = (AccessRule) it.next();
			AccessRule copy = new AccessRule(rule.getName(), rule.getType());
			for (Iterator p = rule.permissions(); p.hasNext();)
				copy.add(new RegistryObjectPermission(target.getObjectId(), ((RegistryObjectPermission) p.next()).getActions()));
			target.addRule(copy);
		}
	}
}
