package com.selverix.framework.system.jas;

import com.selverix.framework.system.jas.i18n.JobAuditServiceMessageResources;
import com.selverix.framework.system.jas.messages.JobAuditErrorMessage;
import com.selverix.framework.system.jas.messages.JobAuditStatsFileMessage;
import com.selverix.framework.system.jas.messages.JobAuditStatsFolderMessage;
import com.selverix.framework.system.jas.messages.ServiceStartedMessage;
import com.selverix.framework.system.jas.messages.ServiceStoppedMessage;
import com.selverix.framework.util.message.ISelverixLogger;

/**
 * JobAuditService messages and messages related to JobAuditService.
 */
public final class JobAuditServiceMessages {

	/*
	 * ServiceStarted
	 */

	/**
	 * Tests whether the JobAuditService.ServiceStarted message can be issued at
	 * the Info level.
	 */
	public static boolean testServiceStarted(ISelverixLogger selverixLogger) {
		return selverixLogger.isInfoEnabled("ServiceStarted(JobAuditService)");
	}

	/**
	 * Issues the JobAuditService.ServiceStarted message at the Info level.
	 */
	public static void issueServiceStarted(ISelverixLogger selverixLogger) {
		if (testServiceStarted(selverixLogger)) {
			ServiceStartedMessage message = new ServiceStartedMessage();
			selverixLogger.log(message);
		}
	}

	/**
	 * Issues the JobAuditService.ServiceStarted message at the Info level.
	 */
	public static void issueServiceStarted(ISelverixLogger selverixLogger, Throwable e) {
		if (testServiceStarted(selverixLogger)) {
			ServiceStartedMessage message = new ServiceStartedMessage();
			message.setRelatedException(e);
			selverixLogger.log(message);
		}
	}

	/**
	 * Formats the JobAuditService.ServiceStarted message.
	 */
	public static String formatServiceStarted() {
		return ServiceStartedMessage.format();
	}

	/*
	 * ServiceInitialized
	 */

	/**
	 * Tests whether the JobAuditService.ServiceInitialized message can be
	 * issued, i.e. whether debug logging is enabled.
	 */
	public static boolean testServiceInitialized(ISelverixLogger selverixLogger) {
		// Unlike the other messages, this one is gated only by the logger's general debug flag,
		// with no per-message key.
		return selverixLogger.isDebugEnabled();
	}

	/**
	 * Issues the JobAuditService.ServiceInitialized message when debug logging
	 * is enabled.
	 */
	public static void issueServiceInitialized(ISelverixLogger selverixLogger) {
		if (testServiceInitialized(selverixLogger)) {
			// Logs a plain formatted string, not a message object, so no related exception can be
			// attached.
			selverixLogger.log(formatServiceInitialized());
		}
	}

	/**
	 * Issues the JobAuditService.ServiceInitialized message when debug logging
	 * is enabled.
	 */
	public static void issueServiceInitialized(ISelverixLogger selverixLogger, Throwable e) {
		if (testServiceInitialized(selverixLogger)) {
			// The exception is added only as text after a newline. If e is null, toString()
			// throws.
			selverixLogger.log(formatServiceInitialized() + "\n" + e.toString());
		}
	}

	/**
	 * Formats the JobAuditService.ServiceInitialized message.
	 */
	public static String formatServiceInitialized() {
		return JobAuditServiceMessageResources.getLocalizedServiceInitializedMessageText();
	}

	/*
	 * ServiceStopped
	 */

	/**
	 * Tests whether the JobAuditService.ServiceStopped message can be issued at
	 * the Info level.
	 */
	public static boolean testServiceStopped(ISelverixLogger selverixLogger) {
		return selverixLogger.isInfoEnabled("ServiceStopped(JobAuditService)");
	}

	/**
	 * Issues the JobAuditService.ServiceStopped message at the Info level.
	 */
	public static void issueServiceStopped(ISelverixLogger selverixLogger) {
		if (testServiceStopped(selverixLogger)) {
			ServiceStoppedMessage message = new ServiceStoppedMessage();
			selverixLogger.log(message);
		}
	}

	/**
	 * Issues the JobAuditService.ServiceStopped message at the Info level.
	 */
	public static void issueServiceStopped(ISelverixLogger selverixLogger, Throwable e) {
		if (testServiceStopped(selverixLogger)) {
			ServiceStoppedMessage message = new ServiceStoppedMessage();
			message.setRelatedException(e);
			selverixLogger.log(message);
		}
	}

	/**
	 * Formats the JobAuditService.ServiceStopped message.
	 */
	public static String formatServiceStopped() {
		return ServiceStoppedMessage.format();
	}

	/*
	 * JobAuditStatsFolder
	 */

	/**
	 * Tests whether the JobAuditService.JobAuditStatsFolder message can be
	 * issued at the Info level.
	 */
	public static boolean testJobAuditStatsFolder(ISelverixLogger selverixLogger) {
		// Each test passes a key of the form "Name(JobAuditService)", so the level can be switched
		// per message.
		return selverixLogger.isInfoEnabled("JobAuditStatsFolder(JobAuditService)");
	}

	/**
	 * Issues the JobAuditService.JobAuditStatsFolder message at the Info
	 * level.
	 */
	public static void issueJobAuditStatsFolder(ISelverixLogger selverixLogger, String errorMessage) {
		// Delegates with a null exception, and the three-argument form then skips
		// setRelatedException.
		issueJobAuditStatsFolder(selverixLogger, errorMessage, null);
	}

	/**
	 * Issues the JobAuditService.JobAuditStatsFolder message at the Info
	 * level.
	 */
	public static void issueJobAuditStatsFolder(ISelverixLogger selverixLogger, String errorMessage, Throwable e) {
		if (testJobAuditStatsFolder(selverixLogger)) {
			JobAuditStatsFolderMessage message = new JobAuditStatsFolderMessage(errorMessage);
			if (e != null) {
				message.setRelatedException(e);
			}
			selverixLogger.log(message);
		}
	}

	/**
	 * Formats the JobAuditService.JobAuditStatsFolder message.
	 */
	public static String formatJobAuditStatsFolder(String errorMessage) {
		return JobAuditStatsFolderMessage.format(errorMessage);
	}

	/*
	 * JobAuditStatsFile
	 */

	/**
	 * Tests whether the JobAuditService.JobAuditStatsFile message can be
	 * issued at the Info level.
	 */
	public static boolean testJobAuditStatsFile(ISelverixLogger selverixLogger) {
		return selverixLogger.isInfoEnabled("JobAuditStatsFile(JobAuditService)");
	}

	/**
	 * Issues the JobAuditService.JobAuditStatsFile message at the Info level.
	 */
	public static void issueJobAuditStatsFile(ISelverixLogger selverixLogger, String errorMessage) {
		issueJobAuditStatsFile(selverixLogger, errorMessage, null);
	}

	/**
	 * Issues the JobAuditService.JobAuditStatsFile message at the Info level.
	 */
	public static void issueJobAuditStatsFile(ISelverixLogger selverixLogger, String errorMessage, Throwable e) {
		if (testJobAuditStatsFile(selverixLogger)) {
			JobAuditStatsFileMessage message = new JobAuditStatsFileMessage(errorMessage);
			if (e != null) {
				message.setRelatedException(e);
			}
			selverixLogger.log(message);
		}
	}

	/**
	 * Formats the JobAuditService.JobAuditStatsFile message.
	 */
	public static String formatJobAuditStatsFile(String errorMessage) {
		return JobAuditStatsFileMessage.format(errorMessage);
	}

	/*
	 * JobAuditError
	 */

	/**
	 * Tests whether the JobAuditService.JobAuditError message can be issued at
	 * the Error level.
	 */
	public static boolean testJobAuditError(ISelverixLogger selverixLogger) {
		// The only message here tested at Error level. The other stats messages are tested at
		// Info.
		return selverixLogger.isErrorEnabled("JobAuditError(JobAuditService)");
	}

	/**
	 * Issues the JobAuditService.JobAuditError message at the Error level.
	 */
	public static void issueJobAuditError(ISelverixLogger selverixLogger, String errorMessage) {
		issueJobAuditError(selverixLogger, errorMessage, null);
	}

	/**
	 * Issues the JobAuditService.JobAuditError message at the Error level.
	 */
	public static void issueJobAuditError(ISelverixLogger selverixLogger, String errorMessage, Throwable e) {
		if (testJobAuditError(selverixLogger)) {
			JobAuditErrorMessage message = new JobAuditErrorMessage(errorMessage);
			if (e != null) {
				message.setRelatedException(e);
			}
			selverixLogger.log(message);
		}
	}

	/**
	 * Formats the JobAuditService.JobAuditError message.
	 */
	public static String formatJobAuditError(String errorMessage) {
		return JobAuditErrorMessage.format(errorMessage);
	}
}
