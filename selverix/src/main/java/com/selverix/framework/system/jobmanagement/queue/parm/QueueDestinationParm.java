/*
 * Member-less subclass that gives QueueDestinationParmHandler a concrete type.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

public class QueueDestinationParm extends QueueDestinationParmHandler
{
}
