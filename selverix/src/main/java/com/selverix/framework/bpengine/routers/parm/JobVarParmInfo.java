package com.selverix.framework.bpengine.routers.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class JobVarParmInfo
   implements IParmInfo
{
   private final static String m_name = "com.selverix.framework.bpengine.routers.parm.JobVar";
   private final static String m_description = "Contains a set of job variable definitions.";
   /**
    * Same three properties as JobVarParmHandler, in the same order. getProperties returns this
    * shared array itself, so callers must not modify it.
    */
   private final static PropertyInfo[] m_properties = {
      JobVarParmHandler.PROPERTY_INFO_Name,
      JobVarParmHandler.PROPERTY_INFO_ValueType,
      JobVarParmHandler.PROPERTY_INFO_Value,
   };
   /**
    * Returns a brief information string describing this Parm Object.
    *
    * @return A String which contains the description.
    */
   public String getDescription() {
      return m_description;
   }
   /**
    * Returns the class name associated with the Parm Object that this
    * Info object describes.
    *
    * @return A String which contains the fully-qualified class name
    *          of the associated ParmHandler class.
    */
   public String getName() {
      return m_name;
   }
   /**
    * Returns an array containing the information objects that
    * describe this Parm object's properties.
    *
    * @return An Array whose elements are <code>PropertyInfo</code> objects.
    */
   public PropertyInfo[] getProperties() {
      return m_properties;
   }
}
