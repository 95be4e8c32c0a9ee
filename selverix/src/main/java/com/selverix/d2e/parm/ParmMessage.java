package com.selverix.d2e.parm;

import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

/**
 * Error message reported when a parm value cannot be taken: it names the kind of problem, the
 * property and the value.
 */
public class ParmMessage extends BaseMessage {

	/** The PART_OF of this message, Parm */
	public static final String PART_OF = "Parm";

	/** Names of message parameters */
	private static final String[] ARG_NAMES = { "propertyName", "value" };

	private final ParmMessageID m_messageId;
	private final String m_propertyName;
	private final String m_value;

	public ParmMessage(ParmMessageID id, String propertyName, String value) {
		super();
		m_messageId = id;
		m_propertyName = propertyName;
		m_value = value;
	}

	public ParmMessageID getMessageId() {
		return m_messageId;
	}

	public String formatArg(int argNum) {
		switch (argNum) {
			case 0:
				return String.valueOf(m_propertyName);
			case 1:
				return String.valueOf(m_value);
			default:
				throw new IndexOutOfBoundsException(String.valueOf(argNum));
		}
	}

	public int getArgCount() {
		return ARG_NAMES.length;
	}

	public String getId() {
		return getName() + "(" + PART_OF + ")";
	}

	public Severity getSeverity() {
		return Severity.ERROR;
	}

	public boolean isEnabledFor(ISelverixLogger logger) {
		return logger.isErrorEnabled(getId());
	}

	public String getName() {
		return m_messageId.getName();
	}

	public String getPartOf() {
		return PART_OF;
	}

	public String getArgName(int i) {
		return ARG_NAMES[i];
	}

	public String formatShortMessage() {
		return getId() + ", propertyName=" + m_propertyName + ", value=" + m_value;
	}

	public String formatLocalizedMessage() {
		// The pattern is applied by hand so that quotes in a value stay as they are.
		m_localizedMessage = m_messageId.getText().replace("{0}", String.valueOf(m_propertyName)).replace("{1}", String.valueOf(m_value));
		return m_localizedMessage;
	}

	public String getLocalizedHelp() {
		return formatLocalizedMessage();
	}
}
