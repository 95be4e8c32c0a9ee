package com.selverix.framework.event;

import com.selverix.framework.event.i18n.EventMessageResources;
import com.selverix.framework.event.messages.CreateDirectoryErrorMessage;
import com.selverix.framework.event.messages.EventDataReadErrorMessage;
import com.selverix.framework.event.messages.EventFileReadErrorMessage;
import com.selverix.framework.event.messages.FileExistsMessage;
import com.selverix.framework.event.messages.HandleEventErrorMessage;
import com.selverix.framework.event.messages.HandlerNameEnum;
import com.selverix.framework.event.messages.HandlerPoolErrorMessage;
import com.selverix.framework.event.messages.IOErrorMessage;
import com.selverix.framework.event.messages.JobTicketErrorMessage;
import com.selverix.framework.event.messages.LoggerConfigErrorMessage;
import com.selverix.framework.event.messages.ProcessNameEnum;
import com.selverix.framework.event.messages.RunProcessErrorMessage;
import com.selverix.framework.event.messages.ServiceInterruptedErrorMessage;
import com.selverix.framework.event.messages.ServiceNameEnum;
import com.selverix.framework.event.messages.ServiceStartingMessage;
import com.selverix.framework.event.messages.ServiceStoppedMessage;
import com.selverix.framework.event.messages.StageNameEnum;
import com.selverix.framework.event.messages.StatusEnum;
import com.selverix.framework.util.message.ISelverixLogger;

import java.text.MessageFormat;

/**
 * Facade for convenient access to the application message
 * methods.  Uses the other EventMessage classes as delegates.
 */
public final class EventMessages {

    /**
     * Every member is static, so an instance holds no state. Calls made through an instance reach
     * the same static methods.
     */
    public EventMessages() {
    }

    /**
     * These fields alias enum constants so callers can reach stage, service, process, handler and
     * status names through this one class. Each field refers to the same constant object as the
     * enum, so comparing them with == against the enum constant holds while the field keeps its
     * initial value.
     */
    public static StageNameEnum StageName_Configuration = StageNameEnum.Configuration;

    public static StageNameEnum StageName_Initialize = StageNameEnum.Initialize;

    public static StageNameEnum StageName_Start = StageNameEnum.Start;

    public static StageNameEnum StageName_Stop = StageNameEnum.Stop;

    public static StageNameEnum StageName_Dispose = StageNameEnum.Dispose;

    public static StageNameEnum StageName_Suspend = StageNameEnum.Suspend;

    public static StageNameEnum StageName_Resume = StageNameEnum.Resume;

    /**
     * Service names are what formatGetHandlerFromPool, formatReturnHandlerToPool and
     * HandlerPoolErrorMessage take. The text placed in the log comes from the constant's localized
     * substitution text, not from the field name.
     */
    public static ServiceNameEnum ServiceName_FtpEventListener = ServiceNameEnum.FtpEventListener;

    public static ServiceNameEnum ServiceName_SocketEventListener = ServiceNameEnum.SocketEventListener;

    public static ServiceNameEnum ServiceName_DirectoryEventListener = ServiceNameEnum.DirectoryEventListener;

    public static ServiceNameEnum ServiceName_WebServiceEventListener = ServiceNameEnum.WebServiceEventListener;

    public static ServiceNameEnum ServiceName_TreeCacheEventListener = ServiceNameEnum.TreeCacheEventListener;

    public static ServiceNameEnum ServiceName_EbXmlEventListener = ServiceNameEnum.EbXmlEventListener;

    public static ServiceNameEnum ServiceName_JobAudit = ServiceNameEnum.JobAudit;

    public static ProcessNameEnum ProcessName_FtpProcess = ProcessNameEnum.FtpProcess;

    public static ProcessNameEnum ProcessName_SocketProcess = ProcessNameEnum.SocketProcess;

    public static ProcessNameEnum ProcessName_FileProcess = ProcessNameEnum.FileProcess;

    public static ProcessNameEnum ProcessName_HttpProcess = ProcessNameEnum.HttpProcess;

    public static ProcessNameEnum ProcessName_TreeCacheProcess = ProcessNameEnum.TreeCacheProcess;

    public static ProcessNameEnum ProcessName_EbXmlProcess = ProcessNameEnum.EbXmlProcess;

    public static ProcessNameEnum ProcessName_MailProcess = ProcessNameEnum.MailProcess;

    public static ProcessNameEnum ProcessName_JmsProcess = ProcessNameEnum.JmsProcess;

    public static HandlerNameEnum HandlerName_FtpHandler = HandlerNameEnum.FtpHandler;

    public static HandlerNameEnum HandlerName_ClientFtpHandler = HandlerNameEnum.ClientFtpHandler;

    public static HandlerNameEnum HandlerName_SocketHandler = HandlerNameEnum.SocketHandler;

    public static HandlerNameEnum HandlerName_ClientSocketHandler = HandlerNameEnum.ClientSocketHandler;

    public static HandlerNameEnum HandlerName_FileHandler = HandlerNameEnum.FileHandler;

    public static HandlerNameEnum HandlerName_ClientFileHandler = HandlerNameEnum.ClientFileHandler;

    public static HandlerNameEnum HandlerName_ClientHttpHandler = HandlerNameEnum.ClientHttpHandler;

    public static HandlerNameEnum HandlerName_TreeCacheHandler = HandlerNameEnum.TreeCacheHandler;

    public static StatusEnum Status_Add = StatusEnum.Add;

    public static StatusEnum Status_Modify = StatusEnum.Modify;

    public static StatusEnum Status_Delete = StatusEnum.Delete;

    /**
     * Test whether FileExists message is enabled.
     *
     * @param selverixLogger the logger
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testFileExists (ISelverixLogger selverixLogger) {
        // The check runs at warning level under the key "FileExists(Event)". The key and the level
        // together decide whether the message is built, so changing either one changes which
        // logger setting suppresses it.
        boolean isEnabled = selverixLogger.isWarningEnabled("FileExists(Event)");

        return isEnabled;
    }

    /**
     * Issue a FileExists message.
     *
     * @param selverixLogger the logger
     * @param filename parameter to message
     * @param processType parameter to message
     */
    public static void issueFileExists (ISelverixLogger selverixLogger,
                                        String filename,
                                        String processType) {
        // A null related exception serves as the "none" marker; the four-argument overload checks
        // for it before attaching.
        issueFileExists(selverixLogger, filename, processType, (Throwable)null);
    }

    /**
     * Issue a FileExists message.
     *
     * @param selverixLogger the logger
     * @param filename parameter to message
     * @param processType parameter to message
     * @param e a contained related exception
     */
    public static void issueFileExists (ISelverixLogger selverixLogger,
                                        String filename,
                                        String processType,
                                        Throwable e) {
        // The enabled check comes first, so no message object is built while the message is
        // switched off.
        if (testFileExists(selverixLogger)) {
            FileExistsMessage message = new FileExistsMessage(filename, processType);
            // Only a non-null exception is attached. A call through the shorter overload, which
            // passes null, therefore logs a message with no cause set.
            if (e != null) {
                message.setRelatedException(e);
            }
            selverixLogger.log(message);
        }
    }

    /**
     * Test whether ServiceStarting message is enabled.
     *
     * @param selverixLogger the logger
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testServiceStarting (ISelverixLogger selverixLogger) {
        // ServiceStarting is checked at info level. This is lower than the warning and error
        // levels used by the other keyed messages in this class.
        boolean isEnabled = selverixLogger.isInfoEnabled("ServiceStarting(Event)");

        return isEnabled;
    }

    /**
     * Format a FileExists message and return a String.  The instance
     * of logger is not required in order to format this message.
     *
     * @param filename parameter to message
     * @param processType parameter to message
     */
    public static String formatFileExists (String filename, String processType) {
        // Formatting needs no logger and performs no enabled check, so the text is produced even
        // when issuing the message would be suppressed.
        return FileExistsMessage.format(filename,processType);
    }

    /**
     * Issue a ServiceStarting message.
     *
     * @param selverixLogger the logger
     * @param instance parameter to message
     */
    public static void issueServiceStarting (ISelverixLogger selverixLogger, String instance) {
        issueServiceStarting(selverixLogger, instance, (Throwable)null);
    }

    /**
     * Issue a ServiceStarting message.
     *
     * @param selverixLogger the logger
     * @param instance parameter to message
     * @param e a contained related exception
     */
    public static void issueServiceStarting (ISelverixLogger selverixLogger, String instance, Throwable e) {
        if (testServiceStarting(selverixLogger)) {
            ServiceStartingMessage message = new ServiceStartingMessage(instance);
            if (e != null) {
                message.setRelatedException(e);
            }
            selverixLogger.log(message);
        }
    }

    /**
     * Format a ServiceStarting message and return a String.  The
     * instance of logger is not required in order to format this message.
     *
     * @param instance parameter to message
     */
    public static String formatServiceStarting (String instance) {
        return ServiceStartingMessage.format(instance);
    }

    /**
     * Test whether ServiceStopped message is enabled.
     *
     * @param selverixLogger the logger
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testServiceStopped (ISelverixLogger selverixLogger) {
        // Same info level as ServiceStarting, under its own key, so starting and stopping can be
        // enabled separately.
        boolean isEnabled = selverixLogger.isInfoEnabled("ServiceStopped(Event)");

        return isEnabled;
    }

    /**
     * Issue a ServiceStopped message.
     *
     * @param selverixLogger the logger
     * @param instance parameter to message
     */
    public static void issueServiceStopped (ISelverixLogger selverixLogger, String instance) {
        issueServiceStopped(selverixLogger, instance, (Throwable)null);
    }

    /**
     * Issue a ServiceStopped message.
     *
     * @param selverixLogger the logger
     * @param instance parameter to message
     * @param e a contained related exception
     */
    public static void issueServiceStopped (ISelverixLogger selverixLogger, String instance, Throwable e) {
        if (testServiceStopped(selverixLogger)) {
            ServiceStoppedMessage message = new ServiceStoppedMessage(instance);
            if (e != null) {
                message.setRelatedException(e);
            }
            selverixLogger.log(message);
        }
    }

    /**
     * Format a ServiceStopped message and return a String.  The
     * instance of logger is not required in order to format this message.
     *
     * @param instance parameter to message
     */
    public static String formatServiceStopped (String instance) {
        return ServiceStoppedMessage.format(instance);
    }

    /**
     * Test whether ServiceInterruptedError message is enabled.
     *
     * @param selverixLogger the logger
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testServiceInterruptedError (ISelverixLogger selverixLogger) {
        // ServiceInterruptedError is checked at warning level, not error level, despite the Error
        // in its key.
        boolean isEnabled = selverixLogger.isWarningEnabled("ServiceInterruptedError(Event)");

        return isEnabled;
    }

    /**
     * Issue a ServiceInterruptedError message.
     *
     * @param selverixLogger the logger
     * @param instance parameter to message
     */
    public static void issueServiceInterruptedError (ISelverixLogger selverixLogger, String instance) {
        issueServiceInterruptedError(selverixLogger, instance, (Throwable)null);
    }

    /**
     * Issue a ServiceInterruptedError message.
     *
     * @param selverixLogger the logger
     * @param instance parameter to message
     * @param e a contained related exception
     */
    public static void issueServiceInterruptedError (ISelverixLogger selverixLogger, String instance, Throwable e) {
        if (testServiceInterruptedError(selverixLogger)) {
            ServiceInterruptedErrorMessage message = new ServiceInterruptedErrorMessage(instance);
            if (e != null) {
                message.setRelatedException(e);
            }
            selverixLogger.log(message);
        }
    }

    /**
     * Format a ServiceInterruptedError message and return a String.  The
     * instance of logger is not required in order to format this message.
     *
     * @param instance parameter to message
     */
    public static String formatServiceInterruptedError (String instance) {
        return ServiceInterruptedErrorMessage.format(instance);
    }

    /**
     * Test whether a "stage occurred" message is enabled.
     *
     * @return a boolean whether the message should be output
     */
    public static boolean testStageOccur (ISelverixLogger selverixLogger) {
        // Debug-level messages are checked with no key, so every test method that calls
        // isDebugEnabled() returns the same answer. Unlike the keyed warning, info and error
        // messages, they cannot be switched on or off one at a time.
        boolean isEnabled = selverixLogger.isDebugEnabled();

        return isEnabled;
    }

    /**
     * Issue a "Log Stage Occurred" message.
     *
     * @param selverixLogger the logger
     * @param stage parameter to message
     */
    public static void issueStageOccur (ISelverixLogger selverixLogger, StageNameEnum stage) {
        issueStageOccur(selverixLogger, stage, null);
    }

    /**
     * Issue a "Log Stage Occurred" message.
     *
     * @param selverixLogger the logger
     * @param stage parameter to message
     * @param relatedException related exception (or null)
     */
    public static void issueStageOccur (ISelverixLogger selverixLogger, StageNameEnum stage, Throwable relatedException) {
        if (testStageOccur(selverixLogger)) {
            // The text is formatted only after the check passes, so the resource lookup and
            // formatting are skipped when debug is off.
            String message = formatStageOccur(stage);
            if (relatedException == null) {
                selverixLogger.log(message);
            }
            else {
                // A related exception is appended on a new line through toString(), which gives
                // its class name and message but no stack trace. The keyed messages instead attach
                // the Throwable object itself to the message.
                selverixLogger.log(message + "\n" + relatedException.toString());
            }
        }
    }

    /**
     * Format a text message.
     */
    public static String formatStageOccur(StageNameEnum stage) {
        // stage must be non-null, because its localized text is read before formatting. That text
        // fills {0}: for a template such as "Stage {0} reached" and the text "Start", the result
        // is "Stage Start reached".
        String template = EventMessageResources.getLocalizedStageOccurMessageText();
        String stageName = stage.getLocalizedSubstitutionText();
        // MessageFormat treats single quotes in the template as quoting characters, so a literal
        // apostrophe in the localized text must be written there as two quotes. Otherwise the
        // placeholder after it is printed literally instead of being replaced.
        return MessageFormat.format(template, stageName);
    }

    /**
     * Test whether a text such as "running process start" message is enabled.
     *
     * @return a boolean whether the message should be output
     */
    public static boolean testRunningProcessStart (ISelverixLogger selverixLogger) {
        return selverixLogger.isDebugEnabled();
    }

    /**
     * Issue a "running process start" message.
     *
     * @param selverixLogger the logger
     * @param processName parameter to message
     */
    public static void issueRunningProcessStart (ISelverixLogger selverixLogger, String processName) {
        issueRunningProcessStart (selverixLogger, processName, null);
    }

    /**
     * Issue a "running process start" message.
     *
     * @param selverixLogger the logger
     * @param processName parameter to message
     * @param relatedException related exception (or null)
     */
    public static void issueRunningProcessStart (ISelverixLogger selverixLogger, String processName, Throwable relatedException) {
        if (testRunningProcessStart(selverixLogger)) {
            String message = formatRunningProcessStart(processName);
            if (relatedException == null) {
                selverixLogger.log(message);
            }
            else {
                selverixLogger.log(message + "\n" + relatedException.toString());
            }
        }
    }

    /**
     * Format a text message.
     */
    public static String formatRunningProcessStart(String processName) {
        String template = EventMessageResources.getLocalizedRunningProcessStartMessageText();
        // A null processName is not rejected. MessageFormat writes the word "null" in its place,
        // and the message is still logged.
        return MessageFormat.format(template, processName);
    }

    /**
     * Test whether a text such as "running process end" message is enabled.
     *
     * @return a boolean whether the message should be output
     */
    public static boolean testRunningProcessEnd (ISelverixLogger selverixLogger) {
        return selverixLogger.isDebugEnabled();
    }

    /**
     * Issue a "running process end" message.
     *
     * @param selverixLogger the logger
     * @param processName parameter to message
     */
    public static void issueRunningProcessEnd (ISelverixLogger selverixLogger, String processName) {
        issueRunningProcessEnd (selverixLogger, processName, null);
    }

    /**
     * Issue a "running process end" message.
     *
     * @param selverixLogger the logger
     * @param processName parameter to message
     * @param relatedException related exception (or null)
     */
    public static void issueRunningProcessEnd (ISelverixLogger selverixLogger, String processName, Throwable relatedException) {
        if (testRunningProcessEnd(selverixLogger)) {
            String message = formatRunningProcessEnd(processName);
            if (relatedException == null) {
                selverixLogger.log(message);
            }
            else {
                selverixLogger.log(message + "\n" + relatedException.toString());
            }
        }
    }

    /**
     * Format a text message.
     */
    public static String formatRunningProcessEnd(String processName) {
        String template = EventMessageResources.getLocalizedRunningProcessEndMessageText();
        return MessageFormat.format(template, processName);
    }

    /**
     * Test whether a text such as "handling event start" message is enabled.
     *
     * @return a boolean whether the message should be output
     */
    public static boolean testHandlingEventStart (ISelverixLogger selverixLogger) {
        return selverixLogger.isDebugEnabled();
    }

    /**
     * Issue a text log message
     *
     * @param selverixLogger the logger
     */
    public static void issueHandlingEventStart (ISelverixLogger selverixLogger) {
        if (testHandlingEventStart(selverixLogger)) {
            // This overload appends nothing. The two-argument overload always appends the
            // exception text, so pick this one when there is no exception.
            selverixLogger.log(formatHandlingEventStart());
        }
    }

    /**
     * Issue a text log message
     *
     * @param selverixLogger the logger
     * @param relatedException related exception
     */
    public static void issueHandlingEventStart (ISelverixLogger selverixLogger, Throwable relatedException) {
        if (testHandlingEventStart(selverixLogger)) {
            // relatedException must be non-null here. When debug is enabled, its toString() is
            // called without a check, and null cannot mean "no exception" on this overload; use
            // the one-argument overload instead.
            selverixLogger.log(formatHandlingEventStart() + "\n" + relatedException.toString());
        }
    }

    /**
     * Format a text message.
     */
    public static String formatHandlingEventStart() {
        // The text is returned as read from the resources, without MessageFormat. Quotes and
        // braces in it are therefore not processed, and the method takes no arguments.
        return EventMessageResources.getLocalizedHandlingEventStartMessageText();
    }

    /**
     * Test whether a text such as "handling event end" message is enabled.
     *
     * @return a boolean whether the message should be output
     */
    public static boolean testHandlingEventEnd (ISelverixLogger selverixLogger) {
        return selverixLogger.isDebugEnabled();
    }

    /**
     * Issue a text log message
     *
     * @param selverixLogger the logger
     */
    public static void issueHandlingEventEnd (ISelverixLogger selverixLogger) {
        if (testHandlingEventEnd(selverixLogger)) {
            selverixLogger.log(formatHandlingEventEnd());
        }
    }

    /**
     * Issue a text log message
     *
     * @param selverixLogger the logger
     * @param relatedException related exception
     */
    public static void issueHandlingEventEnd (ISelverixLogger selverixLogger, Throwable relatedException) {
        if (testHandlingEventEnd(selverixLogger)) {
            // Same rule as the start variant: relatedException must be non-null, because it is
            // dereferenced whenever debug is enabled.
            selverixLogger.log(formatHandlingEventEnd() + "\n" + relatedException.toString());
        }
    }

    /**
     * Format a text message.
     */
    public static String formatHandlingEventEnd() {
        return EventMessageResources.getLocalizedHandlingEventEndMessageText();
    }

    /**
     * Test whether a text such as "sending document start" message is enabled.
     *
     * @return a boolean whether the message should be output
     */
    public static boolean testSendingDocumentStart (ISelverixLogger selverixLogger) {
        return selverixLogger.isDebugEnabled();
    }

    /**
     * Issue a text log message
     *
     * @param selverixLogger the logger
     */
    public static void issueSendingDocumentStart (ISelverixLogger selverixLogger) {
        if (testSendingDocumentStart(selverixLogger)) {
            selverixLogger.log(formatSendingDocumentStart());
        }
    }

    /**
     * Issue a text log message
     *
     * @param selverixLogger the logger
     * @param relatedException related exception
     */
    public static void issueSendingDocumentStart (ISelverixLogger selverixLogger, Throwable relatedException) {
        if (testSendingDocumentStart(selverixLogger)) {
            // relatedException must be non-null; it is dereferenced without a check when debug is
            // enabled.
            selverixLogger.log(formatSendingDocumentStart() + "\n" + relatedException.toString());
        }
    }

    /**
     * Format a text message.
     */
    public static String formatSendingDocumentStart() {
        // Like the handling-event texts, this text is used as read, with no substitution.
        return EventMessageResources.getLocalizedSendingDocumentStartMessageText();
    }

    /**
     * Test whether a text such as "sending document end" message is enabled.
     *
     * @return a boolean whether the message should be output
     */
    public static boolean testSendingDocumentEnd (ISelverixLogger selverixLogger) {
        return selverixLogger.isDebugEnabled();
    }

    /**
     * Issue a text log message
     *
     * @param selverixLogger the logger
     */
    public static void issueSendingDocumentEnd (ISelverixLogger selverixLogger) {
        if (testSendingDocumentEnd(selverixLogger)) {
            selverixLogger.log(formatSendingDocumentEnd());
        }
    }

    /**
     * Issue a text log message
     *
     * @param selverixLogger the logger
     * @param relatedException related exception
     */
    public static void issueSendingDocumentEnd (ISelverixLogger selverixLogger, Throwable relatedException) {
        if (testSendingDocumentEnd(selverixLogger)) {
            // relatedException must be non-null; it is dereferenced without a check when debug is
            // enabled.
            selverixLogger.log(formatSendingDocumentEnd() + "\n" + relatedException.toString());
        }
    }

    /**
     * Format a text message.
     */
    public static String formatSendingDocumentEnd() {
        // Returned as read, with no placeholders filled.
        return EventMessageResources.getLocalizedSendingDocumentEndMessageText();
    }

    /**
     * Test whether a RunProcessError message is enabled.
     *
     * @param selverixLogger the logger
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testRunProcessError (ISelverixLogger selverixLogger) {
        // RunProcessError is keyed at error level, and its message takes no parameters.
        boolean isEnabled = selverixLogger.isErrorEnabled("RunProcessError(Event)");

        return isEnabled;
    }

    /**
     * Issue a RunProcessError message.
     *
     * @param selverixLogger the logger
     */
    public static void issueRunProcessError (ISelverixLogger selverixLogger) {
        // This overload never attaches an exception; the two-argument overload is the one that
        // carries a cause.
        if (testRunProcessError(selverixLogger)) {
            RunProcessErrorMessage message = new RunProcessErrorMessage();
            selverixLogger.log(message);
        }
    }

    /**
     * Issue a RunProcessError message.
     *
     * @param selverixLogger the logger
     * @param e a contained related exception
     */
    public static void issueRunProcessError (ISelverixLogger selverixLogger, Throwable e) {
        if (testRunProcessError(selverixLogger)) {
            RunProcessErrorMessage message = new RunProcessErrorMessage();
            // e is handed to setRelatedException as given, even when null. The overloads that take
            // a text parameter check for null first; this one does not.
            message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    /**
     * Format a RunProcessError message and return a String.  The
     * instance of logger is not required in order to format this message.
     *
     */
    public static String formatRunProcessError () {
        // No parameters, so the text is the same on every call for a given locale setup.
        return RunProcessErrorMessage.format();
    }

    /**
     * Test whether a HandleEventError message is enabled.
     *
     * @param selverixLogger the logger
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testHandleEventError (ISelverixLogger selverixLogger) {
        boolean isEnabled = selverixLogger.isErrorEnabled("HandleEventError(Event)");

        return isEnabled;
    }

    /**
     * Issue a HandleEventError message.
     *
     * @param selverixLogger the logger
     */
    public static void issueHandleEventError (ISelverixLogger selverixLogger) {
        if (testHandleEventError(selverixLogger)) {
            HandleEventErrorMessage message = new HandleEventErrorMessage();
            selverixLogger.log(message);
        }
    }

    /**
     * Issue a HandleEventError message.
     *
     * @param selverixLogger the logger
     * @param e a contained related exception
     */
    public static void issueHandleEventError (ISelverixLogger selverixLogger, Throwable e) {
        if (testHandleEventError(selverixLogger)) {
            HandleEventErrorMessage message = new HandleEventErrorMessage();
            message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    /**
     * Format a HandleEventError message and return a String.  The
     * instance of logger is not required in order to format this message.
     *
     */
    public static String formatHandleEventError () {
        return HandleEventErrorMessage.format();
    }

    /**
     * Test whether a text such as "Response" is enabled.
     *
     * @return a boolean whether the message should be output
     */
    public static boolean testResponse (ISelverixLogger selverixLogger) {
        // Response text is logged only at debug level, so whatever its content, it never appears
        // while debug is off.
        boolean isEnabled = selverixLogger.isDebugEnabled();

        return isEnabled;
    }

    /**
     * Issue a "Response" message logging .
     *
     * @param selverixLogger the logger
     * @param response parameter to message
     */
    public static void issueResponse (ISelverixLogger selverixLogger, String response) {
        issueResponse(selverixLogger, response, null);
    }

    /**
     * Issue a "Response" message logging .
     *
     * @param selverixLogger the logger
     * @param response parameter to message
     * @param relatedException related exception (or null)
     */
    public static void issueResponse (ISelverixLogger selverixLogger, String response, Throwable relatedException) {
        if (testResponse(selverixLogger)) {
            String message = formatResponse(response);
            if (relatedException == null) {
                selverixLogger.log(message);
            }
            else {
                selverixLogger.log(message + "\n" + relatedException.toString());
            }
        }
    }

    /**
     * Format a text message.
     */
    public static String formatResponse(String response) {
        String template = EventMessageResources.getLocalizedResponseMessageText();
        // Only the template is parsed as a pattern. Braces or quotes inside the response itself
        // are inserted literally into {0}, so any response text is safe to pass as the argument.
        return MessageFormat.format(template, response);
    }

    /**
     * Test whether a JobTicketError message is enabled.
     *
     * @param selverixLogger the logger
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testJobTicketError (ISelverixLogger selverixLogger) {
        boolean isEnabled = selverixLogger.isErrorEnabled("JobTicketError(Event)");

        return isEnabled;
    }

    /**
     * Issue a JobTicketError message.
     *
     * @param selverixLogger the logger
     * @param jobTicketId parameter to message
     */
    public static void issueJobTicketError (ISelverixLogger selverixLogger, String jobTicketId) {
        issueJobTicketError(selverixLogger, jobTicketId, (Throwable)null);
    }

    /**
     * Issue a JobTicketError message.
     *
     * @param selverixLogger the logger
     * @param jobTicketId parameter to message
     * @param e a contained related exception
     */
    public static void issueJobTicketError (ISelverixLogger selverixLogger, String jobTicketId, Throwable e) {
        if (testJobTicketError(selverixLogger)) {
            // jobTicketId goes straight to the message constructor and is not checked for null
            // here. A related exception is attached only when non-null.
            JobTicketErrorMessage message = new JobTicketErrorMessage(jobTicketId);
            if (e != null) {
                message.setRelatedException(e);
            }
            selverixLogger.log(message);
        }
    }

    /**
     * Format a JobTicketError message and return a String.  The
     * instance of logger is not required in order to format this message.
     *
     * @param jobTicketId parameter to message
     */
    public static String formatJobTicketError (String jobTicketId) {
        return JobTicketErrorMessage.format(jobTicketId);
    }

    /**
     * Test whether a LoggerConfigError message is enabled.
     *
     * @param selverixLogger the logger
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testLoggerConfigError (ISelverixLogger selverixLogger) {
        boolean isEnabled = selverixLogger.isErrorEnabled("LoggerConfigError(Event)");

        return isEnabled;
    }

    /**
     * Issue a LoggerConfigError message.
     *
     * @param selverixLogger the logger
     */
    public static void issueLoggerConfigError (ISelverixLogger selverixLogger) {
        if (testLoggerConfigError(selverixLogger)) {
            LoggerConfigErrorMessage message = new LoggerConfigErrorMessage();
            selverixLogger.log(message);
        }
    }

    /**
     * Issue a LoggerConfigError message.
     *
     * @param selverixLogger the logger
     * @param e a contained related exception
     */
    public static void issueLoggerConfigError (ISelverixLogger selverixLogger, Throwable e) {
        if (testLoggerConfigError(selverixLogger)) {
            LoggerConfigErrorMessage message = new LoggerConfigErrorMessage();
            message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    /**
     * Format a LoggerConfigError message and return a String.  The
     * instance of logger is not required in order to format this message.
     *
     */
    public static String formatLoggerConfigError () {
        return LoggerConfigErrorMessage.format();
    }

    /**
     * Test whether a IOError message is enabled.
     *
     * @param selverixLogger the logger
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testIOError (ISelverixLogger selverixLogger) {
        boolean isEnabled = selverixLogger.isErrorEnabled("IOError(Event)");

        return isEnabled;
    }

    /**
     * Issue a IOError message.
     *
     * @param selverixLogger the logger
     */
    public static void issueIOError (ISelverixLogger selverixLogger) {
        if (testIOError(selverixLogger)) {
            IOErrorMessage message = new IOErrorMessage();
            selverixLogger.log(message);
        }
    }

    /**
     * Issue a IOError message.
     *
     * @param selverixLogger the logger
     * @param e a contained related exception
     */
    public static void issueIOError (ISelverixLogger selverixLogger, Throwable e) {
        if (testIOError(selverixLogger)) {
            IOErrorMessage message = new IOErrorMessage();
            message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    /**
     * Format a IOError message and return a String.  The
     * instance of logger is not required in order to format this message.
     *
     */
    public static String formatIOError () {
        return IOErrorMessage.format();
    }

    /**
     * Test whether a get handler from pool message is enabled.
     *
     * @param selverixLogger the logger
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testGetHandlerFromPool (ISelverixLogger selverixLogger) {
        // Handler pool acquire and return traces are debug-only with no key, while a pool failure
        // is reported through the keyed, error-level HandlerPoolError.
        return selverixLogger.isDebugEnabled();
    }

    /**
     * Issue a "Get Handler From Pool" message.
     *
     * @param selverixLogger the logger
     * @param service parameter to message
     */
    public static void issueGetHandlerFromPool (ISelverixLogger selverixLogger, ServiceNameEnum service) {
        issueGetHandlerFromPool(selverixLogger, service, (Throwable)null);
    }

    /**
     * Issue a "Get Handler From Pool" message.
     *
     * @param selverixLogger the logger
     * @param service parameter to message
     * @param relatedException a contained related exception
     */
    public static void issueGetHandlerFromPool (ISelverixLogger selverixLogger, ServiceNameEnum service, Throwable relatedException) {
        if (testGetHandlerFromPool(selverixLogger)) {
            // service must be non-null, because formatGetHandlerFromPool reads its localized text
            // before the message exists.
            String message = formatGetHandlerFromPool(service);
            if (relatedException == null) {
                selverixLogger.log(message);
            }
            else {
                selverixLogger.log(message + "\n" + relatedException.toString());
            }
        }
    }

    /**
     * Format a "Get Handler From Pool" message.  The
     * instance of logger is not required in order to format this message.
     *
     * @param service parameter to message
     */
    public static String formatGetHandlerFromPool (ServiceNameEnum service) {
        String template = EventMessageResources.getLocalizedGetHandlerFromPoolMessageText();
        // The enum supplies localized text rather than its constant name, so the output follows
        // the message resources in use.
        String serviceName = service.getLocalizedSubstitutionText();
        return MessageFormat.format(template, serviceName);
    }

    /**
     * Test whether a return handler to pool message is enabled.
     *
     * @param selverixLogger the logger
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testReturnHandlerToPool (ISelverixLogger selverixLogger) {
        boolean isEnabled = selverixLogger.isDebugEnabled();

        return isEnabled;
    }

    /**
     * Issue a "Return Handler To Pool" message.
     *
     * @param selverixLogger the logger
     * @param service parameter to message
     */
    public static void issueReturnHandlerToPool (ISelverixLogger selverixLogger, ServiceNameEnum service) {
        issueReturnHandlerToPool(selverixLogger, service, (Throwable)null);
    }

    /**
     * Issue a "Return Handler To Pool" message.
     *
     * @param selverixLogger the logger
     * @param service parameter to message
     * @param relatedException a contained related exception
     */
    public static void issueReturnHandlerToPool (ISelverixLogger selverixLogger, ServiceNameEnum service, Throwable relatedException) {
        if (testReturnHandlerToPool(selverixLogger)) {
            String message = formatReturnHandlerToPool(service);
            if (relatedException == null) {
                selverixLogger.log(message);
            }
            else {
                selverixLogger.log(message + "\n" + relatedException.toString());
            }
        }
    }

    /**
     * Format a "Return Handler To Pool" message.  The
     * instance of logger is not required in order to format this message.
     *
     * @param service parameter to message
     */
    public static String formatReturnHandlerToPool (ServiceNameEnum service) {
        String template = EventMessageResources.getLocalizedReturnHandlerToPoolMessageText();
        // service must be non-null here for the same reason as in formatGetHandlerFromPool.
        String serviceName = service.getLocalizedSubstitutionText();
        return MessageFormat.format(template, serviceName);
    }

    /**
     * Test whether a Handler Pool Error message is enabled.
     *
     * @param selverixLogger the logger
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testHandlerPoolError (ISelverixLogger selverixLogger) {
        boolean isEnabled = selverixLogger.isErrorEnabled("HandlerPoolError(Event)");

        return isEnabled;
    }

    /**
     * Issue a HandlerPoolError message.
     *
     * @param selverixLogger the logger
     * @param service parameter to message
     */
    public static void issueHandlerPoolError (ISelverixLogger selverixLogger, ServiceNameEnum service) {
        issueHandlerPoolError(selverixLogger, service, (Throwable)null);
    }

    /**
     * Issue a HandlerPoolError message.
     *
     * @param selverixLogger the logger
     * @param service parameter to message
     * @param e a contained related exception
     */
    public static void issueHandlerPoolError (ISelverixLogger selverixLogger, ServiceNameEnum service, Throwable e) {
        if (testHandlerPoolError(selverixLogger)) {
            // HandlerPoolErrorMessage receives the enum itself rather than its text, so any
            // substitution happens inside that class.
            HandlerPoolErrorMessage message = new HandlerPoolErrorMessage(service);
            if (e != null) {
                message.setRelatedException(e);
            }
            selverixLogger.log(message);
        }
    }

    /**
     * Format a HandlerPoolError message and return a String.  The
     * instance of logger is not required in order to format this message.
     *
     * @param service parameter to message
     */
    public static String formatHandlerPoolError (ServiceNameEnum service) {
        // The enum is passed through unchanged, so the error text follows the same localized
        // service name the pool trace messages use.
        return HandlerPoolErrorMessage.format(service);
    }

    /**
     * Test if the event handler reset message should be output.
     *
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testEventHandlerReset (ISelverixLogger selverixLogger) {
        boolean isEnabled = selverixLogger.isDebugEnabled();

        return isEnabled;
    }

    /**
     * Issue a message indicating the event handler is being reset to its
     * original state.
     *
     * @param selverixLogger the logger
     * @param service parameter to message
     */
    public static void issueEventHandlerReset (ISelverixLogger selverixLogger, String service) {
        issueEventHandlerReset(selverixLogger, service, null);
    }

    /**
     * Issue a message indicating the event handler is being reset to its
     * original state.
     *
     * @param selverixLogger the logger
     * @param service parameter to message
     * @param relatedException is a reference to contained exception if there is one
     */
    public static void issueEventHandlerReset (ISelverixLogger selverixLogger, String service, Throwable relatedException) {
        if (testEventHandlerReset(selverixLogger)) {
            // Here service is a plain String, unlike the pool messages that take ServiceNameEnum.
            // It is substituted into the template exactly as given, and null prints as "null".
            String message = formatEventHandlerReset(service);
            if (relatedException == null) {
                selverixLogger.log(message);
            }
            else {
                selverixLogger.log(message + "\n" + relatedException.toString());
            }
        }
    }

    /**
     * Formats a message indicating the event handler is being reset to its
     * original state.
     *
     * @param service parameter to message
     * @return reference to message
     */
    public static String formatEventHandlerReset(String service) {
        String template = EventMessageResources.getLocalizedEventHandlerResetMessageText();
        return MessageFormat.format(template, service);
    }

    /**
     * Test if the process handler reset message should be output.
     *
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testProcessHandlerReset (ISelverixLogger selverixLogger) {
        boolean isEnabled = selverixLogger.isDebugEnabled();

        return isEnabled;
    }

    /**
     * Issue a message indicating the process handler is being reset to its
     * original state.
     *
     * @param selverixLogger the logger
     * @param service parameter to message
     */
    public static void issueProcessHandlerReset (ISelverixLogger selverixLogger, String service) {
        issueProcessHandlerReset(selverixLogger, service, null);
    }

    /**
     * Issue a message indicating the process handler is being reset to its
     * original state.
     *
     * @param selverixLogger the logger
     * @param service parameter to message
     * @param relatedException is a reference to contained exception if there is one
     */
    public static void issueProcessHandlerReset (ISelverixLogger selverixLogger, String service, Throwable relatedException) {
        if (testProcessHandlerReset(selverixLogger)) {
            // Same shape as the event handler reset message, but with its own template, so the two
            // resets remain distinguishable in the log.
            String message = formatProcessHandlerReset(service);
            if (relatedException == null) {
                selverixLogger.log(message);
            }
            else {
                selverixLogger.log(message + "\n" + relatedException.toString());
            }
        }
    }

    /**
     * Formats a message indicating the process handler is being reset to its
     * original state.
     *
     * @param service parameter to message
     * @return reference to message
     */
    public static String formatProcessHandlerReset(String service) {
        String template = EventMessageResources.getLocalizedProcessHandlerResetMessageText();
        return MessageFormat.format(template, service);
    }

    /**
     * Test whether an EventFileReadError message is enabled.
     *
     * @param selverixLogger the logger
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testEventFileReadError (ISelverixLogger selverixLogger) {
        // EventFileReadError and EventDataReadError are checked at warning level, not error level,
        // despite the Error suffix in their keys.
        boolean isEnabled = selverixLogger.isWarningEnabled("EventFileReadError(Event)");

        return isEnabled;
    }

    /**
     * Issue a EventFileReadError message.
     *
     * @param selverixLogger the logger
     * @param fileName parameter to message
     */
    public static void issueEventFileReadError (ISelverixLogger selverixLogger, String fileName) {
        issueEventFileReadError(selverixLogger, fileName, (Throwable)null);
    }

    /**
     * Issue a EventFileReadError message.
     *
     * @param selverixLogger the logger
     * @param fileName parameter to message
     * @param e a contained related exception
     */
    public static void issueEventFileReadError (ISelverixLogger selverixLogger, String fileName, Throwable e) {
        if (testEventFileReadError(selverixLogger)) {
            // fileName goes to the message constructor without a null check here; a cause is
            // attached only when non-null.
            EventFileReadErrorMessage message = new EventFileReadErrorMessage(fileName);
            if (e != null) {
                message.setRelatedException(e);
            }
            selverixLogger.log(message);
        }
    }

    /**
     * Format a EventFileReadError message and return a String.  The
     * instance of logger is not required in order to format this message.
     *
     * @param fileName parameter to message
     */
    public static String formatEventFileReadError (String fileName) {
        return EventFileReadErrorMessage.format(fileName);
    }

    /**
     * Test whether an EventDataReadError message is enabled.
     *
     * @param selverixLogger the logger
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testEventDataReadError (ISelverixLogger selverixLogger) {
        boolean isEnabled = selverixLogger.isWarningEnabled("EventDataReadError(Event)");

        return isEnabled;
    }

    /**
     * Issue a EventDataReadError message.
     *
     * @param selverixLogger the logger
     */
    public static void issueEventDataReadError (ISelverixLogger selverixLogger) {
        if (testEventDataReadError(selverixLogger)) {
            EventDataReadErrorMessage message = new EventDataReadErrorMessage();
            selverixLogger.log(message);
        }
    }

    /**
     * Issue a EventDataReadError message.
     *
     * @param selverixLogger the logger
     * @param e a contained related exception
     */
    public static void issueEventDataReadError (ISelverixLogger selverixLogger, Throwable e) {
        if (testEventDataReadError(selverixLogger)) {
            EventDataReadErrorMessage message = new EventDataReadErrorMessage();
            // As with RunProcessError, e is attached without a null check; the overload without e
            // never attaches anything.
            message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    /**
     * Format a EventDataReadError message and return a String.  The
     * instance of logger is not required in order to format this message.
     *
     */
    public static String formatEventDataReadError () {
        return EventDataReadErrorMessage.format();
    }

    /**
     * Test whether logging a directory listener event tracking
     * should occur or not.
     *
     * @return boolean whether logging is enabled
     */
    public static boolean testDirectoryEventListener (ISelverixLogger selverixLogger) {
        return selverixLogger.isDebugEnabled();
    }

    /**
     * Issue a directory listener event tracking message.
     *
     * @param selverixLogger the logger
     * @param listenerName parameter to message
     * @param freq parameter to message
     */
    public static void issueDirectoryEventListener (ISelverixLogger selverixLogger, String listenerName, long freq) {
        issueDirectoryEventListener(selverixLogger, listenerName, freq, null);
    }

    /**
     * Issue a directory listener event tracking message.
     *
     * @param selverixLogger the logger
     * @param listenerName parameter to message
     * @param freq parameter to message
     * @param e related exception (or null)
     */
    public static void issueDirectoryEventListener (ISelverixLogger selverixLogger, String listenerName, long freq, Throwable e) {
        if (testDirectoryEventListener(selverixLogger)) {
            String message = formatDirectoryEventListener(listenerName, freq);
            if (e != null) {
                // This method tests e first, the reverse of the earlier text messages, with the
                // same outcome: the exception text is appended after a newline when e is present.
                selverixLogger.log(message + "\n" + e.toString());
            }
            else {
                selverixLogger.log(message);
            }
        }
    }

    /**
     * Builds the directory listener tracking text from the listener name and freq, independent of
     * any logger or enabled check.
     */
    public static String formatDirectoryEventListener(String listenerName, long freq) {
        String messageTemplate = EventMessageResources.getLocalizedDirectoryEventListenerMessageText();
        // freq is turned into a String before formatting so that MessageFormat does not apply
        // locale number formatting. With a plain {1} placeholder, a long 15000 would print as
        // "15,000" in an English locale, while the string prints as "15000".
        String freqString = String.valueOf(freq);
        // listenerName fills {0} and freqString fills {1}. If the template has fewer placeholders,
        // MessageFormat drops the extra values without an error.
        return MessageFormat.format(messageTemplate, listenerName, freqString);
    }

    /**
     * Test whether logging a "read file" occur or not.
     *
     * @return boolean whether logging is enabled
     */
    public static boolean testReadFile (ISelverixLogger selverixLogger) {
        return selverixLogger.isDebugEnabled();
    }

    /**
     * Issue a "read file" message.
     *
     * @param selverixLogger the logger
     * @param file parameter to message
     */
    public static void issueReadFile (ISelverixLogger selverixLogger, String file) {
        issueReadFile(selverixLogger, file, (Throwable)null);
    }

    /**
     * Issue a "read file" message.
     *
     * @param selverixLogger the logger
     * @param file parameter to message
     * @param e related exception (or null)
     */
    public static void issueReadFile (ISelverixLogger selverixLogger, String file, Throwable e) {
        if (testReadFile(selverixLogger)) {
            String message = formatReadFile(file);
            if (e != null) {
                selverixLogger.log(message + "\n" + e.toString());
            }
            else {
                selverixLogger.log(message);
            }
        }
    }

    /**
     * Format a "read file" message.
     *
     * @param file parameter to message
     */
    public static String formatReadFile(String file) {
        String messageTemplate = EventMessageResources.getLocalizedReadFileMessageText();
        return MessageFormat.format(messageTemplate, file);
    }

    /**
     * Test whether logging a "rename file" occur or not.
     *
     * @return boolean whether logging is enabled
     */
    public static boolean testRenameFile (ISelverixLogger selverixLogger) {
        return selverixLogger.isDebugEnabled();
    }

    /**
     * Issue a "file rename" message.
     *
     * @param selverixLogger the logger
     * @param oldName parameter to message
     * @param newName parameter to message
     */
    public static void issueRenameFile (ISelverixLogger selverixLogger, String oldName, String newName) {
        issueRenameFile(selverixLogger, oldName, newName, (Throwable)null);
    }

    /**
     * Issue a "file rename" message.
     *
     * @param selverixLogger the logger
     * @param oldName parameter to message
     * @param newName parameter to message
     * @param e related exception (or null)
     */
    public static void issueRenameFile (ISelverixLogger selverixLogger, String oldName, String newName, Throwable e) {
        if (testRenameFile(selverixLogger)) {
            // oldName fills {0} and newName fills {1}. Swapping the arguments swaps the names in
            // the output with no error raised.
            String message = formatRenameFile(oldName, newName);
            if (e != null) {
                selverixLogger.log(message + "\n" + e.toString());
            }
            else {
                selverixLogger.log(message);
            }
        }
    }

    /**
     * Format a "rename file" message.
     *
     * @param oldName parameter to message
     * @param newName parameter to message
     */
    public static String formatRenameFile(String oldName, String newName) {
        String messageTemplate = EventMessageResources.getLocalizedRenameFileMessageText();
        // The order of the two arguments must match the placeholders in the rename template.
        return MessageFormat.format(messageTemplate, oldName, newName);
    }

    /**
     * Test whether logging a "write file" occur or not.
     *
     * @return boolean whether logging is enabled
     */
    public static boolean testWriteFile (ISelverixLogger selverixLogger) {
        return selverixLogger.isDebugEnabled();
    }

    /**
     * Issue a "write file" message.
     *
     * @param selverixLogger the logger
     * @param file parameter to message
     */
    public static void issueWriteFile (ISelverixLogger selverixLogger, String file) {
        issueWriteFile(selverixLogger, file, (Throwable)null);
    }

    /**
     * Issue a "write file" message.
     *
     * @param selverixLogger the logger
     * @param file parameter to message
     * @param e related exception (or null)
     */
    public static void issueWriteFile (ISelverixLogger selverixLogger, String file, Throwable e) {
        if (testWriteFile(selverixLogger)) {
            String message = formatWriteFile(file);
            if (e != null) {
                selverixLogger.log(message + "\n" + e.toString());
            }
            else {
                selverixLogger.log(message);
            }
        }
    }

    /**
     * Format a "write file" message.
     *
     * @param file parameter to message
     */
    public static String formatWriteFile(String file) {
        String messageTemplate = EventMessageResources.getLocalizedWriteFileMessageText();
        return MessageFormat.format(messageTemplate, file);
    }

    /**
     * Test whether logging a "create directory" occur or not.
     *
     * @return boolean whether logging is enabled
     */
    public static boolean testCreateDirecotry (ISelverixLogger selverixLogger) {
        return selverixLogger.isDebugEnabled();
    }

    /**
     * Issue a "create directory" message.
     *
     * @param selverixLogger the logger
     * @param directory parameter to message
     */
    public static void issueCreateDirecotry (ISelverixLogger selverixLogger, String directory) {
        issueCreateDirecotry(selverixLogger, directory, (Throwable)null);
    }

    /**
     * Issue a "create directory" message.
     *
     * @param selverixLogger the logger
     * @param directory parameter to message
     * @param e related exception (or null)
     */
    public static void issueCreateDirecotry (ISelverixLogger selverixLogger, String directory, Throwable e) {
        if (testCreateDirecotry(selverixLogger)) {
            String message = formatCreateDirecotry(directory);
            if (e != null) {
                selverixLogger.log(message + "\n" + e.toString());
            }
            else {
                selverixLogger.log(message);
            }
        }
    }

    /**
     * Format a "create directory" message.
     *
     * @param directory parameter to message
     */
    public static String formatCreateDirecotry(String directory) {
        String messageTemplate = EventMessageResources.getLocalizedCreateDirecotryMessageText();
        return MessageFormat.format(messageTemplate, directory);
    }

    /**
     * Test whether a "create directory error" message is enabled.
     *
     * @return a boolean whether logging is enabled or disabled
     */
    public static boolean testCreateDirectoryError (ISelverixLogger selverixLogger) {
        // A successful directory creation is traced at debug level with no key, while its failure
        // is keyed at error level. The two can therefore be enabled independently.
        boolean isEnabled = selverixLogger.isErrorEnabled("CreateDirectoryError(Event)");

        return isEnabled;
    }

    /**
     * Issue a "create directory error" message.
     *
     * @param selverixLogger the logger
     * @param directory parameter to message
     */
    public static void issueCreateDirectoryError (ISelverixLogger selverixLogger, String directory) {
        issueCreateDirectoryError(selverixLogger, directory, (Throwable)null);
    }

    /**
     * Issue a "create directory error" message.
     *
     * @param selverixLogger the logger
     * @param directory parameter to message
     * @param e a contained related exception
     */
    public static void issueCreateDirectoryError (ISelverixLogger selverixLogger, String directory, Throwable e) {
        if (testCreateDirectoryError(selverixLogger)) {
            // directory goes to the message constructor as given; the exception is attached only
            // when non-null.
            CreateDirectoryErrorMessage message = new CreateDirectoryErrorMessage(directory);
            if (e != null) {
                message.setRelatedException(e);
            }
            selverixLogger.log(message);
        }
    }

    /**
     * Format a "create directory error" message and return a String.  The
     * instance of logger is not required in order to format this message.
     *
     * @param directory parameter to message
     */
    public static String formatCreateDirectoryError (String directory) {
        return CreateDirectoryErrorMessage.format(directory);
    }

}
