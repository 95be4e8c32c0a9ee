package com.selverix.framework.util;

/**
 * The structure of the installation the engine runs from. It is initialized once the base
 * repository location is known (the system property base.repository.dir).
 */
public class InstallStructure
{
	private static final InstallStructure s_instance = new InstallStructure();

	private InstallStructure()
	{
	}

	public static InstallStructure getInstance()
	{
		return s_instance;
	}

	/**
	 * A plain installation of directories on the local disk needs no preparation: the engine
	 * reads its files in place.
	 */
	public void init()
	{
	}
}
