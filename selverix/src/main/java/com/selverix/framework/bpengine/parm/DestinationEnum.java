/*
 * Defines a closed set of two destination values, resultMap and inputMap, each with an id and a
 * token. parseString maps a token to its instance, and readResolve keeps deserialized copies
 * identical to those instances.
 */
package com.selverix.framework.bpengine.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/** type safe enum for the <i>destination</i> property */
public class DestinationEnum
implements java.io.Serializable
{
   private int m_id;
   private String m_name;
   
   private static final DebugContext m_dcParseString = 
   	Debug.getDC("com.selverix.framework.bpengine.parm.DestinationEnum.parseString");
   
    private static final DebugContext m_dcEquals = 
		Debug.getDC("com.selverix.framework.bpengine.parm.DestinationEnum.equals");

   public static final DestinationEnum RESULTMAP = new DestinationEnum(1, "resultMap");
   public static final DestinationEnum INPUTMAP = new DestinationEnum(2, "inputMap");
      
   private DestinationEnum(int id, String name)
   {
  	  m_id = id;
	  m_name = name;
   }
   
   public final int getId()
   {
   	 return m_id;
   }

   /**
    * Returning the constant for id 1 or 2 keeps identity comparison with RESULTMAP and INPUTMAP
    * working after deserialization; an unknown id keeps the deserialized object.
    */
   private Object readResolve()
   {
      switch (m_id)
      {
         case 1: return RESULTMAP;
         case 2: return INPUTMAP;
         default: return this;
      }
   }
    
	/** parse a string representing a discrete valid enum. */
	public static DestinationEnum parseString(String value) 
	throws ParmException
	{
	  final DebugContext dc = m_dcParseString;
	  dc.entry();
			
	  // Matching ignores case, so "INPUTMAP" parses to INPUTMAP. Any other token throws a
	  // ParmException with INVALID_ENUM, and a null value throws NullPointerException here.
	  if (value.equalsIgnoreCase("resultMap"))
	  {
	    dc.exit(RESULTMAP);
        return RESULTMAP;
	  }
      
	  if (value.equalsIgnoreCase("inputMap"))  
	  {
	    dc.exit(INPUTMAP);
      	return INPUTMAP;
	  }
       			 
	   ParmException pe = 
	     new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Destination", value));
        dc.exception(pe);
        throw pe;        				
    }
    
    /**
     * Overloads rather than overrides Object.equals and compares case-sensitively with the token:
     * "resultMap" matches RESULTMAP but "ResultMap" does not.
     */
    public boolean equals(String value)
    {
        final DebugContext dc = m_dcEquals;
        dc.entry();
		
		boolean equal = value.equals(m_name); 		
		dc.exit(equal);
		return equal;
    }	
   	
   /** returns the token from which this enum's id was derived */   
   public String toString() 		{return m_name;} 	     
}
