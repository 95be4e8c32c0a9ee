package com.selverix.d2e.util.translate;

/**
 * Translations of binary data into text.
 */
public final class Translate
{
	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	private Translate()
	{
	}

	/**
	 * How bytesToHexString writes its text: the characters put before the digits ("0x" unless
	 * set otherwise).
	 */
	public static class HexFormatProperties
	{
		private char[] m_startingChars = { '0', 'x' };

		public HexFormatProperties()
		{
		}

		public void setStartingChars(char[] startingChars)
		{
			m_startingChars = startingChars;
		}

		public char[] getStartingChars()
		{
			return m_startingChars;
		}
	}

	/**
	 * The bytes as lower case hex digits, two per byte, after the starting characters.
	 */
	public static String bytesToHexString(HexFormatProperties props, byte[] bytes)
	{
		StringBuffer sb = new StringBuffer(bytes.length * 2 + 2);
		if (props != null && props.getStartingChars() != null)
			sb.append(props.getStartingChars());
		for (int i = 0; i < bytes.length; i++)
		{
			sb.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
			sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
		}
		return sb.toString();
	}
}
