package com.selverix.framework.system.scheduler;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SystemMessages;

import java.util.Map;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.SchedulerException;

/**
*
*   This class is executed when a scheduled task needs to run.
*   It kicks off the appropriate action and records the running
*   status in the job data that Quartz keeps.
*
*/

public class RunScheduledTask implements Job
{

	/*
	 *		Runs, starts or stops the given job or service, depending on the trigger group.
	 * @param context Context for running the job or service.
	 */

	public void execute(JobExecutionContext context) throws JobExecutionException
	{

		JobDataMap data = context.getJobDetail().getJobDataMap();

		String configName = (String)data.get("jobName");
		ISystem system = (ISystem)data.get("system");

		// The trigger group picks the action: "job" runs the job once, "start_trigger" obtains the
		// service, "stop_trigger" shuts it down. Any other group does nothing.
		String group = context.getTrigger().getGroup();

        SystemMessages.issueSystemStartedScheduledTask(system.getLogger(), context.getJobDetail().getFullName() , configName );

		if(group.equals("job"))
		{

			JobTicket jt = new JobTicket(configName);

			Map jobVars = (Map)data.get("jobVars");

			long scheduledFireTime = context.getScheduledFireTime().getTime();

			long fireTime = context.getFireTime().getTime();

			// Fire times are epoch milliseconds; a gap between them shows how late the trigger
			// fired.
			jt.setJobVar(IScheduler.SCHEDULED_TIME, Long.valueOf(scheduledFireTime));
			jt.setJobVar(IScheduler.FIRE_TIME,      Long.valueOf(fireTime));

			jt.addJobVars(jobVars);

			setStatus(context, true);
			try
			{
				system.runJobNow(jt);
			}
			finally
			{
				setStatus(context, false);
			}

		}
		else if(group.equals("start_trigger"))
		{

			Map jobVars = (Map)data.get("jobVars");
			system.obtainService(configName, jobVars);
			// For services, "status" tracks whether the service is up: true after obtainService
			// returns, false after shutDownService returns.
			setStatus(context, true);

		}
		else if(group.equals("stop_trigger"))
		{
			system.shutDownService(configName);
			setStatus(context, false);
		}

	}

	/*
	 *		Records the status in the job that Quartz keeps (the context holds a copy of it),
	 *		unless the job has been removed meanwhile.
	 */

	static void setStatus(JobExecutionContext context, boolean status) throws JobExecutionException
	{
		try
		{
			JobDetail job = context.getScheduler().getJobDetail(context.getJobDetail().getName(), context.getJobDetail().getGroup());
			if(job != null)
			{
				job.getJobDataMap().put("status", Boolean.valueOf(status));
				context.getScheduler().addJob(job, true);
			}
		}
		catch(SchedulerException e)
		{
			throw new JobExecutionException(e);
		}
	}

}
