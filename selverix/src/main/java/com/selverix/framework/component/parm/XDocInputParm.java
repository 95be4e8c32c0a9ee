/*
 * Concrete class that adds nothing and inherits all behavior from XDocInputParmHandler.
 */
package com.selverix.framework.component.parm;

public class XDocInputParm extends XDocInputParmHandler
{
}
