/*
 * Type-safe enumeration of two audit targets, LOG and DATABASE, each a fixed instance with an id
 * and a display name. parseString maps text to a constant ignoring case, and readResolve swaps a
 * deserialized copy for the constant with the same id, so constants can be compared with == even
 * after serialization.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class AuditTargetEnum implements Serializable
{
	private static final DebugContext m_dcParseString = Debug.getDC( "com.selverix.framework.system.parm.AuditTargetEnum.parseString" );
	private static final DebugContext m_dcEquals = Debug.getDC( "com.selverix.framework.system.parm.AuditTargetEnum.equals" );
	public static final AuditTargetEnum LOG = new AuditTargetEnum( 1, "LOG" );
	public static final AuditTargetEnum DATABASE = new AuditTargetEnum( 2, "DATABASE" );
	private int m_id;
	private String m_name;
	private AuditTargetEnum( int id, String name )
	{
		m_id = id;
		m_name = name;
	}
	public final int getId()
	{
		return m_id;
	}
	/**
	 * Returns the constant for the deserialized id, for example id 2 gives DATABASE; an unknown id
	 * keeps the deserialized object itself.
	 */
	private Object readResolve()
	{
		switch( m_id )
		{
			case 1: return LOG;
			case 2: return DATABASE;
			default: return this;
		}
	}
	public static AuditTargetEnum parseString( String value ) throws ParmException
	{
		DebugContext dc = m_dcParseString;
		dc.entry();
		if( value.equalsIgnoreCase( "LOG" ) )
		{
			dc.exit( LOG );
			return LOG;
		}
		if( value.equalsIgnoreCase( "DATABASE" ) )
		{
			dc.exit( DATABASE );
			return DATABASE;
		}
		ParmException pe = new ParmException( new ParmMessage( ParmMessageID.INVALID_ENUM, "AuditTarget", value ) );
		dc.exception( pe );
		throw pe;
	}
	/**
	 * Case-sensitive match against the display name, so "log" is false here although parseString
	 * accepts it; this overloads rather than overrides equals(Object).
	 */
	public boolean equals( String value )
	{
		DebugContext dc = m_dcEquals;
		dc.entry();
		boolean equal = value.equals( m_name );
		dc.exit( equal );
		return equal;
	}
	public String toString()
	{
		return m_name;
	}
}
