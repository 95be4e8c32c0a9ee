package com.selverix.xml.registry;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;
import org.xml.sax.SAXException;

/**
 * Stand-in for the registry library that cannot be had: small DOM helpers over the JDK's DOM
 * parser and serializer.
 */
public class DOMUtils
{
	private static DocumentBuilder builder() throws ParserConfigurationException
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder();
	}

	public static Document newDocument()
	{
		try
		{
			return builder().newDocument();
		}
		catch (ParserConfigurationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public static Document buildDocument(InputStream in) throws IOException, SAXException
	{
		try
		{
			return builder().parse(in);
		}
		catch (ParserConfigurationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Creates an element in the parent's document and appends it to the parent.
	 */
	public static Element addChildElement(Node parent, String name)
	{
		Document doc = (parent instanceof Document) ? (Document) parent : parent.getOwnerDocument();
		Element child = doc.createElement(name);
		parent.appendChild(child);
		return child;
	}

	public static void addChildText(Element parent, String text)
	{
		parent.appendChild(parent.getOwnerDocument().createTextNode(text == null ? "" : text));
	}

	/**
	 * Appends the child, importing it first when it belongs to another document.
	 */
	public static void appendChild(Element parent, Element child)
	{
		Document doc = parent.getOwnerDocument();
		parent.appendChild(child.getOwnerDocument() == doc ? child : doc.importNode(child, true));
	}

	/**
	 * The node as XML text, with a UTF-8 declaration when it is a document.
	 */
	public static String makeString(Node node)
	{
		Document doc = (node instanceof Document) ? (Document) node : node.getOwnerDocument();
		DOMImplementationLS ls = (DOMImplementationLS) doc.getImplementation().getFeature("LS", "3.0");
		LSSerializer serializer = ls.createLSSerializer();
		serializer.getDomConfig().setParameter("xml-declaration", Boolean.valueOf(node instanceof Document));
		LSOutput output = ls.createLSOutput();
		StringWriter out = new StringWriter();
		output.setCharacterStream(out);
		output.setEncoding("UTF-8");
		serializer.write(node, output);
		return out.toString();
	}
}
