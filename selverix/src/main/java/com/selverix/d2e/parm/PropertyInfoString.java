/*
 * Describes a string property by handing only its name, default text and preferred default text to
 * PropertyInfo.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.parmdef.parm.StringTypeEnum;

/**
 * Metadata of a string property.
 */
public class PropertyInfoString extends PropertyInfo {

	public PropertyInfoString(String name, int size, String defaultValue, String description, StringTypeEnum stringType, String preferredDefaultValue) {
		super(name, defaultValue, preferredDefaultValue);
	}
}
