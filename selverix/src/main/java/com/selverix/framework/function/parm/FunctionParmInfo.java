/*
 * Supplies fixed metadata for the function parm object (a type name, a description and the
 * property list), which FunctionParmHandler exposes through its shared PARM_INFO instance. The
 * list reuses the handler's static PropertyInfo constants, so both classes change together when a
 * property is added.
 */
package com.selverix.framework.function.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Static metadata describing the function parm object.
 */
public class FunctionParmInfo implements IParmInfo {

	private static final String m_name = "com.selverix.framework.function.parm.Function";
	private static final String m_description = "Specifies custom function.";
	/**
	 * Lists the six properties in the order the handler writes and reports them.
	 */
	private static final PropertyInfo[] m_properties = { FunctionParmHandler.PROPERTY_INFO_Name,
			FunctionParmHandler.PROPERTY_INFO_Description, FunctionParmHandler.PROPERTY_INFO_Category, FunctionParmHandler.PROPERTY_INFO_ClassName,
			FunctionParmHandler.PROPERTY_INFO_ReturnType, FunctionParmHandler.PROPERTY_INFO_Parameters	};

	/**
	 * Function getDescription
	 * 
	 * @return String
	 */
	public String getDescription() {
		return m_description;
	}

	/**
	 * Function getName
	 * 
	 * @return String
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * Function getProperties
	 * 
	 * @return PropertyInfo[]
	 */
	public PropertyInfo[] getProperties() {
		// Returns the same array instance on every call, not a copy.
		return m_properties;
	}
}
