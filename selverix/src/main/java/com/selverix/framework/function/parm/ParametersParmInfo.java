/*
 * Describes the parameters handler for metadata lookups with a fixed name and description and a
 * one-element property array holding the handler's Parameter property info.
 */
package com.selverix.framework.function.parm;

public class ParametersParmInfo implements com.selverix.d2e.parm.IParmInfo {
	private static final String m_name = "com.selverix.framework.function.parm.Parameters";
	private static final String m_description = "Specifies parameter list.";
	private static final com.selverix.d2e.parm.PropertyInfo[] m_properties = { com.selverix.framework.function.parm.ParametersParmHandler.PROPERTY_INFO_Parameter };
	
	public ParametersParmInfo() {
	}
	public String getDescription() {
		return m_description;
	}

	public String getName() {
		return m_name;
	}
	public com.selverix.d2e.parm.PropertyInfo[] getProperties() {
		return m_properties;
	}
}
