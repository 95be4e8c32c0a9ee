package com.selverix.framework.system.jas.messages;

import com.selverix.framework.system.jas.i18n.JobAuditServiceMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * Message for JobAuditError(JobAuditService).
 */
 public class JobAuditErrorMessage extends BaseMessage
 {
 	/**
 	 * The property Name of this particular message.
 	 */
 	public static final String NAME = "JobAuditError";


 	/**
 	 * Part of project/subproject the message belongs to.
 	 */
 	public static final String PART_OF = "JobAuditService";


 	/**
 	 * The property ID of this particular message.
 	 * Used for internationalization and logging.
 	 */
 	public static final String      ID       = "JobAuditError(JobAuditService)";


 	/**
 	 * The severity of this particular message.
 	 */
 	public static final Severity    SEVERITY = Severity.ERROR;


 	/**
 	 * Its length of 1 drives getArgCount. getArgName with any index other than 0 throws
 	 * ArrayIndexOutOfBoundsException.
 	 */
 	private static String[] ARG_NAMES =
 	{
 	    "errorMessage"
 	};

	/**
	 * May be null. Both formatArg and formatShortMessage render null as the text "null".
	 */
	private final String m_errorMessage;

	/**
	 * Filled lazily by formatShortMessage. Because m_errorMessage is final, the cached text never
	 * goes stale.
	 */
	private String m_shortMessageResult = null;


 	/**
 	 * Ctor. Instantiate this to get an instance to be used as 
 	 * argument in calls to ISelverixLogger.
 	 */

	public JobAuditErrorMessage
	(
		String p_errorMessage
	)
	{

		m_errorMessage = p_errorMessage;

	}


		
 	/**
 	 * Getter for the argument errorMessage.
 	 */

	public final String
	getErrorMessage() { return m_errorMessage; }


 	/**
 	 * Message logger interface implementation.
 	 * Formats the specified argument.
 	 */

	public final String
	formatArg(int p_argNumber)
	{
		String rc = null;
		
		// Only index 0 exists, which matches the one entry in ARG_NAMES.
		switch (p_argNumber)
		{
		case 0:
			// ---- argument errorMessage ------------------------------------------------
			rc = String.valueOf(m_errorMessage);

			break;

		default:
			// The exception message is the rejected index, e.g. "3".
			throw new IndexOutOfBoundsException(String.valueOf(p_argNumber));
		}
		
		return rc;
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
	isEnabledFor(ISelverixLogger p_logger) { return p_logger.isErrorEnabled(ID); }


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
			// Example: new JobAuditErrorMessage("disk full") yields
			// "JobAuditError(JobAuditService), errorMessage=disk full".
			m_shortMessageResult =
				"JobAuditError(JobAuditService)" +
				", errorMessage=" + String.valueOf(m_errorMessage);
		}
		
		return m_shortMessageResult;
	}


 	/**
 	 * Message logger interface implementation.
 	 */

	public final String
	formatLocalizedMessage()
	{		
		
		// Recomputed on every call, unlike the short message, so it follows the bundle the wrapper
		// currently resolves.
		m_localizedMessage =
			format
			(
				m_errorMessage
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
 		String p_errorMessage
 	)
 	{
		// With the default text "{0}", format("disk full") returns "disk full". Braces or quotes
		// inside the argument are not parsed as pattern syntax and appear verbatim; a null
		// argument yields "null".
		String text = JobAuditServiceMessageResources.getLocalizedJobAuditErrorMessageText();
 		String message =
 			MessageFormat.format
 			(
				text,
				new Object[] { p_errorMessage }
			);
 		return message;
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
 		return JobAuditServiceMessageResources.getLocalizedJobAuditErrorMessageHelp();
 	}

}
// End of JobAuditErrorMessage
