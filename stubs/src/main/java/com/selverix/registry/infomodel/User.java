package com.selverix.registry.infomodel;

import com.selverix.security.registry.MD5;

import java.security.Principal;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the registry library that cannot be had: a registry user. The name is the login;
 * the password is kept as its MD5 digest. Besides the REGISTRYOBJECT row a user has a TUSER row
 * holding the attributes below (names, e-mail, telephone, enabled and approved flags...).
 */
public class User extends RegistryObject implements Principal
{
	private Organization m_organization;

	User()
	{
	}

	/**
	 * A new enabled, not yet approved user.
	 */
	public User(String login, String password, PersonName name, PostalAddress address, EmailAddress email,
			TelephoneNumber telephoneNumber, String domain)
	{
		super(login, null);
		setPasswordHash(new MD5().toDigest(password == null ? "" : password));
		setAttribute("firstName", name.getFirstName());
		setAttribute("middleName", name.getMiddleName());
		setAttribute("lastName", name.getLastName());
		setAttribute("email", email.getAddress());
		setAttribute("emailType", email.getType());
		setAttribute("areaCode", telephoneNumber.getAreaCode());
		setAttribute("countryCode", telephoneNumber.getCountryCode());
		setAttribute("phoneExtension", telephoneNumber.getExtension());
		setAttribute("phoneNumber", telephoneNumber.getNumber());
		setAttribute("phoneType", telephoneNumber.getType());
		setAttribute("domain", domain);
		setIsEnabled(true);
		setAttribute("isApproved", "false");
	}

	public String getPasswordHash()
	{
		return getAttribute("passwordHash");
	}

	public void setPasswordHash(String hash)
	{
		setAttribute("passwordHash", hash);
	}

	public PersonName getPersonName()
	{
		return new PersonName(text("firstName"), text("middleName"), text("lastName"));
	}

	public PostalAddress getAddress()
	{
		return new PostalAddress();
	}

	public List getEmails()
	{
		List list = new ArrayList(1);
		list.add(new EmailAddress(text("email"), text("emailType")));
		return list;
	}

	public List getTelephoneNumbers()
	{
		List list = new ArrayList(1);
		list.add(new TelephoneNumber(text("areaCode"), text("countryCode"), text("phoneExtension"), text("phoneNumber"), null,
				text("phoneType")));
		return list;
	}

	public String getDomain()
	{
		return text("domain");
	}

	public boolean isEnabled()
	{
		return "true".equals(getAttribute("isEnabled"));
	}

	public void setIsEnabled(boolean enabled)
	{
		setAttribute("isEnabled", String.valueOf(enabled));
	}

	public boolean isApproved()
	{
		return "true".equals(getAttribute("isApproved"));
	}

	public void setIsActive(boolean active)
	{
		setAttribute("isActive", String.valueOf(active));
	}

	public void setNTAuth(boolean ntAuth)
	{
		setAttribute("ntAuth", String.valueOf(ntAuth));
	}

	public String getOrganizationID()
	{
		return getAttribute("organization");
	}

	public void setOrganization(String organizationId)
	{
		setAttribute("organization", organizationId);
	}

	public void setOrganization(Organization organization)
	{
		m_organization = organization;
		setOrganization(organization.getID());
	}

	/**
	 * The user's organization, read from the registry when only its id is known.
	 */
	public Organization getOrganization()
	{
		if (m_organization == null || !m_organization.getID().equals(getOrganizationID()))
			m_organization = (Organization) findObject(getOrganizationID());
		return m_organization;
	}

	/**
	 * A user of a registry authority organization.
	 */
	public boolean isRA()
	{
		Organization org = getOrganization();
		return org != null && org.isRA();
	}

	/**
	 * The primary contact of its organization.
	 */
	public boolean isContactPerson()
	{
		Organization org = getOrganization();
		return org != null && getID().equals(org.getPrimaryContact());
	}

	/**
	 * Sets the status from the flags: "Disabled", "Approved" or "Submitted".
	 */
	public void updateStatus()
	{
		setAttribute("status", !isEnabled() ? "Disabled" : (isApproved() ? "Approved" : "Submitted"));
	}

	private String text(String attribute)
	{
		String value = getAttribute(attribute);
		return (value == null) ? "" : value;
	}
}
