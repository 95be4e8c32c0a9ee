package com.selverix.d2e.parm;

/**
 * Implemented by parm handlers that can initialise their properties with preferred defaults
 * instead of the plain defaults. The work itself is done in ParmHandler.initPreferredDefaults().
 */
public interface IHasPreferredDefaults {

	/**
	 * Initialise every property, with the preferred defaults when usePreferredDefaults is true.
	 */
	void init(boolean usePreferredDefaults);

	/**
	 * True when this object supports preferred defaults.
	 */
	boolean handlesPreferredDefaults();
}
