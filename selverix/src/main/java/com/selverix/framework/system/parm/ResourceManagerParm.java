package com.selverix.framework.system.parm;

/**
 * Concrete type that adds nothing to ResourceManagerParmHandler.
 */
public class ResourceManagerParm
	extends ResourceManagerParmHandler
{
	//////////////////////////////////////////////////
	// Constructors/Lifecyle
	//////////////////////////////////////////////////
	public ResourceManagerParm( )
	{
		super( );
	}

}
