/*
 * Extends log4j pattern parsing with three conversion characters: %j prints a job ticket id, %$
 * with a braced key prints a job variable, and %w prints a sender address. The constructor tries
 * build-info classes in order to build the version text that %j prints when no job ticket is
 * present. Each converter reads the logging event's MDC at format time, using the key "jobticket"
 * for %j and %$ and the key "from" for %w.
 */
package com.selverix.framework.logging;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.framework.compliance.IBuildInfo;
import com.selverix.framework.component.JobTicket;

import org.apache.log4j.helpers.FormattingInfo;
import org.apache.log4j.helpers.PatternConverter;
import org.apache.log4j.helpers.PatternParser;
import org.apache.log4j.spi.LoggingEvent;

public class CustomPatternParser extends PatternParser
{

	/**
	 * Becomes "Engine" plus a space and the build name of the first build-info class that loads.
	 */
	private String m_version = "Engine"; //default

	private String[] BUILD_INFO = { "com.selverix.es.buildinfo.EsBuildInfo",
			"com.selverix.d2e.buildinfo.D2eVisionBuildInfo",
			"com.selverix.transform.buildinfo.TransformBuildInfo" };

	public CustomPatternParser(String pattern)
	{
		super( pattern );

		String version;
		Class cls;
		int i = 0;
		// Classes are tried in order and the first success stops the loop; for example, if the
		// first class is missing and the second loads, its build name is used. If the last one
		// fails, construction throws.
		while ( i < BUILD_INFO.length )
		{
			try
			{
				cls = Class.forName( BUILD_INFO[i] );
				IBuildInfo buildInfo = (IBuildInfo)cls.newInstance();
				version = buildInfo.getBuildName();
				m_version = m_version + " " + version;
				break;
			}
			catch( Throwable th )
			{
				if ( i == (BUILD_INFO.length - 1) )
				{
					throw new SelverixRuntimeException( th,
							"Error resolving version infromation." );
				}
				i++;
			}
		}
	}

	/*
	 * The superclass does not know how to handle our custom conversion token,
	 * so we override finalizeConverter to deal with it.
	 */
	@Override
	public void finalizeConverter(char c)
	{
		String xOpt;
		if ( c == 'j' )
		{
			// Clearing currentLiteral after adding a converter keeps the conversion text from
			// later being output as literal text.
			addConverter( new JobIdPatternConverter( super.formattingInfo ) );
			super.currentLiteral.setLength( 0 );
		}
		else if ( c == '$' )
		{
			// Reads the braced option after the character; with no braces the key is null and the
			// converter prints nothing.
			xOpt = extractOption();
			addConverter( new JobVarPatternConverter( super.formattingInfo,
					xOpt ) );
			super.currentLiteral.setLength( 0 );
		}
		else if ( c == 'w' )
		{
			addConverter( new EmailAddressPatternConverter(
					super.formattingInfo ) );
			super.currentLiteral.setLength( 0 );
		}
		else
		{
			super.finalizeConverter( c );
		}
	}

	private class JobIdPatternConverter extends PatternConverter
	{

		JobIdPatternConverter(FormattingInfo formattingInfo)
		{
			super( formattingInfo );
		}

		public String convert(LoggingEvent event)
		{
			// Defaults to the version string if there is no job ticket in the MDC.
			String res = m_version;
			// The MDC entry must be a JobTicket, otherwise the cast throws.
			Object val = event.getMDC( "jobticket" );
			if ( val != null )
			{
				JobTicket jt = (JobTicket)val;
				res = "Job-" + jt.getJobTicketId();
			}
			return res;
		}
	}

	private class JobVarPatternConverter extends PatternConverter
	{
		private String key;

		JobVarPatternConverter(FormattingInfo formattingInfo, String key)
		{
			super( formattingInfo );
			this.key = key;
		}

		public String convert(LoggingEvent event)
		{
			String res = null;
			Object val = event.getMDC( "jobticket" );
			// Null when there is no ticket or no key, which log4j prints as empty text.
			if ( (val != null) && (key != null) )
			{
				JobTicket jt = (JobTicket)val;
				res = jt.getJobVarAsString( key );
			}
			return res;
		}
	}

	private class EmailAddressPatternConverter extends PatternConverter
	{

		EmailAddressPatternConverter(FormattingInfo formattingInfo)
		{
			super( formattingInfo );
		}

		public String convert(LoggingEvent event)
		{
			String res = null;
			// With an MDC value of a@b this prints "<From-a@b>"; with no value it prints nothing.
			Object val = event.getMDC( "from" );
			if ( val != null )
			{
				String emailAddress = (String)val;
				res = "<From-" + emailAddress + ">";
			}
			return res;
		}
	}
}
