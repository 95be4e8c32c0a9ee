package com.selverix.framework.componentwizard.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Enumeration of ServiceExtendsEnum values
 */
public class ServiceExtendsEnum implements Serializable
{
	//------------------------------------
	// Debug contexts
	//------------------------------------
	private static final DebugContext	m_dcParseString	= Debug.getDC( "com.selverix.framework.componentwizard.parm.ServiceExtendsEnum.parseString" );
	private static final DebugContext	m_dcEquals	    = Debug.getDC( "com.selverix.framework.componentwizard.parm.ServiceExtendsEnum.equals" );

 	/**
	 * ServiceExtends BaseServiceComponent entry
	 */
 	public static final ServiceExtendsEnum	BASESERVICECOMPONENT	= new ServiceExtendsEnum( 1, "BaseServiceComponent" );

 	/**
	 * ServiceExtends AbstractEvent entry
	 */
 	public static final ServiceExtendsEnum	ABSTRACTEVENT	= new ServiceExtendsEnum( 2, "AbstractEvent" );

 	/**
	 * ServiceExtends AbstractEventScanner entry
	 */
 	public static final ServiceExtendsEnum	ABSTRACTEVENTSCANNER	= new ServiceExtendsEnum( 3, "AbstractEventScanner" );

	/**
	 * Return the integer id of the ServiceExtendsEnum.
	 * @return This enum's id.
     */
	public final int getId()
	{
		return m_id;
	}
	
	/**
	 * The private constructor limits instances to the three constants; readResolve maps a
	 * deserialized copy back to its constant.
	 */
	private int m_id;
	private String m_name;
	
	/**
	 * Create an enum entry.
	 * @param id The integer id of the entry.
	 * @param name The string value of the entry.
	 */
	private ServiceExtendsEnum( int id, String name )
	{
		m_id = id;
		m_name = name;
	}

	private Object readResolve()
	{
		if( m_id == BASESERVICECOMPONENT.m_id )
			return BASESERVICECOMPONENT;
		if( m_id == ABSTRACTEVENT.m_id )
			return ABSTRACTEVENT;
		if( m_id == ABSTRACTEVENTSCANNER.m_id )
			return ABSTRACTEVENTSCANNER;
		return this;
	}
	
	/**
	 * Parses the ServiceExtendsEnum string
	 * @param value The ServiceExtendsEnum value to be parsed
	 * @return The parsed ServiceExtendsEnum
	 * @exception com.selverix.d2e.parm.ParmException Thrown if value is not a valid ServiceExtendsEnum value.
	 */
	public static ServiceExtendsEnum parseString( String value ) throws ParmException
	{
		m_dcParseString.entry();

		// Matching is case-insensitive and returns the shared constants, so parsed values can be
		// compared with ==. A null value throws NullPointerException.
		if( value.equalsIgnoreCase( "BaseServiceComponent" ) ) 
		{
			m_dcParseString.exit( BASESERVICECOMPONENT );
			return BASESERVICECOMPONENT;
		}

		if( value.equalsIgnoreCase( "AbstractEvent" ) ) 
		{
			m_dcParseString.exit( ABSTRACTEVENT );
			return ABSTRACTEVENT;
		}

		if( value.equalsIgnoreCase( "AbstractEventScanner" ) ) 
		{
			m_dcParseString.exit( ABSTRACTEVENTSCANNER );
			return ABSTRACTEVENTSCANNER;
		}

		// Unknown text raises INVALID_ENUM naming "ServiceExtends" and the value; it is logged
		// before it is thrown.
		ParmException pe =  new ParmException( new ParmMessage( ParmMessageID.INVALID_ENUM, "ServiceExtends", value ) );
		m_dcParseString.exception(pe);
		throw pe;
	}

	/**
	 * Does this enum's string value equal a string?
	 * @param value The string to compare to this.
	 */
	public boolean equals( String value )
	{
		m_dcEquals.entry();
		
		// This is case-sensitive, unlike parseString: "abstractevent" parses to ABSTRACTEVENT, yet
		// ABSTRACTEVENT.equals("abstractevent") is false. It overloads rather than overrides
		// Object.equals, so a String typed as Object gets identity comparison. A null value throws
		// NullPointerException.
		boolean result = value.equals(m_name);

		m_dcEquals.exit(result);
		
		return result;
	}

	/**
	 * Returns the string value for this ServiceExtendsEnum.
	 * @return The string value for this ServiceExtendsEnum
	 */
	@Override
	public String toString()
	{
		// The returned name parses back to the same constant.
		return m_name;
	}
	
}
