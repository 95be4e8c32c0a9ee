package com.selverix.registry;

import com.selverix.registry.dao.DAOContainer;
import com.selverix.registry.infomodel.User;
import com.selverix.registry.services.AdministrationManager;
import com.selverix.registry.services.ObjectManager;
import com.selverix.registry.services.ObjectQueryManager;
import com.selverix.registry.services.PolicyManager;

import java.util.Set;

/**
 * Stand-in for the registry library that cannot be had: the work of one signed-in user over one
 * database connection and its transaction.
 */
public interface RegistrySession
{
	/**
	 * Starts the transaction, taking a connection when the session has none; a no-op while one
	 * runs.
	 */
	public void beginTransaction() throws RegistryException;

	public void commitTransaction() throws RegistryException;

	public void resetTransaction() throws RegistryException;

	/**
	 * Gives the connection back; the session takes a new one when used again.
	 */
	public void cleanup();

	public User getUser();

	/**
	 * The principals (user, organization) of the session that are instances of the class.
	 */
	public Set getPrincipals(Class principalClass);

	public DAOContainer getDAOContainer();

	public ObjectManager getObjectManager();

	public ObjectQueryManager getObjectQueryManager();

	public AdministrationManager getAdministrationManager();

	public PolicyManager getPolicyManager();

	public void setPolicyManager(PolicyManager policyManager);
}
