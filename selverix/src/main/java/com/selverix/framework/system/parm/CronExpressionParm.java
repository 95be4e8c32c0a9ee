package com.selverix.framework.system.parm;

/**
 * The CronExpressionParm class for the framework, based on CronExpressionParmHandler.
 */
@SuppressWarnings("serial")
public class CronExpressionParm extends CronExpressionParmHandler
{
 
}
