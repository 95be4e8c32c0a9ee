/*
 * Builds the warning-level log message "InitializeEnvironmentLoggerError(Log)" around one
 * argument, a log profile reference. The constructor stores it in a final field read by formatArg,
 * formatShortMessage and formatLocalizedMessage. A caller checks isEnabledFor, then picks the
 * cached plain line or the localized text from LogMessageResources. The static format and getHelp
 * methods give the same localized strings without an instance.
 */
package com.selverix.framework.logging.messages;

import com.selverix.framework.logging.i18n.LogMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class InitializeEnvironmentLoggerErrorMessage extends BaseMessage {

	public static final String NAME = "InitializeEnvironmentLoggerError";
	public static final String PART_OF = "Log";
	public static final String ID = "InitializeEnvironmentLoggerError(Log)";
	public static final Severity SEVERITY = Severity.WARNING;

	private final String m_logProfileRef;
	private static String ARG_NAMES[] = { "logProfileRef" };

	/**
	 * Set on the first call to formatShortMessage and returned unchanged after that. The reference
	 * it is built from is final.
	 */
	private String m_shortMessageResult = null;

	public InitializeEnvironmentLoggerErrorMessage(String logProfileRef) {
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
			// Only index 0 exists, matching getArgCount.
			throw new IndexOutOfBoundsException(String.valueOf(argNum));
		}
		return rc;
	}

	final public int getArgCount() {
		return 1;
	}

	final public String getId() {
		return "InitializeEnvironmentLoggerError(Log)";
	}

	final public Severity getSeverity() {
		return SEVERITY;
	}

	final public boolean isEnabledFor(ISelverixLogger theLogger) {
		// The warning check follows SEVERITY. The literal equals ID and the value getId returns.
		return theLogger.isWarningEnabled("InitializeEnvironmentLoggerError(Log)");
	}

	final public String getName() {
		return "InitializeEnvironmentLoggerError";
	}

	final public String getPartOf() {
		return PART_OF;
	}

	final public String getArgName(int argNum) {
		// Indexes past 0 throw ArrayIndexOutOfBoundsException from the array access.
		return ARG_NAMES[argNum];
	}

	final public String formatShortMessage() {
		if (m_shortMessageResult == null) {
			// For logProfileRef "p1" this produces "InitializeEnvironmentLoggerError(Log),
			// logProfileRef=p1".
			m_shortMessageResult = "InitializeEnvironmentLoggerError(Log), "
					+ "logProfileRef=" + String.valueOf(m_logProfileRef);
		}
		return m_shortMessageResult;
	}

	final public String formatLocalizedMessage() {
		// Recomputed each time and written to the inherited m_localizedMessage.
		super.m_localizedMessage = format(m_logProfileRef);
		return super.m_localizedMessage;
	}

	static public String format(String logProfileRef) {
		String unformattedString = LogMessageResources
				.getLocalizedInitializeEnvironmentLoggerErrorMessageText();
		// logProfileRef fills {0} of the resource pattern via MessageFormat.
		return MessageFormat.format(unformattedString,
				new String[] { logProfileRef });
	}

	final public String getLocalizedHelp() {
		return getHelp();
	}

	static final public String getHelp() {
		return LogMessageResources
				.getLocalizedInitializeEnvironmentLoggerErrorMessageHelp();
	}

}
