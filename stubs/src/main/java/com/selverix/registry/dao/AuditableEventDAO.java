package com.selverix.registry.dao;

import com.selverix.registry.RegistryException;
import com.selverix.registry.RegistrySession;

import java.util.List;

/**
 * Stand-in for the registry library that cannot be had: finds auditable events.
 */
public class AuditableEventDAO extends AbstractDAO
{
	public AuditableEventDAO(RegistrySession session)
	{
		super(session);
	}

	/**
	 * The events whose updated entry is the given (former) version.
	 */
	public List findEventsByUpdatedEntry(String entryId) throws RegistryException
	{
		try
		{
			return queryObjects("objtype = ? AND updatedEntry = ?", new Object[] { "AuditableEvent", entryId });
		}
		catch (RuntimeException e)
		{
			throw new RegistryException("Cannot read the events of " + entryId, e);
		}
	}
}
