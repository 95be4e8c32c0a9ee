package com.selverix.framework.system.parm;

/**
 * Concrete type that adds nothing to CheckHeapUsageParmHandler.
 */
public class CheckHeapUsageParm
	extends CheckHeapUsageParmHandler
{
	//////////////////////////////////////////////////
	// Constructors/Lifecyle
	//////////////////////////////////////////////////
	public CheckHeapUsageParm( )
	{
		super( );
	}

}
