/*
 * Concrete log target parm adding nothing to LogTargetParmHandler.
 */
package com.selverix.framework.logging.parm;

public class LogTargetParm
    extends LogTargetParmHandler
{
}
