package com.selverix.framework.system.parm;

/**
 * Concrete type that adds nothing to CheckQueuedJobsParmHandler.
 */
public class CheckQueuedJobsParm
	extends CheckQueuedJobsParmHandler
{
	//////////////////////////////////////////////////
	// Constructors/Lifecyle
	//////////////////////////////////////////////////
	public CheckQueuedJobsParm( )
	{
		super( );
	}

}
