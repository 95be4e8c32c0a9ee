/*
 * Describes the Function parm for metadata lookups, returning a fixed name, a description and the
 * property descriptors that FunctionParmHandler also uses.
 */
package com.selverix.framework.bpengine.routers.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Info for FunctionParm.
 */
public class FunctionParmInfo implements IParmInfo {
	private static final String m_name = "com.selverix.framework.bpengine.routers.parm.Function";
	private static final String m_description = "Specifies a function to execute.";
	/**
	 * Holds Expression then Result, the same two descriptors FunctionParmHandler matches by name.
	 */
	private static final PropertyInfo[] m_properties = {
		FunctionParmHandler.PROPERTY_INFO_Expression,
		FunctionParmHandler.PROPERTY_INFO_Result,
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
