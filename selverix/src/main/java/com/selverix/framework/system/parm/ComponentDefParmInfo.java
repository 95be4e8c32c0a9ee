/*
 * Describes the component definition parameter object as a fixed name, a description and an
 * ordered property list, which callers read through the three IParmInfo getters. The property
 * entries are static fields of ComponentDefParmHandler, so loading this class also initializes
 * that class before the array is filled.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
* Parameter object info for the component definition
*/
public class ComponentDefParmInfo implements IParmInfo {
	private static final String m_name = "com.selverix.framework.system.parm.ComponentDef";
	private static final String m_description = "Component Definition";

	/**
	 * The getter below returns this same array on every call, so a caller that changes an element
	 * changes it for every other caller.
	 */
	private static final PropertyInfo [] m_properties = {
		ComponentDefParmHandler.PROPERTY_INFO_Name,
		ComponentDefParmHandler.PROPERTY_INFO_Extension,
		ComponentDefParmHandler.PROPERTY_INFO_Description,
		ComponentDefParmHandler.PROPERTY_INFO_Icon,
		ComponentDefParmHandler.PROPERTY_INFO_ClassMain,
		ComponentDefParmHandler.PROPERTY_INFO_ClassParm,
		ComponentDefParmHandler.PROPERTY_INFO_EditorDescriptor,
		ComponentDefParmHandler.PROPERTY_INFO_WizardData,
		ComponentDefParmHandler.PROPERTY_INFO_TabName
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
