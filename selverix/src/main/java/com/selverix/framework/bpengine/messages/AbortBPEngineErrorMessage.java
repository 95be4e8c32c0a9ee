package com.selverix.framework.bpengine.messages;

import com.selverix.framework.bpengine.i18n.BPEngineMessageResources;
import com.selverix.framework.util.message.ISelverixLogger;

/*
 * Error message reported when the BPEngine is aborted.
 *
 * message key: AbortBPEngineErrorMessage
 */
public class AbortBPEngineErrorMessage
extends com.selverix.framework.util.message.BaseMessage
{
	/** The NAME of this message, AbortBPEngineError */
	public static final String NAME = "AbortBPEngineError";

	/** The PART_OF of this message, BPEngine */
	public static final String PART_OF = "BPEngine";

	/** The id of this message, AbortBPEngineError(BPEngine) */
	public static final String ID = NAME + "(" + PART_OF + ")";

	/** The severity of this message, ERROR */
	public static final com.selverix.framework.util.message.Severity SEVERITY = com.selverix.framework.util.message.Severity.ERROR;


	/** The procName parameter of the message */
	private final String m_procName;
	
	/** Names of message parameters */
	private static String[] ARG_NAMES = { "procName" };
		
	/** Place to cache result of formatShortMessage() */
	private String m_shortMessageResult = null;

	/**
	 * Constructs a AbortBPEngineErrorMessage
	 */
	public AbortBPEngineErrorMessage(String procName)
	{
		// Error messages carry no cause; the only content is the process name, which may be null.
		super();

		m_procName = procName;
	}


	/**
	 * Gets the procName argument of the message.
	 */
	public final String getProcName()	{return m_procName;}
	
		
	/**
	 * Formats the argument of the given ordinal position
	 * @param argNum the ordinal position of the argument (0..n-1), must be < getArgCount
	 */
	public final String formatArg(int argNum)
	{
		String rc = null;
				
		switch(argNum)
		{
			// Index 0 is the only valid argument. Any other index throws IndexOutOfBoundsException
			// with the index as its message. A null name formats as "null".
			case 0:
				rc = String.valueOf(m_procName);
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
	 * Check if the message should be logged with the given logger
	 * @param logger the logger to test
	 */
	public final boolean isEnabledFor(ISelverixLogger logger)
	{
		// Whether this is logged depends on the logger's error level for this message's ID, not on
		// its name.
		return logger.isErrorEnabled(ID);
	}
	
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
		// Built once and then reused, which works because m_procName is final. Example:
		// "AbortBPEngineError(BPEngine), procName=load".
		if (m_shortMessageResult == null)
		{
			m_shortMessageResult = ID + ", procName=" + String.valueOf(m_procName);
		}
		return m_shortMessageResult;
	}
		
	/**
	 * Formats a localized message string for the message
	 */
	public final String formatLocalizedMessage()		
	{
		// Rebuilt on every call and written into the inherited m_localizedMessage field.
		super.m_localizedMessage = format(m_procName);
		return super.m_localizedMessage;
	}
	
	/**
	 * Formats a localized message string using the ResourceBundle for this message 
	 */
	public static String format(String procName)
	{
		String text = BPEngineMessageResources.getLocalizedAbortBPEngineErrorMessageText();
		// With the text "{0}", the result is the process name, and null becomes "null". Single
		// quotes in a translated text act as MessageFormat quoting.
		return java.text.MessageFormat.format(text, procName);
	}

	/**
	 * Gets the localized resource bundle's help text for the message
	 */
	public final String getLocalizedHelp()
	{
		return getHelp();
	}
	
	/**
	 * Gets the resource bundle's help text for the message
	 */
	public static final String getHelp() 
	{
		return BPEngineMessageResources.getLocalizedAbortBPEngineErrorMessageHelp();
	}
}
