/*
 * Type-safe enumeration of three cache override methods, None, ForceJob and ForceSys, each a fixed
 * instance with an id and a display name. parseString maps text to a constant, and deserialized
 * copies are replaced by the constant with the same id, so identity comparison holds.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class CacheOverrideMethodEnum implements Serializable
{
	private static final DebugContext m_dcParseString = Debug.getDC( "com.selverix.framework.system.parm.CacheOverrideMethodEnum.parseString" );
	private static final DebugContext m_dcEquals = Debug.getDC( "com.selverix.framework.system.parm.CacheOverrideMethodEnum.equals" );
	public static final CacheOverrideMethodEnum NONE = new CacheOverrideMethodEnum( 1, "None" );
	public static final CacheOverrideMethodEnum FORCEJOB = new CacheOverrideMethodEnum( 2, "ForceJob" );
	public static final CacheOverrideMethodEnum FORCESYS = new CacheOverrideMethodEnum( 3, "ForceSys" );
	private int m_id;
	private String m_name;
	private CacheOverrideMethodEnum( int id, String name )
	{
		m_id = id;
		m_name = name;
	}
	public final int getId()
	{
		return m_id;
	}
	/**
	 * Maps ids 1, 2 and 3 to NONE, FORCEJOB and FORCESYS; any other id keeps the deserialized
	 * object.
	 */
	private Object readResolve()
	{
		switch( m_id )
		{
			case 1: return NONE;
			case 2: return FORCEJOB;
			case 3: return FORCESYS;
			default: return this;
		}
	}
	/**
	 * Matching ignores case, so "forcejob" yields FORCEJOB; other text raises a ParmException with
	 * INVALID_ENUM, logged before it is thrown, and null input fails on the first comparison.
	 */
	public static CacheOverrideMethodEnum parseString( String value ) throws ParmException
	{
		DebugContext dc = m_dcParseString;
		dc.entry();
		if( value.equalsIgnoreCase( "None" ) )
		{
			dc.exit( NONE );
			return NONE;
		}
		if( value.equalsIgnoreCase( "ForceJob" ) )
		{
			dc.exit( FORCEJOB );
			return FORCEJOB;
		}
		if( value.equalsIgnoreCase( "ForceSys" ) )
		{
			dc.exit( FORCESYS );
			return FORCESYS;
		}
		ParmException pe = new ParmException( new ParmMessage( ParmMessageID.INVALID_ENUM, "CacheOverrideMethod", value ) );
		dc.exception( pe );
		throw pe;
	}
	/**
	 * Exact, case-sensitive comparison with the display name, unlike parseString; this overloads
	 * rather than overrides equals(Object).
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
