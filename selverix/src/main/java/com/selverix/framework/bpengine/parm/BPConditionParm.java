package com.selverix.framework.bpengine.parm;

/**
 * Base condition parm all process conditions must extend.
 * 
 * This parameter should be used instead of BPConditionParmHandler for application code. This class has
 * no additional application specific code, the BPConditionParmHandler has all of the code.
 */
public class BPConditionParm extends BPConditionParmHandler
{
}
