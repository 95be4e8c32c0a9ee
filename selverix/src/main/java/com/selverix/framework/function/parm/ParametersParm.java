/*
 * Concrete class that adds no members or overrides to ParametersParmHandler.
 */
package com.selverix.framework.function.parm;

public class ParametersParm extends ParametersParmHandler {}
