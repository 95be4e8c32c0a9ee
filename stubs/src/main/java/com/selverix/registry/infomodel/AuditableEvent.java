package com.selverix.registry.infomodel;

/**
 * Stand-in for the registry library that cannot be had: a record of something done to a registry
 * object. A "Versioned" event links the latest version (registryObject) with a former version
 * kept as its own entry (updatedEntry).
 */
public class AuditableEvent extends RegistryObject
{
	AuditableEvent()
	{
	}

	public AuditableEvent(String userId, AuditableEventEnum eventType, String registryObjectId)
	{
		super(null, null);
		setAttribute("userID", userId);
		setAttribute("eventType", eventType.toString());
		setAttribute("registryObject", registryObjectId);
	}

	public RegistryObject getRegistryObject()
	{
		return findObject(getAttribute("registryObject"));
	}

	public RegistryObject getUpdatedEntry()
	{
		return findObject(getAttribute("updatedEntry"));
	}
}
