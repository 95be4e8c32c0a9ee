package com.selverix.framework.logging.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * <h1>Targets Log Parm Info</h1>
 * 
 * Description:
 * <p>
 * This class handles the logic for retrieving information about the optional
 * sequence of log Targets.
 * 
 */
public class TargetsParmInfo implements IParmInfo {
	// Global class private constants for the parm fully
	// qualified name and description
	private static final String m_name = "com.selverix.framework.logging.parm.Targets";
	/**
	 * The description is empty. m_name is the parm's qualified name, not the name of either Java
	 * class here.
	 */
	private static final String m_description = "";

	// Global table of properties look up properties by name
	private static final PropertyInfo[] m_properties = { TargetsParmHandler.PROPERTY_INFO_Target };

	// Constructors

	/**
	 * Constructor for TargetsParmInfo.
	 */
	public TargetsParmInfo() {
		// Holds no state; every instance returns the same static values.
		super();
	}

	/**
	 * @see com.selverix.d2e.parm.IParmInfo#getDescription()
	 */
	public String getDescription() {
		return m_description;
	}

	/**
	 * @see com.selverix.d2e.parm.IParmInfo#getName()
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * @see com.selverix.d2e.parm.IParmInfo#getProperties()
	 */
	public PropertyInfo[] getProperties() {
		// Returns the shared static array, whose only entry is the Target property; writing into
		// it changes it for every caller.
		return m_properties;
	}
}
