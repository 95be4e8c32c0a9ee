package com.selverix.framework.util.parmobject;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.parmobject.exceptions.ParsingException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Reads a parm object from the XML ParmObjectWriter writes. Each attribute of an element, except
 * the po-* ones, is set on the object by name. Each child element is a child object when the
 * object hands one out for its name (or po-class names the class to create), which is filled
 * and then applied to the parent; otherwise it is a primitive set by name with its text.
 */
public final class ParmObjectReader {

	private static final String PO_PREFIX = "po-";

	private ParmObjectReader() {
	}

	/**
	 * Reads the file into target, or into a new object of the root's po-class when target is
	 * null. An object without a configuration location gets the file's.
	 * @return the filled object.
	 */
	public static ParmHandler importParmObject(String path, ParmHandler target, ISelverixLogger logger) throws ParsingException {
		return importParmObject(path, target, logger, null);
	}

	public static ParmHandler importParmObject(String path, ParmHandler target, ISelverixLogger logger, ClassLoader loader)
			throws ParsingException {
		if (path == null) {
			throw new ParsingException("No configuration file given", null);
		}
		return importParmObject(new File(path), target, logger, loader);
	}

	public static ParmHandler importParmObject(File file, ParmHandler target, ISelverixLogger logger) throws ParsingException {
		return importParmObject(file, target, logger, null);
	}

	private static ParmHandler importParmObject(File file, ParmHandler target, ISelverixLogger logger, ClassLoader loader)
			throws ParsingException {
		InputStream is;
		try {
			is = new FileInputStream(file);
		} catch (IOException e) {
			throw new ParsingException("Cannot open configuration file " + file, e);
		}
		try {
			ParmHandler result = read(is, file.getPath(), target, loader);
			if (result.getPoConfigLocation() == null) {
				result.setPoConfigLocation(file.getAbsolutePath());
			}
			return result;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// nothing was written
			}
		}
	}

	/**
	 * Reads the stream into target, or into a new object of the root's po-class when target is
	 * null. The stream is not closed.
	 * @return the filled object.
	 */
	public static ParmHandler importParmObject(InputStream is, ParmHandler target, ISelverixLogger logger) throws ParsingException {
		return importParmObject(is, target, logger, null);
	}

	public static ParmHandler importParmObject(InputStream is, ParmHandler target, ISelverixLogger logger, ClassLoader loader)
			throws ParsingException {
		if (is == null) {
			throw new ParsingException("No configuration input given", null);
		}
		return read(is, "input stream", target, loader);
	}

	private static ParmHandler read(InputStream is, String source, ParmHandler target, ClassLoader loader) throws ParsingException {
		Element root = parse(is, source).getDocumentElement();
		if (loader == null) {
			loader = Thread.currentThread().getContextClassLoader();
			if (loader == null) {
				loader = ParmObjectReader.class.getClassLoader();
			}
		}
		if (target == null) {
			String className = getPoClass(root);
			if (className == null) {
				throw new ParsingException("The root element of " + source + " names no " + ParmObjectWriter.PO_CLASS, null);
			}
			target = newInstance(className, loader, root);
		}
		try {
			importElement(root, target, loader);
		} catch (ParmException e) {
			throw new ParsingException("Invalid configuration in " + source + ": " + e.getMessage(), e);
		} catch (ClassCastException e) {
			throw new ParsingException("Invalid configuration in " + source + ": " + e.getMessage(), e);
		}
		return target;
	}

	private static Document parse(InputStream is, String source) throws ParsingException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(false);
			factory.setValidating(false);
			factory.setExpandEntityReferences(false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new ErrorHandler() {
				public void warning(SAXParseException e) {
				}

				public void error(SAXParseException e) throws SAXException {
					throw e;
				}

				public void fatalError(SAXParseException e) throws SAXException {
					throw e;
				}
			});
			return builder.parse(is);
		} catch (SAXParseException e) {
			throw new ParsingException("Malformed configuration in " + source + " at line " + e.getLineNumber() + ", column "
					+ e.getColumnNumber() + ": " + e.getMessage(), e);
		} catch (SAXException | IOException | ParserConfigurationException e) {
			throw new ParsingException("Cannot read configuration from " + source + ": " + e.getMessage(), e);
		}
	}

	private static void importElement(Element element, ParmHandler target, ClassLoader loader) throws ParmException, ParsingException {
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attribute = (Attr) attributes.item(i);
			if (!attribute.getName().startsWith(PO_PREFIX)) {
				target.setParmByName(attribute.getName(), attribute.getValue());
			}
		}
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element child = (Element) children.item(i);
			String name = child.getTagName();
			String className = getPoClass(child);
			ParmHandler childObject = target.getParmObjectByName(name);
			if (className != null && (childObject == null || !childObject.getClass().getName().equals(className))) {
				childObject = newInstance(className, loader, child);
				childObject.setPoJobVarResolver(target.getPoJobVarResolver());
			}
			if (childObject != null) {
				importElement(child, childObject, loader);
				target.applyParmObjectByName(name, childObject);
			} else {
				target.setParmByName(name, child.getTextContent());
			}
		}
	}

	private static String getPoClass(Element element) {
		String className = element.getAttribute(ParmObjectWriter.PO_CLASS);
		return (className.length() == 0) ? null : className;
	}

	private static ParmHandler newInstance(String className, ClassLoader loader, Element element) throws ParsingException {
		try {
			return (ParmHandler) Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
		} catch (Exception | LinkageError e) {
			throw new ParsingException("Cannot create " + className + " for element " + element.getTagName() + ": " + e, e);
		}
	}
}
