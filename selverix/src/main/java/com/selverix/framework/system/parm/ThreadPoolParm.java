/*
 * A concrete thread pool parameter that adds only a public no-argument constructor to its handler.
 */
package com.selverix.framework.system.parm;

public class ThreadPoolParm
	extends ThreadPoolParmHandler
{
	//////////////////////////////////////////////////
	// Constructors/Lifecyle
	//////////////////////////////////////////////////
	public ThreadPoolParm( )
	{
		super( );
	}

}
