package com.selverix.d2e.parmdef.parm;

import java.io.Serializable;

/**
 * The kind of text a string property holds: any text, a file or directory name, a package or
 * class name, a password.
 */
public class StringTypeEnum implements Serializable {

	private final String m_name;

	public static final StringTypeEnum ANY = new StringTypeEnum("Any");
	public static final StringTypeEnum FILENAME = new StringTypeEnum("Filename");
	public static final StringTypeEnum DIRECTORY = new StringTypeEnum("Directory");
	public static final StringTypeEnum PACKAGE = new StringTypeEnum("Package");
	public static final StringTypeEnum CLASS = new StringTypeEnum("Class");
	public static final StringTypeEnum PASSWORD = new StringTypeEnum("Password");

	private StringTypeEnum(String name) {
		m_name = name;
	}

	public String toString() {
		return m_name;
	}
}
