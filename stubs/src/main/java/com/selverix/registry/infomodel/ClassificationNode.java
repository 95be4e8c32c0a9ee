package com.selverix.registry.infomodel;

import com.selverix.registry.RegistryException;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Stand-in for the registry library that cannot be had: a node of a classification scheme. Its
 * parent is another node or the scheme itself; the repository keeps its solutions as the nodes
 * under the "Local" node.
 */
public class ClassificationNode extends RegistryObject
{
	ClassificationNode()
	{
	}

	/**
	 * Reads a node from its XML form; a node must have a name.
	 */
	public ClassificationNode(Element element) throws RegistryException
	{
		super(element);
		if (getName() == null || getName().length() == 0)
			throw new RegistryException("ClassificationNode " + getID() + " has no name");
	}

	public ClassificationNode(String name, String parentId, String description, String schemeId)
	{
		super(name, description);
		setAttribute("parent", parentId);
		setSchemeID(schemeId);
	}

	public String getParentID()
	{
		return getAttribute("parent");
	}

	public String getSchemeID()
	{
		return getAttribute("scheme");
	}

	public void setSchemeID(String schemeId)
	{
		setAttribute("scheme", schemeId);
	}

	public void setCode(String code)
	{
		setAttribute("code", code);
	}

	public List getChildClassificationNodes()
	{
		return session().getDAOContainer().getClassificationNodeDAO().findByParentID(getID());
	}
}
