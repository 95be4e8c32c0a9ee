/*
 * Holds a string value, possibly null, taken as is from text or from a pending expression resolved
 * on each getValue; no trimming or checking is done. Null and empty text count alike only when
 * compared with the default.
 */
package com.selverix.d2e.parm;

/**
 * A string property.
 */
public class PropertyItemString extends PropertyItemPrimitive {

	private String m_value;

	public PropertyItemString(ParmHandler owner, PropertyInfo info) {
		super(owner, info);
		m_value = info.getDefaultValue();
	}

	public void init() {
		m_resolvable = null;
		m_value = m_info.getDefaultValue();
	}

	public void init(boolean usePreferredDefaults) {
		m_resolvable = null;
		if (usePreferredDefaults && handlesPreferredDefaults()) {
			m_value = m_info.getPreferredDefaultValue();
		} else {
			m_value = m_info.getDefaultValue();
		}
	}

	protected void parseResolvedString(String value) throws ParmException {
		m_value = value;
	}

	public String getValue() {
		resolveAndParse();
		return m_value;
	}

	public void setValue(String value) throws ParmException {
		m_resolvable = null;
		m_value = value;
	}

	public String getValueAsString() {
		return getValue();
	}

	public boolean isDefault() {
		if (m_resolvable != null) {
			return false;
		}
		String def = m_info.getDefaultValue();
		// A null default acts as empty: with default null, both a null value and "" are default; a
		// null value against default "x" is not.
		return (m_value == null) ? (def == null || def.length() == 0) : m_value.equals(def == null ? "" : def);
	}

	public boolean equals(Object o) {
		if (!(o instanceof PropertyItemString)) {
			return false;
		}
		PropertyItemString other = (PropertyItemString) o;
		if (!sameExpression(other)) {
			return false;
		}
		return (m_resolvable != null) || (m_value == null ? other.m_value == null : m_value.equals(other.m_value));
	}

	public int hashCode() {
		String text = getUnresolvedValue();
		// A null plain value gives null text, which hashes to 0.
		return (text == null) ? 0 : text.hashCode();
	}

	public String toString() {
		return getUnresolvedValue();
	}
}
