package com.selverix.registry.dao;

import com.selverix.registry.RegistrySession;
import com.selverix.registry.auth.AccessControlPolicy;
import com.selverix.registry.auth.AccessRule;
import com.selverix.registry.auth.RegistryObjectPermission;
import com.selverix.registry.sql.SQLExceptionWrapper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * Stand-in for the registry library that cannot be had: stores access control policies as
 * ACCESSRULE rows, one per permission of a rule (a rule without permissions keeps one row
 * without an action).
 */
public class PolicyDAO extends AbstractDAO
{
	public PolicyDAO(RegistrySession session)
	{
		super(session);
	}

	/**
	 * The stored policy of the object; empty when none is stored.
	 */
	public AccessControlPolicy findByID(String objectId)
	{
		AccessControlPolicy policy = new AccessControlPolicy(objectId);
		try (PreparedStatement ps = connection().prepareStatement("SELECT ruleIndex, ruleName, ruleType, action FROM ACCESSRULE WHERE objectId = ? ORDER BY ruleIndex"))
		{
			ps.setString(1, objectId);
			try (ResultSet rs = ps.executeQuery())
			{
				AccessRule rule = null;
				int current = -1;
				while (rs.next())
				{
					if (rule == null || rs.getInt(1) != current)
					{
						current = rs.getInt(1);
						rule = new AccessRule(rs.getString(2), rs.getString(3));
						policy.addRule(rule);
					}
					if (rs.getString(4) != null)
						rule.add(new RegistryObjectPermission(objectId, rs.getString(4)));
				}
			}
		}
		catch (SQLException e)
		{
			throw new SQLExceptionWrapper(e);
		}
		return policy;
	}

	public void insert(AccessControlPolicy policy)
	{
		int ruleIndex = 0;
		for (Iterator it = policy.rules(); it.hasNext(); ruleIndex++)
		{
			AccessRule rule = (AccessRule) it.next();
			boolean none = true;
			for (Iterator p = rule.permissions(); p.hasNext(); none = false)
				insertRow(policy, ruleIndex, rule, ((RegistryObjectPermission) p.next()).getActions());
			if (none)
				insertRow(policy, ruleIndex, rule, null);
		}
	}

	/**
	 * Replaces the stored rules of the policy's object.
	 */
	public void update(AccessControlPolicy policy)
	{
		execute("DELETE FROM ACCESSRULE WHERE objectId = ?", new Object[] { policy.getObjectId() });
		insert(policy);
	}

	private void insertRow(AccessControlPolicy policy, int ruleIndex, AccessRule rule, String action)
	{
		execute("INSERT INTO ACCESSRULE (objectId, ruleIndex, ruleName, ruleType, action) VALUES (?, ?, ?, ?, ?)",
				new Object[] { policy.getObjectId(), Integer.valueOf(ruleIndex), rule.getName(), rule.getType(), action });
	}
}
