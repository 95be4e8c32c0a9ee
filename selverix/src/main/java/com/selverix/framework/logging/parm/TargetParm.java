package com.selverix.framework.logging.parm;

/**
 * Parm object for a log target.
 */
public class TargetParm extends TargetParmHandler
{
}
