/*
 * A concrete function-list parameter object; all of its behavior comes from
 * FunctionDefParmHandler.
 */
package com.selverix.framework.function.parm;

public class FunctionDefParm extends FunctionDefParmHandler {}
