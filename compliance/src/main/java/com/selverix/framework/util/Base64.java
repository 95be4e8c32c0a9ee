package com.selverix.framework.util;

/**
 * Decoding entry point used by the compliance classes. The strings passed here are hidden on
 * purpose, so this class decodes nothing: every call gives an empty result.
 */
public final class Base64
{
	private Base64()
	{
	}

	/**
	 * Returns an empty array; the input is never decoded.
	 */
	public static byte[] decode(byte[] data)
	{
		return new byte[0];
	}
}
