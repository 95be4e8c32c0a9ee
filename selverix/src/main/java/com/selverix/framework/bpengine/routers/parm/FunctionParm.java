package com.selverix.framework.bpengine.routers.parm;

/**
 * The FunctionParm Node. The handler for this object is <code>FunctionParmHandler.java</code>.
 * 
 * FunctionParm extends FunctionParmHandler in order to allow the handler class to be customized.
 *
 * @see com.selverix.framework.bpengine.routers.parm.FunctionParmHandler
 */
public class FunctionParm extends FunctionParmHandler {
}
