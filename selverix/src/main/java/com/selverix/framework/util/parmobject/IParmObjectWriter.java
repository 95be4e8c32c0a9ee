package com.selverix.framework.util.parmobject;

import java.io.IOException;

/**
 * Receives a parm object as it writes itself: one element per object, primitives as attributes
 * (or CDATA elements for string lists), child objects as nested elements.
 */
public interface IParmObjectWriter {

	void setWritingTips(WritingTips tips);

	void startElement(String name) throws IOException;

	/**
	 * Starts an element that records the class of the object written, so a reader can create it.
	 */
	void startElement(String name, String className) throws IOException;

	void endElement(String name) throws IOException;

	/**
	 * True when primitives at their default are to be written too.
	 */
	boolean wantsDefaults();

	/**
	 * True when child objects at their default are to be written too.
	 */
	boolean wantsDefaultObjects();

	void writePrimativeAsAttribute(String name, String value) throws IOException;

	/**
	 * Writes one entry of a string list as an element holding the text as CDATA.
	 */
	void writePrimativeAsCData(String name, String value) throws IOException;

	/**
	 * Brackets the count entries of a list written next.
	 */
	void beginArray(int count) throws IOException;

	void endArray() throws IOException;
}
