package com.selverix.framework.system.jas.i18n;

/**
 * Interface for JobAuditServiceMessageResources. This interface has methods to retrieve
 * the localized (i.e translated to the country of the target locale) message and help texts
 * for all the message IDs in the 
 * {@link com.selverix.framework.system.jas.messages} package.
 */
interface IJobAuditServiceRetriever 
{

	/**
	 * Returns the message text for the ServiceStarted message. Messages for this ID
	 * have 0 arguments.
	 */
	String retrieveServiceStartedMessageText();

	/**
	 * Returns the help text for the ServiceStartedMessage message. Messages for this ID
	 * have 0 arguments.
	 */
	String retrieveServiceStartedMessageHelp();

	/**
	 * Returns the message text for the ServiceInitializedMessage message. Messages for this ID
	 * have 0 arguments.
	 */
	String retrieveServiceInitializedMessageText();

	/**
	 * Returns the help text for the ServiceInitializedMessage message. Messages for this ID
	 * have 0 arguments.
	 */
	String retrieveServiceInitializedMessageHelp();

	/**
	 * Returns the message text for the ServiceStoppedMessage message. Messages for this ID
	 * have 0 arguments.
	 */
	String retrieveServiceStoppedMessageText();

	/**
	 * Returns the help text for the ServiceStoppedMessage message. Messages for this ID
	 * have 0 arguments.
	 */
	String retrieveServiceStoppedMessageHelp();

	/**
	 * Returns the message text for the JobAuditStatsFolderMessage message. Messages for this ID
	 * have 1 arguments.
	 */
	String retrieveJobAuditStatsFolderMessageText();

	/**
	 * Returns the help text for the JobAuditStatsFolderMessage message. Messages for this ID
	 * have 1 arguments.
	 */
	String retrieveJobAuditStatsFolderMessageHelp();

	/**
	 * Returns the message text for the JobAuditStatsFileMessage message. Messages for this ID
	 * have 1 arguments.
	 */
	String retrieveJobAuditStatsFileMessageText();

	/**
	 * Returns the help text for the JobAuditStatsFileMessage message. Messages for this ID
	 * have 1 arguments.
	 */
	String retrieveJobAuditStatsFileMessageHelp();

	/**
	 * Returns the message text for the JobAuditErrorMessage message. Messages for this ID
	 * have 1 arguments.
	 */
	String retrieveJobAuditErrorMessageText();

	/**
	 * Returns the help text for the JobAuditErrorMessage message. Messages for this ID
	 * have 1 arguments.
	 */
	String retrieveJobAuditErrorMessageHelp();

}
