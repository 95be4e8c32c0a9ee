package com.selverix.framework.system.scheduler;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SystemMessages;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
*
*   This class is used for jobs that dynamically get scheduled using
*   a Scheduler.  The component to run is taken from the job data and
*   the appropriate Job is issued to the system.
*
*/

public class AdhocScheduledTask implements Job
{

	public void execute(JobExecutionContext context) throws JobExecutionException
	{

		// The job data must hold the ISystem under "system" and the IComponent to run under
		// "adhoc"; both must be non-null, since the log call dereferences them.
		JobDataMap data = context.getJobDetail().getJobDataMap();

		ISystem system = (ISystem)data.get("system");
		IComponent runnable = (IComponent)data.get("adhoc");

		SystemMessages.issueSystemStartedScheduledTask(system.getLogger(), context.getJobDetail().getFullName() , runnable.getAliasName() );

		JobTicket jt = new JobTicket(runnable);

		// Epoch milliseconds; e.g. scheduled 1000 and fired 1250 means this run began 250 ms late.
		long scheduledFireTime = context.getScheduledFireTime().getTime();

		long fireTime = context.getFireTime().getTime();

		jt.setJobVar(IScheduler.SCHEDULED_TIME, Long.valueOf(scheduledFireTime));
		jt.setJobVar(IScheduler.FIRE_TIME,      Long.valueOf(fireTime));

		try
		{
			// "status" in the job that Quartz keeps reads true while runJobNow is in progress.
			RunScheduledTask.setStatus(context, true);
			system.runJobNow(jt);
		}

		catch (Exception e)
		{
			// Failures are logged at debug level and rethrown to Quartz.
			GenericMessages.issueDebug(system.getLogger(),e.getMessage());
			throw new JobExecutionException(e);
		}

		finally
		{
			RunScheduledTask.setStatus(context, false);
		}

	}

}
