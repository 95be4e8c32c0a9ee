/*
 * Describes the Parameter parm object to generic code through IParmInfo: a fixed name and
 * description plus the property descriptors declared as statics on ParameterParmHandler, which
 * returns one shared instance as PARM_INFO from getParmInfo.
 */
package com.selverix.framework.function.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * The parameter information.
 *
 */
public class ParameterParmInfo implements IParmInfo {

	private static final String m_name = "com.selverix.framework.function.parm.Parameter";
	private static final String m_description = "Specifies a name and type of parameter.";

	/**
	 * Lists the handler's five properties in field order; getProperties returns this same array on
	 * every call.
	 */
	private static final PropertyInfo m_properties[] = {
		ParameterParmHandler.PROPERTY_INFO_Name
		,ParameterParmHandler.PROPERTY_INFO_Description
		,ParameterParmHandler.PROPERTY_INFO_Type
		,ParameterParmHandler.PROPERTY_INFO_MinOccur
		,ParameterParmHandler.PROPERTY_INFO_MaxOccur
		};
		
	public String getDescription() {	return m_description; 	}
	public String getName() {	return m_name;	}
	@Override
	public PropertyInfo[] getProperties() {    return m_properties; 	}
	
}
