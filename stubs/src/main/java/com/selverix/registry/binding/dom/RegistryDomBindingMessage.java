package com.selverix.registry.binding.dom;

import com.selverix.io.registry.Siphon;
import com.selverix.registry.RegistryException;
import com.selverix.registry.infomodel.Association;
import com.selverix.registry.infomodel.Classification;
import com.selverix.registry.infomodel.ClassificationNode;
import com.selverix.registry.infomodel.ExtrinsicObject;
import com.selverix.registry.infomodel.RegistryObject;
import com.selverix.registry.services.RegistryMessage;
import com.selverix.xml.registry.DOMUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Stand-in for the registry library that cannot be had: a registry request as an XML document
 * with attachments (content keyed by the lower-case id of its object). A request lists its
 * objects under LeafRegistryObjectList (ExtrinsicObject, Classification, ClassificationNode and
 * Association elements) or refers to stored objects by ObjectRef elements; requests built by
 * ObjectManagerRequestFactory carry their objects directly.
 */
public class RegistryDomBindingMessage implements RegistryMessage
{
	private Document m_document;
	private List m_objects;
	private Map m_attachments = new HashMap();

	/**
	 * Parses the XML of a request; an unreadable one gives IllegalArgumentException.
	 */
	public RegistryDomBindingMessage(String xml)
	{
		try
		{
			m_document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("Unreadable registry request: " + e.getMessage(), e);
		}
	}

	/**
	 * A request carrying its objects (null for none) besides its document.
	 */
	public RegistryDomBindingMessage(Document document, List objects)
	{
		m_document = document;
		m_objects = objects;
	}

	public Document getDocument()
	{
		return m_document;
	}

	public void addAttachment(String id, String mimeType, InputStream content)
	{
		m_attachments.put(id.toLowerCase(), content);
	}

	public void addAttachment(String id, File file)
	{
		m_attachments.put(id.toLowerCase(), file);
	}

	/**
	 * Adds content given as bytes.
	 */
	public void addAttachment(String id, byte[] content)
	{
		m_attachments.put(id.toLowerCase(), content);
	}

	/**
	 * The attachment of the object with this id (any case), or null.
	 */
	public InputStream getAttachmentInputStream(String id)
	{
		try
		{
			byte[] content = getAttachmentContent(id);
			return (content == null) ? null : new ByteArrayInputStream(content);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The attachment of the object with this id (any case) read whole, or null. A stream is read
	 * once and kept as bytes.
	 */
	public byte[] getAttachmentContent(String id) throws IOException
	{
		Object content = m_attachments.get(id.toLowerCase());
		if (content instanceof byte[] || content == null)
			return (byte[]) content;
		InputStream in = (content instanceof File) ? new FileInputStream((File) content) : (InputStream) content;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			new Siphon(in, out).siphon();
		}
		finally
		{
			if (content instanceof File)
				in.close();
		}
		m_attachments.put(id.toLowerCase(), out.toByteArray());
		return out.toByteArray();
	}

	/**
	 * The objects of the request, in document order.
	 */
	public List getRegistryObjects() throws RegistryException
	{
		if (m_objects != null)
			return m_objects;
		List objects = new ArrayList();
		NodeList lists = m_document.getElementsByTagName("LeafRegistryObjectList");
		NodeList children = (lists.getLength() > 0) ? lists.item(0).getChildNodes() : m_document.getDocumentElement().getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node node = children.item(i);
			if (!(node instanceof Element))
				continue;
			Element e = (Element) node;
			if (e.getTagName().equals("ExtrinsicObject"))
				objects.add(new ExtrinsicObject(e));
			else if (e.getTagName().equals("Classification"))
				objects.add(new Classification(e));
			else if (e.getTagName().equals("ClassificationNode"))
				objects.add(new ClassificationNode(e));
			else if (e.getTagName().equals("Association"))
				objects.add(new Association(e));
			else
				throw new RegistryException("Unknown registry object " + e.getTagName());
		}
		return objects;
	}

	/**
	 * The ids the request refers to: those of its ObjectRef elements, or of its objects.
	 */
	public List getObjectRefs() throws RegistryException
	{
		List ids = new ArrayList();
		NodeList refs = m_document.getElementsByTagName("ObjectRef");
		for (int i = 0; i < refs.getLength(); i++)
			ids.add(((Element) refs.item(i)).getAttribute("id"));
		if (ids.isEmpty() && m_objects != null)
		{
			for (Iterator it = m_objects.iterator(); it.hasNext();)
				ids.add(((RegistryObject) it.next()).getID());
		}
		return ids;
	}

	/**
	 * A response with the given status ("Success").
	 */
	public static RegistryDomBindingMessage response(String status)
	{
		Document doc = DOMUtils.newDocument();
		Element root = doc.createElement("RegistryResponse");
		root.setAttribute("status", status);
		doc.appendChild(root);
		return new RegistryDomBindingMessage(doc, null);
	}
}
