package com.selverix.framework.system.parm;

/**
 * Concrete parm object for ComponentLookup, backed by ComponentLookupParmHandler.
 */
public class ComponentLookupParm extends ComponentLookupParmHandler {
}
