package com.selverix.framework.componentwizard.parm;

/**
 * Collection of parms for building a new Component.
 */
public class ComponentWizardParm extends ComponentWizardParmHandler
	{

	//-- Default constructor
	/**
	 * Default constructor.
	 */

	public ComponentWizardParm()
		{
		// This only delegates; all state and accessors come from ComponentWizardParmHandler.
		super();
		}
	}
