/*
 * Describes the scheduling-expression parameter as a whole: a fixed qualified name, an empty
 * description, and the seven property descriptors from CronExpressionParmHandler.
 * CronExpressionParmHandler.PARM_INFO holds one instance of this class.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CronExpressionParmInfo implements IParmInfo {

	private static final String m_name = "com.selverix.framework.system.parm.CronExpression";
	private static final String m_description = "";
	/**
	 * The order matches the order in which the handler routes its parts; getProperties hands out
	 * this array itself, so callers share it.
	 */
	private static final PropertyInfo[] m_properties =
			{
				CronExpressionParmHandler.PROPERTY_INFO_Seconds,
				CronExpressionParmHandler.PROPERTY_INFO_Minutes,
				CronExpressionParmHandler.PROPERTY_INFO_Hours,
				CronExpressionParmHandler.PROPERTY_INFO_DaysOfMonth,
				CronExpressionParmHandler.PROPERTY_INFO_Month,
				CronExpressionParmHandler.PROPERTY_INFO_DaysOfWeek,
				CronExpressionParmHandler.PROPERTY_INFO_Year
			};


	public String getDescription() { return m_description; }
	public String getName() { return m_name; }

	public PropertyInfo[] getProperties() {
		return m_properties;
	}

}
