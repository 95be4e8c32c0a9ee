/*
 * Builds the warning-level log message "InitializeLogProfileError(Log)", which carries two
 * arguments: a log profile reference and an error text. The constructor fixes both. Index 0 is the
 * reference and index 1 is the error text throughout formatArg, getArgName, the short line and the
 * localized pattern. A caller tests isEnabledFor, then uses the cached short line or the localized
 * text from LogMessageResources. The static format and getHelp methods need no instance.
 */
package com.selverix.framework.logging.messages;

import com.selverix.framework.logging.i18n.LogMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class InitializeLogProfileErrorMessage extends BaseMessage {

	public static final String NAME = "InitializeLogProfileError";
	public static final String PART_OF = "Log";
	public static final String ID = "InitializeLogProfileError(Log)";
	public static final Severity SEVERITY = Severity.WARNING;

	private final String m_logProfileRef;
	private final String m_errMsg;
	private static String ARG_NAMES[] = { "logProfileRef", "errMsg" };

	/**
	 * Filled once by formatShortMessage. Both inputs are final, so the cache cannot diverge from
	 * them.
	 */
	private String m_shortMessageResult = null;

	public InitializeLogProfileErrorMessage(String logProfileRef, String errMsg) {
		super();
		m_logProfileRef = logProfileRef;
		m_errMsg = errMsg;
	}

	public final String getLogProfileRef() {
		return m_logProfileRef;
	}

	public final String getErrMsg() {
		return m_errMsg;
	}

	final public String formatArg(int argNum) {
		String rc = null;
		switch (argNum) {
		case 0:
			/* logProfileRef */
			rc = String.valueOf(m_logProfileRef);
			break;
		case 1:
			/* errMsg */
			rc = String.valueOf(m_errMsg);
			break;
		default:
			// Indexes other than 0 and 1 fail here, in line with getArgCount returning 2.
			throw new IndexOutOfBoundsException(String.valueOf(argNum));
		}
		return rc;
	}

	final public int getArgCount() {
		return 2;
	}

	final public String getId() {
		return "InitializeLogProfileError(Log)";
	}

	final public Severity getSeverity() {
		return SEVERITY;
	}

	final public boolean isEnabledFor(ISelverixLogger theLogger) {
		// A warning check, matching SEVERITY, using the same literal that getId returns.
		return theLogger.isWarningEnabled("InitializeLogProfileError(Log)");
	}

	final public String getName() {
		return "InitializeLogProfileError";
	}

	final public String getPartOf() {
		return PART_OF;
	}

	final public String getArgName(int argNum) {
		// Direct array access, so an index outside 0 to 1 throws ArrayIndexOutOfBoundsException.
		return ARG_NAMES[argNum];
	}

	final public String formatShortMessage() {
		if (m_shortMessageResult == null) {
			// With "p1" and "missing file" this gives "InitializeLogProfileError(Log),
			// logProfileRef=p1, errMsg=missing file".
			m_shortMessageResult = "InitializeLogProfileError(Log), "
					+ "logProfileRef=" + String.valueOf(m_logProfileRef) + ", "
					+ "errMsg=" + String.valueOf(m_errMsg);
		}
		return m_shortMessageResult;
	}

	final public String formatLocalizedMessage() {
		// Recomputed on each call and stored in the inherited m_localizedMessage.
		super.m_localizedMessage = format(m_logProfileRef, m_errMsg);
		return super.m_localizedMessage;
	}

	static public String format(String logProfileRef, String errMsg) {
		String unformattedString = LogMessageResources
				.getLocalizedInitializeLogProfileErrorMessageText();
		// logProfileRef fills {0} and errMsg fills {1}, so swapping the array order would swap
		// them in the text.
		return MessageFormat.format(unformattedString,
				new String[] { logProfileRef, errMsg });
	}

	final public String getLocalizedHelp() {
		return getHelp();
	}

	static final public String getHelp() {
		return LogMessageResources
				.getLocalizedInitializeLogProfileErrorMessageHelp();
	}

}
