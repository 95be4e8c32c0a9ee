package com.selverix.registry.infomodel;

import java.security.Principal;

/**
 * Stand-in for the registry library that cannot be had: an organization of users. Its users are
 * registry authorities (allowed everything) when its isRA attribute is "true", as for the
 * "system" organization.
 */
public class Organization extends RegistryObject implements Principal
{
	Organization()
	{
	}

	/**
	 * The address and telephone number are not kept.
	 */
	public Organization(String name, String description, PostalAddress address, TelephoneNumber telephoneNumber)
	{
		super(name, description);
	}

	public void setIsActive(boolean active)
	{
		setAttribute("isActive", String.valueOf(active));
	}

	public void setPrimaryContact(String userId)
	{
		setAttribute("primaryContact", userId);
	}

	public String getPrimaryContact()
	{
		return getAttribute("primaryContact");
	}

	public boolean isRA()
	{
		return "true".equals(getAttribute("isRA"));
	}
}
