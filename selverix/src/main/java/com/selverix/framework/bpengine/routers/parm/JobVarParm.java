package com.selverix.framework.bpengine.routers.parm;

/**
 * The JobVarParm Node. The handler for this object is <code>JobVarParmHandler</code>.
 */
public class JobVarParm extends JobVarParmHandler {

}
