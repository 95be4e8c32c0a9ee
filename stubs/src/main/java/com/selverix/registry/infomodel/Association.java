package com.selverix.registry.infomodel;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Stand-in for the registry library that cannot be had: a typed link from a source object to a
 * target object.
 */
public class Association extends RegistryObject
{
	/**
	 * Descriptions of the RIM association types, read from RIMTypes.properties.
	 */
	public static Map typeDescriptions = RIMType.descriptions("AssociationType");

	Association()
	{
	}

	public Association(Element element)
	{
		super(element);
	}

	/**
	 * A null id gets a new one.
	 */
	public Association(String id, String name, String description, String sourceId, String targetId, String associationType)
	{
		super(name, description);
		if (id != null)
			setID(id);
		setAttribute("sourceObject", sourceId);
		setAttribute("targetObject", targetId);
		setAttribute("associationType", associationType);
	}

	public RegistryObject getSourceObject()
	{
		return findObject(getAttribute("sourceObject"));
	}

	public RegistryObject getTargetObject()
	{
		return findObject(getAttribute("targetObject"));
	}
}
