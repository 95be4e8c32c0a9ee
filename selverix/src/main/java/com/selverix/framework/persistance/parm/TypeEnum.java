/*
 * Represents the two persistence types, JDBC and JNDI, as singleton constants with an id and a
 * name. parseString maps text to a constant ignoring case and traces entry, exit or exception,
 * while readResolve maps deserialized copies back to the constants by id.
 */
package com.selverix.framework.persistance.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/*
  Enumeration represents a fixed set of persistance types as constants.
*/      

public class TypeEnum implements Serializable
{
  private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.persistance.parm.TypeEnum.parseString");
  private static final DebugContext m_dcEquals      = Debug.getDC("com.selverix.framework.persistance.parm.TypeEnum.equals");

  private int m_id;
  private String m_name;
  
  public static final TypeEnum JDBC = new TypeEnum(1, "JDBC");
  public static final TypeEnum JNDI = new TypeEnum(2, "JNDI"); 

  private TypeEnum(int id, String name) 
  { 
    m_id   = id; 
    m_name = name; 
  }
           
  public final int getId() { return m_id; }

  /**
   * Chooses the constant by m_id, not by name: a stream holding id 2 resolves to JNDI, while any
   * id other than 1 or 2 keeps the deserialized object as a separate instance.
   */
  private Object readResolve()
  {
    switch(m_id)
    {
      case 1: return JDBC;
      case 2: return JNDI;
      default: return this;
    }
  }

  public static TypeEnum parseString(String name) throws ParmException
  {
    m_dcParseString.entry();
    
    if(name.equalsIgnoreCase("JDBC")) { m_dcParseString.exit(JDBC); return JDBC; }
    if(name.equalsIgnoreCase("JNDI")) { m_dcParseString.exit(JNDI); return JNDI; }

    ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Type", name));
    m_dcParseString.exception(pe);
    throw pe;
  }

  /**
   * Case-sensitive match against the name, so JDBC.equals("jdbc") is false although
   * parseString("jdbc") returns JDBC; a null name throws NullPointerException.
   */
  public boolean equals(String name)
  {
    m_dcEquals.entry();
    
    boolean equal = name.equals(m_name);
    
    m_dcEquals.exit(equal);
    return equal;
  }    
  
  public String toString() { return m_name; }
 
}
