/*
 * Describes the base size parm to the parm framework with a fixed name, an empty description and
 * no properties, an empty list that subclass info classes put ahead of their own.
 */
package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class BaseXDocSizeParmInfo implements IParmInfo {

	private static final String m_name = "com.selverix.framework.component.parm.BaseXDocSize";
	private static final String m_description = "";
    
    private static final PropertyInfo[] m_properties = new PropertyInfo[0];

	public String getDescription() { return (m_description); }
	public String getName() { return (m_name); }
	public PropertyInfo[] getProperties() { return (m_properties); }
}
