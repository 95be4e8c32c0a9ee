/*
 * Builds the error-level log message with ID "CreateLogFileError(Log)", which carries one
 * argument, a file name. The constructor fixes that argument. A caller checks isEnabledFor against
 * a logger, then takes either formatShortMessage for a fixed, non-localized line or
 * formatLocalizedMessage for text built from a LogMessageResources pattern. The static format and
 * getHelp methods give the same text without needing an instance.
 */
package com.selverix.framework.logging.messages;

import com.selverix.framework.logging.i18n.LogMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class CreateLogFileErrorMessage extends BaseMessage {

	public static final String NAME = "CreateLogFileError";
	public static final String PART_OF = "Log";
	public static final String ID = "CreateLogFileError(Log)";
	public static final Severity SEVERITY = Severity.ERROR;

	private final String m_fileName;
	private static String ARG_NAMES[] = { "fileName" };

	/**
	 * Built on the first call to formatShortMessage and reused afterwards. Because m_fileName is
	 * final, the cached text cannot go stale.
	 */
	private String m_shortMessageResult = null;

	public CreateLogFileErrorMessage(String fileName) {
		super();
		m_fileName = fileName;
	}

	public final String getFileName() {
		return m_fileName;
	}

	final public String formatArg(int argNum) {
		String rc = null;
		switch (argNum) {
		case 0:
			/* fileName */
			rc = String.valueOf(m_fileName);
			break;
		default:
			throw new IndexOutOfBoundsException(String.valueOf(argNum));
		}
		return rc;
	}

	final public int getArgCount() {
		return 1;
	}

	final public String getId() {
		// Same text as ID. isEnabledFor passes this literal to the logger, so the three must stay
		// equal.
		return "CreateLogFileError(Log)";
	}

	final public Severity getSeverity() {
		return SEVERITY;
	}

	final public boolean isEnabledFor(ISelverixLogger theLogger) {
		return theLogger.isErrorEnabled("CreateLogFileError(Log)");
	}

	final public String getName() {
		return "CreateLogFileError";
	}

	final public String getPartOf() {
		return PART_OF;
	}

	final public String getArgName(int argNum) {
		// Indexes ARG_NAMES directly, so any index other than 0 throws
		// ArrayIndexOutOfBoundsException, a subclass of the exception formatArg throws.
		return ARG_NAMES[argNum];
	}

	final public String formatShortMessage() {
		if (m_shortMessageResult == null) {
			// For fileName "app.log" this yields "CreateLogFileError(Log), fileName=app.log".
			m_shortMessageResult = "CreateLogFileError(Log), "
					+ "fileName=" + String.valueOf(m_fileName);
		}
		return m_shortMessageResult;
	}

	final public String formatLocalizedMessage() {
		// Rebuilt on every call and stored in the inherited m_localizedMessage, so it reflects the
		// resource text at call time.
		super.m_localizedMessage = format(m_fileName);
		return super.m_localizedMessage;
	}

	static public String format(String fileName) {
		String unformattedString = LogMessageResources
				.getLocalizedCreateLogFileErrorMessageText();
		// The array becomes MessageFormat's argument list, so fileName fills placeholder {0}.
		// Apostrophes in the pattern act as MessageFormat quote characters.
		return MessageFormat.format(unformattedString,
				new String[] { fileName });
	}

	final public String getLocalizedHelp() {
		return getHelp();
	}

	static final public String getHelp() {
		return LogMessageResources.getLocalizedCreateLogFileErrorMessageHelp();
	}

}
