package com.selverix.framework.util.message;

import java.io.Serializable;

/**
 * Base of the enumerations used as message arguments. Each constant has a name, a description
 * and a localized text put in place of the argument.
 */
public abstract class BaseMessageEnum implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String m_name;
	private final String m_description;

	protected BaseMessageEnum(String name, String description)
	{
		m_name = name;
		m_description = description;
	}

	public abstract String getLocalizedSubstitutionText();

	public abstract String getLocalizedHelp();

	public String getName()
	{
		return m_name;
	}

	public String getDescription()
	{
		return m_description;
	}

	public String toString()
	{
		return m_name;
	}
}
