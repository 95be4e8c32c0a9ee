/*
 * Declares package-private no-argument String lookups for system-level messages, again pairing a
 * text method with a help method per message. They span system start-up and shutdown, parameter
 * updates, deployment create, replace and remove, file deploys, component load, borrow and return,
 * service access and failure, the scheduler and its tasks, and general system info.
 * Implementations are not shown, so the content of each string is left to them.
 */
package com.selverix.framework.system.i18n;

/**
 * Package-private like its job manager counterpart, so it is visible only inside the i18n package.
 */
interface ISystemRetriever {

	String retrieveSystemServiceInterruptedErrorMessageText();

	String retrieveSystemServiceInterruptedErrorMessageHelp();

	String retrieveSystemInitializingMessageText();

	String retrieveSystemInitializingMessageHelp();

	String retrieveSystemStartingMessageText();

	String retrieveSystemStartingMessageHelp();

	String retrieveSystemShutingMessageText();

	String retrieveSystemShutingMessageHelp();

	String retrieveSystemShutdownMessageText();

	String retrieveSystemShutdownMessageHelp();

	String retrieveSystemUpdatedSystemParmsMessageText();

	String retrieveSystemUpdatedSystemParmsMessageHelp();

	String retrieveSystemCreateDeploymentMessageText();

	String retrieveSystemCreateDeploymentMessageHelp();

	String retrieveSystemReplaceDeploymentMessageText();

	String retrieveSystemReplaceDeploymentMessageHelp();

	String retrieveSystemRemoveDeploymentMessageText();

	String retrieveSystemRemoveDeploymentMessageHelp();

	String retrieveSystemDeployFilesMessageText();

	String retrieveSystemDeployFilesMessageHelp();

	String retrieveSystemLoadComponentMessageText();

	String retrieveSystemLoadComponentMessageHelp();

	String retrieveSystemBorrowComponentMessageText();

	String retrieveSystemBorrowComponentMessageHelp();

	String retrieveSystemReturnComponentMessageText();

	String retrieveSystemReturnComponentMessageHelp();

	String retrieveSystemObtainServiceMessageText();

	String retrieveSystemObtainServiceMessageHelp();

	String retrieveSystemShutdownServiceMessageText();

	String retrieveSystemShutdownServiceMessageHelp();

	String retrieveSystemServiceFailedMessageText();

	String retrieveSystemServiceFailedMessageHelp();

	/**
	 * These pairs lack the System prefix and are declared separately from the
	 * SystemCreateDeployment and SystemReplaceDeployment pairs above, so each is a distinct
	 * lookup.
	 */
	String retrieveCreateDeploymentMessageText();

	String retrieveCreateDeploymentMessageHelp();

	String retrieveReplaceDeploymentMessageText();

	String retrieveReplaceDeploymentMessageHelp();

	String retrieveSystemScheduledTaskMessageText();

	String retrieveSystemScheduledTaskMessageHelp();

	String retrieveSystemSchedulerFailedMessageText();

	String retrieveSystemSchedulerFailedMessageHelp();

	String retrieveSystemSchedulerTaskFailedMessageText();

	String retrieveSystemSchedulerTaskFailedMessageHelp();

	String retrieveSystemStartedScheduledTaskMessageText();

	String retrieveSystemStartedScheduledTaskMessageHelp();

	String retrieveSystemInfoMessageText();

	String retrieveSystemInfoMessageHelp();
}
