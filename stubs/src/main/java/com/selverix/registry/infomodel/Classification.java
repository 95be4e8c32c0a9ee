package com.selverix.registry.infomodel;

import org.w3c.dom.Element;

/**
 * Stand-in for the registry library that cannot be had: classifies a registry object under a
 * classification node.
 */
public class Classification extends RegistryObject
{
	Classification()
	{
	}

	public Classification(Element element)
	{
		super(element);
	}

	public Classification(String classifiedObjectId, String classificationNodeId)
	{
		super(null, null);
		setAttribute("classifiedObject", classifiedObjectId);
		setAttribute("classificationNode", classificationNodeId);
	}

	public String getClassifiedObjectID()
	{
		return getAttribute("classifiedObject");
	}

	public String getClassificationNodeID()
	{
		return getAttribute("classificationNode");
	}

	public RegistryObject getClassifiedObject()
	{
		return findObject(getClassifiedObjectID());
	}

	public ClassificationNode getClassificationNode()
	{
		return (ClassificationNode) findObject(getClassificationNodeID());
	}
}
