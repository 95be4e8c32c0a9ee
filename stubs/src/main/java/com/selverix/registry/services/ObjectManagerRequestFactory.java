package com.selverix.registry.services;

import com.selverix.registry.binding.dom.RegistryDomBindingMessage;
import com.selverix.registry.infomodel.RegistryObject;
import com.selverix.saer.util.QueryMessageFactory;
import com.selverix.xml.registry.DOMUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Stand-in for the registry library that cannot be had: builds object manager requests from
 * registry objects.
 */
public class ObjectManagerRequestFactory
{
	/**
	 * Submits new objects; contents holds, at the same index, each object's content (byte[] or
	 * InputStream) or null.
	 */
	public static RegistryMessage buildSubmitObjectsRequest(List objects, List contents)
	{
		return withObjects("SubmitObjectsRequest", objects, contents);
	}

	/**
	 * Updates stored objects (new versions of extrinsic objects); contents as for submits.
	 */
	public static RegistryMessage buildUpdateObjectsRequest(List objects, List contents)
	{
		return withObjects("UpdateObjectsRequest", objects, contents);
	}

	public static RegistryMessage buildUpdateObjectsRequest(RegistryObject object)
	{
		List objects = new ArrayList(1);
		objects.add(object);
		return withObjects("UpdateObjectsRequest", objects, null);
	}

	public static RegistryMessage buildApproveObjectsRequest(List objects)
	{
		return new RegistryDomBindingMessage(QueryMessageFactory.getManageObjectDoc(ids(objects), "ApproveObjectsRequest"), null);
	}

	/**
	 * Removes stored objects given as objects or ids; the scope is kept on the request, and
	 * removal always takes the objects with all that refers to them.
	 */
	public static RegistryMessage buildRemoveObjectsRequest(List objectsOrIds, String deletionScope)
	{
		Document doc = QueryMessageFactory.getManageObjectDoc(ids(objectsOrIds), "RemoveObjectsRequest");
		doc.getDocumentElement().setAttribute("deletionScope", deletionScope);
		return new RegistryDomBindingMessage(doc, null);
	}

	private static RegistryMessage withObjects(String requestName, List objects, List contents)
	{
		Document doc = DOMUtils.newDocument();
		doc.appendChild(doc.createElement(requestName));
		RegistryDomBindingMessage message = new RegistryDomBindingMessage(doc, new ArrayList(objects));
		for (int i = 0; contents != null && i < contents.size(); i++)
		{
			Object content = contents.get(i);
			String id = ((RegistryObject) objects.get(i)).getID();
			if (content instanceof byte[])
				message.addAttachment(id, (byte[]) content);
			else if (content instanceof InputStream)
				message.addAttachment(id, null, (InputStream) content);
		}
		return message;
	}

	private static String[] ids(List objectsOrIds)
	{
		String[] ids = new String[objectsOrIds.size()];
		for (int i = 0; i < ids.length; i++)
		{
			Object o = objectsOrIds.get(i);
			ids[i] = (o instanceof RegistryObject) ? ((RegistryObject) o).getID() : (String) o;
		}
		return ids;
	}
}
