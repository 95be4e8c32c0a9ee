/*
 * Concrete class that takes every member from XDocResultParmHandler and adds none of its own.
 */
package com.selverix.framework.component.parm;

public class XDocResultParm extends XDocResultParmHandler
{
}
