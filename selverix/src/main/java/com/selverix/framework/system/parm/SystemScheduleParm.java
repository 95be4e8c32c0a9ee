/*
 * Adds no members; all behaviour is inherited from SystemScheduleParmHandler.
 */
package com.selverix.framework.system.parm;

public class SystemScheduleParm extends SystemScheduleParmHandler
{
}
