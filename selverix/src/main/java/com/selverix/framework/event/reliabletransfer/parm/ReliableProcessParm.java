/*
 * Concrete reliable-process parm class with no members of its own.
 */
package com.selverix.framework.event.reliabletransfer.parm;

public class ReliableProcessParm extends ReliableProcessParmHandler
{
}
