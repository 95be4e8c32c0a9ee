/*
 * Describes the component wizard parm to the parm framework: a fixed name, a description, and an
 * ordered array of twelve property descriptors taken from ComponentWizardParmHandler.
 */
package com.selverix.framework.componentwizard.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ComponentWizardParmInfo implements IParmInfo
	{
	private final static String m_name = "com.selverix.framework.componentwizard.parm.ComponentWizard";
	private final static String m_description = "Collection of parms for building a new Component.";
	private final static PropertyInfo[] m_properties = {ComponentWizardParmHandler.PROPERTY_INFO_PackageName
							,ComponentWizardParmHandler.PROPERTY_INFO_ClassName
							,ComponentWizardParmHandler.PROPERTY_INFO_ParmClassName
							,ComponentWizardParmHandler.PROPERTY_INFO_ParmPackageName
							,ComponentWizardParmHandler.PROPERTY_INFO_ComponentType
							,ComponentWizardParmHandler.PROPERTY_INFO_ServiceExtends
							,ComponentWizardParmHandler.PROPERTY_INFO_InputDefs
							,ComponentWizardParmHandler.PROPERTY_INFO_ResultDefs
							,ComponentWizardParmHandler.PROPERTY_INFO_JobVars
							,ComponentWizardParmHandler.PROPERTY_INFO_IsRoutingProcess
							,ComponentWizardParmHandler.PROPERTY_INFO_StaticFlows
							,ComponentWizardParmHandler.PROPERTY_INFO_HasDynamicFlows
							};

	public String getDescription()
		{
		return m_description;
		}

	public String getName()
		{
		return m_name;
		}

	/**
	 * Returns the shared static array itself, so changing an element changes it for every caller.
	 */
	public PropertyInfo[] getProperties()
		{
		return m_properties;
		}
	}
