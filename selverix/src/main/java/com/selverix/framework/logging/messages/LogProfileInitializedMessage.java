/*
 * Builds the info-level log message "LogProfileInitialized(Log)" around one argument, a log
 * profile reference. The constructor fixes the reference. isEnabledFor asks the logger about info
 * output for this ID. formatShortMessage caches a plain line, while formatLocalizedMessage
 * rebuilds text from a LogMessageResources pattern each time. The static format and getHelp
 * methods expose the localized strings without an instance.
 */
package com.selverix.framework.logging.messages;

import com.selverix.framework.logging.i18n.LogMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class LogProfileInitializedMessage extends BaseMessage {

	public static final String NAME = "LogProfileInitialized";
	public static final String PART_OF = "Log";
	public static final String ID = "LogProfileInitialized(Log)";
	public static final Severity SEVERITY = Severity.INFO;

	private final String m_logProfileRef;
	private static String ARG_NAMES[] = { "logProfileRef" };

	/**
	 * Cached by formatShortMessage. The final reference keeps it valid for the object's lifetime.
	 */
	private String m_shortMessageResult = null;

	public LogProfileInitializedMessage(String logProfileRef) {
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
			// Any index but 0 throws, consistent with a count of one.
			throw new IndexOutOfBoundsException(String.valueOf(argNum));
		}
		return rc;
	}

	final public int getArgCount() {
		return 1;
	}

	final public String getId() {
		return "LogProfileInitialized(Log)";
	}

	final public Severity getSeverity() {
		return SEVERITY;
	}

	final public boolean isEnabledFor(ISelverixLogger theLogger) {
		// Info level, matching SEVERITY INFO. The literal repeats ID.
		return theLogger.isInfoEnabled("LogProfileInitialized(Log)");
	}

	final public String getName() {
		return "LogProfileInitialized";
	}

	final public String getPartOf() {
		return PART_OF;
	}

	final public String getArgName(int argNum) {
		// Unchecked: indexes past 0 raise ArrayIndexOutOfBoundsException.
		return ARG_NAMES[argNum];
	}

	final public String formatShortMessage() {
		if (m_shortMessageResult == null) {
			// For "p1" this yields "LogProfileInitialized(Log), logProfileRef=p1".
			m_shortMessageResult = "LogProfileInitialized(Log), "
					+ "logProfileRef=" + String.valueOf(m_logProfileRef);
		}
		return m_shortMessageResult;
	}

	final public String formatLocalizedMessage() {
		// Stored in the inherited m_localizedMessage after reformatting on each call.
		super.m_localizedMessage = format(m_logProfileRef);
		return super.m_localizedMessage;
	}

	static public String format(String logProfileRef) {
		String unformattedString = LogMessageResources
				.getLocalizedLogProfileInitializedMessageText();
		// logProfileRef fills {0}. Apostrophes in the resource pattern are MessageFormat quote
		// characters.
		return MessageFormat.format(unformattedString,
				new String[] { logProfileRef });
	}

	final public String getLocalizedHelp() {
		return getHelp();
	}

	static final public String getHelp() {
		return LogMessageResources.getLocalizedLogProfileInitializedMessageHelp();
	}

}
