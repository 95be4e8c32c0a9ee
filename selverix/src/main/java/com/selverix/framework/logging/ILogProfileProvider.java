package com.selverix.framework.logging;

import com.selverix.framework.logging.parm.LogProfileParm;

import java.io.InputStream;
import java.util.Map;

/**
 * Implemented by providers needing to supply {@link LogProfile}.
 */
public interface ILogProfileProvider
{

	/**
	 * Returns a map of log profile file names to log profiles maintained by
	 * a LogProfileProvider.
	 * 
	 * @return a map of log profile file names to log profiles maintained by
	 * a LogProfileProvider.
	 */
	Map getAllLogProfiles();

	/**
	 * Given the log profile reference  returns the path to the physical logprofile.xml.
	 * 
	 * @param logProfileRef
	 *          reference name of the logProfile file such as "job_log_profile.xml".
	 * @return a string path to logProfile
	 */
	public String findLogProfilePath(String logProfileRef);

	/**
	 * Returns the path of the directory containing the log profiles.
	 * 
	 * @return path of the directory containing the log profiles
	 */
	String getLogDirectoryPath();

	/**
	 * Used to return the LogProfile for the given LogProfile Ref String.
	 * 
	 * @param logProfileRef
	 *          reference name of the logProfile to return
	 * @return LogProfileParm for the given ref, can be null
	 */
	LogProfileParm findLogProfile(String logProfileRef);

	/**
	 * Used to return an InputStream for the given LogProfileRef String.
	 * 
	 * @param logProfileRef
	 *          reference name of the log profile
	 * @return an input stream for the given ref, can be null
	 */
	InputStream findLogProfileInputStream(String logProfileRef);

	/**
	 * This method provides the provider the door to persist a change in the
	 * active status of the a log profile.
	 */
	void persistLogProfileStatus();
}
