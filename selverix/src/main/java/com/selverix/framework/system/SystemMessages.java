/*
 * Wraps each system log message in static helpers that follow one pattern. A test method asks the
 * logger whether that message is enabled, issue overloads build and log the message only when the
 * test passes, and a format method returns the text without touching any logger. Most messages are
 * typed message objects checked at info or warning level under a "Name(System)" key, with an
 * optional Throwable attached as the related exception. The load, borrow, return, obtain-service
 * and shutdown-service messages are instead debug-level plain strings built from localized
 * resource text with MessageFormat. The class holds no fields, so the helpers share no state.
 */
package com.selverix.framework.system;

import com.selverix.framework.system.i18n.SystemMessageResources;
import com.selverix.framework.system.messages.SystemCreateDeploymentMessage;
import com.selverix.framework.system.messages.SystemDeployFilesMessage;
import com.selverix.framework.system.messages.SystemInfoMessage;
import com.selverix.framework.system.messages.SystemInitializingMessage;
import com.selverix.framework.system.messages.SystemRemoveDeploymentMessage;
import com.selverix.framework.system.messages.SystemReplaceDeploymentMessage;
import com.selverix.framework.system.messages.SystemScheduledTaskMessage;
import com.selverix.framework.system.messages.SystemSchedulerFailedMessage;
import com.selverix.framework.system.messages.SystemSchedulerTaskFailedMessage;
import com.selverix.framework.system.messages.SystemServiceFailedMessage;
import com.selverix.framework.system.messages.SystemServiceInterruptedErrorMessage;
import com.selverix.framework.system.messages.SystemShutdownMessage;
import com.selverix.framework.system.messages.SystemShutingMessage;
import com.selverix.framework.system.messages.SystemStartedScheduledTaskMessage;
import com.selverix.framework.system.messages.SystemStartingMessage;
import com.selverix.framework.system.messages.SystemUpdatedSystemParmsMessage;
import com.selverix.framework.util.message.ISelverixLogger;

import java.text.MessageFormat;

/**
 * SystemMessages is a static class that contains static methods for testing and
 * issuing messages.
 */

public final class SystemMessages extends Object {

    // =======================================================================
    //
    // SystemServiceInterruptedError message
    //
    // =======================================================================
    public static boolean testSystemServiceInterruptedError(ISelverixLogger selverixLogger) {
        // Warning-level check under the key "SystemServiceInterruptedError(System)". The issue
        // overloads call it first, so no message object is built while the level is off.
        return selverixLogger.isWarningEnabled("SystemServiceInterruptedError(System)");
    }
    
    public static void issueSystemServiceInterruptedError(ISelverixLogger selverixLogger, String instance) {
        // Delegates with a null exception, which the three-argument form reads as nothing to
        // attach.
        issueSystemServiceInterruptedError(selverixLogger, instance, null);
    }
    
    public static void issueSystemServiceInterruptedError(ISelverixLogger selverixLogger, String instance, Throwable e) {
        if (testSystemServiceInterruptedError(selverixLogger)) {
            SystemServiceInterruptedErrorMessage message = new SystemServiceInterruptedErrorMessage(instance);
            // Only a non-null exception is attached, so the short overload logs a message with no
            // related exception.
            if (null != e) message.setRelatedException (e);
            selverixLogger.log(message);
        }
    }
    
    /**
     * No level check happens here; the text comes back whether or not the message is enabled for
     * logging.
     */
    public static String formatSystemServiceInterruptedError(String instance) {
        return SystemServiceInterruptedErrorMessage.format(instance);
    }

    // =======================================================================
    //
    // SystemInitializing message
    //
    // =======================================================================
    public static boolean testSystemInitializing(ISelverixLogger selverixLogger) {
        // Info-level check under its own key; the issue overloads below pass the instance name to
        // the message constructor.
        return selverixLogger.isInfoEnabled("SystemInitializing(System)");
    }
    
    public static void issueSystemInitializing(ISelverixLogger selverixLogger, String instance) {
        issueSystemInitializing(selverixLogger, instance, null);
    }

    public static void issueSystemInitializing(ISelverixLogger selverixLogger, String instance, Throwable e) {
        if (testSystemInitializing(selverixLogger)) {
            SystemInitializingMessage message = new SystemInitializingMessage(instance);
            if (null != e) message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    /**
     * Returns the initializing text for the given instance without a level check.
     */
    public static String formatSystemInitializing(String instance) {
        return SystemInitializingMessage.format(instance);
    }

    // =======================================================================
    //
    // SystemStarting message
    //
    // =======================================================================
    public static boolean testSystemStarting(ISelverixLogger selverixLogger) {
        // Takes no instance argument, so the starting message carries nothing from the caller
        // except, optionally, an exception.
        return selverixLogger.isInfoEnabled("SystemStarting(System)");
    }
    
    public static void issueSystemStarting(ISelverixLogger selverixLogger) {
        if (testSystemStarting(selverixLogger)) {
            SystemStartingMessage message = new SystemStartingMessage();
            selverixLogger.log(message);
        }
    }
    
    public static void issueSystemStarting(ISelverixLogger selverixLogger, Throwable e) {
        if (testSystemStarting(selverixLogger)) {
            SystemStartingMessage message = new SystemStartingMessage();
            // Unlike the null-guarded overloads elsewhere, this form passes e on even when it is
            // null; use the one-argument form when there is no exception.
            message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }
    
    public static String formatSystemStarting() {
        return SystemStartingMessage.format();
    }
    
    // =======================================================================
    //
    // SystemShuting message
    //
    // =======================================================================
    public static boolean testSystemShuting(ISelverixLogger selverixLogger) {
        // Info-level check keyed by the literal "SystemShuting(System)". Each key here is a plain
        // string, so editing it changes what the logger is asked about.
        return selverixLogger.isInfoEnabled("SystemShuting(System)");
    }
    
    public static void issueSystemShuting(ISelverixLogger selverixLogger, String instance) {
        issueSystemShuting(selverixLogger, instance, null);
    }

    /**
     * Same shape as the initializing message: the instance goes to the message constructor, and a
     * non-null exception is attached before logging.
     */
    public static void issueSystemShuting(ISelverixLogger selverixLogger, String instance, Throwable e) {
        if (testSystemShuting(selverixLogger)) {
            SystemShutingMessage message = new SystemShutingMessage(instance);
            if (null != e) message.setRelatedException(e);
            // The message is logged only inside the check, so nothing reaches the logger when info
            // is off for this key.
            selverixLogger.log(message);
        }
    }

    public static String formatSystemShuting(String instance) {
        return SystemShutingMessage.format(instance);
    }

    // =======================================================================
    //
    // SystemShutdown message
    //
    // =======================================================================
    public static boolean testSystemShutdown(ISelverixLogger selverixLogger) {
        return selverixLogger.isInfoEnabled("SystemShutdown(System)");
    }
    
    /**
     * The shutdown message, like the starting one, takes no caller data; the overload below
     * attaches e without a null check.
     */
    public static void issueSystemShutdown(ISelverixLogger selverixLogger) {
        if (testSystemShutdown(selverixLogger)) {
            SystemShutdownMessage message = new SystemShutdownMessage();
            selverixLogger.log(message);
        }
    }
    
    public static void issueSystemShutdown(ISelverixLogger selverixLogger, Throwable e) {
        if (testSystemShutdown(selverixLogger)) {
            SystemShutdownMessage message = new SystemShutdownMessage();
            // setRelatedException receives e as given, null included.
            message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }
    
    /**
     * Returns the shutdown text; there are no arguments to supply.
     */
    public static String formatSystemShutdown() {
        return SystemShutdownMessage.format();
    }

    // =======================================================================
    //
    // SystemUpdatedSystemParms message
    //
    // =======================================================================
    public static boolean testSystemUpdatedSystemParms(ISelverixLogger selverixLogger) {
        // Info-level check for the message that carries a configuration file name.
        return selverixLogger.isInfoEnabled("SystemUpdatedSystemParms(System)");
    }
    
    public static void issueSystemUpdatedSystemParms(ISelverixLogger selverixLogger, String configFile) {
        issueSystemUpdatedSystemParms(selverixLogger, configFile, null);
    }

    public static void issueSystemUpdatedSystemParms(ISelverixLogger selverixLogger, String configFile, Throwable e) {
        if (testSystemUpdatedSystemParms(selverixLogger)) {
            SystemUpdatedSystemParmsMessage message = new SystemUpdatedSystemParmsMessage(configFile);
            if (null != e) message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    /**
     * Text for the parameters message, built from the same configFile the issue methods pass on.
     */
    public static String formatSystemUpdatedSystemParms(String configFile) {
        return SystemUpdatedSystemParmsMessage.format(configFile);
    }

    // =======================================================================
    //
    // SystemCreateDeployment message
    //
    // =======================================================================
    public static boolean testSystemCreateDeployment(ISelverixLogger selverixLogger) {
        // The create, replace and remove deployment messages below share one shape: an info-level
        // check under their own key, and a single deployment name as the only message argument.
        return selverixLogger.isInfoEnabled("SystemCreateDeployment(System)");
    }
    
    public static void issueSystemCreateDeployment(ISelverixLogger selverixLogger, String deploymentName) {
        issueSystemCreateDeployment(selverixLogger, deploymentName, null);
    }

    public static void issueSystemCreateDeployment(ISelverixLogger selverixLogger, String deploymentName, Throwable e) {
        if (testSystemCreateDeployment(selverixLogger)) {
            SystemCreateDeploymentMessage message = new SystemCreateDeploymentMessage(deploymentName);
            if (null != e) message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    /**
     * Returns the create-deployment text for deploymentName regardless of the logger's settings.
     */
    public static String formatSystemCreateDeployment(String deploymentName) {
        return SystemCreateDeploymentMessage.format(deploymentName);
    }
    
    // =======================================================================
    //
    // SystemReplaceDeployment message
    //
    // =======================================================================
    public static boolean testSystemReplaceDeployment(ISelverixLogger selverixLogger) {
        return selverixLogger.isInfoEnabled("SystemReplaceDeployment(System)");
    }
    
    public static void issueSystemReplaceDeployment(ISelverixLogger selverixLogger, String deploymentName) {
        issueSystemReplaceDeployment(selverixLogger, deploymentName, null);
    }

    public static void issueSystemReplaceDeployment(ISelverixLogger selverixLogger, String deploymentName, Throwable e) {
        if (testSystemReplaceDeployment(selverixLogger)) {
            SystemReplaceDeploymentMessage message = new SystemReplaceDeploymentMessage(deploymentName);
            if (null != e) message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    public static String formatSystemReplaceDeployment(String deploymentName) {
        return SystemReplaceDeploymentMessage.format(deploymentName);
    }
    
    // =======================================================================
    //
    // SystemRemoveDeployment message
    //
    // =======================================================================
    public static boolean testSystemRemoveDeployment(ISelverixLogger selverixLogger) {
        return selverixLogger.isInfoEnabled("SystemRemoveDeployment(System)");
    }
    
    public static void issueSystemRemoveDeployment(ISelverixLogger selverixLogger, String deploymentName) {
        issueSystemRemoveDeployment(selverixLogger, deploymentName, null);
    }

    public static void issueSystemRemoveDeployment(ISelverixLogger selverixLogger, String deploymentName, Throwable e) {
        if (testSystemRemoveDeployment(selverixLogger)) {
            SystemRemoveDeploymentMessage message = new SystemRemoveDeploymentMessage(deploymentName);
            if (null != e) message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    public static String formatSystemRemoveDeployment(String deploymentName) {
        return SystemRemoveDeploymentMessage.format(deploymentName);
    }
    
    // =======================================================================
    //
    // SystemDeployFiles message
    //
    // =======================================================================
    public static boolean testSystemDeployFiles(ISelverixLogger selverixLogger) {
        // Info-level check for the message whose only argument is a directory string.
        return selverixLogger.isInfoEnabled("SystemDeployFiles(System)");
    }
    
    public static void issueSystemDeployFiles(ISelverixLogger selverixLogger, String directory) {
        issueSystemDeployFiles(selverixLogger, directory, null);
    }

    public static void issueSystemDeployFiles(ISelverixLogger selverixLogger, String directory, Throwable e) {
        // The directory message is built and logged only while its info key is enabled.
        if (testSystemDeployFiles(selverixLogger)) {
            SystemDeployFilesMessage message = new SystemDeployFilesMessage(directory);
            if (null != e) message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    /**
     * Returns the deploy-files text for directory with no level check.
     */
    public static String formatSystemDeployFiles(String directory) {
        return SystemDeployFilesMessage.format(directory);
    }
    
    // =======================================================================
    //
    // SystemLoadComponent message - this runs at the debug level
    //
    // =======================================================================
    public static boolean testSystemLoadComponent(ISelverixLogger selverixLogger) {
    	// Debug messages use isDebugEnabled with no key, so load, borrow, return, obtain-service
    	// and shutdown-service messages are all enabled or disabled together by the logger's one
    	// debug state.
    	return selverixLogger.isDebugEnabled();
    }
    
    public static void issueSystemLoadComponent(ISelverixLogger selverixLogger, String componentName) {
        issueSystemLoadComponent(selverixLogger,componentName,null);
    }

    public static void issueSystemLoadComponent(ISelverixLogger selverixLogger, String componentName, Throwable e) {
        if (testSystemLoadComponent(selverixLogger) ) {
            // The text is formatted only after the check passes, so the MessageFormat work is
            // skipped when debug is off.
            String message = formatSystemLoadComponent(componentName);
            if (e == null) {
                // These debug messages go to the logger's String overload rather than as message
                // objects, so no related exception can be attached.
                selverixLogger.log(message);
            } else {
                // The exception is folded into the text through toString, which gives its class
                // name and message but no stack trace. An IOException with message "disk full"
                // adds the second line "java.io.IOException: disk full".
                selverixLogger.log( message + "\n" + e.toString() );
            }
        }
    }

    public static String formatSystemLoadComponent(String componentName) {
        // The localized pattern from SystemMessageResources has its {0} placeholder filled with
        // componentName; a pattern such as "Loading {0}" with "poolA" yields "Loading poolA".
        // Arguments are not reparsed, so braces or quotes in the name appear literally, while
        // single quotes in the pattern itself act as MessageFormat escapes.
        String text = SystemMessageResources.getLocalizedSystemLoadComponentMessageText();
        return MessageFormat.format(text, new Object[]{componentName});
    }
    //========================================================
    // Borrow Component Message
    //========================================================
    public static boolean testSystemBorrowComponent(ISelverixLogger selverixLogger) {
    	// Borrow, like the other debug messages, shares isDebugEnabled, so testing any one of the
    	// five answers for all.
    	return selverixLogger.isDebugEnabled();
    }
    /**
     * Passing null here makes the three-argument form log the bare text with no newline.
     */
    public static void issueSystemBorrowComponent(ISelverixLogger selverixLogger, String componentName) {
        issueSystemBorrowComponent(selverixLogger,componentName,null);
    }
    public static void issueSystemBorrowComponent(ISelverixLogger selverixLogger, String componentName, Throwable e) {
        if (testSystemBorrowComponent(selverixLogger) ) {
            String message = formatSystemBorrowComponent(componentName);
            if (e == null) {
                selverixLogger.log(message);
            } else {
                // Same formatting as the load message: the exception's toString follows the text
                // after a newline.
                selverixLogger.log( message + "\n" + e.toString() );
            }
        }
    }
    public static String formatSystemBorrowComponent(String componentName) {
        // Only the resource text differs from the load message; the name is still the single {0}
        // argument.
        String text = SystemMessageResources.getLocalizedSystemBorrowComponentMessageText();
        return MessageFormat.format(text, new Object[]{componentName});
    }
    //========================================================
    // Return Component Message
    //========================================================
    public static boolean testSystemReturnComponent(ISelverixLogger selverixLogger) {
    	// Return messages use the same debug check and the same string-only logging path as
    	// borrow.
    	return selverixLogger.isDebugEnabled();
    }
    /**
     * The two-argument form logs only the formatted text, since it hands on a null exception.
     */
    public static void issueSystemReturnComponent(ISelverixLogger selverixLogger, String componentName) {
        issueSystemReturnComponent(selverixLogger,componentName,null);
    }
    public static void issueSystemReturnComponent(ISelverixLogger selverixLogger, String componentName, Throwable e) {
        if (testSystemReturnComponent(selverixLogger) ) {
            String message = formatSystemReturnComponent(componentName);
            if (e == null) {
                selverixLogger.log(message);
            } else {
                selverixLogger.log( message + "\n" + e.toString() );
            }
        }
    }
    public static String formatSystemReturnComponent(String componentName) {
        // Localized return text with componentName as the sole MessageFormat argument.
        String text = SystemMessageResources.getLocalizedSystemReturnComponentMessageText();
        return MessageFormat.format(text, new Object[]{componentName});
    }
    //========================================================
    // Obtain Service Message
    //========================================================
    public static boolean testSystemObtainService(ISelverixLogger selverixLogger) {
    	// Obtain-service and shutdown-service messages take a service name where the three above
    	// take a component name; checking and formatting are otherwise the same.
    	return selverixLogger.isDebugEnabled();
    }
    /**
     * With no exception, only the formatted text is logged.
     */
    public static void issueSystemObtainService(ISelverixLogger selverixLogger, String serviceName) {
        issueSystemObtainService(selverixLogger,serviceName,null);
    }
    public static void issueSystemObtainService(ISelverixLogger selverixLogger, String serviceName, Throwable e) {
        if (testSystemObtainService(selverixLogger) ) {
            String message = formatSystemObtainService(serviceName);
            if (e == null) {
                selverixLogger.log(message);
            } else {
                selverixLogger.log( message + "\n" + e.toString() );
            }
        }
    }
    public static String formatSystemObtainService(String serviceName) {
        // A null serviceName formats as the text "null" under MessageFormat.
        String text = SystemMessageResources.getLocalizedSystemObtainServiceMessageText();
        return MessageFormat.format(text, new Object[]{serviceName});
    }
    //========================================================
    // Shutdown Service Message
    //========================================================
    public static boolean testSystemShutdownService(ISelverixLogger selverixLogger) {
    	return selverixLogger.isDebugEnabled();
    }
    /**
     * Delegates with a null exception, so the logged string is the text alone.
     */
    public static void issueSystemShutdownService(ISelverixLogger selverixLogger, String serviceName) {
        issueSystemShutdownService(selverixLogger,serviceName,null);
    }
    public static void issueSystemShutdownService(ISelverixLogger selverixLogger, String serviceName, Throwable e) {
        if (testSystemShutdownService(selverixLogger) ) {
            String message = formatSystemShutdownService(serviceName);
            if (e == null) {
                selverixLogger.log(message);
            } else {
                selverixLogger.log( message + "\n" + e.toString() );
            }
        }
    }
    public static String formatSystemShutdownService(String serviceName) {
        // Localized shutdown-service text with serviceName filled into {0}.
        String text = SystemMessageResources.getLocalizedSystemShutdownServiceMessageText();
        return MessageFormat.format(text, new Object[]{serviceName});
    }


    // =======================================================================
    //
    // SystemServiceFailed message
    //
    // =======================================================================
    public static boolean testSystemServiceFailed(ISelverixLogger selverixLogger) {
        // Warning-level check, as for the interrupted-service message; the two issue overloads
        // below build the message from both the service name and the error text.
        return selverixLogger.isWarningEnabled("SystemServiceFailed(System)");
    }
    
    /**
     * Convenience form with no exception; errorMsg is still required and goes into the message.
     */
    public static void issueSystemServiceFailed(ISelverixLogger selverixLogger, String serviceName, String errorMsg) {
        issueSystemServiceFailed(selverixLogger, serviceName, errorMsg, null);
    }
    
    public static void issueSystemServiceFailed(ISelverixLogger selverixLogger, String serviceName, String errorMsg, Throwable e) {
        if (testSystemServiceFailed(selverixLogger)) {
            SystemServiceFailedMessage message = new SystemServiceFailedMessage(serviceName, errorMsg);
            // Only a non-null exception is attached. errorMsg travels separately as a message
            // argument, so a caller can log an error text with or without the exception behind it.
            if (null != e) message.setRelatedException (e);
            selverixLogger.log(message);
        }
    }
    
    public static String formatSystemServiceFailed(String serviceName, String errorMsg) {
        return SystemServiceFailedMessage.format(serviceName, errorMsg);
    }

    // =======================================================================
    //
    // SystemScheduledTask message
    //
    // =======================================================================
    public static boolean testSystemScheduledTask(ISelverixLogger selverixLogger) {
        // Info-level check for the scheduled-task message, whose start date and expression arrive
        // as strings, so any date formatting is the caller's job.
        return selverixLogger.isInfoEnabled("SystemScheduledTask(System)");
    }
    
    /**
     * Delegates with a null exception; the three strings are forwarded in the same order.
     */
    public static void issueSystemScheduledTask(ISelverixLogger selverixLogger, String taskName, String startDate, String expression) {
        issueSystemScheduledTask(selverixLogger, taskName, startDate, expression, null);
    }

    public static void issueSystemScheduledTask(ISelverixLogger selverixLogger, String taskName, String startDate, String expression, Throwable e) {
        if (testSystemScheduledTask(selverixLogger)) {
            // Task name, start date and expression are passed to the message in that order;
            // swapping them changes the text without any type error, since all three are Strings.
            SystemScheduledTaskMessage message = new SystemScheduledTaskMessage(taskName, startDate, expression);
            if (null != e) message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    public static String formatSystemScheduledTask(String taskName, String startDate, String expression) {
        return SystemScheduledTaskMessage.format(taskName, startDate, expression);
    }
    
    // =======================================================================
    //
    // SystemSchedulerFailed message
    //
    // =======================================================================
    public static boolean testSystemSchedulerFailed(ISelverixLogger selverixLogger) {
        // Warning-level check for scheduler failures carrying only an error text, unlike the
        // task-level failure below, which also names the task.
        return selverixLogger.isWarningEnabled("SystemSchedulerFailed(System)");
    }
    
    /**
     * Error text only, with nothing attached.
     */
    public static void issueSystemSchedulerFailed(ISelverixLogger selverixLogger, String errorMsg) {
        issueSystemSchedulerFailed(selverixLogger, errorMsg, null);
    }
    
    public static void issueSystemSchedulerFailed(ISelverixLogger selverixLogger, String errorMsg, Throwable e) {
        if (testSystemSchedulerFailed(selverixLogger)) {
            SystemSchedulerFailedMessage message = new SystemSchedulerFailedMessage(errorMsg);
            if (null != e) message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }
    
    /**
     * Returns the scheduler-failure text for errorMsg without consulting any logger.
     */
    public static String formatSystemSchedulerFailed(String errorMsg) {
        return SystemSchedulerFailedMessage.format(errorMsg);
    }
    
    // =======================================================================
    //
    // SystemSchedulerTaskFailed message
    //
    // =======================================================================
    public static boolean testSystemSchedulerTaskFailed(ISelverixLogger selverixLogger) {
        // Warning-level check keyed separately from SchedulerFailed, so the logger is asked about
        // each under its own key.
        return selverixLogger.isWarningEnabled("SystemSchedulerTaskFailed(System)");
    }
    
    /**
     * Delegates with a null exception, keeping task name and error text in order.
     */
    public static void issueSystemSchedulerTaskFailed(ISelverixLogger selverixLogger, String taskName, String errorMsg) {
        issueSystemSchedulerTaskFailed(selverixLogger, taskName, errorMsg, null);
    }

    public static void issueSystemSchedulerTaskFailed(ISelverixLogger selverixLogger, String taskName, String errorMsg, Throwable e) {
        if (testSystemSchedulerTaskFailed(selverixLogger)) {
            // Task name comes before the error text in both the constructor and format.
            SystemSchedulerTaskFailedMessage message = new SystemSchedulerTaskFailedMessage(taskName, errorMsg);
            if (null != e) message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    public static String formatSystemSchedulerTaskFailed(String taskName, String errorMsg) {
        return SystemSchedulerTaskFailedMessage.format(taskName, errorMsg);
    }

    // =======================================================================
    //
    // SystemStartedScheduledTask message
    //
    // =======================================================================
    public static boolean testSystemStartedScheduledTask(ISelverixLogger selverixLogger) {
        // Info-level check for the message that pairs a task name with a configuration file name.
        return selverixLogger.isInfoEnabled("SystemStartedScheduledTask(System)");
    }
    
    /**
     * Delegates with a null exception, keeping task name before configuration file name.
     */
    public static void issueSystemStartedScheduledTask(ISelverixLogger selverixLogger, String taskName, String configFile) {
        issueSystemStartedScheduledTask(selverixLogger, taskName, configFile, null);
    }

    public static void issueSystemStartedScheduledTask(ISelverixLogger selverixLogger, String taskName, String configFile, Throwable e) {
        if (testSystemStartedScheduledTask(selverixLogger)) {
            SystemStartedScheduledTaskMessage message = new SystemStartedScheduledTaskMessage(taskName, configFile);
            if (null != e) message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    /**
     * Formats with the same two strings and order as the issue methods, without any level check.
     */
    public static String formatSystemStartedScheduledTask(String taskName, String configFile) {
        return SystemStartedScheduledTaskMessage.format(taskName, configFile);
    }

    // =======================================================================
    //
    // SystemInfo message
    //
    // =======================================================================
    public static boolean testSystemInfo(ISelverixLogger selverixLogger) {
        // Info-level check for the message carrying version, source label and source revision
        // strings.
        return selverixLogger.isInfoEnabled("SystemInfo(System)");
    }
    
    /**
     * Delegates with a null exception, so the info message has no related exception.
     */
    public static void issueSystemInfo(ISelverixLogger selverixLogger, String version, String sourceLabel, String sourceRevision) {
        issueSystemInfo(selverixLogger, version, sourceLabel, sourceRevision, null);
    }

    public static void issueSystemInfo(ISelverixLogger selverixLogger, String version, String sourceLabel, String sourceRevision, Throwable e) {
        if (testSystemInfo(selverixLogger)) {
            // All three strings go to the message in the order version, label, revision; none is
            // inspected by this method before being passed on.
            SystemInfoMessage message = new SystemInfoMessage(version, sourceLabel, sourceRevision);
            if (null != e) message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    public static String formatSystemInfo(String version, String sourceLabel, String sourceRevision) {
        // Returns the same text the info message would hold, with no logger involved.
        return SystemInfoMessage.format(version, sourceLabel, sourceRevision);
    }


}
