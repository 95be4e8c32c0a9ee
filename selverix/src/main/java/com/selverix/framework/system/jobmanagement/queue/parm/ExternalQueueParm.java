package com.selverix.framework.system.jobmanagement.queue.parm;

/**
* Used for Parm Configuration.
* <p>
* <b>Parm Name ... ExternalQueue</b>
*/
public class ExternalQueueParm
	extends ExternalQueueParmHandler
{
}
