package com.selverix.registry.dao;

import com.selverix.registry.RegistrySession;
import com.selverix.registry.infomodel.ExtrinsicObject;

/**
 * Stand-in for the registry library that cannot be had: finds extrinsic objects.
 */
public class ExtrinsicObjectDAO extends AbstractDAO
{
	public ExtrinsicObjectDAO(RegistrySession session)
	{
		super(session);
	}

	public ExtrinsicObject findByID(String id)
	{
		return (ExtrinsicObject) queryObject("id = ? AND objtype = ?", new Object[] { id, "ExtrinsicObject" });
	}
}
