/*
 * Declares a package-private set of no-argument String lookups for job manager messages. Each
 * message is split into a text method and a help method declared next to it. The groups cover the
 * service lifecycle, pausing, resuming and cancelling jobs with their error forms, running and
 * submitting jobs, profiling limits, and the queued, started and finished job events. No
 * implementation is shown, so the implementing class decides what each string holds and where it
 * comes from.
 */
package com.selverix.framework.system.i18n;

/**
 * Package-private, so only types in the i18n package can implement or reference it.
 */
interface IJobManagerRetriever {

	String retrieveServiceStartedMessageText();

	String retrieveServiceStartedMessageHelp();

	String retrieveServiceInitializedMessageText();

	String retrieveServiceInitializedMessageHelp();

	String retrieveServiceStoppedMessageText();

	String retrieveServiceStoppedMessageHelp();

	String retrieveServiceInterruptedErrorMessageText();

	String retrieveServiceInterruptedErrorMessageHelp();

	String retrieveJobManagerPauseJobMessageText();

	String retrieveJobManagerPauseJobMessageHelp();

	String retrieveJobManagerResumeJobMessageText();

	String retrieveJobManagerResumeJobMessageHelp();

	String retrieveJobManagerCancelJobMessageText();

	String retrieveJobManagerCancelJobMessageHelp();

	String retrieveJobManagerPauseJobErrorMessageText();

	String retrieveJobManagerPauseJobErrorMessageHelp();

	/**
	 * Declared as a pair separate from the plain pause error above, so callers choose between the
	 * two by method, not by argument.
	 */
	String retrieveJobManagerPauseJobForJobIdErrorMessageText();

	String retrieveJobManagerPauseJobForJobIdErrorMessageHelp();

	String retrieveJobManagerResumeJobErrorMessageText();

	String retrieveJobManagerResumeJobErrorMessageHelp();

	String retrieveJobManagerResumeJobForJobIdErrorMessageText();

	String retrieveJobManagerResumeJobForJobIdErrorMessageHelp();

	String retrieveJobManagerCancelJobErrorMessageText();

	String retrieveJobManagerCancelJobErrorMessageHelp();

	String retrieveJobManagerCancelJobForJobIdErrorMessageText();

	String retrieveJobManagerCancelJobForJobIdErrorMessageHelp();

	String retrieveJobManagerRunJobNowMessageText();

	String retrieveJobManagerRunJobNowMessageHelp();

	String retrieveJobManagerRunJobMessageText();

	String retrieveJobManagerRunJobMessageHelp();

	String retrieveJobManagerSubmitJobMessageText();

	String retrieveJobManagerSubmitJobMessageHelp();

	String retrieveJobManagerProfilingJobMessageText();

	String retrieveJobManagerProfilingJobMessageHelp();

	String retrieveJobManagerProfilingMemoryMessageText();

	String retrieveJobManagerProfilingMemoryMessageHelp();

	String retrieveJobManagerProfilingMaxJobsMessageText();

	String retrieveJobManagerProfilingMaxJobsMessageHelp();

	String retrieveJobManagerRealMaxJobsMessageText();

	String retrieveJobManagerRealMaxJobsMessageHelp();

	String retrieveJobManagerProfilingAbortJobMessageText();

	String retrieveJobManagerProfilingAbortJobMessageHelp();

	String retrieveJobManagerCannotRunJobMessageText();

	String retrieveJobManagerCannotRunJobMessageHelp();

	/**
	 * Job event pairs close the interface; like every other method here they take no arguments.
	 */
	String retrieveJobQueuedMessageText();

	String retrieveJobQueuedMessageHelp();

	String retrieveJobStartedMessageText();

	String retrieveJobStartedMessageHelp();

	String retrieveJobFinishedMessageText();

	String retrieveJobFinishedMessageHelp();
}
