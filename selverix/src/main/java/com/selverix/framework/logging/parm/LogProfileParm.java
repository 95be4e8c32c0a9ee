package com.selverix.framework.logging.parm;

/**
 * Concrete log profile parm; all behaviour is inherited from LogProfileParmHandler.
 */
public class LogProfileParm extends LogProfileParmHandler
{
	
}
