/*
 * Writes export entries into a ZIP stream wrapped around the given output, one entry per build
 * call, each counted through addExported.
 */
package com.selverix.framework.repository.migration;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File writer class that writes content-files
 * and specific entries to a ZIP file stream
 */

public class ZipExportFileWriter extends ExportFileWriter {
	
    ZipOutputStream m_out;
    
    public ZipExportFileWriter(OutputStream outStream)
    {
    	m_out = new ZipOutputStream(outStream);
    }
    
	public void build(InputStream in, String entryName) throws IOException{
		// Copies the stream in 1024-byte chunks, then closes the caller's input stream once the
		// entry is closed.
		byte[] buf = new byte[1024];
		int len;
		
		m_out.putNextEntry(new ZipEntry(entryName));
		
		while((len = in.read(buf)) > 0){
			m_out.write(buf, 0, len);
		}
		
		m_out.closeEntry();
		
		in.close();
		
		addExported();
	}
	
	public void build(byte[] in, String entryName) throws IOException{
		m_out.putNextEntry(new ZipEntry(entryName));
		
		m_out.write(in);
		
		m_out.closeEntry();
		
		addExported();
	}

	public void close() throws IOException{
		// Closing the ZIP stream also closes the wrapped output stream.
		if(m_out != null)m_out.close();
	}
	
	
}
