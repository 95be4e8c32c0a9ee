package com.selverix.d2e.util;

/**
 * Small string helpers.
 */
public final class StringUtil
{
	private StringUtil()
	{
	}

	/**
	 * True when the string is null or has no characters.
	 */
	public static boolean isEmptyOrNull(String s)
	{
		return s == null || s.length() == 0;
	}

	/**
	 * True when the string holds at least one character.
	 */
	public static boolean isNotEmptyOrNull(String s)
	{
		return !isEmptyOrNull(s);
	}
}
