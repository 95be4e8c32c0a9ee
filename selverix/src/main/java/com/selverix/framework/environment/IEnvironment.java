package com.selverix.framework.environment;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.function.parm.FunctionDefParm;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.parm.ComponentDefParm;
import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.ISelverixLogger;

import java.util.List;

/**
 * Environments load components and other parm resources and make them available
 * to systems
 */
public interface IEnvironment
{
	/**
	 * Initialize the Environment
	 * @param environmentName
	 * @throws BaseException
	 */
	public  void initialize( String environmentName, ISelverixLogger logger )
		throws BaseException;

	/**
	 * Initialize the Environment
	 * @param envParm
	 * @throws BaseException
	 */
	public  void initialize( EnvironmentParm envParm, ISelverixLogger logger )
		throws BaseException;

	/**
	 * Initialize the Environment if not initialized
	 * @throws BaseException
	 */
	public  void initialize()
		throws BaseException;

	/**
	 * Load a Component
	 *
	 * @param system
	 * @param filesystem
	 * @param fileName
	 * @return
	 */
	public  IComponent loadComponent( ISystem system, IFileSystem filesystem, String fileName );

	/**
	 * Load a Component that maps to one of the ComponentDefs
	 *
	 * @param system The system that which contains the component
	 * @param name The full path of the component's .parm file
	 * @return the IComponent implementation with parms configured to
	 * represent the parameter configuration file
	 */
	public  IComponent loadComponent( ISystem system, String name );

	/**
	 * Load a Component that maps to one of the ComponentDefs
	 *
	 * @param system The system that which contains the component
	 * @param compName the path of the 'cfg' file for this Component.
	 * @param parentLogger The parent Logger of the System
	 * @return the IComponent implementation with parms configured to
	 * represent the parameter configuration file
	 */
	public  IComponent loadComponent( ISystem system, String compName, ISelverixLogger parentLogger );

	/**
	 * Load a Component
	 *
	 * @param system The system that which contains the component
	 * @param po
	 * @return
	 */
	public  IComponent loadComponent( ISystem system, ParmHandler po );

	/**
	 * Load a Component
	 *
	 * @param system
	 * @param parmObject
	 * @param loggerName Is a fully qualified logger name.
	 * @return
	 */
	public  IComponent loadComponent( ISystem system, ParmHandler parmObject, String loggerName );

	/**
	 * Load a Component
	 *
	 * @param system
	 * @param parmObject
	 * @param loggerName Is a fully qualified logger name.
	 * @param parentLogger The parent Logger of the System
	 * @return
	 */
	public  IComponent loadComponent( ISystem system, ParmHandler parmObject, String loggerName, ISelverixLogger parentLogger );


	/**
	 * Load the parms from a file
	 *
	 * @param name the fully qualified name for the parm file.
	 * @return the parm handler.
	 */
	public  ParmHandler loadComponentParms( String name );

	/**
	 * Get Component definitions based on the first portion of the logger name
	 *
	 * @param instanceOrClassName
	 * @return
	 */
	public  ComponentDefParm[] getComponentDefsOfInstance( String instanceOrClassName );

	/**
	 * Get all Component definitions
	 *
	 * @return
	 */
	public  ComponentDefParm[] getAllComponentDefs();

	/**
	 * Get the mount point for the main filesystem
	 *
	 * @return
	 */
	public  String getMainMountPoint();

	/**
	 * The Main (bootstrap) mounted filesystem
	 *
	 * @return
	 */
	public  IFileSystem getMainFileSystem();

	/**
	 * Return the bytes of a resource (e.g. image)
	 *
	 * @param resName
	 * @return
	 */
	public  byte[] getResourceBytes( String resName );

	/**
	 * Get the repository that this environment is using.
	 *
	 * @return
	 */
	public  IRepository getEnvironmentRepository();

	/**
	 * Set the environment to auto refresh
	 * @param autoRefresh
	 */
	public  void setAutoRefresh( boolean autoRefresh ) ;

	/**
	 * Is the environment set to auto refresh
	 * @return
	 */
	public boolean isAutoRefresh();

	/**
	 * Get the environment object for which this is configured.
	 *
	 * @return
	 */
	public EnvironmentParm getEnvironmentParameters();

	/**
	 * This method returns a list of IResourceObjects that
	 * represent all of the xsp files found in the filesystem.
	 *
	 * @return
	 */
	public  List getAllLogProfileResourceObjects();

	/**
	 * Get FunctionDef definitions
	 *
	 * @return
	 */
	public  FunctionDefParm[] getFunctionDefs();

	/**
	 * loads the Component definitions
	 * 
	 * @param componentDefFiles
	 * @param logger
	 */
	public void loadComponentDef(String[] componentDefFiles, ISelverixLogger logger);
	
	/**
	 * Return a component definition from the list given a file extension
	 * @param extension
	 * @return
	 */
	public ComponentDefParm getComponentDefByExt(String extension);
	
	/**
	 * @param logger The logger to set.
	 */
	public void setLogger(ISelverixLogger logger);
}
