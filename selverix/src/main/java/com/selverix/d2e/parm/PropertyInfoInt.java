package com.selverix.d2e.parm;

/**
 * Metadata of an int property, with its limits. The defaults are given both as text and as int.
 */
public class PropertyInfoInt extends PropertyInfo {

	private final int m_default;
	private final int m_minLimit;
	private final int m_maxLimit;
	private final int m_preferredDefault;

	public PropertyInfoInt(String name, int size, String defaultValue, String description, int defaultInt, int minLimit, int maxLimit,
			String preferredDefaultValue, int preferredDefaultInt) {
		super(name, defaultValue, preferredDefaultValue);
		m_default = defaultInt;
		m_minLimit = minLimit;
		m_maxLimit = maxLimit;
		m_preferredDefault = preferredDefaultInt;
	}

	public int getDefault() {
		return m_default;
	}

	public int getMinLimit() {
		return m_minLimit;
	}

	public int getMaxLimit() {
		return m_maxLimit;
	}

	public int getPreferredDefault() {
		return m_preferredDefault;
	}
}
