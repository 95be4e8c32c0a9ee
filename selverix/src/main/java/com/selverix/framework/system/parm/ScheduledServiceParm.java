package com.selverix.framework.system.parm;

/**
* @see com.selverix.d2e.parm.ParmHandler
* @see com.selverix.framework.system.parm.ScheduledServiceParmHandler
**/
//------------------------------------------------------------------------------
public class ScheduledServiceParm
    extends ScheduledServiceParmHandler
{
}
