package com.selverix.registry.dao;

import com.selverix.registry.RegistrySession;
import com.selverix.registry.infomodel.RegistryObject;
import com.selverix.registry.infomodel.User;

import java.util.List;

/**
 * Stand-in for the registry library that cannot be had: finds users (REGISTRYOBJECT and TUSER
 * rows).
 */
public class UserDAO extends AbstractDAO
{
	public UserDAO(RegistrySession session)
	{
		super(session);
	}

	public RegistryObject findByID(String id)
	{
		return queryObject("objtype = ? AND id = ?", new Object[] { "User", id });
	}

	/**
	 * The user with this login, or null.
	 */
	public User findByName(String login)
	{
		return (User) queryObject("objtype = ? AND name = ?", new Object[] { "User", login });
	}

	public List findApprovedUsers()
	{
		return queryObjects("objtype = ? AND id IN (SELECT id FROM TUSER WHERE isApproved = ?) ORDER BY name", new Object[] { "User", "true" });
	}

	/**
	 * Enables or disables the user.
	 */
	public void setEnabled(String userId, boolean enabled)
	{
		if (execute("UPDATE TUSER SET isEnabled = ? WHERE id = ?", new Object[] { String.valueOf(enabled), userId }) == 0)
			throw new IllegalArgumentException("No registry user " + userId);
	}

	/**
	 * Marks the user approved.
	 */
	public void setApproved(String userId)
	{
		if (execute("UPDATE TUSER SET isApproved = ? WHERE id = ?", new Object[] { "true", userId }) == 0)
			throw new IllegalArgumentException("No registry user " + userId);
	}
}
