package com.selverix.framework.system.jobmanagement.queue.parm;

/**
* <code>ConsumptionProfileParm</code> 
*   - Parmable object for ConsumptionProfile
*/

public class ConsumptionProfileParm extends ConsumptionProfileParmHandler
{
  
}
