/*
 * Describes the compression threshold parm by name and description, and lists its properties in an
 * array built once from the base handler's properties followed by Size and Unit.
 */
package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CompressThresholdParmInfo implements IParmInfo {

	private static final String m_name = "com.selverix.framework.component.parm.CompressThreshold";
	private static final String m_description = "The amount of data to accumulate before compressing it.";
    
    private static final PropertyInfo[] m_properties; 

    static {

		// The base list is copied in first and these two after it; because BaseXDocSizeParmInfo
		// has no properties, 0 + 2 gives an array of length 2 holding Size then Unit.
		PropertyInfo[] props = { 
			CompressThresholdParmHandler.PROPERTY_INFO_Size,
			CompressThresholdParmHandler.PROPERTY_INFO_Unit,
		};

		// Reading BaseXDocSizeParmHandler.PARM_INFO initializes that class first if it has not
		// been initialized yet.
		PropertyInfo[] otherInfo = BaseXDocSizeParmHandler.PARM_INFO.getProperties();
		m_properties = new PropertyInfo[props.length + otherInfo.length];
		
		System.arraycopy(otherInfo,0,m_properties,0,otherInfo.length);
		System.arraycopy(props,0,m_properties,otherInfo.length,props.length);
	}

	public String getDescription() { return (m_description); }
	public String getName() { return (m_name); }
	/**
	 * Returns the shared array itself, so every caller sees the same instance.
	 */
	public PropertyInfo[] getProperties() { return (m_properties); }
}
