package com.selverix.framework.util.parmobject;

import com.selverix.d2e.parm.ParmHandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Writes a parm object as XML: an element per object, its primitives as attributes holding the
 * unresolved text, string list entries as repeated elements with CDATA content, and the class of
 * an object in the attribute po-class where the object asks for it. The root always carries
 * po-class.
 */
public class ParmObjectWriter implements IParmObjectWriter {

	/** The attribute holding the class of an object. */
	public static final String PO_CLASS = "po-class";

	private static final String INDENT = "  ";

	private final Writer m_out;
	private final boolean m_wantsDefaults;
	private final boolean m_wantsDefaultObjects;
	private WritingTips m_tips = WritingTips.ATTS_ON_ONE_LINE;

	/** Per open element, whether it has content yet (its start tag is closed). */
	private final ArrayList m_open = new ArrayList();

	public ParmObjectWriter(Writer out, boolean wantsDefaults, boolean wantsDefaultObjects) {
		m_out = out;
		m_wantsDefaults = wantsDefaults;
		m_wantsDefaultObjects = wantsDefaultObjects;
	}

	/**
	 * Writes the parm object to the file, replacing it.
	 */
	public static void export(ParmHandler parm, File file, boolean wantsDefaults, boolean wantsDefaultObjects) throws IOException {
		try (OutputStream os = new FileOutputStream(file)) {
			export(parm, os, wantsDefaults, wantsDefaultObjects);
		}
	}

	public static void export(ParmHandler parm, String path, boolean wantsDefaults, boolean wantsDefaultObjects) throws IOException {
		export(parm, new File(path), wantsDefaults, wantsDefaultObjects);
	}

	/**
	 * Writes the parm object to the stream in UTF-8. The stream is flushed, not closed.
	 */
	public static void export(ParmHandler parm, OutputStream os, boolean wantsDefaults, boolean wantsDefaultObjects) throws IOException {
		Writer out = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		out.write(ParmHandler.LINE_SEPARATOR);
		parm.toWriter(new ParmObjectWriter(out, wantsDefaults, wantsDefaultObjects), true, null);
		out.write(ParmHandler.LINE_SEPARATOR);
		out.flush();
	}

	public void setWritingTips(WritingTips tips) {
		m_tips = tips;
	}

	public boolean wantsDefaults() {
		return m_wantsDefaults;
	}

	public boolean wantsDefaultObjects() {
		return m_wantsDefaultObjects;
	}

	public void startElement(String name) throws IOException {
		startElement(name, null);
	}

	public void startElement(String name, String className) throws IOException {
		openContent();
		if (!m_open.isEmpty()) {
			newLine(m_open.size());
		}
		m_out.write('<');
		m_out.write(name);
		m_open.add(Boolean.FALSE);
		if (className != null) {
			writePrimativeAsAttribute(PO_CLASS, className);
		}
	}

	public void endElement(String name) throws IOException {
		boolean hasContent = ((Boolean) m_open.remove(m_open.size() - 1)).booleanValue();
		if (hasContent) {
			newLine(m_open.size());
			m_out.write("</");
			m_out.write(name);
			m_out.write('>');
		} else {
			m_out.write("/>");
		}
	}

	/**
	 * A null value is not written.
	 */
	public void writePrimativeAsAttribute(String name, String value) throws IOException {
		if (value == null) {
			return;
		}
		if (m_tips == WritingTips.ATTS_ON_MANY_LINES) {
			newLine(m_open.size() + 1);
		} else {
			m_out.write(' ');
		}
		m_out.write(name);
		m_out.write("=\"");
		m_out.write(escape(value));
		m_out.write('"');
	}

	public void writePrimativeAsCData(String name, String value) throws IOException {
		openContent();
		newLine(m_open.size());
		m_out.write('<');
		m_out.write(name);
		m_out.write('>');
		if (value != null) {
			// "]]>" cannot stand inside a CDATA section; it is split over two sections.
			m_out.write("<![CDATA[");
			m_out.write(value.replace("]]>", "]]]]><![CDATA[>"));
			m_out.write("]]>");
		}
		m_out.write("</");
		m_out.write(name);
		m_out.write('>');
	}

	/**
	 * List entries are written as repeated sibling elements, so a list has no markup of its own.
	 */
	public void beginArray(int count) throws IOException {
	}

	public void endArray() throws IOException {
	}

	/**
	 * Closes the start tag of the current element before content is written into it.
	 */
	private void openContent() throws IOException {
		int last = m_open.size() - 1;
		if (last >= 0 && !((Boolean) m_open.get(last)).booleanValue()) {
			m_out.write('>');
			m_open.set(last, Boolean.TRUE);
		}
	}

	private void newLine(int depth) throws IOException {
		m_out.write(ParmHandler.LINE_SEPARATOR);
		for (int i = 0; i < depth; i++) {
			m_out.write(INDENT);
		}
	}

	private static String escape(String value) {
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				// Kept as references, since a parser turns raw line breaks and tabs in an
				// attribute into blanks.
				case '\n': sb.append("&#10;"); break;
				case '\r': sb.append("&#13;"); break;
				case '\t': sb.append("&#9;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
