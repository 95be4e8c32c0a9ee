/*
 * Keeps the settings of one scheduled job or service and converts them into a parameter object.
 * Most fields are plain values set and read through accessors. The type given at construction
 * decides how getParmHandler builds its result. Services carry both a start and a stop cron
 * expression, while jobs use only the start one. In both cases the job variables become name and
 * value entries.
 */
package com.selverix.framework.system.scheduler;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.system.parm.CronExpressionParm;
import com.selverix.framework.system.parm.JobVarParm;
import com.selverix.framework.system.parm.ScheduledJobParm;
import com.selverix.framework.system.parm.ScheduledServiceParm;
import com.selverix.framework.system.parm.StopCronExpressionParm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 *
 * This class is used to hold all information about a Scheduled task.
 *
 */

public class ScheduledTaskInfo implements Serializable
{

	private String     m_taskName        = "";
	private String     m_configName      = "";
	private String     m_descriptor      = "";
	private boolean    m_enabled         = false;
	private String     m_startCronExpr   = "";
	private String     m_stopCronExpr    = "";
	/**
	 * Stays null until addJobVars is called; getJobVars then hands out a new empty Properties on
	 * each call, so entries put into it are not kept.
	 */
	private Properties m_jobVars         = null;
	/**
	 * Start and stop dates only accumulate here; the getters return these same lists, not copies.
	 */
	private List       m_startDate       = new ArrayList();
	private List       m_stopDate        = new ArrayList();
	private boolean    m_isRunning       = false;
	/**
	 * Only the exact strings "service" and "job" yield a handler in getParmHandler; a null type
	 * makes it throw NullPointerException.
	 */
	private String     m_type            = "";

	/**
	 * Name and type are fixed here; every other field keeps its empty or false default until its
	 * setter runs.
	 */
	public ScheduledTaskInfo(String taskName, String type)
	{
		m_taskName = taskName;
		m_type     = type;
	}

	public void setConfigName(String config)
	{
		m_configName = config;
	}

	public String getConfigName()
	{
		return(m_configName);
	}

	public void setDescriptor(String descriptor)
	{
		m_descriptor = descriptor;
	}

	public String getDescriptor()
	{
		return(m_descriptor);
	}


	public void setStartCronExpression(String expression)
	{
		m_startCronExpr = expression;
	}

	public String getStartCronExpression()
	{
		return(m_startCronExpr);
	}

	public void setStopCronExpression(String expression)
	{
		m_stopCronExpr = expression;
	}

	public String getStopCronExpression()
	{
		return(m_stopCronExpr);
	}

	public boolean isEnabled()
	{
		return(m_enabled);
	}

	public void setEnabled(boolean enabled)
	{
		m_enabled = enabled;
	}

	public boolean isRunning()
	{
		return(m_isRunning);
	}

	public void setRunning(boolean running)
	{
		m_isRunning = running;
	}

	public String getTaskName()
	{
		return(m_taskName);
	}

	public void addStartDate(Date date)
	{
		m_startDate.add(date);
	}

	public void addStartDate(List list)
	{
		m_startDate.addAll(list);
	}

	public void addStopDate(Date date)
	{
		m_stopDate.add(date);
	}

	public void addStoptDate(List list)
	{
		m_stopDate.addAll(list);
	}

	/**
	 * Replaces any earlier variables rather than merging them, and keeps a reference to the
	 * caller's object, so later changes to it show here.
	 */
	public void addJobVars(Properties jobVars)
	{
		m_jobVars = jobVars;
	}

	public Properties getJobVars()
	{
		if(m_jobVars == null)
		{
			return(new Properties());
		}
		else
		{
			return(m_jobVars);
		}
	}

	public List getStartDate()
	{
		return(m_startDate);
	}

	public List getStopDate()
	{
		return(m_stopDate);
	}

	public String getComponentType()
	{
		return(m_type);
	}

	/**
	 * Builds the parameter handler matching this task's type.
	 *
	 * @return the handler, or null for an unknown type
	 */

	public ParmHandler getParmHandler() throws Exception
	{

		ParmHandler ret = null;

		if(m_type.equals("service"))
		{

			ScheduledServiceParm parms = new ScheduledServiceParm();

			parms.setName(getTaskName());
			parms.setConfigFile(getConfigName());
			parms.setDescription(getDescriptor());
			parms.setEnable(isEnabled());

			Properties props = getJobVars();

			String key;
			String value;

			// Keys are cast to String, so a non-String key throws ClassCastException; a non-String
			// value comes back from getProperty as null.
			for(Iterator it = props.keySet().iterator(); it.hasNext();)
			{
				key = (String)it.next();
				value = props.getProperty(key);

				JobVarParm varParm = new JobVarParm();

				varParm.setName(key);
				varParm.setValue(value);

				parms.putJobVariables(varParm);
			}

			// The start schedule fills a CronExpressionParm and the stop schedule a
			// StopCronExpressionParm; each result is cast back to the type that was passed in.
			CronExpressionParm startSchedule = (CronExpressionParm)
			SelverixScheduler.setCronExpression(new CronExpressionParm(),getStartCronExpression());

			parms.setStartSchedule(startSchedule);

			StopCronExpressionParm stopSchedule = (StopCronExpressionParm)
			SelverixScheduler.setCronExpression(new StopCronExpressionParm(),getStopCronExpression());

			parms.setStopSchedule(stopSchedule);

			ret = parms;

		}
		else if(m_type.equals("job"))
		{

			ScheduledJobParm parms = new ScheduledJobParm();

			parms.setName(getTaskName());
			parms.setConfigFile(getConfigName());
			parms.setDescription(getDescriptor());
			parms.setEnable(isEnabled());

			Properties props = getJobVars();

			String key;
			String value;

			for(Iterator it = props.keySet().iterator(); it.hasNext();)
			{
				key = (String)it.next();
				value = props.getProperty(key);

				JobVarParm varParm = new JobVarParm();

				varParm.setName(key);
				varParm.setValue(value);

				parms.putJobVariables(varParm);
			}

			// A job gets a single schedule from the start expression; its stop expression is not
			// used.
			CronExpressionParm schedule = (CronExpressionParm)
			SelverixScheduler.setCronExpression(new CronExpressionParm(),getStartCronExpression());

			parms.setSchedule(schedule);

			ret = parms;

		}

		// Null for any type other than the two above; start and stop dates and the running flag go
		// into neither handler.
		return(ret);

	}

}
