package com.selverix.uuid.registry;

import java.util.regex.Pattern;

/**
 * Stand-in for the registry library that cannot be had: checks and splits registry ids of the
 * form urn:uuid:xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx.
 */
public class UUID
{
	public static final String PREFIX = "urn:uuid:";

	private static final Pattern m_pattern = Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");

	/**
	 * True for "urn:uuid:" (any case) followed by a 36-character UUID.
	 */
	public static boolean isValidUUID(String id)
	{
		return id != null && id.length() == PREFIX.length() + 36 && id.regionMatches(true, 0, PREFIX, 0, PREFIX.length())
				&& m_pattern.matcher(id.substring(PREFIX.length())).matches();
	}

	/**
	 * The part after "urn:uuid:", or the id itself when it has no such prefix.
	 */
	public static String valuePart(String id)
	{
		if (id != null && id.regionMatches(true, 0, PREFIX, 0, PREFIX.length()))
			return id.substring(PREFIX.length());
		return id;
	}

	/**
	 * A new random id in urn:uuid form.
	 */
	public static String newId()
	{
		return PREFIX + java.util.UUID.randomUUID().toString();
	}
}
