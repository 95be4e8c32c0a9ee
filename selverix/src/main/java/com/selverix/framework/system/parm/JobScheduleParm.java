/*
 * Declares JobScheduleParm as a subclass of JobScheduleParmHandler that adds no members of its
 * own.
 */
package com.selverix.framework.system.parm;

public class JobScheduleParm extends JobScheduleParmHandler
{

}
