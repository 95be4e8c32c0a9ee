/*
 * Supplies the component group's parameter info: a fixed name, an empty description, and the
 * GroupName and ComponentEntries properties from ComponentGroupParmHandler, in that order.
 * ComponentGroupParmHandler shares one instance as PARM_INFO.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
* Parameter object info for the component group
*/
public class ComponentGroupParmInfo
	implements IParmInfo {
	private static final String m_name = "com.selverix.framework.system.parm.ComponentGroup";
	private static final String m_description = "";

  

	/**
	 * The trailing comma adds no element.
	 */
	private static final PropertyInfo [] m_properties = {
		ComponentGroupParmHandler.PROPERTY_INFO_GroupName,
		ComponentGroupParmHandler.PROPERTY_INFO_ComponentEntries,
		
	};
	
   public String getDescription() {
      return m_description;
   }

   public String getName() {
      return m_name;
   }

   public PropertyInfo[] getProperties() {
      return m_properties;
   }
}
