package com.selverix.framework.environment.parm;

/**
 * Concrete type that adds nothing to EnvironmentParmHandler.
 */
public class EnvironmentParm
	extends EnvironmentParmHandler
{
	//////////////////////////////////////////////////
	// Constructors/Lifecyle
	//////////////////////////////////////////////////
	public EnvironmentParm( )
	{
		super( );
	}

}
