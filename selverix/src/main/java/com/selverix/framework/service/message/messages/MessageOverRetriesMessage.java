package com.selverix.framework.service.message.messages;

import com.selverix.framework.service.message.i18n.MessageServiceMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

/**
 * A Message identified by MessageOverRetries that is part of MessageService.
 * <p>
 */
public class MessageOverRetriesMessage extends BaseMessage {
	/** The name for this message. */
	public static final String NAME                = "MessageOverRetries";
	/** The part of the system of this message. */
	public static final String PART_OF             = "MessageService";
	/** The id for this message. */
	public static final String ID                  = "MessageOverRetries(MessageService)";
	/** This message severity. */
	public static final Severity SEVERITY           = Severity.WARNING;

	/** An Array of the argument names */
	private static String[] ARG_NAMES = new String[] { };

	/** The Result of the formatted message */
	private String m_shortMessageResult = null;

	/**
	 * Constructor used for an Individual instance of
	 * this message.
	 */
	public MessageOverRetriesMessage(
	) {
		super();
	}
	

	
	/**
	 * Implementation of the Abstract format method for this BaseMessage;
	 * this message has no arguments.
	 */
	public final String formatArg(int argNum) {
		// Every index is out of range because this message takes no arguments. getArgCount returns
		// 0 to match.
		throw new IndexOutOfBoundsException(String.valueOf(argNum));
	}
	
	/**
	 * Implementation of the abstract getArgCount method
	 */
	public final int getArgCount() {
		return ARG_NAMES.length;
	}
	
	/**
	 * Return the id for this Message. The id will be of the
	 * form MessageOverRetries(MessageService).
	 */
	public final String getId() {
		return ID;
	}
	
	/**
	 * getSeverity - return the severity of this message
	 */
	public final Severity getSeverity() {
		return SEVERITY;
	}
	
	/**
	 * isEnabledFor - Test to see if the specified logger is configured
	 * to receive this message.
	 */
	public final boolean isEnabledFor( final ISelverixLogger logger) {
		// The check uses the warning level to match SEVERITY, so changing SEVERITY requires
		// changing this call too.
		return logger.isWarningEnabled(ID);
	}

	/**
	 * getName - return the name for this Message
	 */
	public final String getName() {
		return NAME;
	}

	/**
	 * getPartOf - return the name reported as the PartOf of this message
	 */
	public final String getPartOf() {
		return PART_OF;
	}
		
	/**
	 * getArgName - return the name of the specified arg
	 */
	public final String getArgName(final int i) {
		return ARG_NAMES[i];
	}
	
	/**
	 * formatShortMessage - implementation of the message formatting.
	 */
	public final String formatShortMessage() {

		if (m_shortMessageResult == null) {

			// The message has no fields, so the short form is just the ID,
			// "MessageOverRetries(MessageService)".
			m_shortMessageResult = ID
				;
		}

		return m_shortMessageResult;
	}

	
	/**
	 * Get the localized Message Template
	 * formatLocalizedMessage - implementation of the message formatting.
	 */
	public final String formatLocalizedMessage() {
		// This is rebuilt on every call rather than cached, so it follows the bundle the wrapper
		// resolves at that time.
		super.m_localizedMessage = format();
		return super.m_localizedMessage;
	}

	/**
	 * format the Message; the template is returned as is.
	 */
	public static String format(
	) {
		// There are no arguments to substitute, so the template is returned without a
		// MessageFormat pass and its text appears exactly as stored.
		return MessageServiceMessageResources.getOverRetriesFormat();
	}
	
	/**
	 * Return the Localized help for this message
	 */
	public final String getLocalizedHelp() {
		return getHelp();
	}

	
	/**
	 * Return the Localized help for this message
	 */
	public static final String getHelp() {
		return MessageServiceMessageResources.getOverRetriesHelp();
	}

}
