package com.selverix.registry.webclient.utils;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Stand-in for the registry library that cannot be had: the file extensions of mime types, both
 * ways.
 */
public class RegistryClientUtil
{
	/**
	 * Mime type to file extension (with its dot).
	 */
	public static BidiMap extensions = new DualHashBidiMap();

	static
	{
		extensions.put("application/msword", ".doc");
		extensions.put("application/pdf", ".pdf");
		extensions.put("application/postscript", ".ps");
		extensions.put("application/rtf", ".rtf");
		extensions.put("application/x-msexcel", ".xls");
		extensions.put("application/x-mspowerpoint", ".ppt");
		extensions.put("application/zip", ".zip");
		extensions.put("application/xml-dtd", ".dtd");
		extensions.put("image/gif", ".gif");
		extensions.put("image/jpeg", ".jpg");
		extensions.put("image/png", ".png");
		extensions.put("text/html", ".html");
		extensions.put("text/plain", ".txt");
		extensions.put("text/tab-separated-values", ".tsv");
		extensions.put("text/xml", ".xml");
		extensions.put("text/xsl", ".xsl");
	}
}
