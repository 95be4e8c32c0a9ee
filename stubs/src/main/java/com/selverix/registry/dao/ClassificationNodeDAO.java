package com.selverix.registry.dao;

import com.selverix.registry.RegistrySession;

import java.util.List;

/**
 * Stand-in for the registry library that cannot be had: finds classification nodes.
 */
public class ClassificationNodeDAO extends AbstractDAO
{
	public ClassificationNodeDAO(RegistrySession session)
	{
		super(session);
	}

	/**
	 * The nodes right under a node (or scheme), by name.
	 */
	public List findByParentID(String parentId)
	{
		return queryObjects("objtype = ? AND parent = ? ORDER BY name", new Object[] { "ClassificationNode", parentId });
	}

	/**
	 * Every node of a scheme.
	 */
	public List findBySchemeID(String schemeId)
	{
		return queryObjects("objtype = ? AND scheme = ? ORDER BY name", new Object[] { "ClassificationNode", schemeId });
	}
}
