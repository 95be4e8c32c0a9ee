package com.selverix.framework.system.jas.messages;

import com.selverix.framework.system.jas.i18n.JobAuditServiceMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

/**
 * Message for ServiceStopped(JobAuditService).
 */
 public class ServiceStoppedMessage extends BaseMessage
 {
 	/**
 	 * The property Name of this particular message.
 	 */
 	public static final String NAME = "ServiceStopped";


 	/**
 	 * Part of project/subproject the message belongs to.
 	 */
 	public static final String PART_OF = "JobAuditService";


 	/**
 	 * The property ID of this particular message.
 	 * Used for internationalization and logging.
 	 */
 	public static final String      ID       = "ServiceStopped(JobAuditService)";


 	/**
 	 * The severity of this particular message.
 	 */
 	public static final Severity    SEVERITY = Severity.INFO;


 	/**
 	 * Empty, so getArgCount returns 0 and getArgName throws ArrayIndexOutOfBoundsException for
 	 * every index.
 	 */
 	private static String[] ARG_NAMES =
 	{
 	};

	/**
	 * Cached on first use. The result is always the constant ID text, since this message carries
	 * no arguments.
	 */
	private String m_shortMessageResult = null;


 	/**
 	 * Ctor. Instantiate this to get an instance to be used as 
 	 * argument in calls to ISelverixLogger.
 	 */

	public ServiceStoppedMessage()
	{

	}


		

 	/**
 	 * Message logger interface implementation.
 	 * This message has no arguments, so every index is out of bounds.
 	 */

	public final String
	formatArg(int p_argNumber)
	{
		// The exception message is the rejected index, so even index 0 fails with "0".
		throw new IndexOutOfBoundsException(String.valueOf(p_argNumber));
	}


 	/**
 	 * Message logger interface implementation.
 	 */

	public final int
	getArgCount() { return ARG_NAMES.length; }


 	/**
 	 * Message logger interface implementation.
 	 */

	public final String
	getId() { return ID; }


 	/**
 	 * Message logger interface implementation.
 	 */

	@Override
	public final Severity
	getSeverity() { return SEVERITY; }


 	/**
 	 * Message logger interface implementation.
 	 */

	@Override
	public final boolean
	isEnabledFor(ISelverixLogger p_logger) { return p_logger.isInfoEnabled(ID); }


 	/**
 	 * Message logger interface implementation.
 	 */

	public final String
	getName() { return NAME; }


 	/**
 	 * Message logger interface implementation.
 	 */

	public final String
	getPartOf() { return PART_OF; }


 	/**
 	 * Message logger interface implementation.
 	 */

	public final String
	getArgName(int p_argNumber) { return ARG_NAMES[p_argNumber]; }


 	/**
 	 * Message logger interface implementation.
 	 */

	public final String
	formatShortMessage()
	{		
		if (m_shortMessageResult == null)
		{
			m_shortMessageResult =
				"ServiceStopped(JobAuditService)";
		}
		
		return m_shortMessageResult;
	}


 	/**
 	 * Message logger interface implementation.
 	 */

	public final String
	formatLocalizedMessage()
	{		
		
		// Recomputed on every call, so it follows the bundle the wrapper currently resolves.
		m_localizedMessage =
			format
			(
			);

		
		return m_localizedMessage;
	}


 	/**
 	 * Language-dependent convenience routine to retrieve a localized 
 	 * message text.
 	 */

	public static String
	format
 	(
 	)
 	{
 		// Returned as-is without MessageFormat, so braces or apostrophes in the localized text are
 		// output literally. Giving this message an argument would require formatting here.
 		return JobAuditServiceMessageResources.getLocalizedServiceStoppedMessageText();
 	}


 	/**
 	 * Language-dependent convenience routine to retrieve a localized 
 	 * message help text.
 	 */

	public final String 
	getLocalizedHelp()
 	{
 		return getHelp();
 	}


 	/**
 	 * Language-dependent convenience routine to retrieve a localized 
 	 * message help text.
 	 */

	public static final String 
	getHelp()
 	{
 		return JobAuditServiceMessageResources.getLocalizedServiceStoppedMessageHelp();
 	}

}
// End of ServiceStoppedMessage
