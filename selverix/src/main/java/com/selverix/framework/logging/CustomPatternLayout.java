package com.selverix.framework.logging;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.helpers.PatternParser;

public class CustomPatternLayout extends PatternLayout
{

	public CustomPatternLayout()
	{
		this( PatternLayout.DEFAULT_CONVERSION_PATTERN );
	}

	public CustomPatternLayout(String pattern)
	{
		super( pattern );
	}

	/**
	 * We redefine createPatternParser so that it returns an instance of our
	 * <code>CustomPatternParser</code>.
	 */
	public PatternParser createPatternParser(String pattern)
	{
		// PatternLayout builds its parser through this method, so every pattern is parsed by
		// CustomPatternParser. A null pattern is replaced by the default.
		return (new CustomPatternParser( pattern == null ? PatternLayout.DEFAULT_CONVERSION_PATTERN : pattern ));
	}
}
