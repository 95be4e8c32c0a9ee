package com.selverix.saer.util;

import com.selverix.registry.RegistryException;
import com.selverix.registry.services.RegistryMessage;

import java.util.List;

/**
 * Stand-in for the registry library that cannot be had: would read query responses. The
 * stand-in registry has no query service, so every parser refuses with
 * UnsupportedOperationException; nothing in the repository's running code calls them.
 */
public class ResponseParser
{
	public static List parseGetUserIds(RegistryMessage response) throws RegistryException
	{
		throw noQueries();
	}

	public static List parseGetUserNames(RegistryMessage response) throws RegistryException
	{
		throw noQueries();
	}

	public static List parseGetClassificationSchemes(RegistryMessage response) throws RegistryException
	{
		throw noQueries();
	}

	public static List parseGetClassificationNodes(RegistryMessage response) throws RegistryException
	{
		throw noQueries();
	}

	public static List parseGetExtrinsicObjectIds(RegistryMessage response) throws RegistryException
	{
		throw noQueries();
	}

	public static List parseGetExtrinsicObjects(RegistryMessage response) throws RegistryException
	{
		throw noQueries();
	}

	private static UnsupportedOperationException noQueries()
	{
		return new UnsupportedOperationException("The registry stand-in has no query service");
	}
}
