/*
 * Declares a package-private contract for fetching the message text and help text of logging
 * lifecycle events. These cover log profile setup, update, shutdown and inactivity; environment
 * and master logger creation; listener creation; the Log4j, memory and system loggers; and log
 * file creation. Every event has a Text and a Help method, and most have an error counterpart.
 * Only types in this i18n package can implement or call it.
 */
package com.selverix.framework.logging.i18n;

/**
 * Interface used to define retriever for messages and help
 */
interface ILogRetriever {

    /**
     * Success and failure for the same step come as adjacent pairs, each pair returning a text
     * string and a help string.
     */
    String retrieveLogProfileInitializedMessageText();
    String retrieveLogProfileInitializedMessageHelp();
    String retrieveInitializeLogProfileErrorMessageText();
    String retrieveInitializeLogProfileErrorMessageHelp();
    
    String retrieveShutDownLogProfileMessageText();
    String retrieveShutDownLogProfileMessageHelp();

    String retrieveLogProfileUpdatedMessageText();
    String retrieveLogProfileUpdatedMessageHelp();
    String retrieveUpdateLogProfileErrorMessageText();
    String retrieveUpdateLogProfileErrorMessageHelp();
    
    String retrieveEnvironmentLoggerInitializedMessageText();
    String retrieveEnvironmentLoggerInitializedMessageHelp();
    String retrieveInitializeEnvironmentLoggerErrorMessageText();
    String retrieveInitializeEnvironmentLoggerErrorMessageHelp();

    String retrieveMasterLoggerCreatedMessageText();
    String retrieveMasterLoggerCreatedMessageHelp();
    String retrieveCreateMasterLoggerErrorMessageText();
    String retrieveCreateMasterLoggerErrorMessageHelp();

    String retrieveLogListenerCreatedMessageText();
    String retrieveLogListenerCreatedMessageHelp();
    String retrieveCreateLogListenerErrorMessageText();
    String retrieveCreateLogListenerErrorMessageHelp();

    /**
     * The Log4j and memory logger groups each have an initialized message and an add-target
     * message, while the system logger has only an initialized message.
     */
    String retrieveLog4jLoggerInitializedMessageText();
    String retrieveLog4jLoggerInitializedMessageHelp();
    String retrieveAddLog4jLoggerTargetMessageText();
    String retrieveAddLog4jLoggerTargetMessageHelp();

    String retrieveMemoryLoggerInitializedMessageText();
    String retrieveMemoryLoggerInitializedMessageHelp();
    String retrieveAddMemoryLoggerTargetMessageText();
    String retrieveAddMemoryLoggerTargetMessageHelp();

    String retrieveSystemLoggerInitializedMessageText();
    String retrieveSystemLoggerInitializedMessageHelp();

    String retrieveLogProfileInactiveMessageText();
    String retrieveLogProfileInactiveMessageHelp();
    String retrieveLogProfileNotInitializedMessageText();
    String retrieveLogProfileNotInitializedMessageHelp();
    /**
     * Log file creation has only an error pair and no success message.
     */
    String retrieveCreateLogFileErrorMessageText();
    String retrieveCreateLogFileErrorMessageHelp();
    
}
