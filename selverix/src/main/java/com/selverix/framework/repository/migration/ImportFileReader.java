/*
 * Base for readers that parse an import file into named entries, kept in one map as byte arrays,
 * content URIs or streams.
 */
package com.selverix.framework.repository.migration;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Strategy interface for import file layout.
 *
 */
public abstract class ImportFileReader {
	private Map entries = new HashMap();

	/**
	 * Returns null for an unknown name. An entry added as a String or stream throws
	 * ClassCastException here.
	 */
	public byte[] getEntry(String name) {
		return (byte[])entries.get(name);
	}
	
	public void addEntry(String name, byte[] content) {
		entries.put(name, content);
	}

	public void addEntry(String name, String contentUri) {
		entries.put(name, contentUri);
	}

	public void addEntry(String name, InputStream is) {
		entries.put(name, is);
	}
	
	/**
	 * Returns the map itself, not a copy.
	 */
	public Map getEntries() {
		return entries;
	}

	public abstract void close();
	
	public abstract void parse(InputStream is) throws IOException;
	
	public abstract void parse(String contentUri) throws IOException;
}
