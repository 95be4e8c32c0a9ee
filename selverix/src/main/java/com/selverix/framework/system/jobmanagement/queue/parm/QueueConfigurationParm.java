/*
 * Member-less subclass that gives the abstract queue configuration handler a concrete type.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

public class QueueConfigurationParm extends QueueConfigurationParmHandler
{
}
