package com.selverix.registry.infomodel;

/**
 * Stand-in for the registry library that cannot be had: a postal address. The repository only
 * ever passes empty ones, so it has no parts and is not stored.
 */
public class PostalAddress
{
	public PostalAddress()
	{
	}
}
