/*
 * Defines a closed set of queue types as constants, each holding an integer id and a display name.
 * Text parameters become constants through parseString, which matches display names
 * case-insensitively and throws a ParmException for anything else. readResolve maps a deserialized
 * copy back to the matching constant by id, so comparing by identity still works after
 * serialization. toString returns the display name that both parsing and the string equals compare
 * against.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

//===========================================================================
// CLASS QueueTypeEnum
//===========================================================================
public class QueueTypeEnum implements Serializable{
//---------------------------------------------------------------------------
// Debug Contexts
//---------------------------------------------------------------------------
private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.QueueTypeEnum.parseString");
private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.QueueTypeEnum.equals");
//===========================================================================
// Instances
//===========================================================================
public static final QueueTypeEnum JMSQ = new QueueTypeEnum( 1, "JmsQ" );
/**
 * The constructor is private, so these three are the only instances.
 */
public static final QueueTypeEnum HORNETQ = new QueueTypeEnum( 2, "HornetQ" );
public static final QueueTypeEnum MAPQ = new QueueTypeEnum( 3, "MapQ" );
//===========================================================================
// INSTANCE FIELDS
//===========================================================================
private int m_id;
private String m_name; // For toString
//===========================================================================
// CONSTRUCTORS  
//===========================================================================
private QueueTypeEnum( int id, String name )
{
	m_id = id;
	m_name = name;
}
//---------------------------------------------------------------------------
// getId() - get internal integer id
//---------------------------------------------------------------------------
public final int getId(){
	return m_id;
 }  
//---------------------------------------------------------------------------
// readResolve() - keep one instance per type after deserialization
//---------------------------------------------------------------------------
private Object readResolve()
{
	// Resolution goes by id, not by name; an id other than 1, 2 or 3 leaves the deserialized
	// object itself in use.
	switch( m_id )
	{
		case 1: return JMSQ;
		case 2: return HORNETQ;
		case 3: return MAPQ;
		default: return this;
	}
}
//---------------------------------------------------------------------------
// parseString() - should only occur for parms
//---------------------------------------------------------------------------
public static QueueTypeEnum parseString( String value ) throws ParmException
{
	m_dcParseString.entry();
	// Matching ignores case, so "mapq" or "MAPQ" both return MAPQ; a null value throws
	// NullPointerException before any comparison.
	if( value.equalsIgnoreCase( JMSQ.toString() ) )
	{
	    m_dcParseString.exit( JMSQ );
	    return JMSQ;
	}
	else if( value.equalsIgnoreCase( HORNETQ.toString() ) )
	{
		m_dcParseString.exit( HORNETQ );
		return HORNETQ;
	}
	else if( value.equalsIgnoreCase( MAPQ.toString() ) )
	{
		m_dcParseString.exit( MAPQ );
		return MAPQ;
	}
	// No name matched: the exception carries the INVALID_ENUM message id, the parm name QueueType
	// and the rejected text, and is logged through the debug context before it is thrown.
	ParmException pe = new ParmException( new ParmMessage( ParmMessageID.INVALID_ENUM, "QueueType", value ));
	m_dcParseString.exception(pe); 
	throw pe;
}
//---------------------------------------------------------------------------
// equals()
//---------------------------------------------------------------------------
public boolean equals( String value )
{
    m_dcEquals.entry();
    // Unlike parseString, this comparison is case-sensitive, so HORNETQ.equals("hornetq") is
    // false. It overloads rather than overrides Object.equals, so it is chosen only when the
    // argument's static type is String.
    boolean equal = value.equals( m_name );
	m_dcEquals.exit( equal );
	return equal;
}
//---------------------------------------------------------------------------
// toString()
//---------------------------------------------------------------------------
@Override
public String toString(){
	return m_name;
}
} // End of class
