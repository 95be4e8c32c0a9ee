package com.selverix.registry.infomodel;

/**
 * Stand-in for the registry library that cannot be had: a person's first, middle and last name.
 */
public class PersonName
{
	private String m_firstName;
	private String m_middleName;
	private String m_lastName;

	public PersonName()
	{
		this("", "", "");
	}

	public PersonName(String firstName, String middleName, String lastName)
	{
		m_firstName = firstName;
		m_middleName = middleName;
		m_lastName = lastName;
	}

	public String getFirstName()
	{
		return m_firstName;
	}

	public String getMiddleName()
	{
		return m_middleName;
	}

	public String getLastName()
	{
		return m_lastName;
	}
}
