/*
 * Concrete subclass of JndiContextParmHandler that adds no members.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

public class JndiContextParm extends JndiContextParmHandler
{

} // JndiContextParm
