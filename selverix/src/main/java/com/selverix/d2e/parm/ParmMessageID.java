package com.selverix.d2e.parm;

import java.io.Serializable;

/**
 * Identifies the kind of problem a ParmMessage reports. The text takes the property name as {0}
 * and the offending value as {1}.
 */
public final class ParmMessageID implements Serializable {

	private final String m_name;
	private final String m_text;

	/** The value is not one of the choices of an enumerated property. */
	public static final ParmMessageID INVALID_ENUM = new ParmMessageID("InvalidEnum", "Invalid value \"{1}\" for {0}: not one of its choices.");
	/** The value is no integer, or lies outside the limits of the property. */
	public static final ParmMessageID INVALID_INT = new ParmMessageID("InvalidInt", "Invalid value \"{1}\" for {0}: not an integer within its limits.");
	/** The value is no boolean. */
	public static final ParmMessageID INVALID_BOOLEAN = new ParmMessageID("InvalidBoolean", "Invalid value \"{1}\" for {0}: not a boolean.");
	/** The parm object has no property or object of that name. */
	public static final ParmMessageID UNKNOWN_PARM = new ParmMessageID("UnknownParm", "Unknown parameter {0} (value \"{1}\").");

	private ParmMessageID(String name, String text) {
		m_name = name;
		m_text = text;
	}

	public String getName() {
		return m_name;
	}

	/**
	 * The message text, a java.text.MessageFormat pattern.
	 */
	public String getText() {
		return m_text;
	}
}
