/*
 * A type-safe enumeration of the two component kinds, RUNABLE and SERVICE, each holding an int id
 * and a display name. parseString maps text to a constant, and readResolve makes deserialized
 * copies resolve to the same constants, so identity checks with == keep working.
 */
package com.selverix.framework.componentwizard.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class ComponentTypeEnum implements Serializable
	{
	private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentTypeEnum.parseString");
	private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentTypeEnum.equals");


	public final static ComponentTypeEnum RUNABLE = new ComponentTypeEnum(1, "Runable");
	public final static ComponentTypeEnum SERVICE = new ComponentTypeEnum(2, "Service");

	private int m_id;
	private String m_name;

	private ComponentTypeEnum(int id, String name)
		{
		m_id = id;
		m_name = name;
		return;
		}

	public final int getId()
		{
		return m_id;
		}

	/**
	 * Matches on id only; an unknown id keeps the deserialized object itself.
	 */
	private Object readResolve()
		{
		if (m_id == RUNABLE.m_id)
			return RUNABLE;
		if (m_id == SERVICE.m_id)
			return SERVICE;
		return this;
		}

	/**
	 * Case is ignored, so "service" and "SERVICE" both give SERVICE. Any other text, such as
	 * "Process", is logged to the debug context and thrown as a ParmException with INVALID_ENUM. A
	 * null value fails on the first comparison.
	 */
	public static ComponentTypeEnum parseString(String value) throws ParmException
		{
		DebugContext dc = m_dcParseString;
		dc.entry();
		if (value.equalsIgnoreCase("Runable"))
			{
			dc.exit(RUNABLE);
			return RUNABLE;
			}
		if (value.equalsIgnoreCase("Service"))
			{
			dc.exit(SERVICE);
			return SERVICE;
			}


		ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "ComponentType", value));
		dc.exception(pe);
		throw pe;
		}


	/**
	 * This overloads rather than overrides Object.equals. It compares the display name,
	 * case-sensitively, so "runable" does not match RUNABLE.
	 */
	public boolean equals(String value)
		{
		DebugContext dc  = m_dcEquals;
		dc.entry();
		boolean equal = value.equals(m_name);
		dc.exit(equal);
		return equal;
		}
	
	public String toString()
	    {
	    return m_name;
	    }
	
	}
