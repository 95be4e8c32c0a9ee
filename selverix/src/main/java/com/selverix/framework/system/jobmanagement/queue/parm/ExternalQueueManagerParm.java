/*
 * A concrete class that inherits all of its behaviour from the external queue manager handler.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

public class ExternalQueueManagerParm extends com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler
{
}
