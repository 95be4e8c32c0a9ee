package com.selverix.d2e.parmdef.parm;

import java.io.Serializable;

/**
 * The kind of text a string property holds, used by editors and by the writer of protected
 * values.
 */
public class StringTypeEnum implements Serializable {

	private final int m_id;
	private final String m_name;

	public static final StringTypeEnum ANY = new StringTypeEnum(1, "Any");
	public static final StringTypeEnum FILENAME = new StringTypeEnum(2, "Filename");
	public static final StringTypeEnum DIRECTORY = new StringTypeEnum(3, "Directory");
	public static final StringTypeEnum PACKAGE = new StringTypeEnum(4, "Package");
	public static final StringTypeEnum CLASS = new StringTypeEnum(5, "Class");
	public static final StringTypeEnum PASSWORD = new StringTypeEnum(6, "Password");

	private StringTypeEnum(int id, String name) {
		m_id = id;
		m_name = name;
	}

	public boolean equals(Object o) {
		return (o instanceof StringTypeEnum) && ((StringTypeEnum) o).m_id == m_id;
	}

	public int hashCode() {
		return m_id;
	}

	public String toString() {
		return m_name;
	}
}
