/*
 * Builds the warning-level log message "LogProfileInactive(Log)" around one argument, a log
 * profile reference. The constructor stores the reference. formatArg and getArgName expose it at
 * index 0, formatShortMessage returns a cached plain line, and formatLocalizedMessage fills a
 * LogMessageResources pattern. The static format and getHelp methods give the localized text and
 * help without an instance.
 */
package com.selverix.framework.logging.messages;

import com.selverix.framework.logging.i18n.LogMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class LogProfileInactiveMessage extends BaseMessage {

	public static final String NAME = "LogProfileInactive";
	public static final String PART_OF = "Log";
	public static final String ID = "LogProfileInactive(Log)";
	public static final Severity SEVERITY = Severity.WARNING;

	private final String m_logProfileRef;
	private static String ARG_NAMES[] = { "logProfileRef" };

	/**
	 * Built lazily and kept, which is valid because m_logProfileRef is final.
	 */
	private String m_shortMessageResult = null;

	public LogProfileInactiveMessage(String logProfileRef) {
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
			// Only index 0 is defined, as getArgCount reports.
			throw new IndexOutOfBoundsException(String.valueOf(argNum));
		}
		return rc;
	}

	final public int getArgCount() {
		return 1;
	}

	final public String getId() {
		return "LogProfileInactive(Log)";
	}

	final public Severity getSeverity() {
		return SEVERITY;
	}

	final public boolean isEnabledFor(ISelverixLogger theLogger) {
		// The warning check matches SEVERITY. The literal must equal getId's value.
		return theLogger.isWarningEnabled("LogProfileInactive(Log)");
	}

	final public String getName() {
		return "LogProfileInactive";
	}

	final public String getPartOf() {
		return PART_OF;
	}

	final public String getArgName(int argNum) {
		// An index other than 0 throws ArrayIndexOutOfBoundsException.
		return ARG_NAMES[argNum];
	}

	final public String formatShortMessage() {
		if (m_shortMessageResult == null) {
			// For "p1" the result is "LogProfileInactive(Log), logProfileRef=p1".
			m_shortMessageResult = "LogProfileInactive(Log), "
					+ "logProfileRef=" + String.valueOf(m_logProfileRef);
		}
		return m_shortMessageResult;
	}

	final public String formatLocalizedMessage() {
		// Reformatted on every call and saved in the inherited m_localizedMessage.
		super.m_localizedMessage = format(m_logProfileRef);
		return super.m_localizedMessage;
	}

	static public String format(String logProfileRef) {
		String unformattedString = LogMessageResources
				.getLocalizedLogProfileInactiveMessageText();
		// logProfileRef is placed into {0} of the localized pattern.
		return MessageFormat.format(unformattedString,
				new String[] { logProfileRef });
	}

	final public String getLocalizedHelp() {
		return getHelp();
	}

	static final public String getHelp() {
		return LogMessageResources.getLocalizedLogProfileInactiveMessageHelp();
	}

}
