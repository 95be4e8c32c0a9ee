/*
 * Subclass adds no members, so it behaves exactly as SystemLogProfileParmHandler.
 */
package com.selverix.framework.system.parm;

public class SystemLogProfileParm extends SystemLogProfileParmHandler
{

}
