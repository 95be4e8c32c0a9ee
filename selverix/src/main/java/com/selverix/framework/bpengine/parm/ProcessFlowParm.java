package com.selverix.framework.bpengine.parm;

/**
 * Describes a process flow: its starting and error processes and the list of its processes.
 * 
 * This parameter should be used instead of ProcessFlowParmHandler for application code. This class has
 * no additional application specific code, the ProcessFlowParmHandler has all of the code.
 */
public class ProcessFlowParm extends ProcessFlowParmHandler
{
}
