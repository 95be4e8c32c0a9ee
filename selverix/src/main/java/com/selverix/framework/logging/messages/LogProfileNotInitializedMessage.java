/*
 * Builds the warning-level log message "LogProfileNotInitialized(Log)" around one argument, a log
 * profile reference. The constructor stores it in a final field shared by formatArg,
 * formatShortMessage and formatLocalizedMessage. A caller checks isEnabledFor, then takes the
 * cached plain line or the localized text filled from LogMessageResources. The static format and
 * getHelp methods work without creating the message.
 */
package com.selverix.framework.logging.messages;

import com.selverix.framework.logging.i18n.LogMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class LogProfileNotInitializedMessage extends BaseMessage {

	public static final String NAME = "LogProfileNotInitialized";
	public static final String PART_OF = "Log";
	public static final String ID = "LogProfileNotInitialized(Log)";
	public static final Severity SEVERITY = Severity.WARNING;

	private final String m_logProfileRef;
	private static String ARG_NAMES[] = { "logProfileRef" };

	/**
	 * Set on the first formatShortMessage call. Later calls return the same string, since the
	 * reference is final.
	 */
	private String m_shortMessageResult = null;

	public LogProfileNotInitializedMessage(String logProfileRef) {
		super();
		m_logProfileRef = logProfileRef;
	}

	public final String getLogProfileRef() {
		return m_logProfileRef;
	}

	final public String formatArg(int argNum) {
		String rc = null;
		switch (argNum) {
		case 0:
			/* logProfileRef */
			rc = String.valueOf(m_logProfileRef);
			break;
		default:
			// Only index 0 is valid, in step with getArgCount.
			throw new IndexOutOfBoundsException(String.valueOf(argNum));
		}
		return rc;
	}

	final public int getArgCount() {
		return 1;
	}

	final public String getId() {
		return "LogProfileNotInitialized(Log)";
	}

	final public Severity getSeverity() {
		return SEVERITY;
	}

	final public boolean isEnabledFor(ISelverixLogger theLogger) {
		// Checks the warning level to match SEVERITY, using the same literal that getId returns.
		return theLogger.isWarningEnabled("LogProfileNotInitialized(Log)");
	}

	final public String getName() {
		return "LogProfileNotInitialized";
	}

	final public String getPartOf() {
		return PART_OF;
	}

	final public String getArgName(int argNum) {
		// An index other than 0 throws ArrayIndexOutOfBoundsException from the array lookup.
		return ARG_NAMES[argNum];
	}

	final public String formatShortMessage() {
		if (m_shortMessageResult == null) {
			// For logProfileRef "p1": "LogProfileNotInitialized(Log), logProfileRef=p1".
			m_shortMessageResult = "LogProfileNotInitialized(Log), "
					+ "logProfileRef=" + String.valueOf(m_logProfileRef);
		}
		return m_shortMessageResult;
	}

	final public String formatLocalizedMessage() {
		// Rebuilt every call and kept in the inherited m_localizedMessage.
		super.m_localizedMessage = format(m_logProfileRef);
		return super.m_localizedMessage;
	}

	static public String format(String logProfileRef) {
		String unformattedString = LogMessageResources
				.getLocalizedLogProfileNotInitializedMessageText();
		// The single element of the array fills {0} in the localized pattern.
		return MessageFormat.format(unformattedString,
				new String[] { logProfileRef });
	}

	final public String getLocalizedHelp() {
		return getHelp();
	}

	static final public String getHelp() {
		return LogMessageResources
				.getLocalizedLogProfileNotInitializedMessageHelp();
	}

}
