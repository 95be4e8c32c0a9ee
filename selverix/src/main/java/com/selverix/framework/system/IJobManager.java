/*
 * Declares job control for the system. A JobTicket can be run at once, run, or submitted,
 * optionally with a resume flag or with an EsJobCategory, a priority and Properties. Jobs are
 * paused, resumed and cancelled by ticket or by job id, there are two ways to shut down, and there
 * are reads of queue size, running jobs and run status per agent id.
 */
package com.selverix.framework.system;

import com.selverix.framework.component.IRunableComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.jobmanagement.IQueuedJob;
import com.selverix.framework.system.jobmanagement.queue.EsJobCategory;
import com.selverix.framework.system.jobmanagement.queue.JobQueueManager;

import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * IJobManager is the interface which describes the job management call points.
 * 
 */
public interface IJobManager {

	public void runJobNow(JobTicket jobTicket);

	public void runJob(JobTicket jobTicket);

	public void runSubJob(JobTicket jobTicket, IRunableComponent rc);

	public void submitJob(JobTicket jobTicket);
	
	public void submitJob(JobTicket jobTicket, boolean resume);

	/**
	 * Each pause, resume and cancel call declares Exception, so callers must handle it in both the
	 * ticket form and the job id form.
	 */
	public void pauseJob(JobTicket jobTicket) throws Exception;

	public void pauseJobForJobId(String jobId) throws Exception;

	public void resumeJob(JobTicket jobTicket) throws Exception;

	public void resumeJobForJobId(String jobId) throws Exception;

	public void cancelJob(JobTicket jobTicket) throws Exception;

	public void cancelJobForJobId(String jobId) throws Exception;

	public void shutDownNow();

	public void shutDownAfterExecution();

	public JobsRunStatus[] getJobRunStatus(long agentId);

	public int getJobQueueSize();

	public int getRunningJobCount();

	public List<IQueuedJob> getRunningJobs();

	public ISystem getSystem();
	
	public void submitJob(EsJobCategory category, int priority, Properties properties, JobTicket jobTicket);

	public JobQueueManager getJobQueueManager();

	public JobTicket getJobTicket(String jobId);

	public Map<String, String> getThreadNameJobIdMap();

}
