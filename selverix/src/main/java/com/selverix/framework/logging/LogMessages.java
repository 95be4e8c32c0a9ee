/*
 * Emits the logging subsystem's own status and failure messages through a caller-supplied
 * ISelverixLogger, with three static methods per message: a test that checks the level, an issue
 * that builds and logs the message, and a format that returns the text alone. Each issue overload
 * without a Throwable passes null to the one with it. Messages backed by a typed message class are
 * checked against an info, warning or error id, get any exception attached, and are logged as
 * objects. Debug messages are localized patterns from LogMessageResources filled in by
 * MessageFormat and logged as strings. The class keeps no state between calls.
 */
package com.selverix.framework.logging;

import com.selverix.framework.logging.i18n.LogMessageResources;
import com.selverix.framework.logging.messages.CreateLogFileErrorMessage;
import com.selverix.framework.logging.messages.CreateLogListenerErrorMessage;
import com.selverix.framework.logging.messages.CreateMasterLoggerErrorMessage;
import com.selverix.framework.logging.messages.InitializeEnvironmentLoggerErrorMessage;
import com.selverix.framework.logging.messages.InitializeLogProfileErrorMessage;
import com.selverix.framework.logging.messages.LogProfileInactiveMessage;
import com.selverix.framework.logging.messages.LogProfileInitializedMessage;
import com.selverix.framework.logging.messages.LogProfileNotInitializedMessage;
import com.selverix.framework.logging.messages.ShutDownLogProfileMessage;
import com.selverix.framework.logging.messages.UpdateLogProfileErrorMessage;
import com.selverix.framework.util.message.ISelverixLogger;

import java.text.MessageFormat;

/**
 * Message factory for <code>Logging</code> messages
 */
public final class LogMessages {

	/**
	 * Message test for <code>LogProfileInitializedMessage</code>
	 */
	public static boolean testLogProfileInitialized(final ISelverixLogger selverixLogger) {
		// The id passed to the level check is the message name followed by "(Log)". Every typed
		// message in this class follows that pattern, and a new one should keep it. selverixLogger
		// must not be null; it is dereferenced here first.
		return selverixLogger.isInfoEnabled("LogProfileInitialized(Log)");
	}

	/**
	 * Message for <code>LogProfileInitializedMessage</code>
	 */
	public static void issueLogProfileInitialized(final ISelverixLogger selverixLogger, final String logProfileRef) {
		// Passing null takes the branch in the three-argument overload that skips
		// setRelatedException, so the message is logged with no related exception.
		issueLogProfileInitialized(selverixLogger, logProfileRef, null);
	}

	/**
	 * Message for <code>LogProfileInitializedMessage</code>
	 */
	public static void issueLogProfileInitialized(final ISelverixLogger selverixLogger, final String logProfileRef, final Throwable error) {
		// The level check comes before the message object is built, so nothing is allocated when
		// info output for this id is off; callers can also call the test alone to avoid preparing
		// costly arguments.
		if (testLogProfileInitialized(selverixLogger)) {
			// logProfileRef is handed to the message object unchanged; no null or empty check
			// happens at this level.
			LogProfileInitializedMessage message = new LogProfileInitializedMessage(logProfileRef);
			// Only a non-null error is attached, so the null that the shorter overload passes
			// never reaches setRelatedException.
			if (error != null) {
        		message.setRelatedException(error);
        	}
			// The typed object, not a string, goes to log, so the logger receives the message type
			// together with its argument and any related exception.
			selverixLogger.log(message);
		}
	}

	/**
	 * Message format for <code>LogProfileInitializedMessage</code>
	 */
	public static String formatLogProfileInitialized(final String logProfileRef) {
		// Uses the message class's static formatter directly, with no logger and no level check,
		// so the text can be built even when the message would not be logged.
		return LogProfileInitializedMessage.format(logProfileRef);
	}

	/**
	 * Message test for <code>InitializeLogProfileErrorMessage</code>
	 */
	public static boolean testInitializeLogProfileError(final ISelverixLogger selverixLogger) {
		// Warning-level gate; the id is the message name plus "(Log)", like every other typed
		// message's id in this class.
		return selverixLogger.isWarningEnabled("InitializeLogProfileError(Log)");
	}

	/**
	 * Message for <code>InitializeLogProfileErrorMessage</code>
	 */
	public static void issueInitializeLogProfileError(final ISelverixLogger selverixLogger, final String logProfileRef, final String errMsg) {
		// logProfileRef names the profile and errMsg carries the failure text; the Throwable
		// defaults to null.
		issueInitializeLogProfileError(selverixLogger, logProfileRef, errMsg, null);
	}

	/**
	 * Message for <code>InitializeLogProfileErrorMessage</code>
	 */
	public static void issueInitializeLogProfileError(final ISelverixLogger selverixLogger, final String logProfileRef, final String errMsg,
			final Throwable error) {
		// A warning that is switched off returns here without building the message or touching
		// errMsg.
		if (testInitializeLogProfileError(selverixLogger)) {
			// The constructor takes the profile reference first and the error text second, the
			// same order formatInitializeLogProfileError passes them on.
			InitializeLogProfileErrorMessage message = new InitializeLogProfileErrorMessage(logProfileRef, errMsg);
			if (error != null) {
        		// Attaches the cause to the typed message rather than folding it into the text,
        		// unlike the debug messages below.
        		message.setRelatedException(error);
        	}
			selverixLogger.log(message);
		}
	}

	/**
	 * Message format for <code>InitializeLogProfileErrorMessage</code>
	 */
	public static String formatInitializeLogProfileError(final String logProfileRef, final String errMsg) {
		// Passes both strings in the order the constructor above receives them.
		return InitializeLogProfileErrorMessage.format(logProfileRef, errMsg);
	}

	/**
	 * Message test for <code>ShutDownLogProfileMessage</code>
	 */
	public static boolean testShutDownLogProfile(final ISelverixLogger selverixLogger) {
		// Info-level gate like LogProfileInitialized; only the id string differs between the two
		// checks.
		return selverixLogger.isInfoEnabled("ShutDownLogProfile(Log)");
	}

	/**
	 * Message for <code>ShutDownLogProfileMessage</code>
	 */
	public static void issueShutDownLogProfile(final ISelverixLogger selverixLogger, final String logProfileRef) {
		// Delegates with a null error, so no related exception is set.
		issueShutDownLogProfile(selverixLogger, logProfileRef, null);
	}

	/**
	 * Message for <code>ShutDownLogProfileMessage</code>
	 */
	public static void issueShutDownLogProfile(final ISelverixLogger selverixLogger, final String logProfileRef,
			final Throwable error) {
		if (testShutDownLogProfile(selverixLogger)) {
			// Built only after the info check passes; the profile reference is the only argument.
			ShutDownLogProfileMessage message = new ShutDownLogProfileMessage(logProfileRef);
			if (error != null) {
        		message.setRelatedException(error);
        	}
			// Logged as a typed message object, like every other info, warning or error message in
			// this class.
			selverixLogger.log(message);
		}
	}

	/**
	 * Message format for <code>ShutDownLogProfileMessage</code>
	 */
	public static String formatShutDownLogProfile(final String logProfileRef) {
		// Text only; no logger is needed and the level is not checked.
		return ShutDownLogProfileMessage.format(logProfileRef);
	}

	/**
	 * Message test for the <code>LogProfileUpdated</code> debug message
	 */
	public static boolean testLogProfileUpdated(final ISelverixLogger selverixLogger) {
		// Debug messages have no message class and so no id; all nine debug tests in this class
		// call the same no-argument check, so turning debug on enables all of them together.
		return selverixLogger.isDebugEnabled();
	}

	/**
	 * Message for the <code>LogProfileUpdated</code> debug message
	 */
	public static void issueLogProfileUpdated(final ISelverixLogger selverixLogger, final String logProfileRef) {
		// A null error means the formatted text is logged alone, with no appended line.
		issueLogProfileUpdated(selverixLogger, logProfileRef, null);
	}

	/**
	 * Message for the <code>LogProfileUpdated</code> debug message
	 */
	public static void issueLogProfileUpdated(final ISelverixLogger selverixLogger, final String logProfileRef, final Throwable error) {
		// Formatting waits until debug is known to be on, because it costs a resource lookup and a
		// MessageFormat parse on every call.
		if (testLogProfileUpdated(selverixLogger)) {
			String message = formatLogProfileUpdated(logProfileRef);
			if (error == null) {
			    // The String overload of log is used, so the logger receives finished text rather
			    // than a message object.
			    selverixLogger.log(message);
			} else {
		        // Only error.toString() is appended after a newline: the exception class name and,
		        // if present, its message, with no stack trace; an IOException with message "disk
		        // full" adds the line "java.io.IOException: disk full".
		        selverixLogger.log(message + "\n" + error.toString());
			}
		}
	}

	/**
	 * Message format for the <code>LogProfileUpdated</code> debug message
	 */
	public static String formatLogProfileUpdated(final String logProfileRef) {
		// The pattern is fetched from the localized resources on every call; it is expected to use
		// placeholder {0} for the profile reference.
		String text = LogMessageResources.getLocalizedLogProfileUpdatedMessageText();
		// MessageFormat puts logProfileRef in {0}: pattern "Log profile {0} updated" with "main"
		// gives "Log profile main updated". A null argument prints as "null", and single quotes in
		// the pattern act as quoting, so a literal apostrophe must be written twice.
		return MessageFormat.format(text, logProfileRef);
	}

	/**
	 * Message test for <code>UpdateLogProfileErrorMessage</code>
	 */
	public static boolean testUpdateLogProfileError(final ISelverixLogger selverixLogger) {
		// Warning-level gate for a failed profile update; the matching success message above is
		// debug-level instead.
		return selverixLogger.isWarningEnabled("UpdateLogProfileError(Log)");
	}

	/**
	 * Message for <code>UpdateLogProfileErrorMessage</code>
	 */
	public static void issueUpdateLogProfileError(final ISelverixLogger selverixLogger, final String logProfileRef, final String errMsg) {
		// Same argument pair as the initialize error: profile reference first, failure text
		// second.
		issueUpdateLogProfileError(selverixLogger, logProfileRef, errMsg, null);
	}

	/**
	 * Message for <code>UpdateLogProfileErrorMessage</code>
	 */
	public static void issueUpdateLogProfileError(final ISelverixLogger selverixLogger, final String logProfileRef, final String errMsg,
			final Throwable error) {
		if (testUpdateLogProfileError(selverixLogger)) {
			// Argument order follows formatUpdateLogProfileError below.
			UpdateLogProfileErrorMessage message = new UpdateLogProfileErrorMessage(logProfileRef, errMsg);
			if (error != null) {
        		message.setRelatedException(error);
        	}
			selverixLogger.log(message);
		}
	}

	/**
	 * Message format for <code>UpdateLogProfileErrorMessage</code>
	 */
	public static String formatUpdateLogProfileError(final String logProfileRef, final String errMsg) {
		// Text only, built the same way issue builds the logged message.
		return UpdateLogProfileErrorMessage.format(logProfileRef, errMsg);
	}

	/**
	 * Message test for the <code>EnvironmentLoggerInitialized</code> debug message
	 */
	public static boolean testEnvironmentLoggerInitialized(final ISelverixLogger selverixLogger) {
		// Shares the single debug switch; there is no way to enable this message apart from the
		// other debug messages.
		return selverixLogger.isDebugEnabled();
	}

	/**
	 * Message for the <code>EnvironmentLoggerInitialized</code> debug message
	 */
	public static void issueEnvironmentLoggerInitialized(final ISelverixLogger selverixLogger, final String categoryName,
			final String logProfileRef) {
		// Null error, so only the formatted text is logged.
		issueEnvironmentLoggerInitialized(selverixLogger, categoryName, logProfileRef, null);
	}

	/**
	 * Message for the <code>EnvironmentLoggerInitialized</code> debug message
	 */
	public static void issueEnvironmentLoggerInitialized(final ISelverixLogger selverixLogger, final String categoryName,
			final String logProfileRef, final Throwable error) {
		if (testEnvironmentLoggerInitialized(selverixLogger)) {
			// The category name fills placeholder {0} and the profile reference fills {1};
			// swapping the arguments here would swap them in the output.
			String message = formatEnvironmentLoggerInitialized(categoryName, logProfileRef);
			if (error == null) {
			    selverixLogger.log(message);
			} else {
		        // Exception detail is flattened into the text because a plain string has no place
		        // to attach it.
		        selverixLogger.log(message + "\n" + error.toString());
			}
		}
	}

	/**
	 * Message format for the <code>EnvironmentLoggerInitialized</code> debug message
	 */
	public static String formatEnvironmentLoggerInitialized(final String categoryName, final String logProfileRef) {
		// Pattern text is expected to use placeholders {0} and {1}.
		String text = LogMessageResources.getLocalizedEnvironmentLoggerInitializedMessageText();
		// With pattern "Logger {0} uses profile {1}", "app" and "main" give "Logger app uses
		// profile main"; a placeholder the pattern omits simply drops that argument.
		return MessageFormat.format(text, categoryName, logProfileRef);
	}
	
	/**
	 * Message test for <code>InitializeEnvironmentLoggerErrorMessage</code>
	 */
	public static boolean testInitializeEnvironmentLoggerError(final ISelverixLogger selverixLogger) {
		// Warning-level gate; its success counterpart EnvironmentLoggerInitialized is debug-level
		// and carries an extra category name.
		return selverixLogger.isWarningEnabled("InitializeEnvironmentLoggerError(Log)");
	}

	/**
	 * Message for <code>InitializeEnvironmentLoggerErrorMessage</code>
	 */
	public static void issueInitializeEnvironmentLoggerError(final ISelverixLogger selverixLogger, final String logProfileRef) {
		// Only the profile reference is passed; the category name used in the debug message is not
		// part of this error.
		issueInitializeEnvironmentLoggerError(selverixLogger, logProfileRef, null);
	}

	/**
	 * Message for <code>InitializeEnvironmentLoggerErrorMessage</code>
	 */
	public static void issueInitializeEnvironmentLoggerError(final ISelverixLogger selverixLogger, final String logProfileRef,
			final Throwable error) {
		if (testInitializeEnvironmentLoggerError(selverixLogger)) {
			// Built after the warning check passes, with the profile reference as its single
			// argument.
			InitializeEnvironmentLoggerErrorMessage message = new InitializeEnvironmentLoggerErrorMessage(logProfileRef);
			if (error != null) {
        		message.setRelatedException(error);
        	}
			selverixLogger.log(message);
		}
	}

	/**
	 * Message format for <code>InitializeEnvironmentLoggerErrorMessage</code>
	 */
	public static String formatInitializeEnvironmentLoggerError(final String logProfileRef) {
		// Text only, from the message class's static formatter.
		return InitializeEnvironmentLoggerErrorMessage.format(logProfileRef);
	}

	/**
	 * Message test for the <code>MasterLoggerCreated</code> debug message
	 */
	public static boolean testMasterLoggerCreated(final ISelverixLogger selverixLogger) {
		// Debug switch again; the category name is the only data this message carries.
		return selverixLogger.isDebugEnabled();
	}

	/**
	 * Message for the <code>MasterLoggerCreated</code> debug message
	 */
	public static void issueMasterLoggerCreated(final ISelverixLogger selverixLogger, final String categoryName) {
		// Null error, so no line is appended.
		issueMasterLoggerCreated(selverixLogger, categoryName, null);
	}

	/**
	 * Message for the <code>MasterLoggerCreated</code> debug message
	 */
	public static void issueMasterLoggerCreated(final ISelverixLogger selverixLogger, final String categoryName,
			final Throwable error) {
		if (testMasterLoggerCreated(selverixLogger)) {
			// categoryName fills {0} of the localized pattern.
			String message = formatMasterLoggerCreated(categoryName);
			if (error == null) {
			    selverixLogger.log(message);
			} else {
		        selverixLogger.log(message + "\n" + error.toString());
			}
		}
	}

	/**
	 * Message format for the <code>MasterLoggerCreated</code> debug message
	 */
	public static String formatMasterLoggerCreated(final String categoryName) {
		String text = LogMessageResources.getLocalizedMasterLoggerCreatedMessageText();
		// A single argument, so the pattern should use only {0}; a {1} in it would stay in the
		// output unreplaced.
		return MessageFormat.format(text, categoryName);
	}
	
	/**
	 * Message test for <code>CreateMasterLoggerErrorMessage</code>
	 */
	public static boolean testCreateMasterLoggerError(final ISelverixLogger selverixLogger) {
		// Warning-level gate for failing to create the master logger.
		return selverixLogger.isWarningEnabled("CreateMasterLoggerError(Log)");
	}

	/**
	 * Message for <code>CreateMasterLoggerErrorMessage</code>
	 */
	public static void issueCreateMasterLoggerError(final ISelverixLogger selverixLogger,
			final String componentConfigFile) {
		// Takes a configuration file name rather than a profile reference.
		issueCreateMasterLoggerError(selverixLogger, componentConfigFile, null);
	}

	/**
	 * Message for <code>CreateMasterLoggerErrorMessage</code>
	 */
	public static void issueCreateMasterLoggerError(final ISelverixLogger selverixLogger,
			final String componentConfigFile, final Throwable error) {
		if (testCreateMasterLoggerError(selverixLogger)) {
			// The file name is passed unchanged to the message class.
			CreateMasterLoggerErrorMessage message = new CreateMasterLoggerErrorMessage(componentConfigFile);
			if (error != null) {
        		message.setRelatedException(error);
        	}
			selverixLogger.log(message);
		}
	}

	/**
	 * Message format for <code>CreateMasterLoggerErrorMessage</code>
	 */
	public static String formatCreateMasterLoggerError(final String componentConfigFile) {
		// Text only; the file name is the single argument.
		return CreateMasterLoggerErrorMessage.format(componentConfigFile);
	}

	/**
	 * Message test for the <code>LogListenerCreated</code> debug message
	 */
	public static boolean testLogListenerCreated(final ISelverixLogger selverixLogger) {
		// Debug switch; the listener id is the only data.
		return selverixLogger.isDebugEnabled();
	}

	/**
	 * Message for the <code>LogListenerCreated</code> debug message
	 */
	public static void issueLogListenerCreated(final ISelverixLogger selverixLogger, final String logListenerId) {
		issueLogListenerCreated(selverixLogger, logListenerId, null);
	}

	/**
	 * Message for the <code>LogListenerCreated</code> debug message
	 */
	public static void issueLogListenerCreated(final ISelverixLogger selverixLogger, final String logListenerId,
			final Throwable error) {
		if (testLogListenerCreated(selverixLogger)) {
			// logListenerId fills {0}.
			String message = formatLogListenerCreated(logListenerId);
			if (error == null) {
			    selverixLogger.log(message);
			} else {
		        selverixLogger.log(message + "\n" + error.toString());
			}
		}
	}

	/**
	 * Message format for the <code>LogListenerCreated</code> debug message
	 */
	public static String formatLogListenerCreated(final String logListenerId) {
		String text = LogMessageResources.getLocalizedLogListenerCreatedMessageText();
		// One placeholder, {0}, is expected in the pattern.
		return MessageFormat.format(text, logListenerId);
	}
	
	/**
	 * Message test for <code>CreateLogListenerErrorMessage</code>
	 */
	public static boolean testCreateLogListenerError(final ISelverixLogger selverixLogger) {
		// Warning-level gate for a listener that could not be created.
		return selverixLogger.isWarningEnabled("CreateLogListenerError(Log)");
	}

	/**
	 * Message for <code>CreateLogListenerErrorMessage</code>
	 */
	public static void issueCreateLogListenerError(final ISelverixLogger selverixLogger,
			final String categoryName, final String targetIdRef) {
		// categoryName first, targetIdRef second; the same order is used all the way down to
		// format.
		issueCreateLogListenerError(selverixLogger, categoryName, targetIdRef, null);
	}

	/**
	 * Message for <code>CreateLogListenerErrorMessage</code>
	 */
	public static void issueCreateLogListenerError(final ISelverixLogger selverixLogger,
			final String categoryName, final String targetIdRef, final Throwable error) {
		if (testCreateLogListenerError(selverixLogger)) {
			// Both strings reach the message class in the order the caller gave them.
			CreateLogListenerErrorMessage message = new CreateLogListenerErrorMessage(categoryName, targetIdRef);
			if (error != null) {
        		message.setRelatedException(error);
        	}
			selverixLogger.log(message);
		}
	}

	/**
	 * Message format for <code>CreateLogListenerErrorMessage</code>
	 */
	public static String formatCreateLogListenerError(final String categoryName, final String targetIdRef) {
		// Text only, arguments in constructor order.
		return CreateLogListenerErrorMessage.format(categoryName, targetIdRef);
	}
	
	/**
	 * Message test for the <code>Log4jLoggerInitialized</code> debug message
	 */
	public static boolean testLog4jLoggerInitialized(final ISelverixLogger selverixLogger) {
		// Debug switch; this and the next four debug messages each take a logger id and either a
		// category name or a target id.
		return selverixLogger.isDebugEnabled();
	}

	/**
	 * Message for the <code>Log4jLoggerInitialized</code> debug message
	 */
	public static void issueLog4jLoggerInitialized(final ISelverixLogger selverixLogger, final String loggerId,
			final String categoryName) {
		issueLog4jLoggerInitialized(selverixLogger, loggerId, categoryName, null);
	}

	/**
	 * Message for the <code>Log4jLoggerInitialized</code> debug message
	 */
	public static void issueLog4jLoggerInitialized(final ISelverixLogger selverixLogger, final String loggerId,
			final String categoryName, final Throwable error) {
		if (testLog4jLoggerInitialized(selverixLogger)) {
			// loggerId fills {0} and categoryName fills {1}.
			String message = formatLog4jLoggerInitialized(loggerId, categoryName);
			if (error == null) {
			    selverixLogger.log(message);
			} else {
		        selverixLogger.log(message + "\n" + error.toString());
			}
		}
	}

	/**
	 * Message format for the <code>Log4jLoggerInitialized</code> debug message
	 */
	public static String formatLog4jLoggerInitialized(final String loggerId, final String categoryName) {
		String text = LogMessageResources.getLocalizedLog4jLoggerInitializedMessageText();
		// Two placeholders expected; the argument order here must match the pattern's meaning.
		return MessageFormat.format(text, loggerId, categoryName);
	}
	
	/**
	 * Message test for the <code>AddLog4jLoggerTarget</code> debug message
	 */
	public static boolean testAddLog4jLoggerTarget(final ISelverixLogger selverixLogger) {
		// Debug switch for attaching a target to a Log4j logger.
		return selverixLogger.isDebugEnabled();
	}

	/**
	 * Message for the <code>AddLog4jLoggerTarget</code> debug message
	 */
	public static void issueAddLog4jLoggerTarget(final ISelverixLogger selverixLogger, final String targetId,
			final String loggerId) {
		issueAddLog4jLoggerTarget(selverixLogger, targetId, loggerId, null);
	}

	/**
	 * Message for the <code>AddLog4jLoggerTarget</code> debug message
	 */
	public static void issueAddLog4jLoggerTarget(final ISelverixLogger selverixLogger, final String targetId,
			final String loggerId, final Throwable error) {
		if (testAddLog4jLoggerTarget(selverixLogger)) {
			// Note the order: targetId is {0} and loggerId is {1}, the reverse of the initialized
			// message above, where the logger id comes first.
			String message = formatAddLog4jLoggerTarget(targetId, loggerId);
			if (error == null) {
			    selverixLogger.log(message);
			} else {
		        selverixLogger.log(message + "\n" + error.toString());
			}
		}
	}

	/**
	 * Message format for the <code>AddLog4jLoggerTarget</code> debug message
	 */
	public static String formatAddLog4jLoggerTarget(final String targetId, final String loggerId) {
		String text = LogMessageResources.getLocalizedAddLog4jLoggerTargetMessageText();
		// Target first, logger second, as in the issue method.
		return MessageFormat.format(text, targetId, loggerId);
	}
	
	/**
	 * Message test for the <code>MemoryLoggerInitialized</code> debug message
	 */
	public static boolean testMemoryLoggerInitialized(final ISelverixLogger selverixLogger) {
		// Debug switch for the memory logger's initialization.
		return selverixLogger.isDebugEnabled();
	}

	/**
	 * Message for the <code>MemoryLoggerInitialized</code> debug message
	 */
	public static void issueMemoryLoggerInitialized(final ISelverixLogger selverixLogger, final String loggerId,
			final String categoryName) {
		issueMemoryLoggerInitialized(selverixLogger, loggerId, categoryName, null);
	}

	/**
	 * Message for the <code>MemoryLoggerInitialized</code> debug message
	 */
	public static void issueMemoryLoggerInitialized(final ISelverixLogger selverixLogger, final String loggerId,
			final String categoryName, final Throwable error) {
		if (testMemoryLoggerInitialized(selverixLogger)) {
			// Same argument layout as the Log4j initialized message: loggerId in {0}, categoryName
			// in {1}.
			String message = formatMemoryLoggerInitialized(loggerId, categoryName);
			if (error == null) {
			    selverixLogger.log(message);
			} else {
		        selverixLogger.log(message + "\n" + error.toString());
			}
		}
	}

	/**
	 * Message format for the <code>MemoryLoggerInitialized</code> debug message
	 */
	public static String formatMemoryLoggerInitialized(final String loggerId, final String categoryName) {
		String text = LogMessageResources.getLocalizedMemoryLoggerInitializedMessageText();
		// Two placeholders expected in the localized pattern.
		return MessageFormat.format(text, loggerId, categoryName);
	}
	
	/**
	 * Message test for the <code>AddMemoryLoggerTarget</code> debug message
	 */
	public static boolean testAddMemoryLoggerTarget(final ISelverixLogger selverixLogger) {
		// Debug switch for adding a target to the memory logger.
		return selverixLogger.isDebugEnabled();
	}

	/**
	 * Message for the <code>AddMemoryLoggerTarget</code> debug message
	 */
	public static void issueAddMemoryLoggerTarget(final ISelverixLogger selverixLogger, final String targetId,
			final String loggerId) {
		issueAddMemoryLoggerTarget(selverixLogger, targetId, loggerId, null);
	}

	/**
	 * Message for the <code>AddMemoryLoggerTarget</code> debug message
	 */
	public static void issueAddMemoryLoggerTarget(final ISelverixLogger selverixLogger, final String targetId,
			final String loggerId, final Throwable error) {
		if (testAddMemoryLoggerTarget(selverixLogger)) {
			// targetId fills {0} and loggerId fills {1}, matching the Log4j target message.
			String message = formatAddMemoryLoggerTarget(targetId, loggerId);
			if (error == null) {
			    selverixLogger.log(message);
			} else {
		        selverixLogger.log(message + "\n" + error.toString());
			}
		}
	}

	/**
	 * Message format for the <code>AddMemoryLoggerTarget</code> debug message
	 */
	public static String formatAddMemoryLoggerTarget(final String targetId, final String loggerId) {
		String text = LogMessageResources.getLocalizedAddMemoryLoggerTargetMessageText();
		// Target first, logger second.
		return MessageFormat.format(text, targetId, loggerId);
	}
	
	/**
	 * Message test for the <code>SystemLoggerInitialized</code> debug message
	 */
	public static boolean testSystemLoggerInitialized(final ISelverixLogger selverixLogger) {
		// Debug switch for the system logger's initialization; it is the last debug message in
		// this class.
		return selverixLogger.isDebugEnabled();
	}

	/**
	 * Message for the <code>SystemLoggerInitialized</code> debug message
	 */
	public static void issueSystemLoggerInitialized(final ISelverixLogger selverixLogger, final String loggerId,
			final String categoryName) {
		issueSystemLoggerInitialized(selverixLogger, loggerId, categoryName, null);
	}

	/**
	 * Message for the <code>SystemLoggerInitialized</code> debug message
	 */
	public static void issueSystemLoggerInitialized(final ISelverixLogger selverixLogger, final String loggerId,
			final String categoryName, final Throwable error) {
		if (testSystemLoggerInitialized(selverixLogger)) {
			// loggerId in {0}, categoryName in {1}.
			String message = formatSystemLoggerInitialized(loggerId, categoryName);
			if (error == null) {
			    selverixLogger.log(message);
			} else {
		        selverixLogger.log(message + "\n" + error.toString());
			}
		}
	}

	/**
	 * Message format for the <code>SystemLoggerInitialized</code> debug message
	 */
	public static String formatSystemLoggerInitialized(final String loggerId, final String categoryName) {
		String text = LogMessageResources.getLocalizedSystemLoggerInitializedMessageText();
		// Two placeholders expected in the localized pattern.
		return MessageFormat.format(text, loggerId, categoryName);
	}

	/**
	 * Message test for <code>LogProfileInactiveMessage</code>
	 */
	public static boolean testLogProfileInactive(final ISelverixLogger selverixLogger) {
		// Warning-level gate for a profile reported inactive.
		return selverixLogger.isWarningEnabled("LogProfileInactive(Log)");
	}

	/**
	 * Message for <code>LogProfileInactiveMessage</code>
	 */
	public static void issueLogProfileInactive(final ISelverixLogger selverixLogger, final String logProfileRef) {
		issueLogProfileInactive(selverixLogger, logProfileRef, null);
	}

	/**
	 * Message for <code>LogProfileInactiveMessage</code>
	 */
	public static void issueLogProfileInactive(final ISelverixLogger selverixLogger, final String logProfileRef, 
			final Throwable error) {
		if (testLogProfileInactive(selverixLogger)) {
			// Only the profile reference is carried, plus any attached error.
			LogProfileInactiveMessage message = new LogProfileInactiveMessage(logProfileRef);
			if (error != null) {
        		message.setRelatedException(error);
        	}
			selverixLogger.log(message);
		}
	}

	/**
	 * Message format for <code>LogProfileInactiveMessage</code>
	 */
	public static String formatLogProfileInactive(final String logProfileRef) {
		// Text only.
		return LogProfileInactiveMessage.format(logProfileRef);
	}

	/**
	 * Message test for <code>LogProfileNotInitializedMessage</code>
	 */
	public static boolean testLogProfileNotInitialized(final ISelverixLogger selverixLogger) {
		// Warning-level gate for a profile used before initialization.
		return selverixLogger.isWarningEnabled("LogProfileNotInitialized(Log)");
	}

	/**
	 * Message for <code>LogProfileNotInitializedMessage</code>
	 */
	public static void issueLogProfileNotInitialized(final ISelverixLogger selverixLogger, final String logProfileRef) {
		issueLogProfileNotInitialized(selverixLogger, logProfileRef, null);
	}

	/**
	 * Message for <code>LogProfileNotInitializedMessage</code>
	 */
	public static void issueLogProfileNotInitialized(final ISelverixLogger selverixLogger, final String logProfileRef,
			final Throwable error) {
		if (testLogProfileNotInitialized(selverixLogger)) {
			// Built only after the warning check passes; the profile reference is passed as given.
			LogProfileNotInitializedMessage message = new LogProfileNotInitializedMessage(logProfileRef);
			if (error != null) {
        		message.setRelatedException(error);
        	}
			selverixLogger.log(message);
		}
	}

	/**
	 * Message format for <code>LogProfileNotInitializedMessage</code>
	 */
	public static String formatLogProfileNotInitialized(final String logProfileRef) {
		// Text only, from the message class's formatter.
		return LogProfileNotInitializedMessage.format(logProfileRef);
	}
	
	/**
	 * Message test for <code>CreateLogFileErrorMessage</code>
	 */
	public static boolean testCreateLogFileError(final ISelverixLogger selverixLogger) {
		// The only message in this class checked at error level, so it can still be logged when
		// info and warning output are off, depending on how the logger ranks levels.
		return selverixLogger.isErrorEnabled("CreateLogFileError(Log)");
	}

	/**
	 * Message for <code>CreateLogFileErrorMessage</code>
	 */
	public static void issueCreateLogFileError(final ISelverixLogger selverixLogger, final String fileName) {
		// Null error: the message is logged with the file name alone.
		issueCreateLogFileError(selverixLogger, fileName, null);
	}

	/**
	 * Message for <code>CreateLogFileErrorMessage</code>
	 */
	public static void issueCreateLogFileError(final ISelverixLogger selverixLogger, final String fileName,
			final Throwable error) {
		if (testCreateLogFileError(selverixLogger)) {
			// The file name is passed as given; no path handling happens here.
			CreateLogFileErrorMessage message = new CreateLogFileErrorMessage(fileName);
			if (error != null) {
        		// Attaching the cause keeps the underlying I/O failure with the message.
        		message.setRelatedException(error);
        	}
			selverixLogger.log(message);
		}
	}

	/**
	 * Message format for <code>CreateLogFileErrorMessage</code>
	 */
	public static String formatCreateLogFileError(final String fileName) {
		// Text only; the file name is the single argument.
		return CreateLogFileErrorMessage.format(fileName);
	}
	
}
