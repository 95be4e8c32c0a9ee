package com.selverix.framework.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * A properties file that keeps its comments, blank lines and order when it is changed and stored
 * again. Lines are read and written as java.util.Properties does (ISO-8859-1, escapes and
 * continuation lines).
 */
public class CommentedProperty
{
	/**
	 * True when the platform's default encoding is EBCDIC, so text meant as ASCII must be encoded
	 * explicitly.
	 */
	public static final boolean IS_EBCDIC_MACHINE = "A".getBytes()[0] != 0x41;

	/**
	 * The logical lines of the file, continuation lines joined with their line breaks.
	 */
	private List m_lines = new ArrayList();

	/**
	 * Key to the index of the line that defines it.
	 */
	private Map m_keyLines = new HashMap();

	private Properties m_properties = new Properties();

	public CommentedProperty()
	{
	}

	public void load(InputStream in) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
		String line;
		StringBuffer logical = null;
		while ((line = reader.readLine()) != null)
		{
			if (logical == null)
			{
				logical = new StringBuffer(line);
			}
			else
			{
				logical.append('\n').append(line);
			}
			if (!isContinued(line) || isComment(logical.toString()))
			{
				addLine(logical.toString());
				logical = null;
			}
		}
		if (logical != null)
		{
			addLine(logical.toString());
		}
	}

	private static boolean isComment(String line)
	{
		String s = line.trim();
		return s.length() == 0 || s.startsWith("#") || s.startsWith("!");
	}

	/**
	 * A line ending in an odd number of backslashes continues on the next line.
	 */
	private static boolean isContinued(String line)
	{
		int count = 0;
		for (int i = line.length() - 1; i >= 0 && line.charAt(i) == '\\'; i--)
		{
			count++;
		}
		return count % 2 == 1;
	}

	private void addLine(String line) throws IOException
	{
		m_lines.add(line);
		if (!isComment(line))
		{
			Properties p = new Properties();
			p.load(new StringReader(line));
			if (!p.isEmpty())
			{
				String key = (String) p.keys().nextElement();
				m_properties.setProperty(key, p.getProperty(key));
				m_keyLines.put(key, Integer.valueOf(m_lines.size() - 1));
			}
		}
	}

	public String getProperty(String key)
	{
		return m_properties.getProperty(key);
	}

	public String getProperty(String key, String defaultValue)
	{
		return m_properties.getProperty(key, defaultValue);
	}

	/**
	 * Replaces the line of an existing key in place; a new key is added at the end.
	 */
	public void setProperty(String key, String value)
	{
		String line = formatLine(key, value);
		Integer index = (Integer) m_keyLines.get(key);
		if (index != null)
		{
			m_lines.set(index.intValue(), line);
		}
		else
		{
			m_lines.add(line);
			m_keyLines.put(key, Integer.valueOf(m_lines.size() - 1));
		}
		m_properties.setProperty(key, value);
	}

	/**
	 * The line Properties would store for the pair, escapes included.
	 */
	private static String formatLine(String key, String value)
	{
		Properties p = new Properties();
		p.setProperty(key, value);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try
		{
			p.store(bos, null);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
		// store writes a date comment line first
		String[] lines = new String(bos.toByteArray(), StandardCharsets.ISO_8859_1).split("\\r?\\n");
		for (int i = 0; i < lines.length; i++)
		{
			if (!isComment(lines[i]))
			{
				return lines[i];
			}
		}
		return key + "=" + value;
	}

	/**
	 * Writes all lines back, after the comments as a header when given.
	 */
	public void store(OutputStream out, String comments) throws IOException
	{
		Writer writer = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);
		String eol = System.getProperty("line.separator");
		if (comments != null)
		{
			writer.write("#" + comments + eol);
		}
		for (int i = 0; i < m_lines.size(); i++)
		{
			writer.write(((String) m_lines.get(i)).replace("\n", eol) + eol);
		}
		writer.flush();
	}
}
