package com.selverix.registry.infomodel;

import java.util.Date;

import org.w3c.dom.Element;

/**
 * Stand-in for the registry library that cannot be had: a registry entry with stored content (the
 * REPOSITORYITEM row of the same id), a mime type, a RIM object type and a lock.
 */
public class ExtrinsicObject extends RegistryEntry
{
	/**
	 * The RIM object type of a new object that names none.
	 */
	public static final String DEFAULT_OBJECT_TYPE = "Unknown";

	ExtrinsicObject()
	{
	}

	public ExtrinsicObject(Element element)
	{
		super(element);
	}

	public ExtrinsicObject(String name, String description, String mimeType, String objectType)
	{
		super(name, description);
		setAttribute("mimeType", mimeType);
		setObjectType(objectType);
	}

	/**
	 * True when the content is a URL (a contentURI attribute with a scheme) rather than stored
	 * content.
	 */
	public boolean contentIsURL()
	{
		String uri = getAttribute("contentURI");
		return uri != null && uri.indexOf("://") > 0;
	}

	public String getMimeType()
	{
		return getAttribute("mimeType");
	}

	public String getObjectType()
	{
		return getAttribute("objectType");
	}

	public void setObjectType(String objectType)
	{
		setAttribute("objectType", objectType);
	}

	public boolean isLocked()
	{
		String owner = getLockOwner();
		return owner != null && owner.length() > 0;
	}

	public String getLockOwner()
	{
		return getAttribute("lockedBy");
	}

	public void setLockOwner(String owner)
	{
		setAttribute("lockedBy", owner);
	}

	public void setLockDate(Date date)
	{
		setAttribute("lockedAt", (date == null) ? null : String.valueOf(date.getTime()));
	}
}
