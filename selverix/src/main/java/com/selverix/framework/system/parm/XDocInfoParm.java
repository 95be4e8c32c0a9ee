/*
 * A subclass that adds no members, so all its behavior comes from XDocInfoParmHandler.
 */
package com.selverix.framework.system.parm;

public class XDocInfoParm extends XDocInfoParmHandler {

} // END class.
