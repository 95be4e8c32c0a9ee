package com.selverix.registry.infomodel;

/**
 * Stand-in for the registry library that cannot be had: an e-mail address and its type.
 */
public class EmailAddress
{
	private String m_address;
	private String m_type;

	public EmailAddress()
	{
		this("", "");
	}

	public EmailAddress(String address, String type)
	{
		m_address = address;
		m_type = type;
	}

	public String getAddress()
	{
		return m_address;
	}

	public String getType()
	{
		return m_type;
	}
}
