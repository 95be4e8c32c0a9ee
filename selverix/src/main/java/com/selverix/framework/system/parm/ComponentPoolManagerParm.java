package com.selverix.framework.system.parm;

/**
 * Concrete parm object for ComponentPoolManager, backed by ComponentPoolManagerParmHandler.
 */
public class ComponentPoolManagerParm extends ComponentPoolManagerParmHandler {
}
