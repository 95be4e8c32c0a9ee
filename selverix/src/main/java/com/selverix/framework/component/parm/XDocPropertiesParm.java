/*
 * Concrete Parm class adding no members; all behavior comes from XDocPropertiesParmHandler.
 */
package com.selverix.framework.component.parm;

public class XDocPropertiesParm
	extends XDocPropertiesParmHandler
{
}
