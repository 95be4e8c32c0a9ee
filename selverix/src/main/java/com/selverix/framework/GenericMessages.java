/*
 * Each issue method first asks its test method whether the logger is non-null and the level is
 * enabled, and only then builds the message, attaches the exception when one is given, and logs
 * it. The two-argument overloads pass a null exception. Debug and warning messages are private
 * subclasses of InfoMessage that override id, name, severity and the enablement check; info and
 * error use the shared message classes.
 */
package com.selverix.framework;

import com.selverix.framework.messages.ErrorMessage;
import com.selverix.framework.messages.InfoMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

/**
 * Issues plain text messages at the debug, info, warning and error levels. A null logger takes
 * nothing.
 */
public final class GenericMessages
{
	private GenericMessages()
	{
	}

	public static boolean testDebug(ISelverixLogger selverixLogger)
	{
		// Debug is checked without a message id, unlike the other three levels.
		return selverixLogger != null && selverixLogger.isDebugEnabled();
	}

	public static boolean testInfo(ISelverixLogger selverixLogger)
	{
		return selverixLogger != null && selverixLogger.isInfoEnabled(InfoMessage.ID);
	}

	public static boolean testWarning(ISelverixLogger selverixLogger)
	{
		// Checked against the generic warning id, the same one WarningMessage.isEnabledFor uses,
		// so the test and the message agree.
		return selverixLogger != null && selverixLogger.isWarningEnabled(WarningMessage.ID);
	}

	public static boolean testError(ISelverixLogger selverixLogger)
	{
		return selverixLogger != null && selverixLogger.isErrorEnabled(ErrorMessage.ID);
	}

	public static void issueDebug(ISelverixLogger selverixLogger, String text)
	{
		issueDebug(selverixLogger, text, null);
	}

	public static void issueDebug(ISelverixLogger selverixLogger, String text, Throwable e)
	{
		// Testing first means no message object is built when debug is off or the logger is null.
		if (testDebug(selverixLogger))
		{
			DebugMessage message = new DebugMessage(text);
			if (e != null)
				message.setRelatedException(e);
			selverixLogger.log(message);
		}
	}

	public static void issueInfo(ISelverixLogger selverixLogger, String text)
	{
		issueInfo(selverixLogger, text, null);
	}

	public static void issueInfo(ISelverixLogger selverixLogger, String text, Throwable e)
	{
		if (testInfo(selverixLogger))
		{
			InfoMessage message = new InfoMessage(text);
			if (e != null)
				message.setRelatedException(e);
			selverixLogger.log(message);
		}
	}

	public static void issueWarning(ISelverixLogger selverixLogger, String text)
	{
		issueWarning(selverixLogger, text, null);
	}

	public static void issueWarning(ISelverixLogger selverixLogger, String text, Throwable e)
	{
		if (testWarning(selverixLogger))
		{
			WarningMessage message = new WarningMessage(text);
			if (e != null)
				message.setRelatedException(e);
			selverixLogger.log(message);
		}
	}

	public static void issueError(ISelverixLogger selverixLogger, String text)
	{
		issueError(selverixLogger, text, null);
	}

	public static void issueError(ISelverixLogger selverixLogger, String text, Throwable e)
	{
		if (testError(selverixLogger))
		{
			ErrorMessage message = new ErrorMessage(text);
			if (e != null)
				message.setRelatedException(e);
			selverixLogger.log(message);
		}
	}

	/**
	 * A plain text message at debug level.
	 */
	private static final class DebugMessage extends InfoMessage
	{
		private static final long serialVersionUID = 1L;

		/**
		 * The id reported to the logger in place of the one InfoMessage would give.
		 */
		static final String ID = "Debug(Generic)";

		DebugMessage(String text)
		{
			super(text);
		}

		public String getId() { return ID; }

		public String getName() { return "Debug"; }

		/**
		 * Reported as debug severity even though the class extends InfoMessage.
		 */
		public Severity getSeverity() { return Severity.DEBUG; }

		/**
		 * No null check here; the logger must be non-null, as testDebug already ensures on the
		 * issueDebug path.
		 */
		public boolean isEnabledFor(ISelverixLogger logger)
		{
			return logger.isDebugEnabled();
		}
	}

	/**
	 * A plain text message at warning level.
	 */
	private static final class WarningMessage extends InfoMessage
	{
		private static final long serialVersionUID = 1L;

		static final String ID = "Warning(Generic)";

		WarningMessage(String text)
		{
			super(text);
		}

		public String getId() { return ID; }

		public String getName() { return "Warning"; }

		/**
		 * Reported as warning severity even though the class extends InfoMessage.
		 */
		public Severity getSeverity() { return Severity.WARNING; }

		public boolean isEnabledFor(ISelverixLogger logger)
		{
			return logger.isWarningEnabled(ID);
		}
	}
}
