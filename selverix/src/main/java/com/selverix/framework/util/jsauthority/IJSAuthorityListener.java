package com.selverix.framework.util.jsauthority;

/**
 * Told when a script from a parameter is not allowed to run.
 */
public interface IJSAuthorityListener
{
	/**
	 * @param packageName the package of the configuration holding the script
	 * @param className the class of the script's owner
	 * @param parmName the parameter holding the script
	 * @param isFile true if the script is a file
	 * @param scriptValue the script, or the name of its file
	 */
	public int scriptCannotRun(String packageName, String className, String parmName, boolean isFile, String scriptValue);
}
