/*
 * Reads a ZIP export into ImportFileReader entries keyed by entry name, skipping directories. When
 * reading from a stream, the three solution XML entries are stored as byte arrays, and every other
 * entry is copied to a temporary file whose path is stored. When reading from a file name, each
 * entry is stored as an input stream opened on the ZIP file.
 */
package com.selverix.framework.repository.migration;

import com.selverix.io.registry.Siphon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipImportFileReader extends ImportFileReader
{
	InputStream m_resourceStream;

	public void parse(InputStream in) throws IOException 
	{
		ZipInputStream zipIn = new ZipInputStream(in);
		ZipEntry zipEntry;
		
		// getNextEntry positions zipIn at the start of this entry's data, so the reads below
		// consume only this entry.
		while ( ( zipEntry = zipIn.getNextEntry()) != null )
		{
			if (zipEntry.isDirectory()) continue;
			 
			String name = zipEntry.getName();
			
			// content entries go to temporary files, the solution XML files are kept in memory
			if (!name.equals("solution.resources.xml") && !name.equals("solution.classifications.xml") && !name.equals("solution.structure.xml"))
			{
				// Entries other than the three solution XML files are copied to temporary files
				// and recorded by path, while the XML files are kept in memory as bytes.
				File tmpFile = File.createTempFile("zipImport", null);
	            FileOutputStream out = new FileOutputStream(tmpFile);
	            
	            try 
	            {
	                getEntryContent(zipIn, out);
	            } 
	            finally 
	            {
	                // Closed in finally so the temporary file's stream is released even when
	                // copying fails.
	                out.close();
	            }
	            addEntry(name, tmpFile.getPath());
			}
			else
			{
				byte[] content = getEntryContent(zipIn);
				addEntry(name, content);
			}
		}
		zipIn.close();
	}
	
	public void parse(String fileName) throws IOException
	{
		ZipFile zipFile = new ZipFile(fileName);
		Enumeration e = zipFile.entries();
		while (e.hasMoreElements())
		{
			ZipEntry zipEntry = (ZipEntry) e.nextElement();
			
			if (zipEntry.isDirectory()) continue;
			 
			String name = zipEntry.getName();
			
			// These streams read from zipFile, so they stay usable only while it remains open.
			addEntry(name, zipFile.getInputStream(zipEntry));
		}
	}
	
    byte[] getEntryContent(ZipInputStream in) throws IOException 
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Siphon siphon = new Siphon(in, out);
        siphon.siphon();
        
        return out.toByteArray();
    }
    
    void getEntryContent(ZipInputStream in, OutputStream out) throws IOException 
    {
        Siphon siphon = new Siphon(in, out);
        siphon.siphon();
    }
	
	public void close()
	{
		try
		{
			// Any exception thrown while closing is ignored.
			if (m_resourceStream != null)
				m_resourceStream.close();
		}
		catch (Exception e) {}
	}
}
