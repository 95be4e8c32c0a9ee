package com.selverix.registry.services;

/**
 * Stand-in for the registry library that cannot be had: a request to or response from the
 * registry services.
 */
public interface RegistryMessage
{
}
