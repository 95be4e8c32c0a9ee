/*
 * Holds the four identification strings a recorder writes into each record; there are no setters,
 * so the values stay as given at construction, null or empty included.
 */
package com.selverix.framework.util.xlog;

/**
 * Identifies the engine in every record: licence, configuration, customer and system id.
 */
public class RecorderIdentification
{
	private String m_licenseId;
	private String m_configId;
	private String m_customer;
	private String m_systemId;

	private RecorderIdentification(String licenseId, String configId, String customer, String systemId)
	{
		m_licenseId = licenseId;
		m_configId = configId;
		m_customer = customer;
		m_systemId = systemId;
	}

	/**
	 * The only way to build an instance, since the constructor is private; the initInstance
	 * overloads that take only a system id pass empty strings for licence, configuration and
	 * customer.
	 */
	public static RecorderIdentification constructInstance(String licenseId, String configId, String customer,
		String systemId)
	{
		return new RecorderIdentification(licenseId, configId, customer, systemId);
	}

	public String getLicenseId()
	{
		return m_licenseId;
	}

	public String getConfigId()
	{
		return m_configId;
	}

	public String getCustomer()
	{
		return m_customer;
	}

	public String getSystemId()
	{
		return m_systemId;
	}
}
