package com.selverix.framework.service.message.messages;

import com.selverix.framework.service.message.i18n.MessageServiceMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * A Message identified by AckReceivedFail that is part of MessageService.
 * <p>
 */
public class AckReceivedFailMessage extends BaseMessage {
	/** The name for this message. */
	public static final String NAME                = "AckReceivedFail";
	/** The part of the system of this message. */
	public static final String PART_OF             = "MessageService";
	/** The id for this message. */
	public static final String ID                  = "AckReceivedFail(MessageService)";
	/** This message severity. */
	public static final Severity SEVERITY           = Severity.WARNING;

	// Individual fields for this message instance


	private final String m_messageId;

	/** An Array of the argument names */
	private static String[] ARG_NAMES = new String[] {"messageId" };

	/** The Result of the formatted message */
	private String m_shortMessageResult = null;

	/**
	 * Constructor used for an Individual instance of
	 * this message.
	 */
	public AckReceivedFailMessage(
		final String messageId
	) {
		super();

		// Setup Fields


		m_messageId = messageId;



	}
	
	/**
	 * Access the 'messageId' field of this BaseMessage
	 */
	public final String getMessageId() {
		return m_messageId;
	}

	
	/**
	 * Implementation of the Abstract format method for this BaseMessage
	 */
	public final String formatArg(int argNum) {
		String rc = null;
		switch (argNum) {
			case 0:
				// m_messageId has static type String, so this call resolves to
				// String.valueOf(Object) and a null id becomes the text "null".
				rc = String.valueOf(m_messageId);
				break;
			default:
				// Only index 0 is valid, which matches the single entry in ARG_NAMES. Adding an
				// argument means extending both this switch and that array.
				throw new IndexOutOfBoundsException(String.valueOf(argNum));
		}

		return rc;
	}
	
	/**
	 * Implementation of the abstract getArgCount method
	 */
	public final int getArgCount() {
		return ARG_NAMES.length;
	}
	
	/**
	 * Return the id for this Message. The id will be of the
	 * form AckReceivedFail(MessageService).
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

		// Built once and cached. This is possible because m_messageId is final, so the result
		// cannot go stale. Two threads may both build it, but they produce equal strings.
		if (m_shortMessageResult == null) {

			// For example, id "42" gives "AckReceivedFail(MessageService), messageId=42".
			m_shortMessageResult = ID
				+ ", messageId=" + String.valueOf(m_messageId) 
				 ;
		}

		return m_shortMessageResult;
	}

	
	/**
	 * Get the localized Message Template
	 * formatLocalizedMessage - implementation of the message formatting.
	 */
	public final String formatLocalizedMessage() {
		// Unlike the short message, this is rebuilt on every call, so it reflects whichever bundle
		// the wrapper resolves at that time.
		super.m_localizedMessage = format(
			m_messageId);
		return super.m_localizedMessage;
	}

	/**
	 * format the Message given the specified arguments.
	 */
	public static String format(
		final String messageId
	) {
		String text = MessageServiceMessageResources.getAckFailFormat();
		// A null messageId is written as "null" by MessageFormat.
		return MessageFormat.format(text, 
			messageId);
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
		return MessageServiceMessageResources.getAckFailHelp();
	}

}
