package com.selverix.framework.repository;

import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.filesystem.IResourceObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * The interface for a IRepository which supports versioned components. This
 * interface adds several methods to the IRepository.
 *
 */

public interface IVersionedRepository extends IRepository {

    /**
     * Returns the repository id. This is in the form of a UUID and is automatically
     * generated and assigned to the repository the first time it's called.
     * 
     * @throws RepositoryException
     * @return String
     */    
    public String getId() throws RepositoryException;
	
	/**
	 * Adds a solution to the repository.
	 * 
	 * @param solution The Solution to add.
	 * @param context The context to perform the operation in.
	 * 
	 * @throws RepositoryException
	 */
	public void addSolution( Solution solution, RepositoryContext context )
		throws RepositoryException;
    
    /**
     * Deletes a solution from the repository.
     * 
     * @param solution The Solution to delete.
     * @param context The context to perform the operation in.
     * 
     * @throws RepositoryException
     */
    public void dropSolution( Solution solution, RepositoryContext context )
        throws RepositoryException;
	
	/**
	 * Retrieves a solution from the repository.
	 * 
	 * @param solution The Solution to retrieve.
	 * @param context The context to perform the operation in.
	 * 
	 * @return InputStream The solution as an input stream of bytes.
	 * 
	 * @throws RepositoryException
	 */
    public InputStream retrieveSolution( Solution solution, RepositoryContext context )
		throws RepositoryException;
	
    
    /**
     * Overload that identifies the solution by its path instead of a Solution object.
     */
    public InputStream retrieveSolution( String solutionPath, RepositoryContext context )
		throws RepositoryException;
    
    /**
     * Creates a labeled solution to the repository.
     * 
     * @param solutionName The name of the solution to create
     * @param version The version of the solution to create
     * @param comment The comment for the labeled solution
     * @param context The context to perform the operation in.
     * 
     * @throws RepositoryException
     */    
    public void createLabeledSolution(String solutionName, String version, 
    	String comment, RepositoryContext context)
    	throws RepositoryException;
    	
    /**
     * Removes a labeled solution from the repository.
     * 
     * @param solutionKey The key of the labeled solution to be removed
     * @param context The context to perform the operation in.
     * 
     * @throws RepositoryException
     */    
    public void removeLabeledSolution(String solutionKey, RepositoryContext context)
    	throws RepositoryException;
    
    /**
     * Export labeled solution from the repository.
     * 
     * @param solutionKey The key of the labeled solution to be exported
     * @param output The stream to write the solution to
     * @param context The context to perform the operation in.
     * @param includeHistory Whether to include version history
     * @param asZip Whether to write the solution as a zip
     * 
     * @throws RepositoryException
     */    
    public void exportLabeledSolution(String solutionKey, OutputStream output, 
    	RepositoryContext context, boolean includeHistory, boolean asZip)
    	throws RepositoryException;
    
    /**
     * Imports a labeled solution.
     * 
     * @param solutionKey - the unique identifier of the labeled solution being
     *                      imported.
     * @param context - user name and password information.
     * @param includeHistory - whether to import version history information.
     * @throws RepositoryException
     */
    public void importLabeledSolution(String solutionKey, RepositoryContext context, 
    	boolean includeHistory)
    	throws RepositoryException;
    
    /**
     * Imports a labeled solution.
     * 
     * @param solutionKey - the unique identifier of the labeled solution being
     *                      imported.
     * @param context - user name and password information.
     * @throws RepositoryException
     */
    public void importLabeledSolution(String solutionKey, RepositoryContext context)
    	throws RepositoryException;
    
    /**
     * Imports labeled solution from a solution file to into a repository.
     * 
     * @param file - the solution file.
     * @param context - user name and password information.
     * @param importHistory - boolean indicating whether to import version
     *                        history information or not.               
     * @throws RepositoryException
     */
    public void importLabeledSolution(InputStream file, RepositoryContext context,
    	boolean importHistory) throws RepositoryException;
    
    /**
     * Imports labeled solution from a solution file to into a repository.
     * 
     * @param file - the solution file.
     * @param context - user name and password information.
     * @throws RepositoryException
     */
    public void importLabeledSolution(InputStream file, RepositoryContext context)
    	throws RepositoryException;
	
    /**
     * Retrieves all solutions present in the repository.
     * 
     * @param context The context to perform the operation in.
     * 
     * @return Solution[] An array of Solutions in the repository.
     * 
     * @throws RepositoryException 
     */
	public Solution[] getSolutions( RepositoryContext context )
		throws RepositoryException;
	
	/**
     * Retrieves all history objects in the repository that match the given resource path.
     * 
     * @param resourcePath The resource path to search for history matches on
     * @param context The context to perform the operation in.
     * 
     * @return ResourceHistory[] An array of ResourceHistory in the repository.
     * 
     * @throws RepositoryException 
     */
    public ResourceHistory[] getHistoryList(String resourcePath, RepositoryContext context)
        throws RepositoryException;
    
	/**
     * Retrieves all history objects in the repository that match the given resource.
     * 
     * @param resource The resource to search for history matches on
     * @param context The context to perform the operation in.
     * 
     * @return ResourceHistory[] An array of ResourceHistory in the repository.
     * 
     * @throws RepositoryException 
     */
    public ResourceHistory[] getHistoryList(IVersionedResource resource, RepositoryContext context)
        throws RepositoryException;
    
    /**
     * Retrieves the version history of the specified resource.
     * 
	 * @param resourcePath - the path of the resource.
	 * @param context - user name and password information.
	 *
	 * @return IVersionedResource the resource.
	 * @throws RepositoryException
	 */
	public IVersionedResource getHistory(String resourcePath, RepositoryContext context)
		throws RepositoryException;	 
	
    /**
     * Sets the specified revision of the given resource.
     * 
     * @param history - the revision to set.
     * @param context - user name and password information.
     * 
     * @throws RepositoryException
     */
	public void setRevision(ResourceHistory history, RepositoryContext context)
		throws RepositoryException;    
    
    /**
	 * Drops a resource from the repository.
	 * @param resource - the resource to drop.
	 * @param context - user name and password information.
	 * 
	 * @throws RepositoryException 
	 */
	public void dropResource(IVersionedResource resource, RepositoryContext context)
		throws RepositoryException;

	/**
	 * Adds a new Versioned Resource to the given repository.
	 * @param resource The newly created Versioned Resource to be added.
	 * @param context The context to perform the operation in.
	 * @throws RepositoryException
	 */
	public void addResource(IVersionedResource resource, RepositoryContext context)
                         throws RepositoryException;
    
    /**
     * Adds a new Versioned Resource to the given repository. Allows specification
     * of a comment with the resource.
     * @param resource The newly created Versioned Resource to be added.
     * @param context The context to perform the operation in.
     * @param comment The version tree comment for the resource
     * @throws RepositoryException
     */
    public void addResource(IVersionedResource resource, RepositoryContext context, String comment)
                         throws RepositoryException;
    
	/**
	 * Checks in a component.
     *
	 * @param resource - the resource to check in.
	 * @param context - user name and password information.
	 * @param keepLock - determines if lock will be maintained.
	 *
	 * @throws RepositoryException
	 */
	public ResourceHistory checkIn(IVersionedResource resource, RepositoryContext context, boolean keepLock)
		throws RepositoryException;  
	
    /**
     * Checks in a component. Allows specification
     * of a comment for this resource in this particular revision.
     *
     * @param resource - the resource to check in.
     * @param context - user name and password information.
     * @param keepLock - determines if lock will be maintained.
     * @param comment The comment
     *
     * @throws RepositoryException
     */
    public ResourceHistory checkIn(IVersionedResource resource, 
        RepositoryContext context, boolean keepLock, String comment)
        throws RepositoryException;  
    
	/**
	 * Checks out a component.
     *
	 * @param resource - the resource to check out.
	 * @param context - user name and password information.
     *
	 * @throws RepositoryException
	 */
	public IVersionedResource checkOut(IVersionedResource resource, RepositoryContext context)
		throws RepositoryException;
	
	/**
	 * Refreshes a checked out resource from the repository.
     *
	 * @param resource - the resource to refresh.
	 * @param context - user name and password information.
     *
	 * @throws RepositoryException
	 */
	public IVersionedResource resynchronize(IVersionedResource resource, RepositoryContext context)
		throws RepositoryException; 
	
    /**
     * Refreshes a checked out resource from the repository.
     *
     * @param resourcePath - the path of the resource
     * @param context - user name and password information.
     *
     * @throws RepositoryException
     */
    public IVersionedResource resynchronize(String resourcePath, RepositoryContext context)
        throws RepositoryException; 
    
	/**
	 * Locks a resource in the repository.
     *
	 * @param versionedResource The resource to lock.
	 * @param context The context information for this operation.
	 * @throws RepositoryException
	 */
	public void lockResource(IVersionedResource versionedResource, RepositoryContext context)
		throws RepositoryException;    
    
    /**
     * Unlocks a resource in the repository.
     *
     * @param versionedResource The resource to unlock.
     * @param context The context information for this operation.
     * @throws RepositoryException
     */
    public void unlockResource(IVersionedResource versionedResource, RepositoryContext context)
        throws RepositoryException;
	
    /**
     * Determines whether a given resource is locked.
     *
     * @param resource The resource to check.
     * @param context The context information for this operation.
     * @throws RepositoryException
     */
    public String isResourceLocked(IVersionedResource resource, RepositoryContext context)
        throws RepositoryException;
    
	/**
	 * updates the availability date for the given resource object.
	 * @param resource the resource object.
	 * @param availabilityDate the new date.
	 * @param context credentials to the database.
	 */
	public void updateResourceAvailabilityDate(IVersionedResource resource, 
		String availabilityDate, RepositoryContext context) throws RepositoryException;

	/**
     * Enables the given user. 
     *
	 * @param user The user to be enabled.
	 * @throws RepositoryException
	 */
	public void enableUser(RepositoryUser user, RepositoryContext context)
		throws RepositoryException;    
    
    /**
     * Disables the given user. 
     *
     * @param user The user to be disabled.
     * @throws RepositoryException
     */
    public void disableUser(RepositoryUser user, RepositoryContext context)
	    throws RepositoryException;
    
	/**
     * Retrieves all users registered to the repository.
     * 
     * @param context The context under which the operation is being performed.
     * @return Users as a List.
     * 
     * @throws RepositoryException
     */
    public List findAllUsers(RepositoryContext context) throws RepositoryException;
    
    /**
     *  Registers the given user with the repository.
     * @param user The user to be registered.
     * @param context The context to perform this operation.
     * @throws RepositoryException
     */
    public void registerUser(RepositoryUser user, RepositoryContext context)
        throws RepositoryException;
    
    /**
     * Updates the given user.
     * 
     * @param user The user bean to be updated.
     * @param password The password to update the user with.
     * @param firstname The firstname to update the user with.
     * @param lastname The lastname to update the user with.
     * @param email The email to update the user with.
     * @param enabled The flag to update the user with.
     * @param admin The admin flag to update the user with.
     * @param context The context to perform this operation.
     * @throws RepositoryException
     */
    public void updateUser(RepositoryUser user, String password, 
    	String firstname, String lastname, String email, boolean enabled, 
    	boolean admin, RepositoryContext context)
    	throws RepositoryException;

    /**
     * Retrieves the specified resource from the repository.
     * 
     * @param resourcePath The path of the resource to extract.
     * @return InputStream the resource as an InputStream.
     */
    public InputStream retrieveResourceContent( String resourcePath, RepositoryContext context )
	    throws RepositoryException;
    	
    /**
     * @param solutionPath The path of the solution you want to query
     * @param context The context to perform this operation in
     * @return An IVersionedResource[] containing all resources found with solutionPath
     * @throws RepositoryException
     */
    public IVersionedResource[] queryResourcesBySolution(String solutionPath, RepositoryContext context)
        throws RepositoryException;
    /**
     * @param solutionPath The path of the solution you want to query
     * @param context The context to perform this operation in
     * @return boolean true if solution found with solutionPath
     * @throws RepositoryException
     */
    public boolean querySolutionExist(String solutionPath, RepositoryContext context)
    throws RepositoryException;
    
    /**
     * @param resourcePath The path of the resource you're querying on
     * @param context The context to perform this operation in
     * @return boolean true if resource exist within the repository
     */
    public boolean queryResourceExist(String resourcePath, RepositoryContext context)
    throws RepositoryException;
    
    /**
     * Auto-pulls new cleared resource objects from the repository, if necessary. 
     * @param name the name of the resource
     * @param resource the resource object to perform this on
     * @return IResourceObject the resource plus any new object, if any.
     */
    public IResourceObject autoRefreshResource(String name, IResourceObject resource);
    
    /**
     * Retrieves all labeled solutions for the given solution path.
     * @param solutionPath The solution path
     * @param context The repository context
     * @return List The labeled solutions
     * 
     * @throws RepositoryException
     */
    public List getLabeledSolutions(String solutionPath, RepositoryContext context) 
    	throws RepositoryException;
    
    /**
     * Returns a list of valid component implementation keys required
     * by the solution.
     */
    public String[] getComponentsForSolution(String solutionPath,
    	RepositoryContext context) throws RepositoryException;
    
    /**
     * Returns a list of valid service endpoint keys published by this
     * solution.
     */
    public String[] getServicesForSolution(String solutionPath,
    	RepositoryContext context) throws RepositoryException;
    
    /**
     * Add a reference to the environment to which this repository
     * belongs.
     * @param environment the IEnvironment object
     */
    public void setEnvironment(IEnvironment environment);
    
    /**
     * Retrieves a list of scheduled deployable solutions, a.k.a. deployment packages.
     * @return a map of the scheduled deployables
     * @throws RepositoryException
     */
    public Map getScheduledList() throws RepositoryException;
    
    
    /**
     * Deletes a scheduled deployable solution.
     * @param path the path of the scheduled deployable
     * @return boolean true if delete was successful 
     * @throws RepositoryException
     */
    public boolean deleteScheduled(String path) throws RepositoryException;
}
