package com.selverix.framework.system;

import com.selverix.framework.system.i18n.JobManagerMessageResources;
import com.selverix.framework.system.messages.JobManagerCancelJobErrorMessage;
import com.selverix.framework.system.messages.JobManagerCancelJobForJobIdErrorMessage;
import com.selverix.framework.system.messages.JobManagerCannotRunJobMessage;
import com.selverix.framework.system.messages.JobManagerPauseJobErrorMessage;
import com.selverix.framework.system.messages.JobManagerPauseJobForJobIdErrorMessage;
import com.selverix.framework.system.messages.JobManagerProfilingAbortJobMessage;
import com.selverix.framework.system.messages.JobManagerProfilingMaxJobsMessage;
import com.selverix.framework.system.messages.JobManagerProfilingMemoryMessage;
import com.selverix.framework.system.messages.JobManagerRealMaxJobsMessage;
import com.selverix.framework.system.messages.JobManagerResumeJobErrorMessage;
import com.selverix.framework.system.messages.JobManagerResumeJobForJobIdErrorMessage;
import com.selverix.framework.system.messages.ServiceInterruptedErrorMessage;
import com.selverix.framework.system.messages.ServiceStartedMessage;
import com.selverix.framework.system.messages.ServiceStoppedMessage;
import com.selverix.framework.util.message.ISelverixLogger;

import java.text.MessageFormat;

/**
 * Static helpers for JobManager log messages. Each message has three methods. testX reports
 * whether the logger would record it. issueX builds the message and logs it only when enabled.
 * formatX returns the text with no level check and logs nothing. Callers may use testX to avoid
 * preparing arguments for a disabled message; issueX checks again, so calling it without testX is
 * also correct. Keyed messages are logged as message objects that carry the exception. Debug
 * messages are logged as plain strings with the exception flattened to text.
 */
public final class JobManagerMessages
{

  /**
   *  Test whether the message that the JobManager Service was started is enabled.
   */
  public static boolean testServiceStarted(ISelverixLogger logger)
  {
    // Info, warning and error messages are each checked with their own key of the form
    // Name(JobManager), so each can be switched on or off alone. The debug-level messages in this
    // class call isDebugEnabled() with no key and so share one switch. Renaming a key here changes
    // which setting the logger is asked about.
    return logger.isInfoEnabled("ServiceStarted(JobManager)");
  }

  /**
   *  Issue a message that the JobManager Service was started: the JobManager is ready for business.
   */
  public static void issueServiceStarted(ISelverixLogger logger)
  {
    if (testServiceStarted(logger))
    {
      ServiceStartedMessage message = new ServiceStartedMessage();
      logger.log(message);
    }
  }

  /**
   *  Issue a message that the JobManager Service was started: the JobManager is ready for business.
   */
  public static void issueServiceStarted(ISelverixLogger logger, Throwable relatedException)
  {
    if (testServiceStarted(logger))
    {
      ServiceStartedMessage message = new ServiceStartedMessage();
      // relatedException is attached as given, null included. The job error overloads below
      // instead skip the call when it is null.
      message.setRelatedException(relatedException);
      logger.log(message);
    }
  }

  /**
   *  Format a message that the JobManager Service was started: the JobManager is ready for business.
   */
  public static String formatServiceStarted()
  {
    return ServiceStartedMessage.format();
  }

  /**
   *  Test whether the message that the JobManager Service was initialized is enabled.
   */
  public static boolean testServiceInitialized(ISelverixLogger logger)
  {
    // Unlike started and stopped, the initialized message is a debug-level plain string built from
    // localized text, not a message object. It has no key of its own and appears whenever debug
    // output is on.
    return logger.isDebugEnabled();
  }

  /**
   *  Issue a message that the JobManager Service was initialized
   */
  public static void issueServiceInitialized(ISelverixLogger logger)
  {
    if (testServiceInitialized(logger))
    {
      // Logs a plain String rather than a message object, so nothing beyond the text is available
      // to the logger.
      logger.log(formatServiceInitialized());
    }
  }

  /**
   *  Issue a message that the JobManager Service was initialized
   */
  public static void issueServiceInitialized(ISelverixLogger logger, Throwable relatedException)
  {
    if (testServiceInitialized(logger))
    {
      // Unlike the job-level overloads, this one reads relatedException without a null check, so
      // callers with no exception use the overload above. Only toString() is appended, on a new
      // line. That is the exception's class name and message, not its stack trace.
      logger.log(formatServiceInitialized() + "\n" + relatedException.toString());
    }
  }

  /**
   *  Format a message that the JobManager Service was initialized
   */
  public static String formatServiceInitialized()
  {
    return JobManagerMessageResources.getLocalizedServiceInitializedMessageText();
  }

  /**
   *  Test whether the message that the JobManager Service was stopped is enabled.
   */
  public static boolean testServiceStopped(ISelverixLogger logger)
  {
    return logger.isInfoEnabled("ServiceStopped(JobManager)");
  }

  /**
   *  Issue a message that the JobManager Service was stopped: the JobManager is shutting down.
   */
  public static void issueServiceStopped(ISelverixLogger logger)
  {
    if (testServiceStopped(logger))
    {
      ServiceStoppedMessage message = new ServiceStoppedMessage();
      logger.log(message);
    }
  }

  /**
   *  Issue a message that the JobManager Service was stopped: the JobManager is shutting down.
   */
  public static void issueServiceStopped(ISelverixLogger logger, Throwable relatedException)
  {
    if (testServiceStopped(logger))
    {
      ServiceStoppedMessage message = new ServiceStoppedMessage();
      message.setRelatedException(relatedException);
      logger.log(message);
    }
  }

  /**
   *  Format a message that the JobManager Service was stopped: the JobManager is shutting down.
   */
  public static String formatServiceStopped()
  {
    return ServiceStoppedMessage.format();
  }

  /**
   *  Test whether the message that the JobManager Service was interrupted is enabled.
   */
  public static boolean testServiceInterruptedError(ISelverixLogger logger)
  {
    // Although named as an error, this message is checked at warning level, not error level. It
    // follows the warning setting for its own key.
    return logger.isWarningEnabled("ServiceInterruptedError(JobManager)");
  }

  /**
   *  Issue a message that the JobManager Service was interrupted
   */
  public static void issueServiceInterruptedError(ISelverixLogger logger)
  {
    if (testServiceInterruptedError(logger))
    {
      ServiceInterruptedErrorMessage message = new ServiceInterruptedErrorMessage();
      logger.log(message);
    }
  }

  /**
   *  Issue a message that the JobManager Service was interrupted
   */
  public static void issueServiceInterruptedError(ISelverixLogger logger, Throwable relatedException)
  {
    if (testServiceInterruptedError(logger))
    {
      ServiceInterruptedErrorMessage message = new ServiceInterruptedErrorMessage();
      message.setRelatedException(relatedException);
      logger.log(message);
    }
  }

  /**
   *  Format a message that the JobManager Service was interrupted
   */
  public static String formatServiceInterruptedError()
  {
    return ServiceInterruptedErrorMessage.format();
  }

  /**
   *  Test whether the message that a Job is being paused is enabled.
   */
  public static boolean testJobManagerPauseJob(ISelverixLogger logger)
  {
    return logger.isDebugEnabled();
  }

  /**
   *  Issue a message that a Job is being paused.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerPauseJob(ISelverixLogger logger, String jobTicketId)
  {
    // Delegates with a null exception so that both overloads share one level check and one
    // formatting path.
    issueJobManagerPauseJob(logger, jobTicketId, null);
  }

  /**
   *  Issue a message that a Job is being paused.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerPauseJob(ISelverixLogger logger, String jobTicketId, Throwable relatedException)
  {
    if (testJobManagerPauseJob(logger))
    {
      // The text is built only after the debug check passes, so disabled runs skip the resource
      // lookup and the MessageFormat work.
      String message = formatJobManagerPauseJob(jobTicketId);
      if (relatedException == null)
      {
        logger.log(message);
      }
      else
      {
        // A related exception is appended on a second line as its toString() text, for example
        // "java.lang.IllegalStateException: busy". Its stack trace and cause are not part of the
        // string. A null exception logs the message alone, which is how the two-argument overload
        // reaches this method.
        logger.log(message + "\n" + relatedException.toString());
      }
    }
  }

  /**
   *  Format a message that a Job is being paused.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static String formatJobManagerPauseJob(String jobTicketId)
  {
    String text = JobManagerMessageResources.getLocalizedJobManagerPauseJobMessageText();
    // The localized text is a MessageFormat pattern, and jobTicketId fills its {0}. A null id
    // prints as "null". A single quote in the text opens a quoted section: a text such as "can't
    // pause {0}" prints as "cant pause {0}", with the id never substituted, so translators must
    // write two quotes for an apostrophe. A placeholder with no argument, such as {1}, is printed
    // literally. If the text has no {0}, the id is silently dropped.
    return MessageFormat.format(text, jobTicketId);
  }

  /**
   *  Test whether the message that a Job is being resumed is enabled.
   */
  public static boolean testJobManagerResumeJob(ISelverixLogger logger)
  {
    return logger.isDebugEnabled();
  }

  /**
   *  Issue a message that a Job is being resumed.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerResumeJob(ISelverixLogger logger, String jobTicketId)
  {
    issueJobManagerResumeJob(logger, jobTicketId, null);
  }

  /**
   *  Issue a message that a Job is being resumed.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerResumeJob(ISelverixLogger logger, String jobTicketId, Throwable relatedException)
  {
    if (testJobManagerResumeJob(logger))
    {
      String message = formatJobManagerResumeJob(jobTicketId);
      if (relatedException == null)
      {
        logger.log(message);
      }
      else
      {
        logger.log(message + "\n" + relatedException.toString());
      }
    }
  }

  /**
   *  Format a message that a Job is being resumed.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static String formatJobManagerResumeJob(String jobTicketId)
  {
    String text = JobManagerMessageResources.getLocalizedJobManagerResumeJobMessageText();
    return MessageFormat.format(text, jobTicketId);
  }

  /**
   *  Test whether the message that a Job is being cancelled is enabled.
   */
  public static boolean testJobManagerCancelJob(ISelverixLogger logger)
  {
    return logger.isDebugEnabled();
  }

  /**
   *  Issue a message that a Job is being cancelled.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerCancelJob(ISelverixLogger logger, String jobTicketId)
  {
    issueJobManagerCancelJob(logger, jobTicketId, null);
  }

  /**
   *  Issue a message that a Job is being cancelled.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerCancelJob(ISelverixLogger logger, String jobTicketId, Throwable relatedException)
  {
    if (testJobManagerCancelJob(logger))
    {
      String message = formatJobManagerCancelJob(jobTicketId);
      if (relatedException == null)
      {
        logger.log(message);
      }
      else
      {
        logger.log(message + "\n" + relatedException.toString());
      }
    }
  }

  /**
   *  Format a message that a Job is being cancelled.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static String formatJobManagerCancelJob(String jobTicketId)
  {
    String text = JobManagerMessageResources.getLocalizedJobManagerCancelJobMessageText();
    return MessageFormat.format(text, jobTicketId);
  }

  /**
   *  Test whether the Error for pausing a Job is enabled.
   */
  public static boolean testJobManagerPauseJobError(ISelverixLogger logger)
  {
    return logger.isErrorEnabled("JobManagerPauseJobError(JobManager)");
  }

  /**
   *  Issue an Error that occurred pausing a Job.  The Error can be queried for the JobTicket id and
   *  other details.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerPauseJobError(ISelverixLogger logger, String jobTicketId)
  {
    issueJobManagerPauseJobError(logger, jobTicketId, null);
  }

  /**
   *  Issue an Error that occurred pausing a Job.  The Error can be queried for the JobTicket id and
   *  other details.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerPauseJobError(ISelverixLogger logger, String jobTicketId, Throwable relatedException)
  {
    if (testJobManagerPauseJobError(logger))
    {
      JobManagerPauseJobErrorMessage message = new JobManagerPauseJobErrorMessage(jobTicketId);
      // The message object keeps the exception itself rather than its text. setRelatedException is
      // called only for a non-null exception, so the two-argument overload leaves it unset.
      if (relatedException != null)
        message.setRelatedException(relatedException);
      logger.log(message);
    }
  }

  /**
   *  Format an Error that occurred pausing a Job.  The Error can be queried for the JobTicket id and
   *  other details.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static String formatJobManagerPauseJobError(String jobTicketId)
  {
    // Returns the error text for the id without consulting the logger, so it works even when the
    // error level is off.
    return JobManagerPauseJobErrorMessage.format(jobTicketId);
  }

  /**
   *  Test whether the Error for pausing a Job by its JobId is enabled.
   */
  public static boolean testJobManagerPauseJobForJobIdError(ISelverixLogger logger)
  {
    // The JobId variants take a Job id rather than a JobTicket id. They are separate messages with
    // separate keys, so enabling the JobTicket variant does not enable this one.
    return logger.isErrorEnabled("JobManagerPauseJobForJobIdError(JobManager)");
  }

  /**
   *  Issue an Error that occurred pausing a Job, where only the JobId is known.
   *  The Error can be queried for the JobId and other details.
   *
   *  @param jobId - the Job id.
   */
  public static void issueJobManagerPauseJobForJobIdError(ISelverixLogger logger, String jobId)
  {
    issueJobManagerPauseJobForJobIdError(logger, jobId, null);
  }

  /**
   *  Issue an Error that occurred pausing a Job, where only the JobId is known.
   *  The Error can be queried for the JobId and other details.
   *
   *  @param jobId - the Job id.
   */
  public static void issueJobManagerPauseJobForJobIdError(ISelverixLogger logger, String jobId, Throwable relatedException)
  {
    if (testJobManagerPauseJobForJobIdError(logger))
    {
      JobManagerPauseJobForJobIdErrorMessage message = new JobManagerPauseJobForJobIdErrorMessage(jobId);
      if (relatedException != null)
        message.setRelatedException(relatedException);
      logger.log(message);
    }
  }

  /**
   *  Format an Error that occurred pausing a Job, where only the JobId is known.
   *  The Error can be queried for the JobId and other details.
   *
   *  @param jobId - the Job id.
   */
  public static String formatJobManagerPauseJobForJobIdError(String jobId)
  {
    return JobManagerPauseJobForJobIdErrorMessage.format(jobId);
  }

  /**
   *  Test whether the Error for resuming a Job is enabled.
   */
  public static boolean testJobManagerResumeJobError(ISelverixLogger logger)
  {
    return logger.isErrorEnabled("JobManagerResumeJobError(JobManager)");
  }

  /**
   *  Issue an Error that occurred resuming a Job.  The Error can be queried for the JobTicket id and
   *  other details.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerResumeJobError(ISelverixLogger logger, String jobTicketId)
  {
    issueJobManagerResumeJobError(logger, jobTicketId, null);
  }

  /**
   *  Issue an Error that occurred resuming a Job.  The Error can be queried for the JobTicket id and
   *  other details.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerResumeJobError(ISelverixLogger logger, String jobTicketId, Throwable relatedException)
  {
    if (testJobManagerResumeJobError(logger))
    {
      JobManagerResumeJobErrorMessage message = new JobManagerResumeJobErrorMessage(jobTicketId);
      if (relatedException != null)
        message.setRelatedException(relatedException);
      logger.log(message);
    }
  }

  /**
   *  Format an Error that occurred resuming a Job.  The Error can be queried for the JobTicket id and
   *  other details.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static String formatJobManagerResumeJobError(String jobTicketId)
  {
    return JobManagerResumeJobErrorMessage.format(jobTicketId);
  }

  /**
   *  Test whether the Error for resuming a Job by its JobId is enabled.
   */
  public static boolean testJobManagerResumeJobForJobIdError(ISelverixLogger logger)
  {
    return logger.isErrorEnabled("JobManagerResumeJobForJobIdError(JobManager)");
  }

  /**
   *  Issue an Error that occurred resuming a Job, where only the JobId is known.
   *  The Error can be queried for the JobId and other details.
   *
   *  @param jobId - the Job id.
   */
  public static void issueJobManagerResumeJobForJobIdError(ISelverixLogger logger, String jobId)
  {
    issueJobManagerResumeJobForJobIdError(logger, jobId, null);
  }

  /**
   *  Issue an Error that occurred resuming a Job, where only the JobId is known.
   *  The Error can be queried for the JobId and other details.
   *
   *  @param jobId - the Job id.
   */
  public static void issueJobManagerResumeJobForJobIdError(ISelverixLogger logger, String jobId, Throwable relatedException)
  {
    if (testJobManagerResumeJobForJobIdError(logger))
    {
      JobManagerResumeJobForJobIdErrorMessage message = new JobManagerResumeJobForJobIdErrorMessage(jobId);
      if (relatedException != null)
        message.setRelatedException(relatedException);
      logger.log(message);
    }
  }

  /**
   *  Format an Error that occurred resuming a Job, where only the JobId is known.
   *  The Error can be queried for the JobId and other details.
   *
   *  @param jobId - the Job id.
   */
  public static String formatJobManagerResumeJobForJobIdError(String jobId)
  {
    return JobManagerResumeJobForJobIdErrorMessage.format(jobId);
  }

  /**
   *  Test whether the Error for cancelling a Job is enabled.
   */
  public static boolean testJobManagerCancelJobError(ISelverixLogger logger)
  {
    return logger.isErrorEnabled("JobManagerCancelJobError(JobManager)");
  }

  /**
   *  Issue an Error that occurred cancelling a Job.  The Error can be queried for the JobTicket id and
   *  other details.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerCancelJobError(ISelverixLogger logger, String jobTicketId)
  {
    issueJobManagerCancelJobError(logger, jobTicketId, null);
  }

  /**
   *  Issue an Error that occurred cancelling a Job.  The Error can be queried for the JobTicket id and
   *  other details.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerCancelJobError(ISelverixLogger logger, String jobTicketId, Throwable relatedException)
  {
    if (testJobManagerCancelJobError(logger))
    {
      JobManagerCancelJobErrorMessage message = new JobManagerCancelJobErrorMessage(jobTicketId);
      if (relatedException != null)
        message.setRelatedException(relatedException);
      logger.log(message);
    }
  }

  /**
   *  Format an Error that occurred cancelling a Job.  The Error can be queried for the JobTicket id and
   *  other details.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static String formatJobManagerCancelJobError(String jobTicketId)
  {
    return JobManagerCancelJobErrorMessage.format(jobTicketId);
  }

  /**
   *  Test whether the Error for cancelling a Job by its JobId is enabled.
   */
  public static boolean testJobManagerCancelJobForJobIdError(ISelverixLogger logger)
  {
    return logger.isErrorEnabled("JobManagerCancelJobForJobIdError(JobManager)");
  }

  /**
   *  Issue an Error that occurred cancelling a Job, where only the JobId is known.
   *  The Error can be queried for the JobId and other details.
   *
   *  @param jobId - the Job id.
   */
  public static void issueJobManagerCancelJobForJobIdError(ISelverixLogger logger, String jobId)
  {
    issueJobManagerCancelJobForJobIdError(logger, jobId, null);
  }

  /**
   *  Issue an Error that occurred cancelling a Job, where only the JobId is known.
   *  The Error can be queried for the JobId and other details.
   *
   *  @param jobId - the Job id.
   */
  public static void issueJobManagerCancelJobForJobIdError(ISelverixLogger logger, String jobId, Throwable relatedException)
  {
    if (testJobManagerCancelJobForJobIdError(logger))
    {
      JobManagerCancelJobForJobIdErrorMessage message = new JobManagerCancelJobForJobIdErrorMessage(jobId);
      if (relatedException != null)
        message.setRelatedException(relatedException);
      logger.log(message);
    }
  }

  /**
   *  Format an Error that occurred cancelling a Job, where only the JobId is known.
   *  The Error can be queried for the JobId and other details.
   *
   *  @param jobId - the Job id.
   */
  public static String formatJobManagerCancelJobForJobIdError(String jobId)
  {
    return JobManagerCancelJobForJobIdErrorMessage.format(jobId);
  }

  /**
   *  Test whether the message that a Job is being run now is enabled.
   */
  public static boolean testJobManagerRunJobNow(ISelverixLogger logger)
  {
    // Run-now and run are separate messages with separate localized texts, but both follow the
    // shared debug switch, so they cannot be enabled one without the other.
    return logger.isDebugEnabled();
  }

  /**
   *  Issue a message that a Job is being run now.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerRunJobNow(ISelverixLogger logger, String jobTicketId)
  {
    issueJobManagerRunJobNow(logger, jobTicketId, null);
  }

  /**
   *  Issue a message that a Job is being run now.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerRunJobNow(ISelverixLogger logger, String jobTicketId, Throwable relatedException)
  {
    if (testJobManagerRunJobNow(logger))
    {
      String message = formatJobManagerRunJobNow(jobTicketId);
      if (relatedException == null)
      {
        logger.log(message);
      }
      else
      {
        logger.log(message + "\n" + relatedException.toString());
      }
    }
  }

  /**
   *  Format a message that a Job is being run now.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static String formatJobManagerRunJobNow(String jobTicketId)
  {
    String text = JobManagerMessageResources.getLocalizedJobManagerRunJobNowMessageText();
    return MessageFormat.format(text, jobTicketId);
  }

  /**
   *  Test whether the message that a Job is being run is enabled.
   */
  public static boolean testJobManagerRunJob(ISelverixLogger logger)
  {
    return logger.isDebugEnabled();
  }

  /**
   *  Issue a message that a Job is being run.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerRunJob(ISelverixLogger logger, String jobTicketId)
  {
    issueJobManagerRunJob(logger, jobTicketId, null);
  }

  /**
   *  Issue a message that a Job is being run.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerRunJob(ISelverixLogger logger, String jobTicketId, Throwable relatedException)
  {
    if (testJobManagerRunJob(logger))
    {
      String message = formatJobManagerRunJob(jobTicketId);
      if (relatedException == null)
      {
        logger.log(message);
      }
      else
      {
        logger.log(message + "\n" + relatedException.toString());
      }
    }
  }

  /**
   *  Format a message that a Job is being run.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static String formatJobManagerRunJob(String jobTicketId)
  {
    String text = JobManagerMessageResources.getLocalizedJobManagerRunJobMessageText();
    return MessageFormat.format(text, jobTicketId);
  }

  /**
   *  Test whether the message that a Job is being submitted is enabled.
   */
  public static boolean testJobManagerSubmitJob(ISelverixLogger logger)
  {
    return logger.isDebugEnabled();
  }

  /**
   *  Issue a message that a Job is being submitted.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerSubmitJob(ISelverixLogger logger, String jobTicketId)
  {
    issueJobManagerSubmitJob(logger, jobTicketId, null);
  }

  /**
   *  Issue a message that a Job is being submitted.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerSubmitJob(ISelverixLogger logger, String jobTicketId, Throwable relatedException)
  {
    if (testJobManagerSubmitJob(logger))
    {
      String message = formatJobManagerSubmitJob(jobTicketId);
      if (relatedException == null)
      {
        logger.log(message);
      }
      else
      {
        logger.log(message + "\n" + relatedException.toString());
      }
    }
  }

  /**
   *  Format a message that a Job is being submitted.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static String formatJobManagerSubmitJob(String jobTicketId)
  {
    String text = JobManagerMessageResources.getLocalizedJobManagerSubmitJobMessageText();
    return MessageFormat.format(text, jobTicketId);
  }

  /**
   *  Test whether the message that a Job is being profiled is enabled.
   */
  public static boolean testJobManagerProfilingJob(ISelverixLogger logger)
  {
    return logger.isDebugEnabled();
  }

  /**
   *  Issue a message that a Job is being profiled.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerProfilingJob(ISelverixLogger logger, String jobTicketId)
  {
    issueJobManagerProfilingJob(logger, jobTicketId, null);
  }

  /**
   *  Issue a message that a Job is being profiled.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerProfilingJob(ISelverixLogger logger, String jobTicketId, Throwable relatedException)
  {
    if (testJobManagerProfilingJob(logger))
    {
      String message = formatJobManagerProfilingJob(jobTicketId);
      if (relatedException == null)
      {
        logger.log(message);
      }
      else
      {
        logger.log(message + "\n" + relatedException.toString());
      }
    }
  }

  /**
   *  Format a message that a Job is being profiled.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static String formatJobManagerProfilingJob(String jobTicketId)
  {
    String text = JobManagerMessageResources.getLocalizedJobManagerProfilingJobMessageText();
    return MessageFormat.format(text, jobTicketId);
  }

  /**
   *  Test whether the message with the profiled JobManager memory is enabled.
   */
  public static boolean testJobManagerProfilingMemory(ISelverixLogger logger)
  {
    return logger.isInfoEnabled("JobManagerProfilingMemory(JobManager)");
  }

  /**
   *  Issue a profiled JobManager memory.
   *
   *  @param memory - the profiled JobManager memory
   */
  public static void issueJobManagerProfilingMemory(ISelverixLogger logger, long memory)
  {
    issueJobManagerProfilingMemory(logger, memory, null);
  }

  /**
   *  Issue a profiled JobManager memory.
   *
   *  @param memory - the profiled JobManager memory
   */
  public static void issueJobManagerProfilingMemory(ISelverixLogger logger, long memory, Throwable relatedException)
  {
    if (testJobManagerProfilingMemory(logger))
    {
      // memory is a long and is passed to the message unchanged; this method adds no unit or
      // scaling.
      JobManagerProfilingMemoryMessage message = new JobManagerProfilingMemoryMessage(memory);

      // An exception is attached only when given; with the two-argument overload the message has
      // none.
      if (relatedException != null)
        message.setRelatedException(relatedException);

      logger.log(message);
    }
  }

  /**
   *  Format a profiled JobManager memory.
   *
   *  @param memory - the profiled JobManager memory
   */
  public static String formatJobManagerProfilingMemory(long memory)
  {
    return JobManagerProfilingMemoryMessage.format(memory);
  }

  /**
   *  Test whether the message with the profiled JobManager maximum number of jobs is enabled.
   */
  public static boolean testJobManagerProfilingMaxJobs(ISelverixLogger logger)
  {
    return logger.isInfoEnabled("JobManagerProfilingMaxJobs(JobManager)");
  }

  /**
   *  Issue a profiled JobManager maximum number of jobs.
   *
   *  @param number - the maximum number of jobs
   */
  public static void issueJobManagerProfilingMaxJobs(ISelverixLogger logger, int number)
  {
    issueJobManagerProfilingMaxJobs(logger, number, null);
  }

  /**
   *  Issue a profiled JobManager maximum number of jobs.
   *
   *  @param number - the maximum number of jobs
   *  @param relatedException - an exception related to the issue.
   */
  public static void issueJobManagerProfilingMaxJobs(ISelverixLogger logger, int number, Throwable relatedException)
  {
    if (testJobManagerProfilingMaxJobs(logger))
    {
      // number is passed unchanged with no range check, so zero or negative values are logged as
      // given.
      JobManagerProfilingMaxJobsMessage message = new JobManagerProfilingMaxJobsMessage(number);

      if (relatedException != null)
        message.setRelatedException(relatedException);

      logger.log(message);
    }
  }

  /**
   *  Format a profiled JobManager maximum number of jobs.
   *
   *  @param number - the maximum number of jobs
   */
  public static String formatJobManagerProfilingMaxJobs(int number)
  {
    return JobManagerProfilingMaxJobsMessage.format(number);
  }

  /**
   *  Test whether the message with the real JobManager maximum number of jobs is enabled.
   */
  public static boolean testJobManagerRealMaxJobs(ISelverixLogger logger)
  {
    return logger.isInfoEnabled("JobManagerRealMaxJobs(JobManager)");
  }

  /**
   *  Issue a real JobManager maximum number of jobs.
   *
   *  @param number - the maximum number of jobs
   */
  public static void issueJobManagerRealMaxJobs(ISelverixLogger logger, int number)
  {
    issueJobManagerRealMaxJobs(logger, number, null);
  }

  /**
   *  Issue a real JobManager maximum number of jobs.
   *
   *  @param number - the maximum number of jobs
   *  @param relatedException - an exception related to the issue.
   */
  public static void issueJobManagerRealMaxJobs(ISelverixLogger logger, int number, Throwable relatedException)
  {
    if (testJobManagerRealMaxJobs(logger))
    {
      // Same shape as the profiling maximum: the value is passed through as given, and the message
      // has its own info-level key, so it can be enabled without the profiling one.
      JobManagerRealMaxJobsMessage message = new JobManagerRealMaxJobsMessage(number);

      if (relatedException != null)
        message.setRelatedException(relatedException);

      logger.log(message);
    }
  }

  /**
   *  Format a real JobManager maximum number of jobs.
   *
   *  @param number - the maximum number of jobs
   */
  public static String formatJobManagerRealMaxJobs(int number)
  {
    return JobManagerRealMaxJobsMessage.format(number);
  }

  /**
   *  Test whether the Error for aborting a Job is enabled.
   */
  public static boolean testJobManagerProfilingAbortJob(ISelverixLogger logger)
  {
    // Although this is a profiling message, it is checked at error level. The memory and
    // maximum-jobs profiling messages are checked at info level.
    return logger.isErrorEnabled("JobManagerProfilingAbortJob(JobManager)");
  }

  /**
   *  Issue an Error that occurred aborting a Job.  The Error can be queried for the JobTicket id and
   *  other details.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerProfilingAbortJob(ISelverixLogger logger, String jobTicketId)
  {
    issueJobManagerProfilingAbortJob(logger, jobTicketId, null);
  }

  /**
   *  Issue an Error that occurred aborting a Job.  The Error can be queried for the JobTicket id and
   *  other details.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerProfilingAbortJob(ISelverixLogger logger, String jobTicketId, Throwable relatedException)
  {
    if (testJobManagerProfilingAbortJob(logger))
    {
      JobManagerProfilingAbortJobMessage message = new JobManagerProfilingAbortJobMessage(jobTicketId);
      if (relatedException != null)
        message.setRelatedException(relatedException);
      logger.log(message);
    }
  }

  /**
   *  Format an Error that occurred aborting a Job.  The Error can be queried for the JobTicket id and
   *  other details.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static String formatJobManagerProfilingAbortJob(String jobTicketId)
  {
    return JobManagerProfilingAbortJobMessage.format(jobTicketId);
  }

  /**
   *  Test whether the Error for a Job that cannot be run is enabled.
   */
  public static boolean testJobManagerCannotRunJob(ISelverixLogger logger)
  {
    return logger.isErrorEnabled("JobManagerCannotRunJob(JobManager)");
  }

  /**
   *  Issue an Error that occurred running a Job.  The Error can be queried for the JobTicket id and
   *  other details.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerCannotRunJob(ISelverixLogger logger, String jobTicketId)
  {
    issueJobManagerCannotRunJob(logger, jobTicketId, null);
  }

  /**
   *  Issue an Error that occurred running a Job.  The Error can be queried for the JobTicket id and
   *  other details.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobManagerCannotRunJob(ISelverixLogger logger, String jobTicketId, Throwable relatedException)
  {
    // The error is built and logged only when its own error-level key is enabled. The jobTicketId
    // goes to the message object, and formatting is left to that class.
    if (testJobManagerCannotRunJob(logger))
    {
      JobManagerCannotRunJobMessage message = new JobManagerCannotRunJobMessage(jobTicketId);
      if (relatedException != null)
        message.setRelatedException(relatedException);
      logger.log(message);
    }
  }

  /**
   *  Format an Error that occurred running a Job.  The Error can be queried for the JobTicket id and
   *  other details.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static String formatJobManagerCannotRunJob(String jobTicketId)
  {
    // Text only; nothing is logged, and the error-level setting is not consulted.
    return JobManagerCannotRunJobMessage.format(jobTicketId);
  }

  /**
   *  Test whether the message that a Job was queued is enabled.
   */
  public static boolean testJobQueued(ISelverixLogger logger)
  {
    return logger.isDebugEnabled();
  }

  /**
   *  Issue a message that a Job was queued.
   *
   *  @param jobTicketId - the Ticket id.
   */
  public static void issueJobQueued(ISelverixLogger logger, String jobTicketId)
  {
    issueJobQueued(logger, jobTicketId, null);
  }

  /**
   *  Issue a message that a Job was queued.
   *
   *  @param jobTicketId - the Ticket id.
   */
  public static void issueJobQueued(ISelverixLogger logger, String jobTicketId, Throwable relatedException)
  {
    if (testJobQueued(logger))
    {
      // The id fills {0} of the queued text, with the same quoting rules as the other job
      // messages.
      String message = formatJobQueued(jobTicketId);
      if (relatedException == null)
      {
        logger.log(message);
      }
      else
      {
        logger.log(message + "\n" + relatedException.toString());
      }
    }
  }

  /**
   *  Format a message that a Job was queued.
   *
   *  @param jobTicketId - the Ticket id.
   */
  public static String formatJobQueued(String jobTicketId)
  {
    String text = JobManagerMessageResources.getLocalizedJobQueuedMessageText();
    return MessageFormat.format(text, jobTicketId);
  }

  /**
   *  Test whether the message that a Job was started is enabled.
   */
  public static boolean testJobStarted(ISelverixLogger logger)
  {
    return logger.isDebugEnabled();
  }

  /**
   *  Issue a message that a Job was started.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobStarted(ISelverixLogger logger, String jobTicketId)
  {
    issueJobStarted(logger, jobTicketId, null);
  }

  /**
   *  Issue a message that a Job was started.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static void issueJobStarted(ISelverixLogger logger, String jobTicketId, Throwable relatedException)
  {
    if (testJobStarted(logger))
    {
      // The started text takes the id as its only argument; any {1} in that text is printed
      // literally.
      String message = formatJobStarted(jobTicketId);
      if (relatedException == null)
      {
        logger.log(message);
      }
      else
      {
        logger.log(message + "\n" + relatedException.toString());
      }
    }
  }

  /**
   *  Format a message that a Job was started.
   *
   *  @param jobTicketId - the JobTicket id.
   */
  public static String formatJobStarted(String jobTicketId)
  {
    String text = JobManagerMessageResources.getLocalizedJobStartedMessageText();
    return MessageFormat.format(text, jobTicketId);
  }

  /**
   *  Test whether the message that a Job was finished is enabled.
   */
  public static boolean testJobFinished(ISelverixLogger logger)
  {
    return logger.isDebugEnabled();
  }

  /**
   *  Issue a message that a Job was finished.
   *
   *  @param jobTicketId - the JobTicket id.
   *  @param runTime - the run time for the Job.
   */
  public static void issueJobFinished(ISelverixLogger logger, String jobTicketId, long runTime)
  {
    issueJobFinished(logger, jobTicketId, runTime, null);
  }

  /**
   *  Issue a message that a Job was finished.
   *
   *  @param jobTicketId - the JobTicket id.
   *  @param runTime - the run time for the Job.
   */
  public static void issueJobFinished(ISelverixLogger logger, String jobTicketId, long runTime, Throwable relatedException)
  {
    if (testJobFinished(logger))
    {
      // Both the id and the run time are formatted only after the debug check, so a disabled
      // logger costs one level test.
      String message = formatJobFinished(jobTicketId, runTime);
      if (relatedException == null)
      {
        logger.log(message);
      }
      else
      {
        logger.log(message + "\n" + relatedException.toString());
      }
    }
  }

  /**
   *  Format a message that a Job was finished.
   *
   *  @param jobTicketId - the JobTicket id.
   *  @param runTime - the run time for the Job.
   */
  public static String formatJobFinished(String jobTicketId, long runTime)
  {
    String text = JobManagerMessageResources.getLocalizedJobFinishedMessageText();
    // runTime is turned into a String before formatting so that MessageFormat prints its plain
    // digits. If it were passed as a long, it would be formatted as a locale number, so 1234567
    // could appear as "1,234,567". The id fills {0} and the run time fills {1}. No unit is added
    // here, so the localized text must supply one if needed.
    return MessageFormat.format(text, jobTicketId, String.valueOf(runTime));
  }

}
