package com.selverix.framework.bpengine.routers.parm;

/**
 * Implements the JobVariableRouter BPE object parm.
 */
public class JobVariableRouterParm
    extends JobVariableRouterParmHandler
{
}
