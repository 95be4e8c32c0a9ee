package com.selverix.framework.system;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.bpengine.ProcessFlow;
import com.selverix.framework.component.BaseServiceComponent;
import com.selverix.framework.component.IJobTicketListener;
import com.selverix.framework.component.IPausableComponent;
import com.selverix.framework.component.IRunableComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.exceptions.NoStackTraceException;
import com.selverix.framework.license.ILicenseListener;
import com.selverix.framework.license.LicenseManager;
import com.selverix.framework.license.LicenseManager2;
import com.selverix.framework.system.jobmanagement.IQueuedJob;
import com.selverix.framework.system.jobmanagement.JobQueuedExecutor;
import com.selverix.framework.system.jobmanagement.QueuedJobTicket;
import com.selverix.framework.system.jobmanagement.RunningJobCounter;
import com.selverix.framework.system.jobmanagement.profiling.JobProfilingCounter;
import com.selverix.framework.system.jobmanagement.profiling.JobProfilingStats;
import com.selverix.framework.system.jobmanagement.profiling.JobProfilingThread;
import com.selverix.framework.system.jobmanagement.queue.EsJobCategory;
import com.selverix.framework.system.jobmanagement.queue.ExternalJob;
import com.selverix.framework.system.jobmanagement.queue.JobQueueManager;
import com.selverix.framework.system.jobmanagement.queue.parm.ConsumptionProfileParm;
import com.selverix.framework.system.parm.CheckHeapUsageParm;
import com.selverix.framework.system.parm.CheckQueuedJobsParm;
import com.selverix.framework.system.parm.JobManagerParm;
import com.selverix.framework.system.parm.JobProfilingParm;
import com.selverix.framework.system.parm.SystemParm;
import com.selverix.framework.system.transaction.ProcessInfo;
import com.selverix.framework.util.message.ISelverixLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/** The Job Manager is the default implementation of the framework component to run IRunableComponents in a thread or several threads.
 * After the initialize phase the JobManager's status is set to 'false'. Use the method startService to get into a state of being able to run components.
 * On shutDown the JobManager awaits the termination of running jobs.
 * Use shutDownNow() if running jobs shall be interrupted.
 *
 */
public class SelverixJobManagerV1 extends BaseServiceComponent implements IJobManager, com.selverix.framework.component.IJobTicketListener  {


	/**
	 * Name of the prioritized thread.
	 *
	 */
	private static final String PRIORITY_THREAD_NAME = "PriorityThread";

	/** Number of concurrently running Jobs. The job manager will wait for a free thread when executing the <tt>runJob()</tt> request. */
	private int m_maxConcurrentJobs = 5;

	/**
	 * Object that holds the currently running queued jobs and limits their number.
	 */
	private RunningJobCounter m_runningJobCounter = null;

	/**
	 * List of JobTickets that shall be run now on the same thread. There is no limit for the number of jobs running. This is a collection of prioritized jobs.
	 * All jobs that were passed to the SelverixJobManager with the method runJobNow are put in this list together with the executing thread
	 * as value.
	 */
	private Hashtable m_runJobNowList = null;

	/** The Job Queue Manager handles all incoming Job Requests sent to the runJob method */
	private JobQueueManager m_jobsQueue;

	/** The Job TaskWorker will execute runable Jobs when queued by the incoming jobs queue <m_jobQueue> */
	private JobQueuedExecutor m_jobExecutor = null;

	/** Profiling statistics */
	private JobProfilingStats m_profilingStats = null;

	/** Profiling counter */
	private JobProfilingCounter m_profilingCounter = null;

	/** JobManager parameters */
	private JobManagerParm m_parameters;

	/** JobManager Profiling parameter */
	private JobProfilingParm m_profilingParm;

	/** License of the eSmart system */
	private LicenseManager m_license = null;

	/** The components logger. */
	private ISelverixLogger m_logger = null;

	/** IDs of the sub-jobs currently running. */
	private final List<String> m_subJobIDs = new ArrayList<>();

	/**
	 * Listener for changes in the license to refresh all license dependend parameters.
	 *
	 */
	private class LicenseListener implements ILicenseListener {
		/**
		 * Registers to new licenses.
		 */
		private LicenseListener() {
			// The listener registers itself on construction, so configureParameters needs no
			// reference to keep it.
			LicenseManager2.addListener(this);
		}

		/**
		 * {@inheritDoc}
		 *
		 * @see com.selverix.framework.license.ILicenseListener#newLicenseDeployed()
		 */
		@Override
		public void newLicenseDeployed() {
			initLicense();

		}

	}

	/**
	 * Read parameters from parameter object.
	 *
	 * @see com.selverix.framework.component.BaseComponent#configureParameters(com.selverix.d2e.parm.ParmHandler)
	 */
	@Override
	public void configureParameters(ParmHandler po) {
		super.configureParameters(po);
		// The parameters must be a JobManagerParm. initialize reads them, so this must run before
		// it.
		m_parameters = (JobManagerParm) po;

		// register for license changes
		LicenseListener licenseListener = new LicenseListener();

	}

	/**
	 * Initialize the JobManager. The initialization process creates essential objects.
	 *
	 */

	@Override
	public void initialize () {

		// receive logger
		m_logger = getLogger();

		// check license limitation
		int maxEsJobs = LicenseManager.getInstance().getMaxJobs();
		int configMaxJobs = m_parameters.getMaxConcurrentJobs();
		// A license value of -1 means no limit. Example: configured 8 with license 5 runs 5 jobs;
		// configured 3 with license 5 runs 3.
		if (maxEsJobs > -1) {
			m_maxConcurrentJobs = Math.min(configMaxJobs, maxEsJobs);
			if (configMaxJobs > maxEsJobs) {
				// cut down to license limit
				GenericMessages.issueInfo(m_logger, "Configuration parameter 'MaxConcurrentJobs' exeeds license limit. Parameter has been set according to license limit.");
			}
		} else {
			// no limit deployed
			m_maxConcurrentJobs = configMaxJobs;
		}

		// instantiate the object to store data about sync jobs
		m_runningJobCounter = new RunningJobCounter(m_maxConcurrentJobs);

		// instantiate the object to store JobTickets and runnning thread
		m_runJobNowList = new Hashtable();

		// instantiate the job worker and prepare the worker's initialisation
		int maxQueue = Integer.MAX_VALUE;
		CheckQueuedJobsParm queueParm =  m_parameters.getCheckQueuedJobs();
		// Without the check the queue bound is Integer.MAX_VALUE.
		if (queueParm.getEnabled() == true){
			maxQueue = queueParm.getMaxQueuedJobs();
		} else {
			maxQueue = Integer.MAX_VALUE;
		}
		m_jobsQueue = new JobQueueManager(this, maxQueue);

		// check for JobProfiling enabled
		m_profilingParm = m_parameters.getJobProfiling();
		// Profiling runs one job at a time so each job's heap use is measured alone. The limit is
		// recomputed when the profiling counter runs out.
		if (m_profilingParm.getEnabled() == true) {
			// init profiling facilities
			setMaxConcurrentJobs(1);
			m_profilingStats = new JobProfilingStats();
			m_profilingCounter = new JobProfilingCounter();
			// Number of jobs to profile; runJob and submitJob treat -1 as profiling ended.
			m_profilingCounter.setCounter(m_profilingParm.getJobCount());
		}

		// initialize external queuing with the first consumption profile that starts
		SystemParm parms = (SystemParm)getSystem().getComponentParameters();
		// Only the first enabled consumption profile that starts is used. A profile that throws is
		// logged and the next enabled one is tried. With the cluster manager off, no external
		// queue is set up.
		if (parms.getClusterManager().getEnabled()) {
			int p_count = m_parameters.getExternalQueueManager().getConsumptionProfileCount();
			for (int i = 0; i < p_count; i++) {
				ConsumptionProfileParm p_parm = m_parameters.getExternalQueueManager().getConsumptionProfile(i);
				if (p_parm.getEnabled()) {
					try {
						m_jobsQueue.initExternalQueue(p_parm);
						break;
					} catch (Exception e) {
						GenericMessages.issueError(m_logger,"External queue '" + p_parm.getQueueName() + "' failed to start.", e);
					}
				}
			}
		}

		// create the JobQueuedExecutor
		m_jobExecutor = new JobQueuedExecutor(m_jobsQueue,m_runningJobCounter);


		// init license for component object
		initLicense();

		// post success message

		JobManagerMessages.issueServiceInitialized(getLogger());
	}

	/**
	 * Starts the Job Manager component by setting the component status up.
	 *
	 */
	@Override
	public void startService(){

		// set running state up
		setStatus(true);
		JobManagerMessages.issueServiceStarted(getLogger());
	}

	/**
	 * stopService is called to tell the component to cease it's work.<br>
	 * The abstract method for component based on BaseServiceComponent.
	 * No Threads should run after returning from this method.
	 */
	@Override
	public void stopService() {
		// Blocks until queued jobs have run, as shutDownAfterExecution waits for the executor.
		shutDownAfterExecution();

	}



	@Override
	public boolean needsThread() {
		// the job manager does not need a self administered thread
		return false;
	}




	/**
	 * This method sets the maximum number of jobs to be run concurrently. A new value set includes a check against the maximum number of concurrent jobs available.
	 * Job number with respect to the license is defined set and the related message is sent to the component's logger.
	 *
	 * @param maxConcurrentJobs
	 *            maximum number of jobs to run concurrently
	 */
	public void setMaxConcurrentJobs(int maxConcurrentJobs) {

		// check against license
		int maxEsJobs = LicenseManager.getInstance().getMaxJobs();
		// A negative request is stored in m_maxConcurrentJobs, but the running job counter keeps
		// its previous limit.
		if (maxEsJobs > -1 && maxConcurrentJobs > maxEsJobs) {
			// cut down to license limit
			GenericMessages.issueInfo(m_logger, "New 'MaxConcurrentJobs' value exeeds license limit. Parameter has been set according to license limit.");
			maxConcurrentJobs = maxEsJobs;
		}

		// pass parameter to running counter
		if (maxConcurrentJobs >= 0) {
			m_runningJobCounter.setMaxJobs(maxConcurrentJobs);
		}
		m_maxConcurrentJobs = maxConcurrentJobs;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.selverix.framework.system.IJobManager#getJobRunStatus(long)
	 */
	@Override
	public JobsRunStatus[] getJobRunStatus (long runningTime ) {

		// for all jobs where the runtime exeeded the given time the running status is returned

		long currentTime = System.currentTimeMillis();
		boolean debug = GenericMessages.testDebug(m_logger);
		if (debug) {
			GenericMessages.issueDebug(m_logger, "Getting all jobs running over " + runningTime + "ms (time is " + currentTime );
		}

		JobsRunStatus[] stats = null;
		// Keyed by ticket id, so a ticket seen in more than one place, such as one moved from
		// queue to running between the reads, is reported once.
		Hashtable jobTickets = new Hashtable();

		// read the tickets from the job queue
		Object[] queuedJobTickets =  m_jobsQueue.getQueueContent();
		for (int i=0; i<queuedJobTickets.length; i++) {
			JobTicket jt = ((IQueuedJob)queuedJobTickets[i]).getJobTicket();

			if (debug) {
				GenericMessages.issueDebug(m_logger,"Testing job " + jt.getJobTicketId() + " received " + jt.getReceivedDate().getTime());
			}

			// Age is measured from the received date, so time spent queued counts. Example:
			// received at 10000 ms, now 12500 ms, runningTime 2000 gives age 2500, so the job is
			// included. A runningTime of 0 returns every job. A job waiting in the external queue
			// has no id until a node takes it, so it is left out.
			if (jt.getJobTicketId() != null && currentTime - jt.getReceivedDate().getTime() >= runningTime) {
				jobTickets.put (jt.getJobTicketId(), jt);
			}

		}

		// get all job tickets form running jobs
		synchronized (m_runningJobCounter) {
			Vector runningJobs = m_runningJobCounter.getRunningJobList();
			Iterator it = runningJobs.iterator();
			while ( it.hasNext() ) {
				QueuedJobTicket qT = (QueuedJobTicket)it.next();
				JobTicket jt = qT.getJobTicket();

				if (debug) {
					GenericMessages.issueDebug(m_logger,"Testing job " + jt.getJobTicketId() + " received " + jt.getReceivedDate().getTime());
				}

				if (currentTime - jt.getReceivedDate().getTime() >= runningTime) {
					jobTickets.put (jt.getJobTicketId(), jt);
				}


			}
		}

		// get all job tickets from jobs running now
		synchronized (m_runJobNowList) {
			Enumeration it = m_runJobNowList.keys();
			while ( it.hasMoreElements() ) {
				JobTicket jt = (JobTicket)it.nextElement();

				if (debug) {
					GenericMessages.issueDebug(m_logger,"Testing job " + jt.getJobTicketId() + " received " + jt.getReceivedDate().getTime());
				}

				if (currentTime - jt.getReceivedDate().getTime() >= runningTime) {
					jobTickets.put (jt.getJobTicketId(), jt);
				}
			}
		}

		// create the result array
		stats = new JobsRunStatus[jobTickets.size()];
		Iterator it = jobTickets.values().iterator();
		int i=0;
		while (it.hasNext()) {
			stats[i] = new JobsRunStatus((JobTicket)it.next(), getSystem());

			if (debug) {
				GenericMessages.issueDebug(m_logger, "Found " + stats[i] );
			}

			i++;
		}

		return stats;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.selverix.framework.system.IJobManager#pauseJob(com.selverix.framework.component.JobTicket)
	 */
	@Override
	public synchronized void pauseJob (JobTicket jobTicket) throws Exception {
		// first, try to pause the job ticket in the queue
		if ( m_jobsQueue.peek(jobTicket.getJobTicketId()) == true ) {
			// pause the JobTicket by changing its Status
			jobTicket.setStatus('S');
			JobManagerMessages.issueJobManagerPauseJob(getLogger(), jobTicket.getJobTicketId());
			return;
		} else if (jobTicket.getComponent() != null && jobTicket.getComponent() instanceof IPausableComponent) {
			((IPausableComponent)jobTicket.getComponent()).pause();
			// A running job can be paused only through an IPausableComponent. In the queued case
			// above, only the status changes to 'S'.
			jobTicket.setStatus('S');
			JobManagerMessages.issueJobManagerPauseJob(getLogger(), jobTicket.getJobTicketId());
			return;
		}

		// Reached for a ticket that is not queued and whose component is null or not pausable.
		JobManagerMessages.issueJobManagerPauseJobError(getLogger(), jobTicket.getJobTicketId());
		throw new Exception("JobManager failed to pause a job. Running job is not pausable.");
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.selverix.framework.system.IJobManager#pauseJobForJobId(String)
	 */
	@Override
	public void pauseJobForJobId(String jobTicketId) throws Exception {
		operateOnPausableJob("pause", jobTicketId);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.selverix.framework.system.IJobManager#resumeJob(com.selverix.framework.component.JobTicket)
	 */
	@Override
	public synchronized void resumeJob (JobTicket jobTicket) throws Exception {
		// first, try to resume the queued job
		if ( m_jobsQueue.peek(jobTicket.getJobTicketId()) == true ) {
			// resume the JobTicket by changing its Status
			jobTicket.setStatus('Q');
			JobManagerMessages.issueJobManagerResumeJob(getLogger(), jobTicket.getJobTicketId());
			// Wakes a job thread that passed the paused job by, unless the caller holds the queue's
			// lock (operateOnPausableJob), where resumeJobForJobId wakes it after leaving the lock.
			if (!Thread.holdsLock(m_jobsQueue))
				m_jobsQueue.allowTake();
			return;
		} else if (jobTicket.getComponent() != null && jobTicket.getComponent() instanceof IPausableComponent) {
			((IPausableComponent)jobTicket.getComponent()).resume();
			// A resumed running job goes back to 'R', while a resumed queued ticket above goes
			// back to 'Q'.
			jobTicket.setStatus('R');
			JobManagerMessages.issueJobManagerResumeJob(getLogger(), jobTicket.getJobTicketId());
			return;
		}

		JobManagerMessages.issueJobManagerResumeJobError(getLogger(), jobTicket.getJobTicketId());
		throw new Exception("JobManager failed to resume a job. Running job is not pausable.");
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.selverix.framework.system.IJobManager#resumeJobForJobId(String)
	 */
	@Override
	public void resumeJobForJobId(String jobTicketId) throws Exception {
		operateOnPausableJob("resume", jobTicketId);
		// A job thread may have passed the paused job by and now waits for work. Woken outside the
		// queue's lock, which a taking thread needs while it holds the take guard.
		m_jobsQueue.allowTake();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.selverix.framework.system.IJobManager#cancelJob(com.selverix.framework.component.JobTicket)
	 */
	@Override
	public synchronized void cancelJob (JobTicket jobTicket) throws Exception {
		// first, try to cancel the queued job
		if ( m_jobsQueue.peek(jobTicket.getJobTicketId()) == true ) {
			// A queued ticket is marked 'A' and done here; this method does not take it out of the
			// queue.
			jobTicket.setStatus('A');
			jobTicket.setStatusJobIsDone();
			JobManagerMessages.issueJobManagerCancelJob(getLogger(), jobTicket.getJobTicketId());
			return;
		} else {
			// job is running, try to cancel the job by setting the abort flag
			jobTicket.setAbortFlag(true);
			// This branch covers both running and run-now jobs: the abort flag is set and the
			// executor is asked to stop the worker for this id.
			m_jobExecutor.terminateWorker( jobTicket.getJobTicketId() );
			JobManagerMessages.issueJobManagerCancelJob(getLogger(), jobTicket.getJobTicketId());
			return;
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.selverix.framework.system.IJobManager#cancelJobForJobId(String)
	 */
	@Override
	public void cancelJobForJobId(String jobTicketId) throws Exception {
		operateOnPausableJob("cancel", jobTicketId);
	}

	/**
	 * This is the method called by <code>pauseJobForJobId()</code>
	 * or <code>resumeJobForJobId()</code> or <code>cancelJobForJobId()</code> respectively.<br>
	 *
	 * @see com.selverix.framework.system.IJobManager#pauseJobForJobId(String)
	 * @see com.selverix.framework.system.IJobManager#resumeJob (JobTicket)
	 */
	private void operateOnPausableJob (String operation, String jobTicketId) throws Exception {
		// first, determine if the JobTicket is in the queue
		//   if it is in the queue, operate on the queued job
		synchronized (m_jobsQueue) {
			// The search order is queue, then running jobs, then run-now jobs. The first ticket
			// with a matching id is acted on and the method returns. Operation names compare
			// without case. An operation other than cancel, pause or resume does nothing when the
			// id is found, and returns without an exception when it is not.
			Object[] queuedJobTickets =  m_jobsQueue.getQueueContent();
			for (int i=0; i<queuedJobTickets.length; i++) {
				JobTicket jt = ((IQueuedJob)queuedJobTickets[i]).getJobTicket();
				String jobId = jt.getJobTicketId();

				if ( jobTicketId.equals(jobId) ) {
					if (operation.equalsIgnoreCase("cancel")) {
						// found jobTicket in the queue, so cancel it
						cancelJob(jt);
					} else if (operation.equalsIgnoreCase("pause")) {
						pauseJob(jt);
					} else if (operation.equalsIgnoreCase("resume")) {
						resumeJob(jt);
					}
					return;
				}

			}
		}

		// second, determine if the job is currently executing
		//   if it is currently executing, operate on the running job
		synchronized (m_runningJobCounter) {
            Vector runningJobs = m_runningJobCounter.getRunningJobList();
            Iterator it = runningJobs.iterator();
            while ( it.hasNext() ) {
                QueuedJobTicket qT = (QueuedJobTicket)it.next();
                JobTicket jt = qT.getJobTicket();
                String jobId = jt.getJobTicketId();

                if ( jobTicketId.equals(jobId) ) {
                	if (operation.equalsIgnoreCase("cancel")) {
                    	// set abort flag for job pausable component doing the work
                    	cancelJob(jt);
                    } else if (operation.equalsIgnoreCase("pause")) {
                    	pauseJob(jt);
                    } else if (operation.equalsIgnoreCase("resume")) {
                    	resumeJob(jt);
                    }
                	return;
                }
            }
		}

		// third, determine if the job is a run-now job
		//   if it is in the run-now job list, operate on it
		synchronized (m_runJobNowList) {
            Iterator it = m_runJobNowList.keySet().iterator();
            while ( it.hasNext() ) {
				JobTicket jt = (JobTicket)it.next();
				String jobId = jt.getJobTicketId();

				if ( jobTicketId.equals(jobId) ) {
					if (operation.equalsIgnoreCase("cancel")) {
		            	// set abort flag for job pausable component doing the work
		            	cancelJob(jt);
		            } else if (operation.equalsIgnoreCase("pause")) {
		            	pauseJob(jt);
		            } else if (operation.equalsIgnoreCase("resume")) {
		            	resumeJob(jt);
		            }
		        	return;
				}
            }
		}

		// fourth, if not yet found, post the error message and throw
		if (operation.equalsIgnoreCase("cancel")) {
			JobManagerMessages.issueJobManagerCancelJobForJobIdError(getLogger(), jobTicketId);
			throw new Exception("JobManager failed to cancel a job. JobTicket with id <" + jobTicketId + "> no longer exists");
		} else if (operation.equalsIgnoreCase("pause")) {
			JobManagerMessages.issueJobManagerPauseJobForJobIdError(getLogger(), jobTicketId);
			throw new Exception("JobManager failed to pause a job. JobTicket with id <" + jobTicketId + "> no longer exists");
		} else if (operation.equalsIgnoreCase("resume")) {
			JobManagerMessages.issueJobManagerResumeJobForJobIdError(getLogger(), jobTicketId);
			throw new Exception("JobManager failed to resume a job. JobTicket with id <" + jobTicketId + "> no longer exists");
		}
	}

	/**
	 * Performs a shutdown without waiting for running jobs to finish. The threads of jobs running now are interrupted.
	 */
	@Override
	public void shutDownNow () {

	    JobTicket jt = null;
	    Thread t = null;

	    // shutdown access to external queue
	    m_jobsQueue.closeExternalQueue();

	    // shutdown available threads of the queued Job Manager
	    m_jobExecutor.shutdownNow();

	    // loop through all jobs running now outsite of the queues and stop them too
	    synchronized ( m_runJobNowList ) {
	        // The external queue and the executor are already shut down here, so no new work
	        // arrives while the run-now jobs are being stopped.
	        Iterator it = m_runJobNowList.entrySet().iterator();
	        while (it.hasNext()) {
	            Map.Entry entry = (Map.Entry)it.next();
	            jt = (JobTicket)entry.getKey();
	            t =  (Thread)entry.getValue();
	            if (jt.getComponent() != null && jt.getComponent() instanceof IPausableComponent) {
	                ((IPausableComponent)jt.getComponent()).cancel();
	                JobManagerMessages.issueJobManagerCancelJob(getLogger(), jt.getJobTicketId());
	            }
	            // The thread is interrupted even when its component is not pausable.
	            t.interrupt();
	        }
	    }

	    // wait for the thread removing all jobs from the active list
	    while (m_runJobNowList.size() > 0) {
	        // This loop relies on the finally block of runJobNow removing each ticket, so it ends
	        // only once every run-now thread has left that method. Interrupts of the sleep are
	        // ignored.
	        try{
	            // give running jobs some time to terminate
	            Thread.sleep(500);
	        } catch (InterruptedException e) {
	        }
	    }

	    // call await. The threads should terminate immediately
	    try {
	        m_jobExecutor.awaitTerminationAfterShutdown();
	    } catch (InterruptedException e) {
	    }

	    // set run status to false and post shutdown message
	    setStatus(false);

	    JobManagerMessages.issueServiceStopped(getLogger());

	}

	/**
	 * Performs a shutdown and waits for running jobs to finish. The job manager is stopped in itself but not the underlying components used as run methods.
	 */
	@Override
	public void shutDownAfterExecution () {
	    // shutdown access to external queue for new incoming jobs
	    m_jobsQueue.stopPutToExternalQueue();
	    // shutdown available threads of the queued Job Manager and finnish queued jobs
	    m_jobExecutor.shutdownAfterProcessingCurrentlyQueuedTasks();
	    // wait for the executor to terminate
	    try {
	        // External puts stop before the executor drains its queued tasks, and the external
	        // queue is closed only after the executor has terminated. An interrupt during the wait
	        // is ignored and shutdown continues.
	        m_jobExecutor.awaitTerminationAfterShutdown();
	    } catch (InterruptedException e) {
	    }
	    // shutdown access to external queue for existing incoming jobs
	    m_jobsQueue.closeExternalQueue();
	    // set run status to false and post shutdown message
	    setStatus(false);
	    JobManagerMessages.issueServiceStopped(getLogger());
	}

	/**
	 * Returns the number of concurrently running Jobs. The job manager will wait for a free thread when executing the <tt>runJob()</tt> request and will execute it immediately when executing <tt>runJobNow()</tt> .
	 *
	 * @return Returns the maximum number of jobs to run concurrently.
	 */
	public int getMaxConcurrentJobs() {
		return m_maxConcurrentJobs;
	}

	/**
	 * Execute the job now in parallel to other jobs in the job queue. Its results return to the caller so the caller can proceed with
	 * his method call.
	 * This is equivalent to a call to runJobNow with parameterised sameThread = true.
	 *
	 * @param jt
	 *            JobTicket of the now-job to runJobNow
	 */
	@Override
	public void runJobNow (JobTicket jt) {
		// Delegates with sameThread true, so the caller blocks until the job ends.
		runJobNow(jt, true);
	}

	/**
	 * Execute the job now in parallel to other jobs in the job queue.
	 * Its results return to the caller so the caller can proceed with his method call.
	 *
	 * @param jt
	 * 			JobTicket of the job to runJobNow
	 * @param sameThread
	 * 			boolean variable to decide if the job shall run in the current thread or in a
	 *			dedicated priority thread.
	 */
	public void runJobNow (JobTicket jt, boolean sameThread) {

		// With sameThread false the call returns at once and the job runs on a new PriorityThread,
		// which calls back here with sameThread true.
		if (sameThread == false) {
			PriorityThread pt = new PriorityThread( PRIORITY_THREAD_NAME, jt);
			pt.start();
		} else {
		    int maxEsJobs = LicenseManager.getInstance().getMaxJobs();
		    // With a license job limit, run-now jobs go through the queue like runJob and count
		    // against the limit. They run directly in this thread only when the license reports no
		    // limit (-1).
		    if (maxEsJobs > -1) {
		        // job limit deployed -> hold back the job in the queue
		        runJob(jt);
		    } else {
		        // unlimited jobs -> run the job now
		        // check that the license is not expired
			    isJobReady();

			    // post run-now message
			    if (jt.getUUID() == null) {
			        JobManagerMessages.issueJobManagerRunJobNow(getLogger(), jt.getJobTicketId());
			    } else {
			        JobManagerMessages.issueJobManagerRunJobNow(getLogger(), jt.getJobTicketId() + " - uuid:" + jt.getUUID());
			    }

			    // register as listener for job status changes
			    jt.addListener(this);

			    // wrap job ticket and current thread for synchronous processing
			    QueuedJobTicket qJobTicket = new QueuedJobTicket(jt, true,  getSystem());

			    // run job..
			    jt.setStatus('R');
			    // The ticket is mapped to the executing thread so that shutDownNow can interrupt
			    // it. The finally block removes it again, and shutDownNow waits for exactly that
			    // removal.
			    m_runJobNowList.put(jt, Thread.currentThread());
			    try {
			        // this call blocks until the job is in a terminal state
			        m_jobExecutor.executeNow(qJobTicket);
			    } finally {
			        // determine if this job is a PriorityThread that is still Yielding
			        if (Thread.currentThread() instanceof PriorityThread) {
			            // A PriorityThread may have yielded in yield(), so the running job counter
			            // is told that this job ends.
			            m_runningJobCounter.priorityJobThatYieldedEnding(qJobTicket);
			        }

			        // the job ended - determine status
			        Thread.currentThread();
			        // Thread.interrupted() also clears the interrupt flag, so the caller's thread
			        // is no longer marked interrupted after this check. An interrupted job ends as
			        // 'A'. Otherwise a pausable job ends as 'A' and a job still in 'R' ends as
			        // 'F', while any other status set during the run is kept.
			        if (Thread.interrupted() == false) {
			            if (qJobTicket.isPausable()) {
			                jt.setStatus('A');
			            } else if ( jt.getStatus() == 'R' ) {
			                jt.setStatus('F');
			            }
			        } else {
			            jt.setStatus('A');
			        }

			        // job is done
			        jt.setStatusJobIsDone();

			        // clean the qJobTicket
			        qJobTicket.clean();

			        // remove the JobTicket from the list of jobs running now
			        m_runJobNowList.remove(jt);
			    }
		    }
		}
	}

	/**
	 * runs a jobTicket as a subJob to avoid task queueing.
	 *
	 * @param jt
	 *            The JobTicket that describes the job.
	 * @param component
	 *            Component to be run by the job manager
	 */
	@Override
	public void runSubJob (JobTicket jt,IRunableComponent component) {

	    // reject the job if the license has expired
	    isJobReady();

	    // add ID to the list of active sub-jobs
	    String jobTicketId = jt.getJobTicketId();
	    JobManagerMessages.issueJobManagerRunJobNow(getLogger(), jobTicketId);
	    // The same ticket id may not run as a sub-job twice at once. The id stays registered until
	    // the finally block below, also when the component throws.
	    synchronized (m_subJobIDs) {
	        if (m_subJobIDs.contains(jt.getJobTicketId())) {
	            throw new GenericRuntimeException("JobManager cannot run sub-jobs with the same JobTicket <" + jobTicketId + "> concurrently.");
	        } else {
	            m_subJobIDs.add(jobTicketId);
	        }
	    }

	    try {
	        // set job ticket : on some components the job ticket is
	        // is not yet set
	        component.setJobTicket(jt);

	        // check for running process flow
	        if (component instanceof ProcessFlow) {
	            // A process flow resumes from the deepest last entry of its history instead of
	            // starting over. With an empty or null history it runs normally.
	            ProcessInfo runningProcess = getLastProcessInfo(jt.getProcessFlowHistory());
	            if (runningProcess != null) {
	                ((ProcessFlow)component).performProcess(runningProcess);
	            } else {
	                component.runComponent();
	            }
	        } else {
	            component.runComponent();
	        }

	        // Runs only after a normal return; a throwing component skips jobHasEnded.
	        component.jobHasEnded();
	    } finally {
	        // remove ID from active list
	        synchronized (m_subJobIDs) {
	            m_subJobIDs.remove(jobTicketId);
	        }
	    }
	}

	/**
	 * Determine the current last processInfo object of a process flow history.
	 *
	 * @param history
	 *            list of ProcessInfo objects to look in
	 * @return ProcessInfo object to run with sub job
	 */
	private ProcessInfo getLastProcessInfo(List history) {
	    // Follows the last element down through nested process lists. Example: history [A, B],
	    // where B holds [C, D] and D holds none, returns D. Null or empty input returns null.
	    ProcessInfo result = null;
	    if(history != null && history.size() > 0) {
	        int lastIndex = (history.size() - 1);
	        result = (ProcessInfo) history.get(lastIndex);
	        if(result.getProcessList() != null  && result.getProcessList().size() > 0) {
	            result = getLastProcessInfo(result.getProcessList());
	        }
	    }
	    return result;
	}

	/**
	 * Put the job to the job queue for immediate execution when JobManager has a free thread.
	 * The call of runJob will block until the job has been executed.
	 *
	 * @param jobTicket
	 *            The JobTicket that describes the job.
	 */
	@Override
	public void runJob(JobTicket jobTicket) {

		// reject incoming jobs if the job manager license has expired
	    isJobReady();

	    // post job request message
	    if (jobTicket.getUUID() == null) {
            JobManagerMessages.issueJobManagerRunJob(getLogger(), jobTicket.getJobTicketId());
        } else {
            JobManagerMessages.issueJobManagerRunJob(getLogger(), jobTicket.getJobTicketId() + " - uuid:" + jobTicket.getUUID());
        }

	    // register as listener for job status changes
	    jobTicket.addListener(this);

	    // check for heap
	    if (canJobRun() == false) {
	        // Rejected by the heap check: the ticket is aborted and marked done, and the caller
	        // returns normally with no exception.
	        jobTicket.setStatus('A');
	        jobTicket.setStatusJobIsDone();
	        JobManagerMessages.issueJobManagerCannotRunJob(getLogger(), jobTicket.getJobTicketId());
	        return;
	    }

	    // wrap the jobTicket in a runnable which runs the job
	    // in a synchronous call waiting for task completion
	    QueuedJobTicket qJobTicket = new QueuedJobTicket(jobTicket, true, getSystem());

	    JobProfilingThread profilingThread = null;
	    if (m_profilingParm.getEnabled() == true && m_profilingCounter.getCounter() != -1) {

	        JobManagerMessages.issueJobManagerProfilingJob(getLogger(), jobTicket.getJobTicketId());

	        // profiling enabled - pausable job tickets are aborted
	        if (qJobTicket.isPausable()) {
	            // While profiling, pausable tickets are aborted instead of run.
	            jobTicket.setStatus('A');
	            jobTicket.setStatusJobIsDone();
	            JobManagerMessages.issueJobManagerProfilingAbortJob(getLogger(), jobTicket.getJobTicketId());
	            return;
	        }

	        // run profiling thread to look at the runtime memory consumption
	        profilingThread = new JobProfilingThread(jobTicket, m_profilingStats, m_profilingParm.getSleepInterval());
	        profilingThread.start();

	        // wait for profiling thread to get in position to profile
	        synchronized(m_profilingStats) {
	            try {
	                // Waits only while the profiling thread reports status 0. An interrupt lets
	                // the job start without waiting further.
	                if (profilingThread.getStatus() == 0) {
	                    m_profilingStats.wait();
	                }
	            } catch(InterruptedException e) {
	            }
	        }
	    }

	    // An interrupt while waiting ends the wait without error, and the profiling bookkeeping
	    // below still runs.
	    try {
	        // this call blocks until the job has exited
	        m_jobExecutor.executeAndWait(qJobTicket);
	    } catch (InterruptedException e) {
	    }

	    if (profilingThread != null) {
	        // waiting for profiling thread to complete
	        synchronized(m_profilingStats) {
	            try{
	                // Likewise waits only while the profiling thread reports status 1.
	                if (profilingThread.getStatus() == 1) {
	                    m_profilingStats.wait();
	                }
	            } catch (InterruptedException e) {
	            }
	        }
	    }

	    // Each profiled job counts the counter down. At 0 it is set to -1, which ends profiling
	    // for all later calls. Example: a job count of 3 profiles the first three jobs, then the
	    // limit is recomputed once.
	    if (m_profilingParm.getEnabled() == true && m_profilingCounter.getCounter() != -1) {
	        // adapt profiling counter if > 0
	        if (m_profilingCounter.getCounter() > 0){
	            m_profilingCounter.decrement();
	        }

	        // if counter reaches 0 then max jobs for the job manager have to be determined again
	        if (m_profilingCounter.getCounter() == 0) {

	            // finally mark profiling as ended
	            m_profilingCounter.setCounter(-1);

	            // set max jobs for job manager itself: min of initial parameter and calculated value based on statistics
	            int maxConcurrent = determineMaxConcurrentJobs();
	            int initMaxConcurrentJobs = m_parameters.getMaxConcurrentJobs();
	            // The new limit is the smaller of the configured value and the profiled estimate.
	            // Example: configured 8 and estimate 5 gives 5. The executor pool is then resized
	            // to match.
	            if (initMaxConcurrentJobs > maxConcurrent) {
	                setMaxConcurrentJobs(maxConcurrent);
	            } else {
	                setMaxConcurrentJobs(initMaxConcurrentJobs);
	            }

	            // set max jobs for the executor
	            m_jobExecutor.setMaximumPoolSize(getMaxConcurrentJobs());

	            if (m_profilingParm.getLogStatistics() == true) {
	                // post statistics messages
	                long currentUsedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

	                JobManagerMessages.issueJobManagerProfilingMemory(getLogger(), currentUsedMemory );

	                JobManagerMessages.issueJobManagerProfilingMaxJobs(getLogger(), maxConcurrent);

	                JobManagerMessages.issueJobManagerRealMaxJobs(getLogger(), getMaxConcurrentJobs());
	            }
	        }
	    }
	}

	/**
     * Put the job to the job queue for execution when JobManager has a free thread.
     *
     * @param jobTicket
	 *            The JobTicket that describes the job.
	 */
	@Override
	public void submitJob(JobTicket jobTicket) {
	    submitJob(jobTicket, false);
	}

	/**
	 * Put the job to the job queue for execution when JobManager
	 * has a free thread.
	 *
	 * @param jobTicket
	 *            The JobTicket that describes the job.
	 * @param inCurrentThread
	 *            the job will be run in the same or a different thread
	 */
	@Override
	public void submitJob(JobTicket jobTicket, boolean inCurrentThread) {

	    // post job request message
        if (jobTicket.getUUID() == null) {
            JobManagerMessages.issueJobManagerSubmitJob(getLogger(), jobTicket.getJobTicketId());
        } else {
            JobManagerMessages.issueJobManagerSubmitJob(getLogger(), jobTicket.getJobTicketId() +  " - uuid:" + jobTicket.getUUID());
        }

        // While profiling runs, a submission is turned into a blocking runJob, so the caller waits
        // until the job ends.
        if (m_profilingParm.getEnabled() == true
                && m_profilingCounter.getCounter() != -1) {
            runJob(jobTicket);
            return;
        }

        try {
            // reject incoming jobs if the job manager license has expired
            isJobReady();

            // register as listener for job status
            jobTicket.addListener(this);

            // wrap the jobTicket in a runnable which runs the job
            QueuedJobTicket qJobTicket = new QueuedJobTicket(jobTicket, inCurrentThread, getSystem());

            m_jobExecutor.execute(qJobTicket);
        } catch (InterruptedException e) {
            // the job was not queued: abort the ticket and keep the interrupt status
            jobTicket.setStatus('A');
            jobTicket.setStatusJobIsDone();
            Thread.currentThread().interrupt();
        }
	}

	/**
	 * This method returns whether the job could run or not based
	 * on the heap size vs. used space in the heap
	 *
	 * @return boolean to indicate if the job could run according to
	 * heap usage
	 */
	protected synchronized boolean canJobRun() {
	    boolean rv = true;

	    CheckHeapUsageParm heapUsage = m_parameters.getCheckHeapUsage();
	    if (heapUsage.getEnabled() == true) {
	        // get heap size info of memory pool
	        long totalMemory  = Runtime.getRuntime().totalMemory();
	        long freeMemory = Runtime.getRuntime().freeMemory();

	        // determine maximum memory available
	        long maxMemory = determineMaxMemory();

	        long usedMemory = totalMemory - freeMemory;

	        // Example: 600 MB used of 1000 MB max is 60%. With MaxHeapPercent 60 the job is
	        // rejected, since reaching the limit already counts as full.
	        double percentUsed = ((double)usedMemory / (double)maxMemory) * 100;

	        // cannot run job if used heap is above maximum allowed
	        if (percentUsed >= heapUsage.getMaxHeapPercent()) {
	            rv = false;
	        }
	    }

	    return rv;
	}

	/**
	 * Determine the maximum memory available.
	 *
	 * @return long value in bytes
	 */
	long determineMaxMemory() {

	    CheckHeapUsageParm heapUsage = m_parameters.getCheckHeapUsage();

	    long maxMemory = 0;

	    // if Heap Usage check is enabled, start with the configured heap size
	    if (heapUsage.getEnabled() == true) {
	        // The configured HeapSize is in megabytes, 1048576 bytes each.
	        maxMemory = heapUsage.getHeapSize() * 1048576;
	    }

	    // determine memory via reflection on the maxMemory() method, if available
        Runtime currentRuntime = Runtime.getRuntime();
        Class runtimeClass = currentRuntime.getClass();

        try {
            // Runtime.maxMemory() exists on current Java runtimes, so its value normally replaces
            // the configured heap size. The configured value stays only if this reflective call
            // fails.
            Method maxMemoryMethod = runtimeClass.getMethod("maxMemory", (Class[])null);
            Long maxMemoryLong = (Long)maxMemoryMethod.invoke(currentRuntime, (Object[])null);
            maxMemory = maxMemoryLong.longValue();
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }

        return maxMemory;
	}

	/**
	 * Determine the maximum of concurrent jobs to allow based on the profiling
	 * statistics. The current used heap memory in bytes is subtracted from the
	 * maximum allowed heap. Division of this value by the maximum profiled
	 * heap size of a single job yields the number of concurrent jobs.
	 *
	 * @return int value with the number of concurrent jobs
	 */
	int determineMaxConcurrentJobs () {
	    // determine percent weight to consider (defaults to 1)
	    CheckHeapUsageParm heapUsage = m_parameters.getCheckHeapUsage();
	    float percent = (float)1.0;
	    if (heapUsage.getEnabled() == true) {
	        // if Heap Usage check is enabled, limit memory consumption
	        // to the configured maximum heap percentage
	        percent = ((float)heapUsage.getMaxHeapPercent()) / (float)100.0;
	    }

	    // determine available memory
	    long currentUsedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	    // Example: 2048 MB max at 80% allows 1638 MB. With 500 MB in use, 1138 MB remain, and a
	    // profiled maximum of 200 MB per job gives 5.
	    long available = (long)((float)determineMaxMemory()*percent) - currentUsedMemory;

	    // determine number of concurrent jobs
	    int maxConcurrent = (int)(available / m_profilingStats.getMaxUsed());
	    // At least one job is always allowed, even when current use already exceeds the allowed
	    // share.
	    if (maxConcurrent < 1) {
	        maxConcurrent = 1;
	    }

	    // check against license limit
	    int maxEsJobs = LicenseManager.getInstance().getMaxJobs();
	    if (maxEsJobs > -1 && maxConcurrent > maxEsJobs) {
	        // cut down to license limit
	        maxConcurrent = maxEsJobs;
	    }

	    return maxConcurrent;
	}

	/**
	 * Posts messages on job status changes and runs a garbage collection when a finished job asks for it.
	 *
	 * @see com.selverix.framework.component.IJobTicketListener#statusHasChanged(com.selverix.framework.component.JobTicket)
	 */
	@Override
	public void statusHasChanged(JobTicket jobTicket) {
	    // query the system VM heap
	    getSystem().getSystemVmHeap();

	    // For terminal states the finish is logged and this listener removed only when the ticket
	    // is already marked done. 'S' and other unlisted statuses post no message.
	    switch (jobTicket.getStatus()) {
	        case 'F' :
	            if (jobTicket.isJobDone()) {
	                JobManagerMessages.issueJobFinished(getLogger(), jobTicket.getJobTicketId(),jobTicket.getProcessingTimeMs());
	                jobTicket.removeListener(this);
	            }
	            break;
	        case 'A' :
	            if (jobTicket.isJobDone()) {
	                JobManagerMessages.issueJobFinished(getLogger(), jobTicket.getJobTicketId(),jobTicket.getProcessingTimeMs());
	                jobTicket.removeListener(this);
	            }
	            break;
	        case 'E' :
	            if (jobTicket.isJobDone()) {
	                JobManagerMessages.issueJobFinished(getLogger(), jobTicket.getJobTicketId(),jobTicket.getProcessingTimeMs());
	                jobTicket.removeListener(this);
	            }
	            break;
	        case 'R' :
	            JobManagerMessages.issueJobStarted(getLogger(), jobTicket.getJobTicketId());
	            break;
	        case 'Q' :
	            JobManagerMessages.issueJobQueued(getLogger(), jobTicket.getJobTicketId());
	            break;
	    }


	    // Runs a full GC after a finished job whose ticket asks for it.
	    if (jobTicket.isJobDone() == true && jobTicket.isdoGcWhenDone()) {
	        System.gc();
	    }

	}

	/**
	 * Throws an exception if the license is expired.
	 *
	 */
	private void isJobReady() {
	    // m_license is refreshed by the LicenseListener when a new license is deployed. The
	    // exception is unchecked, as this method declares none, and reaches the caller of runJob,
	    // runJobNow, runSubJob or submitJob.
	    if (m_license.isExpired() == true) {
	        throw new NoStackTraceException("License is expired.");
	    }
	}

	/**
	 * Initializes or re-initializes the license for this component
	 *
	 */
	private void initLicense() {
	    m_license = LicenseManager.getInstance();
	}

	/** {@inheritDoc}
	 *
	 * @see com.selverix.framework.system.IJobManager#getRunningJobCount()
	 */
	@Override
	public int getRunningJobCount() {
		// Counts run-now jobs and queued jobs that are running; sub-jobs are not counted.
		return m_runJobNowList.size() + m_runningJobCounter.getNumberOfRunningJobs();
	}

	/** {@inheritDoc}
	 *
	 * @see com.selverix.framework.system.IJobManager#getJobQueueSize()
	 */
	@Override
	public int getJobQueueSize() {
		return m_jobsQueue.queueSize();
	}

	/** {@inheritDoc}
	 *
	 * @see com.selverix.framework.system.IJobManager#getRunningJobs()
	 */
	@Override
	public List<IQueuedJob> getRunningJobs() {
		// A copy, so callers can iterate it without holding the counter's lock.
		return new ArrayList<IQueuedJob>(m_runningJobCounter.getRunningJobList() );
	}

	/** {@inheritDoc}
	 *
	 * @see com.selverix.framework.system.IJobManager#submitJob(com.selverix.framework.system.jobmanagement.queue.EsJobCategory, int, java.util.Properties, com.selverix.framework.component.JobTicket)
	 */
	@Override
	public void submitJob(EsJobCategory category, int priority, Properties metaData, JobTicket jt) {

		IQueuedJob job = new ExternalJob(category, priority, metaData, jt);
		try {
			m_jobsQueue.putInExternalQueue(job);
		} catch (Exception e) {
			// A failed put does not throw: the ticket is aborted, marked done and the error
			// logged.
			jt.setStatus('A');
			jt.setStatusJobIsDone();
			GenericMessages.issueError(m_logger, "Failed to submit Job "+ jt.getUUID() + " to external queue.", e );
		}
	}

	@Override
	public JobQueueManager getJobQueueManager() {
		return m_jobsQueue;
	}

	/**
	 * Called when a job is yielding for another job to complete. We are placing the
	 * QueuedJobTicket at the end of the queue.
	 *
	 * @param jt The jobTicket to yield.
	 */
	public void yield(JobTicket jt) {
		// Only jobs running on a PriorityThread yield, and only while other jobs are queued. For
		// any other thread, or an empty queue, this method returns at once.
		if(Thread.currentThread() instanceof PriorityThread) {
			if (m_jobsQueue.isEmpty() == false) {
				Object lock = new Object();

				// Lock on Lock. JobQueueManager will unlock when there is a free thread available. We will
				//   then be notifyed and we can continue processing.
				synchronized(lock) {
					QueuedJobTicket qjt = new QueuedJobTicket(jt, lock);
					try {
						// The private lock is held from before the offer until wait() releases it.
						// Whoever notifies it must first take that monitor, which it cannot do
						// before this thread is waiting, so a notify cannot be lost. If the offer
						// with timeout 0 fails, nothing is registered and the job keeps running
						// without yielding.
						boolean success = m_jobsQueue.offer(qjt, 0);
						// Notify runningJobCounter that we have been yielded.
						if (success == true) {
							m_runningJobCounter.jobYielding(qjt);

							// WARNING - Potenial for all running Priority threads to be waiting inside their yield
							//   and have the queue full with these jobs.
							m_jobsQueue.allowTake();

							lock.wait();
						}
					} catch (Exception e) {
					    // Any exception, including an interrupt of the wait, is printed and the
					    // method returns, so the caller goes on running its job.
					    e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Returns a map of the worker thread names and the ids of the job tickets currently running in them.
	 * @return a map of thread names to job ticket ids of the running jobs.
	 */
	@Override
	public Map<String, String> getThreadNameJobIdMap() {
		// With nothing running, an immutable empty map is returned, so callers must not modify the
		// result.
		Map<String, String> map = Collections.emptyMap();

		synchronized (m_runningJobCounter) {
			Vector runningJobs = m_runningJobCounter.getRunningJobList();
			int size = runningJobs.size();
			if(size > 0) {
				map = new HashMap<String, String>();
			}
			for(int i = 0; i < size; i++) {
				QueuedJobTicket qjt = (QueuedJobTicket)runningJobs.get(i);
				String jobId = qjt.getJobTicket().getJobTicketId();
				String threadName = qjt.getWorkerThreadName();
				// Keys are thread names; two entries with the same name keep only the last job id.
				map.put(threadName,jobId);
			}
		}

		return map;
	}

	/**
	 * Searches the same places in the same order as operateOnPausableJob, and returns null when
	 * the id is unknown.
	 */
	@Override
    public JobTicket getJobTicket(String jobTicketId) {

        // 1. check jobs in queue...
	    synchronized (m_jobsQueue) {
	        Object[] queuedJobTickets =  m_jobsQueue.getQueueContent();
	        for (int i=0; i<queuedJobTickets.length; i++) {
	            JobTicket jt = ((IQueuedJob)queuedJobTickets[i]).getJobTicket();
	            String jobId = jt.getJobTicketId();

	            if ( jobTicketId.equals(jobId) ) {
	                return jt;
	            }

	        }
	    }

	    // 2. check jobs currently running...
	    synchronized (m_runningJobCounter) {
            Vector runningJobs = m_runningJobCounter.getRunningJobList();
            Iterator it = runningJobs.iterator();
            while ( it.hasNext() ) {
                QueuedJobTicket qT = (QueuedJobTicket)it.next();
                JobTicket jt = qT.getJobTicket();
                String jobId = jt.getJobTicketId();

                if ( jobTicketId.equals(jobId) ) {
                    return jt;
                }
            }
	    }

	    // 3. check jobs running now...
        synchronized (m_runJobNowList) {
            Iterator it = m_runJobNowList.keySet().iterator();
            while ( it.hasNext() ) {
                JobTicket jt = (JobTicket)it.next();
                String jobId = jt.getJobTicketId();

                if ( jobTicketId.equals(jobId) ) {
                    return jt;
                }
            }
        }

        return null;
    }

	/**
	 * Thread that runs a job now in a dedicated thread. Jobs running in a
	 * PriorityThread may yield to queued jobs.
	 *
	 */
	public class PriorityThread extends Thread {
		private final Object LOCK = new Object();
		JobTicket m_ticket = null;

		PriorityThread(String name, JobTicket jt) {
			super(name);
			m_ticket = jt;
		}

		@Override
		public void run() {
			try {
				// Runs the job in this thread with sameThread true, so runJobNow sees a
				// PriorityThread as the current thread.
				runJobNow(m_ticket, true);
			} catch (Throwable t) {
				// Any throwable is printed and the thread ends; nothing reaches the thread that
				// started it.
				t.printStackTrace();
			}
		}
	}

}
