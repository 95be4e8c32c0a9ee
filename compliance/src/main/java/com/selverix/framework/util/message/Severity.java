/*
 * Gives messages one of eight named severity constants; the private constructor stops other
 * classes from making more, though deserialization can still create copies. hashCode and toString
 * come from the name alone, so a copy hashes like its constant. No order between the levels is
 * defined here.
 */
package com.selverix.framework.util.message;

import java.io.Serializable;

/**
 * The severity of a message. Instances are compared with equals(), which compares the names, so
 * a deserialized severity equals its constant.
 */
public final class Severity implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final Severity DEBUG = new Severity("DEBUG");
	public static final Severity CONFIG = new Severity("CONFIG");
	public static final Severity INFO = new Severity("INFO");
	public static final Severity SUMMARY = new Severity("SUMMARY");
	public static final Severity WARNING = new Severity("WARNING");
	public static final Severity ERROR = new Severity("ERROR");
	public static final Severity FATAL = new Severity("FATAL");
	public static final Severity EXCEPTION = new Severity("EXCEPTION");

	private final String m_name;

	private Severity(String name)
	{
		m_name = name;
	}

	public String getName()
	{
		return m_name;
	}

	public boolean equals(Object o)
	{
		// instanceof is false for null, so equals(null) returns false instead of throwing.
		return o instanceof Severity && ((Severity)o).m_name.equals(m_name);
	}

	public int hashCode()
	{
		return m_name.hashCode();
	}

	public String toString()
	{
		return m_name;
	}
}
