/*
 * Creates the configured IEnvironment implementation by reflection. Each overload reads the
 * implementation class name from Defaults, loads the class, builds it through its no-argument
 * constructor, casts it to IEnvironment and only then initializes it. One overload initializes
 * from an environment name and the other from an already built EnvironmentParm. The two differ
 * only in that final initialize call, so a change to the loading steps has to be made in both.
 */
package com.selverix.framework.environment;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.system.Defaults;
import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.ISelverixLogger;

public class EnvironmentFactory
{

	/**
	 * Method to instantiate an IEnvironment
	 *
	 * @param environmentName
	 * @param logger
	 * @return
	 * @throws BaseException
	 */
	public static IEnvironment newEnvironment( String environmentName, ISelverixLogger logger )
		throws BaseException
	{
		String className = Defaults.getEnvironmentImplementationClass();

		Class theClass = null;
		Object obj = null;
		IEnvironment environment = null;
		try
		{
			// The class name comes from configuration. Load, construct and cast failures are each
			// wrapped in SelverixRuntimeException with that name.
			theClass = Class.forName( className );
		}
		catch (Exception e)
		{
			throw new SelverixRuntimeException(e, "EnvironmentFactory cannot load System class " + className);
		}

		try
		{
			// Class.newInstance needs an accessible no-argument constructor, so a name that
			// resolves to an interface, an abstract class or a class without such a constructor
			// fails at this step.
			obj = theClass.newInstance();
		}
		catch (Exception e)
		{
			throw new SelverixRuntimeException(e, "EnvironmentFactory cannot instanciate System class " + className);
		}
		try
		{
			// A loaded class that does not implement IEnvironment raises ClassCastException here,
			// and the catch turns it into the cast message.
			environment = (IEnvironment)obj;
		}
		catch (Exception e)
		{
			throw new SelverixRuntimeException(e, "EnvironmentFactory cannot cast System class " + className + " to an IEnvironment");
		}
		// Initialization runs only after all three steps succeed; a BaseException from initialize
		// reaches the caller unwrapped, as the signature declares.
		environment.initialize( environmentName, logger);
		return environment;
	}

	/**
	 * Method to instantiate an IEnvironment
	 *
	 * @param environmentParm
	 * @param logger
	 * @return
	 * @throws BaseException
	 */
	public static IEnvironment newEnvironment( EnvironmentParm environmentParm, ISelverixLogger logger )
		throws BaseException
	{
		String className = Defaults.getEnvironmentImplementationClass();

		Class theClass = null;
		Object obj = null;
		IEnvironment environment = null;
		try
		{
			theClass = Class.forName( className );
		}
		catch (Exception e)
		{
			throw new SelverixRuntimeException(e, "EnvironmentFactory cannot load System class " + className);
		}

		try
		{
			obj = theClass.newInstance();
		}
		catch (Exception e)
		{
			throw new SelverixRuntimeException(e, "EnvironmentFactory cannot instanciate System class " + className);
		}
		try
		{
			environment = (IEnvironment)obj;
		}
		catch (Exception e)
		{
			throw new SelverixRuntimeException(e, "EnvironmentFactory cannot cast System class " + className + " to an IEnvironment");
		}
		// Same load, construct and cast steps as the name-based overload; only this parm-based
		// initialize call differs.
		environment.initialize( environmentParm, logger);
		return environment;
	}


}
