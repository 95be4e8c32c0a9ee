package com.selverix.framework.system.parm;

/**
 * Concrete type that adds nothing to JobManagerParmHandler.
 */
public class JobManagerParm
	extends JobManagerParmHandler
{
	//////////////////////////////////////////////////
	// Constructors/Lifecyle
	//////////////////////////////////////////////////
	public JobManagerParm( )
	{
		super( );
	}

}
