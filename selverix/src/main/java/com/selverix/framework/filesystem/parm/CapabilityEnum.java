package com.selverix.framework.filesystem.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;

import java.io.Serializable;

/**
 * What a mounted file system is for: ALL for the user's files, SYSTEM for the read-only system
 * files (component, log profile and function definitions).
 */
public class CapabilityEnum
	implements
		Serializable
{
	// Values for ids.
	private int m_id;

	// Values for display purposes.
	private String m_name;

	// Constructor
	private CapabilityEnum(int id, String name)
	{
		m_id = id;
		m_name = name;
	}

	/**
	 * Returns the id number.
	 *
	 * @return Id number.
	 */
	public final int getId()
	{
		return m_id;
	}

	private Object readResolve()
	{
		switch (m_id)
		{
			case 1: return ALL;
			case 2: return SYSTEM;
			default: return this;
		}
	}

	public static final CapabilityEnum ALL = new CapabilityEnum(1, "ALL");

	public static final CapabilityEnum SYSTEM = new CapabilityEnum(2, "SYSTEM");

	/**
	 * Matching ignores case; any other value raises INVALID_ENUM.
	 */
	public static CapabilityEnum parseString(String value)
		throws
			ParmException
	{
		if (value.equalsIgnoreCase("ALL"))
		{
			return ALL;
		}
		if (value.equalsIgnoreCase("SYSTEM"))
		{
			return SYSTEM;
		}
		throw new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Capability", value));
	}

	public boolean equals(String value)
	{
		return value.equals(m_name);
	}

	/**
	 * Returns the name of the enumerated option.
	 *
	 * @return Name of option.
	 */
	public String toString()
	{
		return m_name;
	}
}
