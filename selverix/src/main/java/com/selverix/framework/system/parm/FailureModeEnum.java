/*
 * Defines a closed set of two failure-mode values, STOP and CONTINUE, each holding a numeric id
 * and a name. parseString turns text into one of the two constants, and toString gives the name
 * back. On deserialization, readResolve swaps the copy for the constant with the same id, so
 * comparing with == keeps working.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class FailureModeEnum implements Serializable
{
  private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.system.parm.FailureModeEnum.parseString");
  private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.framework.system.parm.FailureModeEnum.equals");
  public static final FailureModeEnum STOP= new FailureModeEnum(1,"STOP");
  public static final FailureModeEnum CONTINUE= new FailureModeEnum(2,"CONTINUE");
  private int m_id;
  private String m_name;
  /**
   * Being private, the constructor leaves the two constants and deserialized copies as the only
   * instances.
   */
  private FailureModeEnum(int id, String name)
  {
    m_id = id;
    m_name = name;
  }

  public final int getId()
  {
    return(m_id);
  }

  private Object readResolve()
  {
    switch (m_id)
    {
      case 1: return STOP;
      case 2: return CONTINUE;
      // A copy whose id is neither 1 nor 2 is kept as is, so it is == to neither constant.
      default: return this;
    }
  }
  
  /**
   * Matching is case-insensitive, and a null value throws NullPointerException. Any other text
   * throws ParmException INVALID_ENUM, which is logged first.
   */
  public static FailureModeEnum parseString(String value)
  throws ParmException
  {
    DebugContext dc = m_dcParseString;
    dc.entry();
    if(value.equalsIgnoreCase("STOP"))
    {
      dc.exit(STOP);
      return STOP;
    }
    if(value.equalsIgnoreCase("CONTINUE"))
    {
      dc.exit(CONTINUE);
      return CONTINUE;
    }
    ParmException pe =  new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "FailureMode", value));
    dc.exception(pe);
    throw pe;
  }

  /**
   * This overloads equals instead of overriding Object.equals. The comparison is case-sensitive,
   * unlike parseString, and a null value throws NullPointerException.
   */
  public boolean equals(String value)
  {
    DebugContext dc = m_dcEquals;
    dc.entry();
    boolean equal = value.equals(m_name);
    dc.exit(equal);
    return equal;
  }
  
  public String toString()
  {
    return(m_name);
  }
}
