package com.selverix.registry.dao;

import com.selverix.registry.RegistrySession;
import com.selverix.registry.infomodel.RegistryObject;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the registry library that cannot be had: finds and stores registry objects of any
 * type.
 */
public class RegistryObjectDAO extends AbstractDAO
{
	public RegistryObjectDAO(RegistrySession session)
	{
		super(session);
	}

	public RegistryObject findByID(String id)
	{
		return queryObject("id = ?", new Object[] { id });
	}

	/**
	 * An object of any type with this name, or null.
	 */
	public RegistryObject findByName(String name)
	{
		return queryObject("name = ?", new Object[] { name });
	}

	/**
	 * An object of the given type (e.g. "ClassificationNode") with this name, or null.
	 */
	public RegistryObject findByName(String name, String type)
	{
		return queryObject("name = ? AND objtype = ?", new Object[] { name, type });
	}

	public List findAllByName(String name)
	{
		return queryObjects("name = ?", new Object[] { name });
	}

	public List findAllByName(String name, String type)
	{
		return queryObjects("name = ? AND objtype = ?", new Object[] { name, type });
	}

	/**
	 * The objects classified under the node, by name.
	 */
	public List findByClassificationNode(String nodeId)
	{
		return queryObjects("id IN (SELECT classifiedObject FROM REGISTRYOBJECT WHERE objtype = ? AND classificationNode = ?) ORDER BY name",
				new Object[] { "Classification", nodeId });
	}

	public void insert(RegistryObject obj)
	{
		insertObject(obj);
	}

	public void update(RegistryObject obj)
	{
		updateObject(obj);
	}

	/**
	 * Removes the object with everything that refers to it (classifications, associations,
	 * events) and, for the latest version of an entry, its former versions. Ids in removed are
	 * skipped and the removed ones are added.
	 */
	public void remove(String id, Set removed)
	{
		if (!removed.add(id))
			return;
		List dependents = queryStrings("SELECT id FROM REGISTRYOBJECT WHERE classifiedObject = ? OR classificationNode = ? OR sourceObject = ? "
				+ "OR targetObject = ? OR registryObject = ? OR updatedEntry = ?", new Object[] { id, id, id, id, id, id });
		dependents.addAll(queryStrings("SELECT updatedEntry FROM REGISTRYOBJECT WHERE objtype = ? AND registryObject = ? AND updatedEntry IS NOT NULL",
				new Object[] { "AuditableEvent", id }));
		for (Iterator it = dependents.iterator(); it.hasNext();)
			remove((String) it.next(), removed);
		Object[] params = new Object[] { id };
		execute("DELETE FROM SLOT WHERE objectId = ?", params);
		execute("DELETE FROM REPOSITORYITEM WHERE id = ?", params);
		execute("DELETE FROM ACCESSRULE WHERE objectId = ?", params);
		execute("DELETE FROM TUSER WHERE id = ?", params);
		execute("DELETE FROM REGISTRYOBJECT WHERE id = ?", params);
	}
}
