package com.selverix.framework.system.jobmanagement.queue.parm;

/**
* <code>ConnectionFactoryParm</code> 
*   - Parmable object for ConnectionFactory
*/

public class ConnectionFactoryParm extends ConnectionFactoryParmHandler
{
  
}
