package com.selverix.registry.infomodel;

import org.w3c.dom.Element;

/**
 * Stand-in for the registry library that cannot be had: a registry object with a status and a
 * version (majorVersion.minorVersion) and a user version, which the repository uses as the
 * pointer to the current version.
 */
public class RegistryEntry extends RegistryObject
{
	protected RegistryEntry()
	{
	}

	protected RegistryEntry(String name, String description)
	{
		super(name, description);
	}

	protected RegistryEntry(Element element)
	{
		super(element);
	}

	public int getMajorVersion()
	{
		String v = getAttribute("majorVersion");
		return (v == null || v.length() == 0) ? 1 : Integer.parseInt(v);
	}

	public int getMinorVersion()
	{
		String v = getAttribute("minorVersion");
		return (v == null || v.length() == 0) ? 0 : Integer.parseInt(v);
	}

	public String getStatus()
	{
		return getAttribute("status");
	}

	public void setStatus(String status)
	{
		setAttribute("status", status);
	}

	/**
	 * "" when no user version is set.
	 */
	public String getUserVersion()
	{
		String v = getAttribute("userVersion");
		return (v == null) ? "" : v;
	}

	public void setUserVersion(String userVersion)
	{
		setAttribute("userVersion", userVersion);
	}
}
