/*
 * Concrete cleanup parm class whose behaviour all comes from its handler.
 */
package com.selverix.framework.event.reliabletransfer.parm;

public class ReliableCleanupParm extends ReliableCleanupParmHandler
{
}
