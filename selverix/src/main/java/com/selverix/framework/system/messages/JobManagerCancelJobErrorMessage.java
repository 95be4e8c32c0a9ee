package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.JobManagerMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * Error message with one argument, the job ticket id. The id is fixed at construction, so text
 * derived from it can be cached for the life of the instance.
 */
public class JobManagerCancelJobErrorMessage extends BaseMessage
{
    //////////////////////////////////////////////////////////////////////
    ///  CONSTANTS:
    //////////////////////////////////////////////////////////////////////

    /** 
     * The message name:
     */
    public static final String NAME = "JobManagerCancelJobError"; //$NON-NLS-1$
    
    /** 
     * The component the message is part of:
     */
    public static final String PART_OF = "JobManager"; //$NON-NLS-1$
    
    /** 
     * The message id of this message, NAME(PART_OF):
     */
    public static final String ID = "JobManagerCancelJobError(JobManager)"; //$NON-NLS-1$

    /** 
     * The message severity:
     */
    public static final Severity SEVERITY = Severity.ERROR;
            
    //////////////////////////////////////////////////////////////////////
    ///  MEMBERS:
    //////////////////////////////////////////////////////////////////////

    /**
     * Argument member
     */
    private final String m_jobTicketId;
        
    /**
     * Argument-names
     */
    private static String[] ARG_NAMES = { "jobTicketId" }; //$NON-NLS-1$
        
    /**
     * Cached result of formatShortMessage(), null if not already called.
     */
    private String m_shortMessageResult = null;

    //////////////////////////////////////////////////////////////////////
    ///  ACCESSORS:
    //////////////////////////////////////////////////////////////////////
            
    /** 
     * Gets the value of argument jobTicketId
     * 
     * @return the value of the jobTicketId argument
     */
    public final String getJobTicketId()
    {
        return m_jobTicketId;
    }

    /** 
     * Formats an argument by index 
     * 
     * @param argNum The index of the argument
     * 
     * @return A formatted string representing the argument
     * 
     * @see com.selverix.framework.util.message.IMessage#formatArg(int)
     */
    public final String formatArg(int argNum)
    {
        String rc = null;
        // Index 0 is the only valid argument. Any other index, negative ones included, throws
        // IndexOutOfBoundsException with the index as its text.
        switch(argNum)
        {
            case 0:
                // A null ticket id yields the text "null" instead of failing.
                rc = String.valueOf(m_jobTicketId);
                break;
            default:
                throw new IndexOutOfBoundsException(String.valueOf(argNum));
        }

        return rc;
    }
    
    /** 
     * Returns the number of parameters attached to this message
     * 
     * @return the number of parameters attached to this message
     * 
     * @see com.selverix.framework.util.message.IMessage#getArgCount()
     */
    public final int getArgCount()
    {
        // The count is the length of ARG_NAMES. A new argument added to formatArg must also be
        // added there, or callers looping up to this count never reach it.
        return ARG_NAMES.length;
    }
    
    /**
     * Returns the id of this message
     * 
     * @return the id of this message
     * 
     * @see com.selverix.framework.platform.systemmanagers.messagemanager.localizedmessages.ILocalizedMessage#getId()
     */
    public final String getId()
    {
        return ID;
    }
    
    /**
     * Returns the severity of this message
     * 
     * @return the severity of this message
     */
    @Override
    public final Severity getSeverity()
    {
        return SEVERITY;
    }
    
    /**
     * Returns whether this message is enabled for the given logger
     * 
     * @return true if this message is enabled for the given logger, false otherwise
     */
    @Override
    public final boolean isEnabledFor(ISelverixLogger logger)
    {
        // The level asked here has to match SEVERITY, which is error.
        return logger.isErrorEnabled(ID);
    }
    
    /** 
     * Returns the name of ILocalizedMessage instance this one belongs to.
     * 
     * @return the name of ILocalizedMessage instance this one belongs to.
     */
    public final String getName()
    {
        return NAME;
    }
    
    /** 
     * Returns the name of ILocalizedMessage instance this one belongs to.
     * 
     * @return the name of ILocalizedMessage instance this one belongs to.
     */
    public final String getPartOf()
    {
        return PART_OF;
    }
    
    /** 
     * Returns a specific parameter name 
     * 
     * @return the specified parameter name 
     * 
     * @see com.selverix.framework.platform.systemmanagers.messagemanager.localizedmessages.ILocalizedMessage#getArgName(int)
     */
    public final String getArgName(int i)
    {
        // Only 0 is valid; other values throw ArrayIndexOutOfBoundsException.
        return ARG_NAMES[i];
    }

    //////////////////////////////////////////////////////////////////////
    ///  CONSTRUCTORS:
    //////////////////////////////////////////////////////////////////////
    
    /**
     * Creates the message with the given argument.
     */
    public JobManagerCancelJobErrorMessage(String jobTicketId)
    {
        m_jobTicketId = jobTicketId;
    }

    //////////////////////////////////////////////////////////////////////
    ///  FORMAT METHODS:
    //////////////////////////////////////////////////////////////////////

    /**
     * Builds and returns a short message.
     * 
     * @return The short message.
     */
    public final String formatShortMessage()
    {
        // Built once and reused. The ticket id is final, so the cached string cannot go stale.
        if (m_shortMessageResult == null)
        {
            StringBuilder buffer = new StringBuilder(); 
            // These literals repeat NAME and PART_OF and must change with them. Ticket "T-42"
            // gives "JobManagerCancelJobError(JobManager), jobTicketId=T-42".
            buffer.append("JobManagerCancelJobError"); //$NON-NLS-1$
            buffer.append("(");  //$NON-NLS-1$
            buffer.append("JobManager"); //$NON-NLS-1$
            buffer.append(")");  //$NON-NLS-1$
            buffer.append(", jobTicketId"); //$NON-NLS-1$
            buffer.append("="); //$NON-NLS-1$
            buffer.append(m_jobTicketId);
            m_shortMessageResult = buffer.toString();
        }
        
        return m_shortMessageResult;
    }
    
    /**
     * Returns a localized message. This message should not be buffered as it depends on
     * the current locale and the current data.
     * 
     * @return A localized string.
     */
    public final String formatLocalizedMessage()
    {
        // Rebuilt on each call because the resource text follows the current locale. The result is
        // also kept in the inherited m_localizedMessage field.
        m_localizedMessage = format(m_jobTicketId);
        return m_localizedMessage;
    }
    
    /**
     * Formats a localized message.
     * 
     * @param jobTicketId The value for the jobTicketId argument.
     * 
     * @return The formatted message.
     */      
    public static String format(String jobTicketId)
    {
        String text = JobManagerMessageResources.getLocalizedJobManagerCancelJobErrorMessageText();
        // Any {0} in the resource pattern receives the ticket id, rendered as "null" when the id
        // is null. A malformed pattern makes MessageFormat throw IllegalArgumentException.
        return MessageFormat.format(text, jobTicketId);
    }
     
    /**
     * Returns a localized help string. This is the same as calling getHelp().
     * 
     * @return A localized help text.
     */
    public final String getLocalizedHelp()
    {
        // Returns the same text as the static getHelp, so help needs no instance.
        return getHelp();
    }
    
    /**
     * Returns the localized help text of this message. This method can be called without
     * creating a message instance.
     * 
     * @return A localized help text.
     */
    public static final String getHelp()
    {        
        return JobManagerMessageResources.getLocalizedJobManagerCancelJobErrorMessageHelp();
    }
}
