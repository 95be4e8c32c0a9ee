package com.selverix.framework.bpengine.parm;

/**
 * Contains 1 or more processes for execution.
 * 
 * This parameter should be used instead of ProcessParmHandler for application code. This class has
 * no additional application specific code, the ProcessParmHandler has all of the code.
 */
public class ProcessParm extends ProcessParmHandler
{
}
