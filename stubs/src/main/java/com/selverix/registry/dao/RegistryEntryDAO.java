package com.selverix.registry.dao;

import com.selverix.registry.RegistrySession;
import com.selverix.registry.infomodel.RegistryEntry;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the registry library that cannot be had: finds registry entries, their former
 * versions and their associations.
 */
public class RegistryEntryDAO extends AbstractDAO
{
	public RegistryEntryDAO(RegistrySession session)
	{
		super(session);
	}

	public RegistryEntry findByID(String id)
	{
		return (RegistryEntry) queryObject("id = ?", new Object[] { id });
	}

	/**
	 * The associations whose source is the object.
	 */
	public List findAssociations(String sourceId)
	{
		return queryObjects("objtype = ? AND sourceObject = ?", new Object[] { "Association", sourceId });
	}

	/**
	 * The former versions of the latest version of an entry (the updated entries of its
	 * "Versioned" events), with the latest version itself when asked, oldest first.
	 */
	public List findUpdatesByObject(String latestId, boolean includeLatest)
	{
		String condition = "id IN (SELECT updatedEntry FROM REGISTRYOBJECT WHERE objtype = ? AND registryObject = ?)";
		List result = includeLatest ? queryObjects(condition + " OR id = ?", new Object[] { "AuditableEvent", latestId, latestId })
				: queryObjects(condition, new Object[] { "AuditableEvent", latestId });
		Collections.sort(result, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				RegistryEntry x = (RegistryEntry) a;
				RegistryEntry y = (RegistryEntry) b;
				return (x.getMajorVersion() != y.getMajorVersion()) ? x.getMajorVersion() - y.getMajorVersion()
						: x.getMinorVersion() - y.getMinorVersion();
			}
		});
		return result;
	}
}
