package com.selverix.framework.filesystem.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;

import java.io.Serializable;

/**
 * The kind of a mounted file system. LOCAL is a directory on the local disk.
 */
public class TypeEnum
	implements
		Serializable
{
	// Values for ids.
	private int m_id;

	// Values for display purposes.
	private String m_name;

	// Constructor
	private TypeEnum(int id, String name)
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
			case 1: return LOCAL;
			default: return this;
		}
	}

	public static final TypeEnum LOCAL = new TypeEnum(1, "LOCAL");

	/**
	 * Matching ignores case; any other value raises INVALID_ENUM.
	 */
	public static TypeEnum parseString(String value)
		throws
			ParmException
	{
		if (value.equalsIgnoreCase("LOCAL"))
		{
			return LOCAL;
		}
		throw new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Type", value));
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
