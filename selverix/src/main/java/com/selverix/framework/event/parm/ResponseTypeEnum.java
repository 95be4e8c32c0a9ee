/*
 * Defines the four allowed ResponseType values as a fixed set of shared instances, each holding an
 * id and a display name. Callers get an instance from the public constants or by parsing its name
 * with parseString. Instances are compared by reference, and readResolve keeps that working after
 * Java deserialization by mapping the stored id back to the matching constant.
 */
package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Values of the ResponseType property; toString() gives the name.
 */

public class
ResponseTypeEnum
   implements  Serializable
{

   // define debug contexts
   private static final DebugContext m_dcParseString
      = Debug.getDC("com.selverix.framework.event.parm.ResponseTypeEnum.parseString");
   private static final DebugContext m_dcEquals
      = Debug.getDC("com.selverix.framework.event.parm.ResponseTypeEnum.equals");

   /**
    * Ids 1 to 4 must match the cases in readResolve, so adding a value also needs a new case
    * there.
    */
   public static final ResponseTypeEnum RESULT_MAP = new ResponseTypeEnum(1, "Result_Map");
   public static final ResponseTypeEnum INPUT_MAP = new ResponseTypeEnum(2, "Input_Map");
   public static final ResponseTypeEnum JOBVAR = new ResponseTypeEnum(3, "JobVar");
   public static final ResponseTypeEnum CONSTANT = new ResponseTypeEnum(4, "Constant");

   private int m_id;
   // report name
   private String m_name;

   private ResponseTypeEnum(int id, String name)
   {
      m_id = id;
      m_name = name;
   }

   public final int
   getId()
   {
      return m_id;
   }

   /**
    * Java serialization calls this in place of the object just read. An id outside 1 to 4 keeps
    * that new copy, which is then not identical to any constant.
    */
   private Object
   readResolve()
   {
      switch (m_id)
      {
         case 1: return RESULT_MAP;
         case 2: return INPUT_MAP;
         case 3: return JOBVAR;
         case 4: return CONSTANT;
         default: return this;
      }
   }

   /**
    * Parses a name ("Result_Map", "Input_Map", "JobVar", "Constant"),
    * ignoring case.
    *
    * @param  value  the name to parse
    *
    * @exception  ParmException  if the name isn't one of the values
    */
   public static ResponseTypeEnum
   parseString(String value)
      throws  ParmException
   {
      DebugContext dc = m_dcParseString;
      dc.entry();

      // Matching ignores case, so "jobvar" yields JOBVAR. Text that matches none of the four names
      // ends in a ParmException carrying INVALID_ENUM.
      if (value.equalsIgnoreCase("Result_Map"))
      {
         dc.exit(RESULT_MAP);
         return RESULT_MAP;
      }
      else if (value.equalsIgnoreCase("Input_Map"))
      {
         dc.exit(INPUT_MAP);
         return INPUT_MAP;
      }
      else if (value.equalsIgnoreCase("JobVar"))
      {
         dc.exit(JOBVAR);
         return JOBVAR;
      }
      else if (value.equalsIgnoreCase("Constant"))
      {
         dc.exit(CONSTANT);
         return CONSTANT;
      }
      else
      {
         ParmException pe = new ParmException(
            new ParmMessage(
               ParmMessageID.INVALID_ENUM,
               "ResponseType",
               value));
         dc.exception(pe);
         throw pe;
      }
   }

   public boolean
   equals(String value)
   {
      DebugContext dc = m_dcEquals;
      dc.entry();

      // Unlike parseString, this match is case-sensitive: RESULT_MAP.equals("Result_Map") is true
      // but RESULT_MAP.equals("result_map") is false. It overloads Object.equals rather than
      // overriding it, so comparing two instances still goes by identity.
      boolean equal = value.equals(m_name);

      dc.exit(equal);
      return equal;
   }

   @Override
   public String
   toString()
   {
      return m_name;
   }
}
