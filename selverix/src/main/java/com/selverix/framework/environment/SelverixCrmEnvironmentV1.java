/*
 * Runs an environment whose resources come from a versioned content repository. initialize first
 * registers a repository-aware filesystem factory class, the remote client factory for a REMOTE
 * connection and CrmFileSystemFactory otherwise, and then runs the inherited setup. For a DIRECT
 * connection with auto-resynch enabled, each local .xes solution definition is matched by name
 * against the repository's solutions. A matching local solution directory is replaced with the
 * repository copy; one with no match is deleted. The environment then registers itself with a
 * versioned repository, and loadComponent reads component parm files through m_repository.
 */
package com.selverix.framework.environment;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.repository.CrmFileSystemFactory;
import com.selverix.framework.repository.IVersionedRepository;
import com.selverix.framework.repository.RepositoryContext;
import com.selverix.framework.repository.RepositoryException;
import com.selverix.framework.repository.RepositoryManager;
import com.selverix.framework.repository.Solution;
import com.selverix.framework.repository.VersionedFileSystem;
import com.selverix.framework.repository.parm.SolutionParm;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.parm.ComponentDefParm;
import com.selverix.framework.system.parm.ConnectionTypeEnum;
import com.selverix.framework.system.parm.DirectRepoParm;
import com.selverix.framework.system.parm.RepositoryManagerParm;
import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Environment for use with the Selverix Content Repository
 *
 */
public class SelverixCrmEnvironmentV1 extends SelverixEnvironmentV1
{
    public SelverixCrmEnvironmentV1()
	{
        super();
	}


	/**
	 * Set up the factory
	 */
    public void initialize( EnvironmentParm envParm, ISelverixLogger logger ) throws BaseException
    {
		// get the filesystem factory classes and ensure we use our versioning factory
		RepositoryManagerParm m_repoParm = envParm.getRepositoryManager();
		// CrmFileSystemFactory is the default; only REMOTE swaps in the client factory, which is
		// named by string, so every other connection type keeps the default.
		String factoryClass = CrmFileSystemFactory.class.getName();
		if( m_repoParm.getConnectionType() == ConnectionTypeEnum.REMOTE)
			factoryClass = "com.selverix.framework.repository.client.RemoteCrmFileSystemFactory";
		// Registered before super.initialize is called, so the factory choice is already in place
		// while the inherited setup runs.
		AbstractFileSystemFactory.setFactoryClass(factoryClass, envParm);

		super.initialize(envParm, logger);

    	// if direct connection with auto-resynch configure, iterate through
    	// all solution definitions and update any solutions if they
    	// need to be
    	if( m_repoParm.getConnectionType() == ConnectionTypeEnum.DIRECT){
	        // The resynch runs only when both conditions hold; a REMOTE connection or a DIRECT one
	        // without auto-resynch leaves the local solution directories untouched here.
	        if( m_repoParm.getAutoResynch() )
	        	refreshSolutions(m_repoParm);
    	}

    	// set environment in repo
    	if( m_repository instanceof IVersionedRepository)
    		((IVersionedRepository)m_repository).setEnvironment(this);
    }


	/**
	 * Find all solution definition files in current env and retrieve solutions
	 *
	 */
	private void refreshSolutions(RepositoryManagerParm m_repoParm) {

		// init connection with repository
    	DirectRepoParm directParm = m_repoParm.getDirectConnection();
        // The registry credentials of the direct connection build the one RepositoryContext used
        // for listing and for every retrieve below.
        String registryUser = directParm.getRegistryUser();
        String registryPassword = directParm.getRegistryPassword();

        // find solution definitons
		Iterator definitionIter = getMainFileSystem().findResourcesByExt(".xes").iterator();
		// This cast requires m_repository to be an IVersionedRepository; any other type throws
		// ClassCastException before a solution is read or deleted.
		IVersionedRepository versionedRepository = (IVersionedRepository) m_repository;

		try {

			RepositoryContext context = new RepositoryContext(registryUser, registryPassword);
			// get solutions from repository
			Solution[] solutions = versionedRepository.getSolutions(context);

			// iterate through all solution definitions
			while (definitionIter.hasNext()) {
				// Each definition is parsed into a fresh SolutionParm, and the finally block
				// closes its stream whether the import succeeds or fails.
				IResourceObject solutionParmResource = (IResourceObject) definitionIter.next();
				SolutionParm solutionParm = new SolutionParm();
				InputStream parmStream = null;
				try {
					parmStream = solutionParmResource.getInputStream();
					ParmObjectReader
						.importParmObject(parmStream, solutionParm, null);
				}
				catch (FileNotFoundException e) {
					// A missing or unreadable definition aborts the whole refresh; solutions
					// already handled earlier in the loop stay replaced or deleted.
					throw new SelverixRuntimeException(e, "Could not find file:"+solutionParmResource.getFullyQualifiedName());
				}
				catch (BaseException e) {
					throw new SelverixRuntimeException(e, e.getLocalizedMessage());
				}
				finally {
					closeQuietly(parmStream);
				}

				// get matching solution
				Solution matched = getSolutionForParm(solutions, solutionParm);

				// if match found, delete current dir and unzip solution from repos.
				if (matched != null) {
					// Clearing the directory before unzipping means files absent from the
					// repository copy do not survive the refresh.
					deleteSolutionDir(solutionParm);
					InputStream solution = ((RepositoryManager) versionedRepository).retrieveSolution(matched, context, true);
					try {
						// The archive is unpacked under the main filesystem root, and the finally
						// block closes the retrieved stream even if unzipping fails.
						RepositoryManager.unzipSolution(solution, getMainFileSystem().getRoot().getFullyQualifiedName());
					}
					finally {
						try {
							solution.close();
						}
						catch (IOException e) {
							throw new SelverixRuntimeException(e, "failed to update solution parm");
						}
					}
					// For example, root /env and solution Sales give /env/Sales/Sales.xes, which
					// is registered as that solution's parm file.
					String parmFilePath = getMainFileSystem().getRoot().getFullyQualifiedName() + "/" + matched.getName() + "/" + matched.getName() + ".xes";
					try {					
						((VersionedFileSystem) getMainFileSystem()).putSolutionParm(matched.getName(), parmFilePath);
					}
					catch (Exception e) {
						throw new SelverixRuntimeException(e, "failed to update solution parm");
					}

				}
				else {
					// delete local solution directory
					deleteSolutionDir(solutionParm);
				}
			}
		}
		catch (RepositoryException e) {
			throw new SelverixRuntimeException(e, "Error occured while refreshing filesystem.");
		}
	}

	/**
	 * utility to delete directory
	 * @param solutionParm
	 */
	private void deleteSolutionDir(SolutionParm solutionParm) {
		// For example, mount point /env and solution name Sales give /env/Sales; a path that does
		// not exist or is a plain file is left alone.
		String solutionPath = getMainMountPoint() + "/" + solutionParm.getSolutionName();
		File file = new File(solutionPath);
		if (file.exists() && file.isDirectory())
			deleteDir(file);
	}

	/**
	 * Deletes depth first because File.delete removes a directory only when it is empty; the first
	 * child that fails to delete stops the walk and returns false, leaving the remaining entries
	 * in place.
	 */
	private boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i=0; i<children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// The directory is now empty so delete it
		return dir.delete();
	}

	/**
	 * Given an array of solutions and a solutionParm, find matching solution.
	 *
	 * @param solutions
	 * @param solutionParm
	 * @return Solution
	 */
	private Solution getSolutionForParm(Solution[] solutions, SolutionParm solutionParm) {

		// Returns the first solution whose name equals the parm's solution name, case-sensitively;
		// an empty array or no match gives null.
		Solution result = null;
		for (int i = 0; i < solutions.length; i++) {
            if( solutions[i].getName().equals(solutionParm.getSolutionName()) ){
                result = solutions[i];
                break;
            }
        }
		return result;
	}


	/**
	 * override default implementation so that the component parms are found through the repository.
	 */
	public IComponent loadComponent( ISystem system, String compName )
	{
		String ext = "";
		// The component type is the text after the last dot: "orders.comp" gives "comp". A name
		// with no dot, or one ending in a dot, finds no definition and is rejected below.
		int lastDot = compName.lastIndexOf('.');
		ComponentDefParm compDef = null;
		if( lastDot > -1 )
		{
			ext = compName.substring(lastDot + 1);
			compDef = (ComponentDefParm)m_componentsByExtension.get(ext);
		}
		if( compDef == null )
		{
			throw new SelverixRuntimeException(null, "Cannot recognize component type '" + ext + "' for component file "+compName);
		}
		Object obj = loadObject( compDef.getClassMain() );
		IComponent comp;
		try
		{
			comp = (IComponent)obj;
		}
		catch (Exception e)
		{
			throw new SelverixRuntimeException(e, "Environment cannot cast System class "+compDef.getClassMain()+" to an IComponent");
		}

		// Unlike the file-based lookup, the parm resource is found through the repository; a null
		// result stops loading before any parms are read.
		IResourceObject res = m_repository.findResource(compName);

		if( res == null )
		{
			throw new SelverixRuntimeException(null, "The resource "+compName+ " cannot be accessed");
		}

		ParmHandler po = null;

		// An empty parm class name means the component takes no ParmHandler, and it receives the
		// resource path through configureAlternateParameters instead.
		if( compDef.getClassParm().length() > 0 )
		{
			obj = loadObject( compDef.getClassParm() );
			try
			{
				po = (ParmHandler)obj;
			}
			catch (Exception e)
			{
				throw new SelverixRuntimeException(e, "Environment cannot cast System class "+compDef.getClassParm()+" to an ParmHandler");
			}
			InputStream is;
			try
			{
				is = res.getInputStream();
			}
			catch (Exception fnfe)
			{
				throw new SelverixRuntimeException(fnfe, "Environment cannot open "+compName);
			}

			try
			{
				// The environment class loader is passed so classes named inside the parm file
				// resolve through that loader.
				ParmObjectReader.importParmObject(is, po, getLogger(), EnvironmentClassLoader.getInstance().getLoader());
			}
			catch (Exception e)
			{
				throw new SelverixRuntimeException(e, "Environment cannot load "+compName+" into parm object " + compDef.getClassParm());
			}
			finally
			{
				closeQuietly(is);
			}
		}



		// The logger is configured before parameters are applied, so the component has its logger
		// while it configures itself.
		configureMasterLogger(system, comp, compDef, compName);

		if( po != null )
		{
			po.setPoConfigLocation(res.getFullyQualifiedName());
			comp.configureParameters(po);
		}
		else
		{
			comp.configureAlternateParameters(res.getFullyQualifiedName());
		}
		// The name and system are set before initialize, which therefore runs last, with
		// parameters, name and system all in place.
		comp.setComponentName(compName);
		comp.configureSystem(system, this);
		comp.initialize();

		return comp;
	}



}
