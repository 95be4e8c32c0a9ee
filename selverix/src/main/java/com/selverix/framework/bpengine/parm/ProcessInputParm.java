package com.selverix.framework.bpengine.parm;

/**
 * Controls what input source is used for a given named input.
 * 
 * This parameter should be used instead of ProcessInputParmHandler for application code. This class has
 * no additional application specific code, the ProcessInputParmHandler has all of the code.
 */
public class ProcessInputParm extends ProcessInputParmHandler
{
}
