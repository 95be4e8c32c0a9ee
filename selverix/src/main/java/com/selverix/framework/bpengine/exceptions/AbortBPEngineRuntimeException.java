package com.selverix.framework.bpengine.exceptions;

import com.selverix.framework.bpengine.i18n.BPEngineMessageResources;

/*
 * Runtime exception that aborts the BPEngine.
 *
 * message key: AbortBPEngineMessage
 */
public class AbortBPEngineRuntimeException
extends com.selverix.framework.util.message.BaseRuntimeException
{
	/** The NAME of this message, AbortBPEngine */
	public static final String NAME = "AbortBPEngine";

	/** The PART_OF of this message, BPEngine */
	public static final String PART_OF = "BPEngine";

	/** The id of this message, AbortBPEngine(BPEngine) */
	public static final String ID = NAME + "(" + PART_OF + ")";

	/** The severity of this message, EXCEPTION */
	public static final com.selverix.framework.util.message.Severity SEVERITY = com.selverix.framework.util.message.Severity.EXCEPTION;


	/** The genericMessage parameter of the message */
	private final String m_genericMessage;
	
	/** Names of message parameters */
	private static String[] ARG_NAMES = { "genericMessage" };
		
	/** Place to cache result of formatShortMessage() */
	private String m_shortMessageResult = null;

	/**
	 * Constructs a AbortBPEngineRuntimeException
	 */
	public AbortBPEngineRuntimeException(String genericMessage)
	{
		// No cause is attached; the only content is the generic message, which may be null.
		super();

		m_genericMessage = genericMessage;
	}
	
	/**
	 * Constructs a AbortBPEngineRuntimeException
	 */
	public AbortBPEngineRuntimeException(String genericMessage, Throwable e)
	{
		// The cause goes to the superclass so it stays attached to this exception.
		super(e);

		m_genericMessage = genericMessage;
	}

	
	/**
	 * Gets the genericMessage argument of the message.
	 */
	public final String getGenericMessage()	{return m_genericMessage;}
	
		
	/**
	 * Formats the argument of the given ordinal position
	 * @param argNum the ordinal position of the argument (0..n-1), must be < getArgCount
	 */
	public final String formatArg(int argNum)
	{
		String rc = null;
				
		// Index 0 is the only valid argument. Any other index throws IndexOutOfBoundsException
		// with the index as its message. A null message formats as the text "null".
		switch(argNum)
		{
			case 0:
				rc = String.valueOf(m_genericMessage);
				break;
			default:
				throw new IndexOutOfBoundsException(String.valueOf(argNum));
		}
		return rc;
	}
	
	/**
	 * Gets the count of the number arguments on the message
	 */
	public final int getArgCount() { return ARG_NAMES.length; }
	
	/**
	 * Gets the id of the message      
	 */
	public final String getId() { return ID; }
	
	/**
	 * Gets the severity of the message
	 */
	public final com.selverix.framework.util.message.Severity getSeverity() { return SEVERITY; }
	
	/**
	 * Gets the name of the message
	 */
	public final String getName() { return NAME; }
	
	/**
	 * Gets the group of messages this message belongs to      
	 */
	public final String getPartOf() { return PART_OF; }

	/**
	 * Gets the name of the argument at index i
	 */
	public final String getArgName(int i) 
	{
		// ARG_NAMES has one entry, so only i == 0 works; any other index throws
		// ArrayIndexOutOfBoundsException.
		return ARG_NAMES[i];
	}
	
	/**
	 * Formats the short message                              
	 */
	public final String formatShortMessage()
	{
		// Built once and then reused. This is valid because m_genericMessage is final. Example:
		// "AbortBPEngine(BPEngine), genericMessage=timeout".
		if (m_shortMessageResult == null)
		{
			m_shortMessageResult = ID + ", genericMessage=" + String.valueOf(m_genericMessage);
		}
		return m_shortMessageResult;
	}
		
	/**
	 * Formats a localized message string for the message
	 */
	public final String formatLocalizedMessage()		
	{
		// Unlike the short message, this is rebuilt on every call and written into the inherited
		// m_localizedMessage field.
		super.m_localizedMessage = format(m_genericMessage);
		return super.m_localizedMessage;
	}
	
	/**
	 * Formats a localized message string using the ResourceBundle for this message 
	 */
	public static String format(String genericMessage)
	{
		String text = BPEngineMessageResources.getLocalizedAbortBPEngineMessageText();
		// With the text "{0}", the result is the message itself, and null becomes "null". A
		// translated text must escape single quotes, because MessageFormat treats them as quoting.
		return java.text.MessageFormat.format(text, genericMessage);
	}

	/**
	 * Gets the localized resource bundle's help text for the message
	 */
	public final String getLocalizedHelp()
	{
		// The help text does not depend on this instance, so this returns the same result as the
		// static getHelp().
		return getHelp();
	}
	
	/**
	 * Gets the resource bundle's help text for the message
	 */
	public static final String getHelp() 
	{
		return BPEngineMessageResources.getLocalizedAbortBPEngineMessageHelp();
	}
}
