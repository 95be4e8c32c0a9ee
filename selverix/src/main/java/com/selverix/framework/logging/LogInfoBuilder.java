package com.selverix.framework.logging;

import com.selverix.framework.logging.parm.CategoriesParm;
import com.selverix.framework.logging.parm.CategoryParm;
import com.selverix.framework.logging.parm.LogProfileParm;
import com.selverix.framework.logging.parm.LogTargetParm;
import com.selverix.framework.logging.parm.LoggerTypeEnum;
import com.selverix.framework.logging.parm.TargetsParm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Provides the utilities needed to build objects which describe log profiles.
 * This code is specific to log4j.
 */
public class LogInfoBuilder
{
	private static final LogInfo[] EMPTY_LOG_INFO_ARRAY = new LogInfo[0];

	/**
	 * Retrieves a LogInfo array describing all the log profiles supplied by the
	 * log profile provider. For each profile, a LogInfo instance is initialized
	 * using the name of the profile (not the full path), the status, a
	 * description, and log files for the profile, if any.
	 * 
	 * @return A newly initialized LogInfo array, possibly describing no
	 *         profiles if none could be found.
	 */
	public LogInfo[] getLogInfos()
	{
		// The result follows the key order of the provider's map. The provider must return a map
		// from getAllLogProfiles, not null.
		LogInfo logInfo;
		LogInfo[] result = EMPTY_LOG_INFO_ARRAY;

		ILogProfileProvider logProfileProvider = SelverixLoggingManager
				.getLogProfileProvider();
		
		// The log profiles in this map are keyed by name, NOT full path.
		Map map = logProfileProvider.getAllLogProfiles();
		
		// Obtain the log profile names.
		Vector keys = new Vector( map.keySet() );
		int size = keys.size();
		if ( size > 0 )
		{
			result = new LogInfo[size];

			for ( int x = 0; x < size; x++ )
			{
				String logProfileRef = (String)keys.get( x );
				LogProfileParm parm = (LogProfileParm)map.get( logProfileRef );

				// Get the map of active log profiles.
				Map logProfilesMap = SelverixLoggingManager.getLogProfiles();
				
				// The active log profile map is keyed by full path. Derive the
				// full path of the logProfile using the log profile provider.
				String key = logProfileProvider.findLogProfilePath(logProfileRef);

				// Profiles missing from the active map are reported as inactive.
				LogProfile logProfile = (LogProfile)logProfilesMap.get( key );
				boolean isActive = (logProfile == null) ? false : logProfile
						.isActive();

				// Create a logInfo instance and store in the result array.
				logInfo = new LogInfo();
				logInfo.setName( logProfileRef );
				logInfo.setDescription( parm.getDescription() );
				logInfo.setActive( isActive );
				logInfo.setLogFiles( findLogFiles( logProfileRef, parm ) );

				result[x] = logInfo;
			}
		}
		return result;
	}

	/**
	 * Finds the log files.
	 * 
	 * @param logProfileRef
	 *          The simple file name of the profile
	 * @param logProfileParm
	 *          the parameters of the log profile.
	 * @return Map of logfiles
	 */
	private Map findLogFiles(String logProfileRef, LogProfileParm logProfileParm)
	{

		// Keyed by target file name. Only TEXT targets are included.
		Map result = new HashMap();

		// Get the default parameters, the requested categories, and the available
		// targets.
		CategoryParm dParms = logProfileParm.getDefault();
		CategoriesParm categories = logProfileParm.getCategories();
		TargetsParm targets = logProfileParm.getTargets();

		// Collect all the category parm instances specified in the log profile.
		List allCParms = new ArrayList();
		// The default category may be absent, but getCategories and getTargets must not return
		// null.
		if ( dParms != null )
		{
			allCParms.add( dParms );
		}
		int count = categories.getCategoryCount();

		for ( int x = 0; x < count; x++ )
		{
			allCParms.add( categories.getCategory( x ) );
		}

		// Examine the log target references in each category parm to find the
		// target keys.
		Iterator it = allCParms.iterator();
		while ( it.hasNext() )
		{
			CategoryParm cParms = (CategoryParm)it.next();

			// For the log target keys defined for this category parm...
			int ltCount = cParms.getLogTargetCount();
			for ( int i = 0; i < ltCount; i++ )
			{
				LogTargetParm tParms = cParms.getLogTarget( i );
				String idRef = tParms.getIdRef();

				// Look among the defined targets in this profile ...
				int tCount = targets.getTargetCount();
				for ( int j = 0; j < tCount; j++ )
				{

					// To find the matching key.
					if ( targets.getTarget( j ).getTargetId().equals( idRef ) )
					{
						if ( targets.getTarget( j ).getLoggerType() == LoggerTypeEnum.TEXT )
						{
							// When found, look for all the log files using this target.
							String logFile = targets.getTarget( j ).getFile();
							String[] files = SelverixLoggingManager
									.getHistoricalLogFiles( logProfileRef, logFile );

							// Store the keyed set of files in the results map.
							Collection c = Arrays.asList( files );
							result.put( logFile, c );
						}
					}
				}
			}
		}
		return result;
	}
}
