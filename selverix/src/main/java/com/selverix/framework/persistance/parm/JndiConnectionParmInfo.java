/*
 * Describes the JndiConnection parameter type: its qualified name, an empty description and the
 * three descriptors from JndiConnectionParmHandler, in url, data source, class name order.
 */
package com.selverix.framework.persistance.parm;

public class JndiConnectionParmInfo implements com.selverix.d2e.parm.IParmInfo {
	private static final String m_name = "com.selverix.framework.persistance.parm.JndiConnection";
	private static final String m_description = "";
	private static final com.selverix.d2e.parm.PropertyInfo[] m_properties =
	{
		JndiConnectionParmHandler.PROPERTY_INFO_Url,
		JndiConnectionParmHandler.PROPERTY_INFO_DataSource,
		JndiConnectionParmHandler.PROPERTY_INFO_ClassName
	};

	public String getDescription() { return m_description; }
	public String getName() { return m_name; }
	@Override
	public com.selverix.d2e.parm.PropertyInfo [] getProperties() { return m_properties; }
}
