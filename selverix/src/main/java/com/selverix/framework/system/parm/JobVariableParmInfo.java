/*
 * Supplies static metadata for the job-variable parameter set: a fixed qualified name, an empty
 * description, and the Name and Value property descriptors defined in JobVariableParmHandler.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class JobVariableParmInfo implements IParmInfo
 {
	private static final String m_name = "com.selverix.framework.system.parm.JobVariable";
	private static final String m_description = "";
	private static final PropertyInfo [] m_properties = {
		JobVariableParmHandler.PROPERTY_INFO_Name,
		JobVariableParmHandler.PROPERTY_INFO_Value,
	};

	public String getDescription() { return m_description; }

	public String getName() { return m_name; }

	/**
	 * Returns the shared array itself, not a copy.
	 */
	public PropertyInfo [] getProperties() { return m_properties; }
 }
