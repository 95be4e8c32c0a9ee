package com.selverix.d2e.parm;

/**
 * Metadata describing a parm object: its name, description and the properties it holds.
 */
public interface IParmInfo {

	/**
	 * Get the name of the described parm object.
	 */
	String getName();

	/**
	 * Get the human readable description for the associated class.
	 */
	String getDescription();

	/**
	 * Get the metadata of every property of the described parm object.
	 */
	PropertyInfo[] getProperties();
}
