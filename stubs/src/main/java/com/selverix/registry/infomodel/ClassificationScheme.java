package com.selverix.registry.infomodel;

import java.util.List;

/**
 * Stand-in for the registry library that cannot be had: the root of a tree of classification
 * nodes.
 */
public class ClassificationScheme extends RegistryEntry
{
	ClassificationScheme()
	{
	}

	public ClassificationScheme(String name, String description)
	{
		super(name, description);
	}

	/**
	 * Every node of this scheme, at any depth.
	 */
	public List getAllClassificationNodes()
	{
		return session().getDAOContainer().getClassificationNodeDAO().findBySchemeID(getID());
	}
}
