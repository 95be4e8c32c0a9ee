package com.selverix.framework.util;

import java.util.UUID;

/**
 * Generates unique ids: the prefix followed by a random UUID.
 */
public class UUIDGenerator
{
	private static final UUIDGenerator s_sharedInstance = new UUIDGenerator("urn:uuid:");

	private String m_prefix;

	public UUIDGenerator(String prefix)
	{
		m_prefix = (prefix == null) ? "" : prefix;
	}

	/**
	 * The generator shared by the whole process; its ids are URNs ("urn:uuid:" and the UUID), the
	 * form the repository finds resources by.
	 */
	public static UUIDGenerator getSharedInstance()
	{
		return s_sharedInstance;
	}

	public String generateUUID()
	{
		return m_prefix + UUID.randomUUID().toString();
	}

	public String nextUUID()
	{
		return generateUUID();
	}
}
