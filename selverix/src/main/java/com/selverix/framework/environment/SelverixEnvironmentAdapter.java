/*
 * Wraps a concrete environment and forwards every IEnvironment call to it. The concrete type is
 * chosen from the repository connection type at initialize time: SelverixEnvironmentV1 for
 * NO_REPOSITORY and SelverixCrmEnvironmentV1 for any other type. One of the two parameterized
 * initialize methods has to be called first because it creates the delegate; before that, every
 * other method, including the no-argument initialize, throws NullPointerException. The name-based
 * initialize first reads the EnvironmentParm from a file, so both paths end in the delegate's
 * parm-based initialize with the same logger.
 */
package com.selverix.framework.environment;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.function.parm.FunctionDefParm;
import com.selverix.framework.system.Defaults;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.parm.ComponentDefParm;
import com.selverix.framework.system.parm.ConnectionTypeEnum;
import com.selverix.framework.system.parm.RepositoryManagerParm;
import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.util.List;

/**
 * Adapter implementation of IEnvironment.
 */
public class SelverixEnvironmentAdapter implements IEnvironment{

	/**
	 * Null until a parameterized initialize runs; each later call to either of them replaces it
	 * with a newly built delegate.
	 */
	private IEnvironment m_environment;
	
	
	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#initialize(com.selverix.framework.environment.parm.EnvironmentParm, com.selverix.framework.util.message.ISelverixLogger)
	 */
	public void initialize( EnvironmentParm envParm, ISelverixLogger logger ) throws BaseException
	{
		RepositoryManagerParm repoParm = envParm.getRepositoryManager();
				
		// The delegate type depends only on the repository settings, but the delegate receives the
		// whole envParm when it is initialized.
		m_environment = newEnvironment(repoParm, logger);
		m_environment.initialize(envParm, logger);
	}
	
	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#initialize(java.lang.String, com.selverix.framework.util.message.ISelverixLogger)
	 */
	public void initialize( String envName, ISelverixLogger logger ) throws BaseException
	{
		// The parts are joined with no separator: a location "env/", name "prod" and extension
		// ".env" would give "env/prod.env", so the location has to carry its own trailing
		// separator.
		String fullname = Defaults.getEnvironmentLocation()
					   + envName
					   + Defaults.getEnvironmentExtension();
		
		// Import errors from reading the file reach the caller before any delegate exists, leaving
		// m_environment unchanged.
		EnvironmentParm envParm = (EnvironmentParm) ParmObjectReader.importParmObject( 
			fullname, new EnvironmentParm(), logger);
		 RepositoryManagerParm repoParm = envParm.getRepositoryManager();
		 
		 m_environment = newEnvironment(repoParm, logger);
		 m_environment.initialize(envParm, logger);
	}
	
	/**
	 * Only constructs the delegate; the caller initializes it, so a delegate returned here has not
	 * been set up yet.
	 */
	private IEnvironment newEnvironment(RepositoryManagerParm repoParm, ISelverixLogger logger){

		IEnvironment environment = null;
		// The comparison is by identity with the enum constant: NO_REPOSITORY gets the plain
		// environment, while DIRECT, REMOTE and any other type get the repository environment.
		if (repoParm.getConnectionType() != ConnectionTypeEnum.NO_REPOSITORY )
		{
		    	environment = new SelverixCrmEnvironmentV1();
		}
		else
		{
	        environment = new SelverixEnvironmentV1();
		}

		return environment;
	}
	
	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#initialize()
	 */
	public void initialize() throws BaseException {
		
		// Forwards to the delegate's no-argument initialize, so it works only after a
		// parameterized initialize has created the delegate.
		m_environment.initialize();
	}
	

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#getAllComponentDefs()
	 */
	public ComponentDefParm[] getAllComponentDefs() {
	
		return m_environment.getAllComponentDefs();
	}

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#getComponentDefsOfInstance(java.lang.String)
	 */
	public ComponentDefParm[] getComponentDefsOfInstance(
		String instanceOrClassName) {
	
		return m_environment.getComponentDefsOfInstance(instanceOrClassName);
	}

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#getEnvironmentRepository()
	 */
	public IRepository getEnvironmentRepository() {

		return m_environment.getEnvironmentRepository();
	}

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#getMainFileSystem()
	 */
	public IFileSystem getMainFileSystem() {
	
		return m_environment.getMainFileSystem();
	}

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#getMainMountPoint()
	 */
	public String getMainMountPoint() {
	
		return m_environment.getMainMountPoint();
	}

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#getResourceBytes(java.lang.String)
	 */
	public byte[] getResourceBytes(String resName) {
	
		return m_environment.getResourceBytes(resName);
	}

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#loadComponent(com.selverix.framework.system.ISystem, com.selverix.framework.filesystem.IFileSystem, java.lang.String)
	 */
	public IComponent loadComponent(
		ISystem system,
		IFileSystem filesystem,
		String fileName) 
	{
	
		return m_environment.loadComponent(system, filesystem, fileName);
	}

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#loadComponent(com.selverix.framework.system.ISystem, java.lang.String)
	 */
	public IComponent loadComponent(ISystem system, String name) 
	{
	
		// Routes to the delegate's three-argument overload with a null parent logger. An override
		// of the delegate's two-argument loadComponent, such as the repository lookup in
		// SelverixCrmEnvironmentV1, is not reached through this adapter.
		return loadComponent(system, name, null);
	}

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#loadComponent(com.selverix.framework.system.ISystem, java.lang.String, com.selverix.framework.util.message.ISelverixLogger)
	 */
	public IComponent loadComponent(ISystem system, String name, ISelverixLogger parentLogger) 
	{
	
		// The parent logger is passed through as given, including the null supplied by the
		// two-argument overload.
		return m_environment.loadComponent(system, name, parentLogger);
	}

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#loadComponent(com.selverix.framework.system.ISystem, com.selverix.d2e.parm.ParmHandler)
	 */
	public IComponent loadComponent(ISystem system, ParmHandler po) 
	{
		
		// Unlike the name-based two-argument overload, this one calls the delegate's two-argument
		// method directly, so any override of it in the delegate is used.
		return m_environment.loadComponent(system, po);
	}

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#loadComponent(com.selverix.framework.system.ISystem, com.selverix.d2e.parm.ParmHandler, java.lang.String)
	 */
	public IComponent loadComponent(ISystem system, ParmHandler po, String logger) 
	{
		
		// Routes through this adapter's four-argument overload with a null parent logger rather
		// than calling the delegate's three-argument method.
		return loadComponent(system, po, logger, null);
	}

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#loadComponent(com.selverix.framework.system.ISystem, com.selverix.d2e.parm.ParmHandler, java.lang.String, com.selverix.framework.util.message.ISelverixLogger)
	 */
	public IComponent loadComponent(
		ISystem system,
		ParmHandler parmObject,
		String logger,
		ISelverixLogger parentLogger) 
	{
				
		return m_environment.loadComponent(system, parmObject, logger, parentLogger);
	}

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#loadComponentParms(java.lang.String)
	 */
	public ParmHandler loadComponentParms(String fileName)	{
			
		return m_environment.loadComponentParms(fileName);
	}

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#setAutoRefresh(boolean)
	 */
	public void setAutoRefresh(boolean autoRefresh) 
	{
		// The flag is stored only by the delegate; the adapter keeps no copy, so isAutoRefresh
		// reads it back from the same delegate.
		m_environment.setAutoRefresh(autoRefresh);

	}
	
	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#isAutoRefresh()
	 */
	public boolean isAutoRefresh() 
	{
	
		return m_environment.isAutoRefresh();
	}

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#getEnvironmentParameters()
	 */
	public EnvironmentParm getEnvironmentParameters() {

		return m_environment.getEnvironmentParameters();
	}	

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#getAllLogProfileResourceObjects()
	 */
	public List getAllLogProfileResourceObjects() {

		return m_environment.getAllLogProfileResourceObjects();
	}
	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#getFunctionDefs()
	 */
	public FunctionDefParm[] getFunctionDefs() {

		return m_environment.getFunctionDefs();
	}

	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#loadComponentDef(java.lang.String[], com.selverix.framework.util.message.ISelverixLogger)
	 */
	public void loadComponentDef(String[] componentDefFiles, ISelverixLogger logger) {

		m_environment.loadComponentDef(componentDefFiles, logger);
	}
	
	/* (non-Javadoc)
	 * @see com.selverix.framework.environment.IEnvironment#getComponentDefByExt(java.lang.String)
	 */
	public ComponentDefParm getComponentDefByExt(String extension) {
		
		return m_environment.getComponentDefByExt(extension);
	}
	
	/**
	 * @param logger The logger to set.
	 */
	public void setLogger(ISelverixLogger logger)
	{
		// Only the current delegate receives the logger; a later initialize builds a new delegate
		// that starts from the logger passed to that initialize.
		m_environment.setLogger(logger);
	}
}
