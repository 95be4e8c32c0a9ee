/*
 * Exception for failed deployment creation, carrying a single generic message argument. Constant
 * NAME, PART_OF, ID and SEVERITY values describe it, and the format methods build a cached short
 * text and a localized text from that argument and templates supplied by SystemMessageResources.
 */
package com.selverix.framework.system.exceptions;

import com.selverix.framework.system.i18n.SystemMessageResources;
import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class CreateDeploymentException extends BaseException {

	public static final String NAME = "CreateDeployment";
	public static final String PART_OF = "System";
	public static final String ID = "CreateDeployment(System)";
	public static final Severity SEVERITY = Severity.EXCEPTION;

	/**
	 * The only message argument; both constructors store their xMLElementName parameter here.
	 */
	private final String m_genericMessage;
	private static String[] ARG_NAMES = { "genericMessage" };
	private String m_shortMessageResult = null;

	public CreateDeploymentException(String xMLElementName) {
		this.m_genericMessage = xMLElementName;
	}

	public CreateDeploymentException(String xMLElementName, Throwable e) {
		super(e);
		this.m_genericMessage = xMLElementName;
	}

	public final String getGenericMessage() {
		return m_genericMessage;
	}

	/**
	 * Only index 0 is valid, matching the single ARG_NAMES entry; any other index throws
	 * IndexOutOfBoundsException. A null message formats as "null".
	 */
	public final String formatArg(int argNum) {
		String rc = null;
		switch (argNum) {
		case 0:
			rc = String.valueOf(m_genericMessage);
			break;
		default:
			throw new IndexOutOfBoundsException(String.valueOf(argNum));
		}
		return rc;
	}

	public final int getArgCount() {
		return ARG_NAMES.length;
	}

	public final String getId() {
		return ID;
	}

	public final Severity getSeverity() {
		return SEVERITY;
	}

	public final String getName() {
		return NAME;
	}

	public final String getPartOf() {
		return PART_OF;
	}

	/**
	 * Any index other than 0 throws ArrayIndexOutOfBoundsException.
	 */
	public final String getArgName(int i) {
		return ARG_NAMES[i];
	}

	/**
	 * Built on first call and reused; a message of "x" gives "CreateDeployment(System),
	 * genericMessage=x".
	 */
	public final String formatShortMessage() {
		if (m_shortMessageResult == null) {
			m_shortMessageResult = ID + ", genericMessage="
					+ String.valueOf(m_genericMessage);
		}
		return m_shortMessageResult;
	}

	/**
	 * Rebuilt on every call, not cached like the short message, and stored in the inherited
	 * m_localizedMessage field.
	 */
	public final String formatLocalizedMessage() {
		m_localizedMessage = format(m_genericMessage);
		return m_localizedMessage;
	}

	/**
	 * MessageFormat places genericMessage into the {0} placeholder of the localized template.
	 */
	public static String format(String genericMessage) {
		String text = SystemMessageResources
				.getLocalizedCreateDeploymentMessageText();

		return MessageFormat.format(text, genericMessage);
	}

	public final String getLocalizedHelp() {
		return getHelp();
	}

	public final static String getHelp() {
		return SystemMessageResources.getLocalizedCreateDeploymentMessageHelp();
	}

}
