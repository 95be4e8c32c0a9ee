/*
 * Holds an int value kept between the min and max limits of its PropertyInfoInt, set directly,
 * parsed from text, or produced by a pending expression resolved on each getValue. Both parse and
 * setValue check the limits before storing, so a rejected value leaves the previous one in place.
 */
package com.selverix.d2e.parm;

/**
 * An int property, kept within the limits of its PropertyInfoInt.
 */
public class PropertyItemInt extends PropertyItemPrimitive {

	private int m_value;

	public PropertyItemInt(ParmHandler owner, PropertyInfo info) {
		super(owner, info);
		m_value = getIntInfo().getDefault();
	}

	private PropertyInfoInt getIntInfo() {
		return (PropertyInfoInt) m_info;
	}

	public void init() {
		m_resolvable = null;
		m_value = getIntInfo().getDefault();
	}

	public void init(boolean usePreferredDefaults) {
		m_resolvable = null;
		if (usePreferredDefaults && handlesPreferredDefaults()) {
			m_value = getIntInfo().getPreferredDefault();
		} else {
			m_value = getIntInfo().getDefault();
		}
	}

	protected void parseResolvedString(String value) throws ParmException {
		int i;
		try {
			i = IntegerParser.parseInt(value);
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, m_info.getName(), value));
		}
		// Limits are checked before assigning: with limits 0 to 10, "11" raises INVALID_INT naming
		// "11" and m_value keeps its old value; on a getValue read the same failure surfaces as
		// GenericRuntimeException.
		checkLimits(i);
		m_value = i;
	}

	private void checkLimits(int value) throws ParmException {
		PropertyInfoInt info = getIntInfo();
		if (value < info.getMinLimit() || value > info.getMaxLimit()) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, info.getName(), String.valueOf(value)));
		}
	}

	public int getValue() {
		resolveAndParse();
		return m_value;
	}

	public void setValue(int value) throws ParmException {
		// A value out of limits throws before the pending expression is cleared, so the item keeps
		// its previous state.
		checkLimits(value);
		m_resolvable = null;
		m_value = value;
	}

	public String getValueAsString() {
		return String.valueOf(getValue());
	}

	public boolean isDefault() {
		return (m_resolvable == null) && (m_value == getIntInfo().getDefault());
	}

	public boolean equals(Object o) {
		if (!(o instanceof PropertyItemInt)) {
			return false;
		}
		PropertyItemInt other = (PropertyItemInt) o;
		return sameExpression(other) && ((m_resolvable != null) || m_value == other.m_value);
	}

	public int hashCode() {
		return getUnresolvedValue().hashCode();
	}

	public String toString() {
		return getUnresolvedValue();
	}
}
