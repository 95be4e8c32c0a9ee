/*
 * Supplies the fixed name, an empty description and the property list for the stop cron expression
 * parameters, and StopCronExpressionParmHandler exposes one shared instance as PARM_INFO. The list
 * holds the handler's seven PROPERTY_INFO constants, in the same seconds-to-year order the handler
 * uses.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/*=================================================================*
 * Cron Property Information
 *=================================================================*/
public class StopCronExpressionParmInfo
	implements IParmInfo
{
	private static final String m_name = "com.selverix.framework.system.parm.StopCronExpression";
	private static final String m_description = "";
	private static final PropertyInfo[] m_properties =
	{
/* XenGen: property list begin ==> */
		StopCronExpressionParmHandler.PROPERTY_INFO_Seconds,
		StopCronExpressionParmHandler.PROPERTY_INFO_Minutes,
		StopCronExpressionParmHandler.PROPERTY_INFO_Hours,
		StopCronExpressionParmHandler.PROPERTY_INFO_DaysOfMonth,
		StopCronExpressionParmHandler.PROPERTY_INFO_Month,
		StopCronExpressionParmHandler.PROPERTY_INFO_DaysOfWeek,
		StopCronExpressionParmHandler.PROPERTY_INFO_Year,
/* <== XenGen: property list end */
	}
;
	public String getDescription () 
	{
		return  m_description;
	}
	public String getName () 
	{
		return  m_name;
	}
	public PropertyInfo[] getProperties () 
	{
		// Returns the static array itself, so any change made through it is seen by every caller.
		return  m_properties;
	}
}
