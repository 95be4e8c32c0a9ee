package com.selverix.framework.system.parm;

/**
 * Concrete type that adds nothing to ComponentDefParmHandler.
 */
public class ComponentDefParm
	extends ComponentDefParmHandler
{
	//////////////////////////////////////////////////
	// Constructors/Lifecyle
	//////////////////////////////////////////////////
	public ComponentDefParm( )
	{
		super( );
	}

}
