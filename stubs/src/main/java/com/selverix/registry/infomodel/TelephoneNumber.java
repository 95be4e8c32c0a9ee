package com.selverix.registry.infomodel;

/**
 * Stand-in for the registry library that cannot be had: a telephone number in parts.
 */
public class TelephoneNumber
{
	public static final String PHONE_TYPE = "OfficePhone";

	private String m_areaCode;
	private String m_countryCode;
	private String m_extension;
	private String m_number;
	private String m_type;

	public TelephoneNumber()
	{
		this("", "", "", "", null, PHONE_TYPE);
	}

	/**
	 * The URL is not kept.
	 */
	public TelephoneNumber(String areaCode, String countryCode, String extension, String number, String url, String type)
	{
		m_areaCode = areaCode;
		m_countryCode = countryCode;
		m_extension = extension;
		m_number = number;
		m_type = type;
	}

	public String getAreaCode()
	{
		return m_areaCode;
	}

	public String getCountryCode()
	{
		return m_countryCode;
	}

	public String getExtension()
	{
		return m_extension;
	}

	public String getNumber()
	{
		return m_number;
	}

	public String getType()
	{
		return m_type;
	}
}
