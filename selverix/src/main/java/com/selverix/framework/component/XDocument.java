/*
 * Wraps one piece of content or a collection of them and converts it on request into bytes, text
 * or an InputStream. Single content may be literal text, a file name given as a String, a byte
 * array, a File or an InputStream. The collection getters set m_content to each element in turn
 * and call the matching single getter, so afterwards m_content holds the last element. Static
 * helpers read a whole file, stream or reader into bytes or text.
 */
package com.selverix.framework.component;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class XDocument	implements	Serializable
{
	/**
	 * Stays null for the collection constructors until a collection getter assigns elements to it.
	 */
	Object m_content;
	Collection m_collection;
	/**
	 * Decides whether String content is literal text or a path to read. For collections it applies
	 * to every String element.
	 */
	boolean m_isFileName = false;

	public XDocument(String object, boolean isFileName)
	{
		m_content = object;
		m_isFileName = isFileName;
	}

	public XDocument(String object)
	{
		m_content = object;
	}

	public XDocument(byte[] object)
	{
		m_content = object;
	}

	public XDocument(File object)
	{
		m_content = object;
	}

	public XDocument(InputStream object)
	{
		m_content = object;
	}

    public XDocument(Collection object)
    {
		m_collection = object;
    }

	public XDocument(Collection object, boolean isFileName)
	{
		m_collection = object;
		m_isFileName = isFileName;
	}

	public Object getContent()
	{
		return m_content;
	}

	public boolean isCollection()
	{
		return m_collection != null;
	}

	/**
	 * Returns null when content is null or of an unlisted type. String text is encoded with the
	 * platform default charset. An InputStream is read to its end and closed.
	 */
	public byte[] getBytes()
		throws Exception
	{
		byte[] binary = null;
		if( m_content != null )
		{
			if( m_content instanceof String && m_isFileName == false )
				binary = ((String)m_content).getBytes();
			else if( m_content instanceof String && m_isFileName == true )
			{
				File file = new File((String)m_content);
				binary = getFileBytes( file );
			}
			else if( m_content instanceof byte[] )
				binary = (byte[])m_content;
			else if( m_content instanceof File )
			{
				binary = getFileBytes( (File)m_content );
			}
			else if( m_content instanceof InputStream )
				binary = getInputStreamBytes( (InputStream)m_content );
		}
		return binary;
	}

    public List getCollectionOfBytes()
		throws Exception
    {
		List list = new ArrayList();
		if( isCollection() )
		{
			Iterator iterator = m_collection.iterator();
			while( iterator.hasNext() )
			{
				// Overwrites the single content, so getBytes converts this element.
				m_content = iterator.next();
				list.add(getBytes());
			}
		}
		else
		{
			// A non-collection yields a one-element list, whose element may be null.
			list.add(getBytes());
		}
		return list;
    }

	public String getString()
		throws Exception
	{
		String text = null;
		if( m_content != null )
		{
			if( m_content instanceof String && m_isFileName == false )
				text = (String)m_content;
			else if( m_content instanceof String && m_isFileName == true )
			{
				File file = new File((String)m_content);
				text = getFileText( file );
			}
			else if( m_content instanceof byte[] )
				text = new String((byte[])m_content);
			else if( m_content instanceof File )
			{
				text = getFileText( (File)m_content );
			}
			else if( m_content instanceof InputStream )
				text = getInputStreamText( (InputStream)m_content );
		}
		return text;
	}

    public List getCollectionOfStrings()
		throws Exception
    {
		List list = new ArrayList();
		if( isCollection() )
		{
			Iterator iterator = m_collection.iterator();
			while( iterator.hasNext() )
			{
				m_content = iterator.next();
				list.add(getString());
			}
		}
		else
		{
			list.add(getString());
		}
		return list;
    }

	/**
	 * File content opens a new FileInputStream that the caller must close. InputStream content is
	 * returned as the same stream, not a copy.
	 */
	public InputStream getInputStream()
		throws Exception
	{
		InputStream stream = null;
		if( m_content != null )
		{
			if( m_content instanceof String && m_isFileName == false )
				stream = new ByteArrayInputStream(((String)m_content).getBytes());
			else if( m_content instanceof String && m_isFileName == true )
			{
				File file = new File((String)m_content);
				stream = new FileInputStream(file);
			}
			else if( m_content instanceof byte[] )
				stream = new ByteArrayInputStream((byte[])m_content);
			else if( m_content instanceof File )
				stream = new FileInputStream((File)m_content);
			else if( m_content instanceof InputStream )
				stream = (InputStream)m_content;
		}
		return stream;
	}

    public List getCollectionOfInputStreams()
		throws Exception
    {
		List list = new ArrayList();
		if( isCollection() )
		{
			Iterator iterator = m_collection.iterator();
			while( iterator.hasNext() )
			{
				m_content = iterator.next();
				list.add(getInputStream());
			}
		}
		else
		{
			list.add(getInputStream());
		}
		return list;
    }

	/**
	 * Returns "null" while m_content is null, for example on a collection before any
	 * collection getter ran.
	 */
	public String toString() { return String.valueOf(m_content); }

	/**
	 * Reads in 1024-byte chunks until read returns -1. The file is closed even if reading fails.
	 */
	public static byte[] getFileBytes(File file)
		throws IOException
	{
		ByteArrayOutputStream basw = null;
		byte[] buf = new byte[1024];
		FileInputStream fis = null;
		int length;

		basw = new ByteArrayOutputStream();
		fis = new FileInputStream( file );
		try
		{
			while( (length = fis.read( buf )) != -1 )
				basw.write( buf , 0 , length );
		}
		finally
		{
		  fis.close();
		}
		return basw.toByteArray();
	}

	public static byte[] getInputStreamBytes(InputStream is)
		throws IOException
	{
		ByteArrayOutputStream basw = null;
		byte[] buf = new byte[1024];
		int length;

		basw = new ByteArrayOutputStream();
		while( (length = is.read( buf )) != -1 )
			basw.write( buf , 0 , length );
		// Closes the caller's stream once it has been read to the end.
		is.close();
		return basw.toByteArray();
	}

	public static byte[] getReaderBytes(Reader reader)
		throws IOException
	{
		ByteArrayOutputStream basw = null;
		char[] buf = new char[1024];
		int length;

		basw = new ByteArrayOutputStream();
		while( (length = reader.read( buf )) != -1 )
		{
			// Each chunk of up to 1024 chars is encoded separately with the platform default
			// charset.
			byte[] bytes = String.valueOf( buf , 0 , length ).getBytes();
			basw.write( bytes , 0 , bytes.length );
		}
		reader.close();
		return basw.toByteArray();
	}

	public static String getFileText(File file)
		throws IOException
	{
		StringBuffer sb = new StringBuffer();
		FileReader fr = null;
		char[] buf = new char[1024];
		int length;

		// FileReader decodes with the platform default charset.
		fr = new FileReader( file );
		try
		{
			while( (length = fr.read( buf )) != -1 )
				sb.append( buf , 0 , length );
		}
		finally
		{
			fr.close();
		}
		return sb.toString();
	}

	public static String getInputStreamText(InputStream is)
		throws IOException
	{
		StringBuffer sb = new StringBuffer(1024);
		char[] buf = new char[1024];
		int length;

		InputStreamReader ris = new InputStreamReader(is);
		while( (length = ris.read( buf )) != -1 )
			sb.append( buf , 0 , length );
		// Closes the caller's stream and then the reader that wraps it.
		is.close();
		ris.close();
		return sb.toString();
	}

}
