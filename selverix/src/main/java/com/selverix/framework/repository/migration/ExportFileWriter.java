/*
 * Abstract sink for export entries, given as streams or byte arrays under a name, with a counter
 * that addExported raises and getExported reads.
 */
package com.selverix.framework.repository.migration;

import java.io.IOException;
import java.io.InputStream;

/**
 * Strategy interface for export file layout.
 *
 */
public abstract class ExportFileWriter {
	private int m_exported;
	
	public abstract void build(InputStream is, String name) throws IOException;
	
	public abstract void build(byte[] content, String name) throws IOException;
	
	public abstract void close() throws IOException;
	
	public void addExported() {
		m_exported++;
	}
	
	public int getExported() {
		return m_exported;
	}
}
