/*
 * Builds the warning-level log message "CreateLogListenerError(Log)", which carries two arguments:
 * a category name and a target id reference. Both are fixed by the constructor, and index 0 is the
 * category while index 1 is the target in formatArg, getArgName and the localized pattern alike. A
 * caller tests isEnabledFor first, then uses the cached formatShortMessage line or the localized
 * text from LogMessageResources. The static format and getHelp methods work without an instance.
 */
package com.selverix.framework.logging.messages;

import com.selverix.framework.logging.i18n.LogMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class CreateLogListenerErrorMessage extends BaseMessage {

	public static final String NAME = "CreateLogListenerError";
	public static final String PART_OF = "Log";
	public static final String ID = "CreateLogListenerError(Log)";
	public static final Severity SEVERITY = Severity.WARNING;

	private final String m_categoryName;
	private final String m_targetIdRef;
	private static String ARG_NAMES[] = { "categoryName", "targetIdRef" };

	/**
	 * Lazily filled by formatShortMessage. Since both argument fields are final, the cached value
	 * stays correct.
	 */
	private String m_shortMessageResult = null;

	public CreateLogListenerErrorMessage(String categoryName, String targetIdRef) {
		super();
		m_categoryName = categoryName;
		m_targetIdRef = targetIdRef;
	}

	public final String getCategoryName() {
		return m_categoryName;
	}

	public final String getTargetIdRef() {
		return m_targetIdRef;
	}

	final public String formatArg(int argNum) {
		String rc = null;
		switch (argNum) {
		case 0:
			/* categoryName */
			rc = String.valueOf(m_categoryName);
			break;
		case 1:
			/* targetIdRef */
			rc = String.valueOf(m_targetIdRef);
			break;
		default:
			// Only 0 and 1 are valid, matching getArgCount and the two entries of ARG_NAMES.
			throw new IndexOutOfBoundsException(String.valueOf(argNum));
		}
		return rc;
	}

	final public int getArgCount() {
		return 2;
	}

	final public String getId() {
		return "CreateLogListenerError(Log)";
	}

	final public Severity getSeverity() {
		return SEVERITY;
	}

	final public boolean isEnabledFor(ISelverixLogger theLogger) {
		// Checks the warning level because SEVERITY is WARNING. The ID literal must match getId.
		return theLogger.isWarningEnabled("CreateLogListenerError(Log)");
	}

	final public String getName() {
		return "CreateLogListenerError";
	}

	final public String getPartOf() {
		return PART_OF;
	}

	final public String getArgName(int argNum) {
		return ARG_NAMES[argNum];
	}

	final public String formatShortMessage() {
		if (m_shortMessageResult == null) {
			// With categoryName "core" and targetIdRef "t1" this gives
			// "CreateLogListenerError(Log), categoryName=core, targetIdRef=t1".
			m_shortMessageResult = "CreateLogListenerError(Log), "
					+ "categoryName=" + String.valueOf(m_categoryName) + ", "
					+ "targetIdRef=" + String.valueOf(m_targetIdRef);
		}
		return m_shortMessageResult;
	}

	final public String formatLocalizedMessage() {
		// Not cached: it is recomputed and stored in the inherited field on every call.
		super.m_localizedMessage = format(m_categoryName, m_targetIdRef);
		return super.m_localizedMessage;
	}

	static public String format(String categoryName, String targetIdRef) {
		String unformattedString = LogMessageResources
				.getLocalizedCreateLogListenerErrorMessageText();
		// The order matters: categoryName fills {0} and targetIdRef fills {1} of the resource
		// pattern.
		return MessageFormat.format(unformattedString,
				new String[] { categoryName, targetIdRef });
	}

	final public String getLocalizedHelp() {
		return getHelp();
	}

	static final public String getHelp() {
		return LogMessageResources
				.getLocalizedCreateLogListenerErrorMessageHelp();
	}

}
