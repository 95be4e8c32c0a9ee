package com.selverix.framework.system.parm;

/**
 * Concrete type that adds nothing to RvcAttributesParmHandler.
 */
public class RvcAttributesParm
	extends RvcAttributesParmHandler
{
	//////////////////////////////////////////////////
	// Constructors/Lifecyle
	//////////////////////////////////////////////////
	public RvcAttributesParm( )
	{
		super( );
	}

}
