package com.selverix.framework.system.parm;

/**
 * Concrete type that adds nothing to JobVariableParmHandler.
 */
public class JobVariableParm
	extends JobVariableParmHandler
{
	//////////////////////////////////////////////////
	// Constructors/Lifecyle
	//////////////////////////////////////////////////
	public JobVariableParm( )
	{
		super( );
	}

}
