/*
 * Adds nothing to JobAuditServiceParmHandler; it only supplies a separately named concrete class.
 */
package com.selverix.framework.system.parm;

public class JobAuditServiceParm extends JobAuditServiceParmHandler
{
}
