package com.selverix.framework.util;

import com.selverix.framework.exceptions.GenericRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Merges a text template with the values of a hash.
 * <br>
 * <code>${key}</code> is replaced by the value of the key (a null value by nothing; an unknown
 * key is left as it is). <code>${foreach key}</code> ... <code>${end}</code> repeats its block for
 * each HashMap of the HashMap[] stored under the key; inside the block the keys of that HashMap
 * hide those of the enclosing hashes. Blocks can be nested. A line break right after a foreach or
 * end tag is dropped, so tags can stand on lines of their own.
 */
public class TemplateMerger
{
	private static final String TAG_START = "${";
	private static final String TAG_END = "}";
	private static final String FOREACH = "foreach ";
	private static final String END = "end";

	private String m_template = null;
	private HashMap m_mainHash = new HashMap();

	/**
	 * Loads the template from the classpath.
	 * @param resource the path of the template resource, e.g. "com/x/templates/A.template"
	 */
	public void loadTemplate(String resource)
	{
		InputStream is = TemplateMerger.class.getClassLoader().getResourceAsStream(resource);
		if ( is == null )
		{
			throw new GenericRuntimeException("Template not found: " + resource);
		}
		try
		{
			try
			{
				m_template = new String(is.readAllBytes(), StandardCharsets.UTF_8);
			}
			finally
			{
				is.close();
			}
		}
		catch ( IOException e )
		{
			throw new GenericRuntimeException("Failed to read template " + resource, e);
		}
	}

	/**
	 * Sets the values: String values, HashMap[] values for the foreach blocks.
	 * @param hash HashMap
	 */
	public void setMainHash(HashMap hash)
	{
		m_mainHash = hash;
	}

	/**
	 * Writes the loaded template merged with the main hash.
	 * @param pw PrintWriter
	 */
	public void process(PrintWriter pw)
	{
		if ( m_template == null )
		{
			throw new GenericRuntimeException("No template loaded");
		}
		LinkedList scopes = new LinkedList();
		scopes.add(m_mainHash);
		merge(m_template, scopes, pw);
	}

	/**
	 * Merges the text with the hashes of the scopes, the innermost first.
	 */
	private void merge(String text, LinkedList scopes, PrintWriter pw)
	{
		int pos = 0;
		while ( pos < text.length() )
		{
			int start = text.indexOf(TAG_START, pos);
			int end = (start < 0) ? -1 : text.indexOf(TAG_END, start);
			if ( end < 0 )
			{
				pw.print(text.substring(pos));
				return;
			}
			pw.print(text.substring(pos, start));
			String tag = text.substring(start + TAG_START.length(), end).trim();
			pos = end + TAG_END.length();

			if ( tag.startsWith(FOREACH) )
			{
				pos = skipLineBreak(text, pos);
				int blockEnd = findBlockEnd(text, pos);
				String block = text.substring(pos, blockEnd);
				Object list = lookup(tag.substring(FOREACH.length()).trim(), scopes);
				if ( list instanceof HashMap[] )
				{
					HashMap[] hashes = (HashMap[])list;
					for ( int i = 0; i < hashes.length; i++ )
					{
						scopes.addFirst(hashes[i]);
						merge(block, scopes, pw);
						scopes.removeFirst();
					}
				}
				pos = skipLineBreak(text, text.indexOf(TAG_END, blockEnd) + TAG_END.length());
			}
			else if ( findScope(tag, scopes) != null )
			{
				Object value = lookup(tag, scopes);
				if ( value != null ) pw.print(value.toString());
			}
			else
			{
				pw.print(text.substring(start, pos));
			}
		}
	}

	/**
	 * Returns the index of the end tag closing the block that starts at pos.
	 */
	private int findBlockEnd(String text, int pos)
	{
		int depth = 1;
		while ( true )
		{
			int start = text.indexOf(TAG_START, pos);
			int end = (start < 0) ? -1 : text.indexOf(TAG_END, start);
			if ( end < 0 )
			{
				throw new GenericRuntimeException("Template foreach without end");
			}
			String tag = text.substring(start + TAG_START.length(), end).trim();
			if ( tag.startsWith(FOREACH) ) depth++;
			else if ( tag.equals(END) && --depth == 0 ) return start;
			pos = end + TAG_END.length();
		}
	}

	private int skipLineBreak(String text, int pos)
	{
		if ( text.startsWith("\r\n", pos) ) return pos + 2;
		if ( text.startsWith("\n", pos) ) return pos + 1;
		return pos;
	}

	/**
	 * Returns the innermost hash holding the key, or null.
	 */
	private HashMap findScope(String key, LinkedList scopes)
	{
		for ( int i = 0; i < scopes.size(); i++ )
		{
			HashMap hash = (HashMap)scopes.get(i);
			if ( hash.containsKey(key) ) return hash;
		}
		return null;
	}

	private Object lookup(String key, LinkedList scopes)
	{
		HashMap hash = findScope(key, scopes);
		return (hash == null) ? null : hash.get(key);
	}
}
