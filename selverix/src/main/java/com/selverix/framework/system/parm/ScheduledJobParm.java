/*
 * Declares an empty subclass that inherits all ScheduledJobParmHandler behavior unchanged.
 */
package com.selverix.framework.system.parm;

public class ScheduledJobParm extends ScheduledJobParmHandler
{
}
