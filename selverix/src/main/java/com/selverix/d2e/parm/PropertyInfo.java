package com.selverix.d2e.parm;

import com.selverix.d2e.parmdef.parm.StringTypeEnum;

import java.io.Serializable;

/**
 * Metadata of one property of a parm object. The factories take the full description a property
 * is declared with (size is the cardinality: 0 one value, 1 a list, 2 a keyed list; choices, class
 * and sub types of enum and object properties); the items read the name and the defaults.
 */
public class PropertyInfo implements Serializable {

	private final String m_name;
	private final String m_defaultValue;
	private final String m_preferredDefaultValue;

	/**
	 * @param preferredDefaultValue null when the property has no preferred default.
	 */
	protected PropertyInfo(String name, String defaultValue, String preferredDefaultValue) {
		m_name = name;
		m_defaultValue = defaultValue;
		m_preferredDefaultValue = preferredDefaultValue;
	}

	public static PropertyInfo newEnum(String name, int size, String[] choices, String enumClassName, String defaultValue, String description) {
		return new PropertyInfo(name, defaultValue, null);
	}

	public static PropertyInfo newEnum(String name, int size, String[] choices, String enumClassName, String defaultValue, String description,
			String preferredDefaultValue) {
		return new PropertyInfo(name, defaultValue, preferredDefaultValue);
	}

	public static PropertyInfo newObject(String name, int size, String className, String subTypes, String description) {
		return new PropertyInfo(name, null, null);
	}

	public static PropertyInfo newObject(String name, int size, String className, String description) {
		return new PropertyInfo(name, null, null);
	}

	public static PropertyInfo newString(String name, int size, String defaultValue, String description, StringTypeEnum stringType) {
		return new PropertyInfo(name, defaultValue, null);
	}

	public String getName() {
		return m_name;
	}

	public String getDefaultValue() {
		return m_defaultValue;
	}

	/**
	 * The preferred default as text, null when the property has none.
	 */
	public String getPreferredDefaultValue() {
		return m_preferredDefaultValue;
	}
}
