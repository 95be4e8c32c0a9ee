/*
 * Models a closed set of load-balancing strategies as a type-safe enumeration of three singleton
 * instances, each pairing an integer id with a display name. parseString turns configuration text
 * into one of those instances, toString gives back the display name, and readResolve maps
 * deserialized objects onto the same instances by id, so callers may compare them with ==.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ObjectStreamException;
import java.io.Serializable;

public class LoadBalancerEnum implements Serializable
 {

  private final static DebugContext m_dcParseString =
         Debug.getDC( "com.selverix.framework.system.parm.LoadBalancerEnum.parseString" );

  private final static DebugContext m_dcEquals =
         Debug.getDC( "com.selverix.framework.system.parm.LoadBalancerEnum.equals" );

  public static final LoadBalancerEnum ROUND_ROBIN = new LoadBalancerEnum( 1, "Round-Robin" );
  public static final LoadBalancerEnum DYNAMIC_WORKLOAD = new LoadBalancerEnum( 2, "Dynamic-Workload" );
  public static final LoadBalancerEnum CUSTOM = new LoadBalancerEnum( 3, "Custom" );

  private int m_id;
  private String m_name;

  private LoadBalancerEnum( int id, String name )
   {
    m_id = id;
    m_name = name;
   }

  public final int getId()
   {
    return m_id;
   }

  /**
   * Ids 1 to 3 return the matching constant; any other id keeps the deserialized object as it is.
   */
  private Object readResolve() throws ObjectStreamException
   {
    switch ( m_id )
     {
      case 1:
        return ROUND_ROBIN;
      case 2:
        return DYNAMIC_WORKLOAD;
      case 3:
        return CUSTOM;
      default:
        return this;
     }
   }

  /**
   * Matching ignores case, so "dynamic-workload" yields DYNAMIC_WORKLOAD; any other text, such as
   * "Least", is logged and thrown as an INVALID_ENUM ParmException naming LoadBalancer. A null
   * value raises NullPointerException.
   */
  public static LoadBalancerEnum parseString( String value ) throws ParmException
   {
    DebugContext dc = m_dcParseString;
    dc.entry();

    if ( value.equalsIgnoreCase( "Round-Robin" ) )
     {
      return ROUND_ROBIN;
     }

    if ( value.equalsIgnoreCase( "Dynamic-Workload" ) )
     {
      return DYNAMIC_WORKLOAD;
     }

    if ( value.equalsIgnoreCase( "Custom" ) )
     {
      return CUSTOM;
     }

    ParmException pe = new ParmException(
    new ParmMessage( ParmMessageID.INVALID_ENUM, "LoadBalancer", value )
    );
    dc.exception( pe );
    throw pe;
   }

  /**
   * Overloads equals for strings only and compares with case, so "custom" does not equal CUSTOM
   * although parseString accepts it.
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
