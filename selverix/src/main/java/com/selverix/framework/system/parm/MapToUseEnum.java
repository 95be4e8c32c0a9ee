/*
 * Selects between two maps, inputMap and resultMap, as a type-safe enumeration of two singleton
 * instances with ids 1 and 2. parseString converts configuration text, toString returns the name
 * in its camel-case form, and readResolve returns the matching singleton after deserialization so
 * identity checks keep working.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class MapToUseEnum implements Serializable
 {

  private final static DebugContext m_dcParseString =
         Debug.getDC( "com.selverix.framework.system.parm.MapToUseEnum.parseString" );

  private final static DebugContext m_dcEquals =
         Debug.getDC( "com.selverix.framework.system.parm.MapToUseEnum.equals" );

  public static final MapToUseEnum INPUTMAP = new MapToUseEnum( 1, "inputMap" );
  public static final MapToUseEnum RESULTMAP = new MapToUseEnum( 2, "resultMap" );

  private int m_id;
  private String m_name;

  private MapToUseEnum( int id, String name )
   {
    m_id = id;
    m_name = name;
   }

  public final int getId()
   {
    return m_id;
   }

  private Object readResolve()
   {
    switch( m_id )
     {
      case 1: return INPUTMAP;
      case 2: return RESULTMAP;
      default: return this;
     }
   }

  /**
   * Ignores case, so "RESULTMAP" yields RESULTMAP; anything else throws an INVALID_ENUM
   * ParmException labelled MapToUse, and null throws NullPointerException.
   */
  public static MapToUseEnum parseString( String value ) throws ParmException
   {
    DebugContext dc = m_dcParseString;
    dc.entry();

    if ( value.equalsIgnoreCase( "inputMap" ) )
     {
      dc.exit( INPUTMAP );
      return INPUTMAP;
     }

    if ( value.equalsIgnoreCase( "resultMap" ) )
     {
      dc.exit( RESULTMAP );
      return RESULTMAP;
     }

    ParmException pe = new ParmException(
    new ParmMessage( ParmMessageID.INVALID_ENUM,
         "MapToUse", value )
    );
    dc.exception( pe );
    throw pe;
   }

  /**
   * Exact, case-sensitive match, so only "inputMap" equals INPUTMAP; this overload leaves
   * Object.equals untouched.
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
