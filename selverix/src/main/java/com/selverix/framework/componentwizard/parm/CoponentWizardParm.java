package com.selverix.framework.componentwizard.parm;

/**
 * Collection of parms for building a new Component.
 */
public class CoponentWizardParm extends CoponentWizardParmHandler
	{

	//-- Default constructor
	/**
	 * Default constructor.
	 */

	public CoponentWizardParm()
		{
		// This only delegates; all state comes from CoponentWizardParmHandler.
		super();
		}
	}
