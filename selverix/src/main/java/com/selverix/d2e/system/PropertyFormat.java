package com.selverix.d2e.system;

import java.util.Properties;

/**
 * Puts property values in place of {name} references in a text.
 */
public final class PropertyFormat
{
	private PropertyFormat()
	{
	}

	/**
	 * One pass over the text: every {name} whose name is in the properties is replaced by the
	 * value; other braces are kept as they are.
	 */
	public static String format(Properties props, String text)
	{
		if (text == null || props == null)
			return text;
		StringBuffer sb = new StringBuffer(text.length());
		int pos = 0;
		while (pos < text.length())
		{
			int open = text.indexOf('{', pos);
			int close = open < 0 ? -1 : text.indexOf('}', open + 1);
			if (open < 0 || close < 0)
			{
				sb.append(text.substring(pos));
				break;
			}
			// A nested '{' starts the reference again from there.
			int inner = text.lastIndexOf('{', close);
			Object value = props.get(text.substring(inner + 1, close));
			sb.append(text.substring(pos, inner));
			if (value != null)
				sb.append(value);
			else
				sb.append(text.substring(inner, close + 1));
			pos = close + 1;
		}
		return sb.toString();
	}
}
