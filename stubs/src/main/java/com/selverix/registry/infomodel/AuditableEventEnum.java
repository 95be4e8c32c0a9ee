package com.selverix.registry.infomodel;

/**
 * Stand-in for the registry library that cannot be had: the kinds of auditable events.
 */
public class AuditableEventEnum
{
	public static final AuditableEventEnum APPROVED = new AuditableEventEnum("Approved");
	/**
	 * A new version was made: the event's updated entry holds the former version.
	 */
	public static final AuditableEventEnum VERSIONED = new AuditableEventEnum("Versioned");

	private String m_name;

	private AuditableEventEnum(String name)
	{
		m_name = name;
	}

	public String toString()
	{
		return m_name;
	}
}
