/*
 * Concrete, instantiable form of the abstract ComponentGroupParmHandler; every behavior is
 * inherited unchanged.
 */
package com.selverix.framework.system.parm;

public class ComponentGroupParm
	extends ComponentGroupParmHandler {
}
