package com.selverix.framework.logging.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Provides parm info for the LogTarget
 * class.
 */
public class LogTargetParmInfo implements IParmInfo
{
   /** Name of the class. */
    private static final String m_name = "com.selverix.framework.logging.parm.LogTarget";

   /** ParmInfo object description. */
   private static final String m_description = "";

    /** Properties for the parm class. */
    private static final PropertyInfo[] m_properties = {
        LogTargetParmHandler.PROPERTY_INFO_IdRef,
        LogTargetParmHandler.PROPERTY_INFO_Level
    };


   /**
    * Get the full name for the parm class.
    *
    * @return The full name of the parm class.
    */
   public String getName()
   {
       // This reports the LogTarget parm class name, not this info class's name.
       return m_name;
   }


   /**
    * Get the description of the parm class.
    *
    * @return The description for the parm class.
    */
   public String getDescription()
   {
       return m_description;
   }

   /**
    * Get the ParmInfo objects for all the parm
    * supported by the parm class.
    *
    * @return An array of PropertyInfo objects, one for each property.
    */
   public PropertyInfo[] getProperties()
   {
       // The shared static array is returned in the order IdRef, Level. Changing an element
       // through it changes it for every caller.
       return m_properties;
   }
}
