package com.selverix.framework.function.parm;

/**
 * This parameter object has the define for the function
 */
public class FunctionParm extends FunctionParmHandler {

}
