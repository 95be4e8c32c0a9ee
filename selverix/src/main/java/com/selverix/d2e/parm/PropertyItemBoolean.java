/*
 * Holds a boolean value that is set directly, parsed from text, or produced by a pending job
 * variable expression kept in the base class. getValue re-resolves and re-parses that expression
 * on every read, while setValue and both init methods drop it. Equality and hashing go by the text
 * as set.
 */
package com.selverix.d2e.parm;

/**
 * A boolean property. It takes "true"/"false" (any case) and "1"/"0", and shows itself as
 * "true" or "false".
 */
public class PropertyItemBoolean extends PropertyItemPrimitive {

	private boolean m_value;

	public PropertyItemBoolean(ParmHandler owner, PropertyInfo info) {
		super(owner, info);
		m_value = getBooleanInfo().getDefault();
	}

	private PropertyInfoBoolean getBooleanInfo() {
		return (PropertyInfoBoolean) m_info;
	}

	public void init() {
		m_resolvable = null;
		m_value = getBooleanInfo().getDefault();
	}

	public void init(boolean usePreferredDefaults) {
		m_resolvable = null;
		// The preferred default is used only when asked for and the info has non-null preferred
		// default text; otherwise the plain default applies.
		if (usePreferredDefaults && handlesPreferredDefaults()) {
			m_value = getBooleanInfo().getPreferredDefault();
		} else {
			m_value = getBooleanInfo().getDefault();
		}
	}

	protected void parseResolvedString(String value) throws ParmException {
		// Trims first, so " TRUE " gives true; null becomes empty and, like "yes", raises
		// INVALID_BOOLEAN naming the untrimmed value.
		String v = (value == null) ? "" : value.trim();
		if (v.equalsIgnoreCase("true") || v.equals("1")) {
			m_value = true;
		} else if (v.equalsIgnoreCase("false") || v.equals("0")) {
			m_value = false;
		} else {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, m_info.getName(), value));
		}
	}

	public boolean getValue() {
		resolveAndParse();
		return m_value;
	}

	public void setValue(boolean value) throws ParmException {
		m_resolvable = null;
		m_value = value;
	}

	public String getValueAsString() {
		return String.valueOf(getValue());
	}

	public boolean isDefault() {
		// A pending expression never counts as default, even when it resolves to the default
		// value.
		return (m_resolvable == null) && (m_value == getBooleanInfo().getDefault());
	}

	public boolean equals(Object o) {
		if (!(o instanceof PropertyItemBoolean)) {
			return false;
		}
		PropertyItemBoolean other = (PropertyItemBoolean) o;
		return sameExpression(other) && ((m_resolvable != null) || m_value == other.m_value);
	}

	public int hashCode() {
		return getUnresolvedValue().hashCode();
	}

	public String toString() {
		return getUnresolvedValue();
	}
}
