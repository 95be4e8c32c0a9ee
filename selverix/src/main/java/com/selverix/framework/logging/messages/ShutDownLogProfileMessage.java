/*
 * Builds the info-level log message "ShutDownLogProfile(Log)" around one argument, a log profile
 * reference. The constructor stores the reference. isEnabledFor checks info output for this ID,
 * formatShortMessage returns a cached plain line, and formatLocalizedMessage fills a
 * LogMessageResources pattern on every call. The static format and getHelp methods give the
 * localized strings without an instance.
 */
package com.selverix.framework.logging.messages;

import com.selverix.framework.logging.i18n.LogMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class ShutDownLogProfileMessage extends BaseMessage {

	public static final String NAME = "ShutDownLogProfile";
	public static final String PART_OF = "Log";
	public static final String ID = "ShutDownLogProfile(Log)";
	public static final Severity SEVERITY = Severity.INFO;

	private final String m_logProfileRef;
	private static String ARG_NAMES[] = { "logProfileRef" };

	/**
	 * Lazily computed cache. It is never invalidated because m_logProfileRef cannot change.
	 */
	private String m_shortMessageResult = null;

	public ShutDownLogProfileMessage(String logProfileRef) {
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
			// Indexes other than 0 end here, since there is one argument.
			throw new IndexOutOfBoundsException(String.valueOf(argNum));
		}
		return rc;
	}

	final public int getArgCount() {
		return 1;
	}

	final public String getId() {
		return "ShutDownLogProfile(Log)";
	}

	final public Severity getSeverity() {
		return SEVERITY;
	}

	final public boolean isEnabledFor(ISelverixLogger theLogger) {
		// Info check, matching SEVERITY INFO. The literal must equal ID.
		return theLogger.isInfoEnabled("ShutDownLogProfile(Log)");
	}

	final public String getName() {
		return "ShutDownLogProfile";
	}

	final public String getPartOf() {
		return PART_OF;
	}

	final public String getArgName(int argNum) {
		// Direct array access: an index other than 0 throws ArrayIndexOutOfBoundsException.
		return ARG_NAMES[argNum];
	}

	final public String formatShortMessage() {
		if (m_shortMessageResult == null) {
			// For "p1" the text is "ShutDownLogProfile(Log), logProfileRef=p1".
			m_shortMessageResult = "ShutDownLogProfile(Log), "
					+ "logProfileRef=" + String.valueOf(m_logProfileRef);
		}
		return m_shortMessageResult;
	}

	final public String formatLocalizedMessage() {
		// Recomputed on each call, then stored in the inherited m_localizedMessage.
		super.m_localizedMessage = format(m_logProfileRef);
		return super.m_localizedMessage;
	}

	static public String format(String logProfileRef) {
		String unformattedString = LogMessageResources
				.getLocalizedShutDownLogProfileMessageText();
		// logProfileRef is substituted for {0} of the resource pattern.
		return MessageFormat.format(unformattedString,
				new String[] { logProfileRef });
	}

	final public String getLocalizedHelp() {
		return getHelp();
	}

	static final public String getHelp() {
		return LogMessageResources.getLocalizedShutDownLogProfileMessageHelp();
	}

}
