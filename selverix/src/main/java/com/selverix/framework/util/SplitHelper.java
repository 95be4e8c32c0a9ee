package com.selverix.framework.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits text at a separator character.
 */
public class SplitHelper
{
	private ArrayList<String> m_list;

	public SplitHelper()
	{
		this(new ArrayList<String>());
	}

	/**
	 * @param list the list every split fills and returns, so one list serves all calls.
	 */
	public SplitHelper(ArrayList<String> list)
	{
		m_list = list;
	}

	/**
	 * Splits at every separator, keeping empty and untrimmed fields, so that fields keep their
	 * positions: "a,,b" gives "a", "", "b".
	 *
	 * @return the list of this helper, refilled.
	 */
	public ArrayList<String> split(String text, char separator)
	{
		splitChar(text, separator, m_list, 0, false, false);
		return m_list;
	}

	/**
	 * Clears the list and fills it with the fields of the text.
	 *
	 * @param limit the most fields to make, the last one holding the rest of the text; 0 or less
	 *          for no limit.
	 * @param trim trim each field.
	 * @param skipEmpty leave out fields that are empty (after trimming).
	 * @return the list.
	 */
	public static List splitChar(String text, char separator, List list, int limit, boolean trim, boolean skipEmpty)
	{
		list.clear();
		if (text == null)
		{
			return list;
		}
		int start = 0;
		while (true)
		{
			int end = text.indexOf(separator, start);
			if (end < 0 || (limit > 0 && list.size() == limit - 1))
			{
				end = text.length();
			}
			String field = text.substring(start, end);
			if (trim)
			{
				field = field.trim();
			}
			if (!skipEmpty || field.length() > 0)
			{
				list.add(field);
			}
			if (end >= text.length())
			{
				break;
			}
			start = end + 1;
		}
		return list;
	}
}
