package com.selverix.framework.logging;

import com.selverix.framework.logging.parm.LogProfileParm;
import com.selverix.framework.system.Defaults;
import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;

/**
 * Minimal log profile provider that resolves log profiles relative to the
 * environment location.
 */
public class DefaultLogProfileProvider implements ILogProfileProvider
{

	/**
	 * @see com.selverix.framework.logging.ILogProfileProvider#findLogProfilePath(java.lang.String)
	 */
	@Override
	public String findLogProfilePath(String logProfileRef)
	{
		// This is plain concatenation with no separator added, so the environment location must
		// already end with one.
		return Defaults.getEnvironmentLocation() + logProfileRef;
	}

	/**
	 * @see com.selverix.framework.logging.ILogProfileProvider#findLogProfile(java.lang.String)
	 */
	@Override
	public LogProfileParm findLogProfile(String logProfileRef)
	{
		// Find the path to the log profile.
		String path = findLogProfilePath( logProfileRef );

		// Use the path to read the profile parm object.
		LogProfileParm result = new LogProfileParm();
		try
		{
			// On a read failure the trace is printed and an empty or partly filled parm is
			// returned, never null.
			ParmObjectReader.importParmObject( path, result, null );
		}
		catch (BaseException be)
		{
			be.printStackTrace();
		}
		return result;		
	}	

	/**
	 * @see com.selverix.framework.logging.ILogProfileProvider#findLogProfileInputStream(java.lang.String)
	 */
	@Override
	public InputStream findLogProfileInputStream(String logProfileRef)
	{
		// Find the path to the log profile.
		String path = findLogProfilePath( logProfileRef );

		// Use the path to create a file object.
		File f = new File( path );

		// Use the file object to create a file input stream.
		FileInputStream result = null;
		try
		{
			// Returns null if the file cannot be opened. The caller owns the returned stream and
			// must close it.
			result = new FileInputStream( f );
		}
		catch (FileNotFoundException fnfe)
		{
			// Nothing to do here but we will report it just in case.
			fnfe.printStackTrace();
		}
		return result;
	}

	/**
	 * @see com.selverix.framework.logging.ILogProfileProvider#getAllLogProfiles()
	 */
	@Override
	public Map getAllLogProfiles()
	{
		// This provider lists no profiles.
		return null;
	}

	/**
	 * @see com.selverix.framework.logging.ILogProfileProvider#getLogDirectoryPath()
	 */
	@Override
	public String getLogDirectoryPath()
	{
		// This provider knows of no log directory.
		return "";
	}

	/**
	 * This method has no action in this minimal log profile provider.
	 * 
	 * @see com.selverix.framework.logging.ILogProfileProvider#persistLogProfileStatus()
	 */
	@Override
	public void persistLogProfileStatus()
	{
		// Nothing to do.
	}
}
