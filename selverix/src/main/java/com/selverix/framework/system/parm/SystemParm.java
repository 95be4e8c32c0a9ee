package com.selverix.framework.system.parm;

/**
 * Concrete type that adds nothing to SystemParmHandler.
 */
public class SystemParm
	extends SystemParmHandler
{
	//////////////////////////////////////////////////
	// Constructors/Lifecyle
	//////////////////////////////////////////////////
	public SystemParm( )
	{
		super( );
	}

}
