package com.selverix.d2e.parm;

/**
 * Metadata of a boolean property. The defaults are given both as text and as boolean.
 */
public class PropertyInfoBoolean extends PropertyInfo {

	private final boolean m_default;
	private final boolean m_preferredDefault;

	public PropertyInfoBoolean(String name, int size, String defaultValue, String description, boolean defaultBoolean,
			String preferredDefaultValue, boolean preferredDefaultBoolean) {
		super(name, defaultValue, preferredDefaultValue);
		m_default = defaultBoolean;
		m_preferredDefault = preferredDefaultBoolean;
	}

	public boolean getDefault() {
		return m_default;
	}

	public boolean getPreferredDefault() {
		return m_preferredDefault;
	}
}
