package com.selverix.saer.util;

import com.selverix.xml.registry.DOMUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the registry library that cannot be had: builds the request documents the
 * repository sends to the registry's object manager. The stand-in registry has no query service,
 * so the query builders (ad hoc queries, filters, content requests) refuse with
 * UnsupportedOperationException; nothing in the repository's running code calls them.
 */
public class QueryMessageFactory
{
	/**
	 * A request (RemoveObjectsRequest, ApproveObjectsRequest...) naming one stored object.
	 */
	public static Document getManageObjectDoc(String id, String requestName)
	{
		return getManageObjectDoc(new String[] { id }, requestName);
	}

	/**
	 * A request naming stored objects: requestName/ObjectRefList/ObjectRef(id).
	 */
	public static Document getManageObjectDoc(String[] ids, String requestName)
	{
		Document doc = DOMUtils.newDocument();
		Element root = doc.createElement(requestName);
		doc.appendChild(root);
		Element list = DOMUtils.addChildElement(root, "ObjectRefList");
		for (int i = 0; i < ids.length; i++)
			DOMUtils.addChildElement(list, "ObjectRef").setAttribute("id", ids[i]);
		return doc;
	}

	/**
	 * Submits a classification node under a parent node of a scheme.
	 */
	public static Document getSubmitClassificationNodeRequest(String id, String name, String description, String parentId, String schemeId)
	{
		Element node = request("SubmitObjectsRequest", "ClassificationNode", id, name, description);
		node.setAttribute("parent", parentId);
		node.setAttribute("scheme", schemeId);
		return node.getOwnerDocument();
	}

	/**
	 * Updates the name and description of an extrinsic object (a new version of it).
	 */
	public static Document getUpdateObjectsRequest(String id, String name, String description)
	{
		return request("UpdateObjectsRequest", "ExtrinsicObject", id, name, description).getOwnerDocument();
	}

	private static Element request(String requestName, String objectTag, String id, String name, String description)
	{
		Document doc = DOMUtils.newDocument();
		Element root = doc.createElement(requestName);
		doc.appendChild(root);
		Element object = DOMUtils.addChildElement(DOMUtils.addChildElement(root, "LeafRegistryObjectList"), objectTag);
		if (id != null)
			object.setAttribute("id", id);
		object.setAttribute("name", name);
		if (description != null)
			object.setAttribute("description", description);
		return object;
	}

	public static Document getAdhocQueryRequest(String returnType)
	{
		throw noQueries();
	}

	public static Document getGetContentRequest(String id)
	{
		throw noQueries();
	}

	public static Element getNodeSchemeQuery(Document doc, String queryName, String attribute, String predicate, String value)
	{
		throw noQueries();
	}

	public static Element getExtrinsicObjectQuery(Document doc)
	{
		throw noQueries();
	}

	public static Element getExtrinsicObjectQuery(Document doc, String queryName, String attribute, String predicate, String value)
	{
		throw noQueries();
	}

	public static Element getClassifiedByBranch(Document doc, String attribute, String predicate, String value)
	{
		throw noQueries();
	}

	public static Element getRegistryObjectQuery(Document doc)
	{
		throw noQueries();
	}

	public static Element getRegistryObjectFilter(Document doc, String attribute, String predicate, String value)
	{
		throw noQueries();
	}

	private static UnsupportedOperationException noQueries()
	{
		return new UnsupportedOperationException("The registry stand-in has no query service");
	}
}
