/*
 * Builds the warning-level log message "CreateMasterLoggerError(Log)" around one argument, a
 * component configuration file name. The constructor stores the argument. formatArg and getArgName
 * expose it by index 0, formatShortMessage produces a cached plain line, and
 * formatLocalizedMessage fills a LogMessageResources pattern with it. The static format and
 * getHelp methods give the localized text and help without an instance.
 */
package com.selverix.framework.logging.messages;

import com.selverix.framework.logging.i18n.LogMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class CreateMasterLoggerErrorMessage extends BaseMessage {

	public static final String NAME = "CreateMasterLoggerError";
	public static final String PART_OF = "Log";
	public static final String ID = "CreateMasterLoggerError(Log)";
	public static final Severity SEVERITY = Severity.WARNING;

	private final String m_componentConfigFile;
	private static String ARG_NAMES[] = { "componentConfigFile" };

	/**
	 * Cache for formatShortMessage. It is safe to reuse because m_componentConfigFile never
	 * changes after construction.
	 */
	private String m_shortMessageResult = null;

	public CreateMasterLoggerErrorMessage(String componentConfigFile) {
		super();
		m_componentConfigFile = componentConfigFile;
	}

	public final String getComponentConfigFile() {
		return m_componentConfigFile;
	}

	final public String formatArg(int argNum) {
		String rc = null;
		switch (argNum) {
		case 0:
			/* componentConfigFile */
			rc = String.valueOf(m_componentConfigFile);
			break;
		default:
			// Any index but 0 lands here, since getArgCount reports a single argument.
			throw new IndexOutOfBoundsException(String.valueOf(argNum));
		}
		return rc;
	}

	final public int getArgCount() {
		return 1;
	}

	final public String getId() {
		return "CreateMasterLoggerError(Log)";
	}

	final public Severity getSeverity() {
		return SEVERITY;
	}

	final public boolean isEnabledFor(ISelverixLogger theLogger) {
		// Uses the warning check, matching SEVERITY, and the same ID literal that getId returns.
		return theLogger.isWarningEnabled("CreateMasterLoggerError(Log)");
	}

	final public String getName() {
		return "CreateMasterLoggerError";
	}

	final public String getPartOf() {
		return PART_OF;
	}

	final public String getArgName(int argNum) {
		// Unchecked array access: an index other than 0 throws ArrayIndexOutOfBoundsException.
		return ARG_NAMES[argNum];
	}

	final public String formatShortMessage() {
		if (m_shortMessageResult == null) {
			// For "comp.xml" the result is "CreateMasterLoggerError(Log),
			// componentConfigFile=comp.xml".
			m_shortMessageResult = "CreateMasterLoggerError(Log), "
					+ "componentConfigFile="
					+ String.valueOf(m_componentConfigFile);
		}
		return m_shortMessageResult;
	}

	final public String formatLocalizedMessage() {
		// Each call reformats and overwrites the inherited m_localizedMessage.
		super.m_localizedMessage = format(m_componentConfigFile);
		return super.m_localizedMessage;
	}

	static public String format(String componentConfigFile) {
		String unformattedString = LogMessageResources
				.getLocalizedCreateMasterLoggerErrorMessageText();
		// componentConfigFile becomes placeholder {0} of the localized pattern.
		return MessageFormat.format(unformattedString,
				new String[] { componentConfigFile });
	}

	final public String getLocalizedHelp() {
		return getHelp();
	}

	static final public String getHelp() {
		return LogMessageResources
				.getLocalizedCreateMasterLoggerErrorMessageHelp();
	}

}
