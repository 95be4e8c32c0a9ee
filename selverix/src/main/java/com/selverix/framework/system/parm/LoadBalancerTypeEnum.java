/*
 * Models load-balancer types as a type-safe enumeration with the same three ids and display names
 * as LoadBalancerEnum, but as a separate class, so values of the two types never compare equal by
 * reference. parseString converts text to a constant and logs the chosen result on exit, toString
 * returns the display name, and readResolve preserves singleton identity across serialization.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class LoadBalancerTypeEnum implements Serializable
 {

  private final static DebugContext m_dcParseString =
         Debug.getDC( "com.selverix.framework.system.parm.LoadBalancerTypeEnum.parseString" );

  private final static DebugContext m_dcEquals =
         Debug.getDC( "com.selverix.framework.system.parm.LoadBalancerTypeEnum.equals" );

  public static final LoadBalancerTypeEnum ROUND_ROBIN = new LoadBalancerTypeEnum( 1, "Round-Robin" );
  public static final LoadBalancerTypeEnum DYNAMIC_WORKLOAD = new LoadBalancerTypeEnum( 2, "Dynamic-Workload" );
  public static final LoadBalancerTypeEnum CUSTOM = new LoadBalancerTypeEnum( 3, "Custom" );

  private int m_id;
  private String m_name;

  private LoadBalancerTypeEnum( int id, String name )
   {
    m_id = id;
    m_name = name;
   }

  public final int getId()
   {
    return m_id;
   }

  /**
   * Resolving by id makes a deserialized id 1 resolve to ROUND_ROBIN; unknown ids keep the new
   * object.
   */
  private Object readResolve()
   {
    switch( m_id )
     {
      case 1: return ROUND_ROBIN;
      case 2: return DYNAMIC_WORKLOAD;
      case 3: return CUSTOM;
      default: return this;
     }
   }

  /**
   * Case-insensitive: "CUSTOM" and "custom" both give CUSTOM. Unmatched text throws a
   * ParmException with INVALID_ENUM and the label LoadBalancerType; null throws
   * NullPointerException.
   */
  public static LoadBalancerTypeEnum parseString( String value ) throws ParmException
   {
    DebugContext dc = m_dcParseString;
    dc.entry();

    if ( value.equalsIgnoreCase( "Round-Robin" ) )
     {
      dc.exit( ROUND_ROBIN );
      return ROUND_ROBIN;
     }

    if ( value.equalsIgnoreCase( "Dynamic-Workload" ) )
     {
      dc.exit( DYNAMIC_WORKLOAD );
      return DYNAMIC_WORKLOAD;
     }

    if ( value.equalsIgnoreCase( "Custom" ) )
     {
      dc.exit( CUSTOM );
      return CUSTOM;
     }

    ParmException pe = new ParmException(
    new ParmMessage( ParmMessageID.INVALID_ENUM,
         "LoadBalancerType", value )
    );
    dc.exception( pe );
    throw pe;
   }

  /**
   * Case-sensitive string comparison against the display name; it overloads rather than overrides
   * Object.equals.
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
