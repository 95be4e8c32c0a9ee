package com.selverix.framework.system.parm;

/**
 * Concrete class with no additions; all behaviour comes from JobVarParmHandler.
 */
public class JobVarParm extends JobVarParmHandler
{

    
}//public class JobVarParm
