package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.JobManagerMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * Error message with a single argument, the job ticket id. Because the id is set once in the
 * constructor, the short text below may be cached.
 */
public class JobManagerPauseJobErrorMessage extends BaseMessage
{
    //////////////////////////////////////////////////////////////////////
    ///  CONSTANTS:
    //////////////////////////////////////////////////////////////////////

    /** 
     * The message name:
     */
    public static final String NAME = "JobManagerPauseJobError"; //$NON-NLS-1$
    
    /** 
     * The component the message is part of:
     */
    public static final String PART_OF = "JobManager"; //$NON-NLS-1$
    
    /** 
     * The message id of this message, NAME(PART_OF):
     */
    public static final String ID = "JobManagerPauseJobError(JobManager)"; //$NON-NLS-1$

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
        // Only index 0 is defined. Any other index, negative included, throws
        // IndexOutOfBoundsException with the index as its message.
        switch(argNum)
        {
            case 0:
                // A null ticket id comes out as "null" here, not as an exception.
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
        // Derived from the length of ARG_NAMES. A new formatArg case also needs an ARG_NAMES
        // entry, or callers looping up to this count will not see it.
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
        // Has to agree with SEVERITY, which is error.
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
        // Accepts only 0; other values throw ArrayIndexOutOfBoundsException.
        return ARG_NAMES[i];
    }

    //////////////////////////////////////////////////////////////////////
    ///  CONSTRUCTORS:
    //////////////////////////////////////////////////////////////////////
    
    /**
     * Creates the message with the given argument.
     */
    public JobManagerPauseJobErrorMessage(String jobTicketId)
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
        // Built on first use and kept. The final ticket id guarantees the cached value stays
        // correct.
        if (m_shortMessageResult == null)
        {
            StringBuilder buffer = new StringBuilder(); 
            // These literals copy NAME and PART_OF and must be kept in step with them. Ticket
            // "T-42" gives "JobManagerPauseJobError(JobManager), jobTicketId=T-42".
            buffer.append("JobManagerPauseJobError"); //$NON-NLS-1$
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
        // Recomputed per call since the resource text follows the current locale. The result is
        // also stored in the inherited m_localizedMessage field.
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
        String text = JobManagerMessageResources.getLocalizedJobManagerPauseJobErrorMessageText();
        // Any {0} in the resource pattern is replaced by the ticket id, shown as "null" when the
        // id is null. A malformed pattern makes MessageFormat throw IllegalArgumentException.
        return MessageFormat.format(text, jobTicketId);
    }
     
    /**
     * Returns a localized help string. This is the same as calling getHelp().
     * 
     * @return A localized help text.
     */
    public final String getLocalizedHelp()
    {
        // Equivalent to the static getHelp, so the help is also available without an instance.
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
        return JobManagerMessageResources.getLocalizedJobManagerPauseJobErrorMessageHelp();
    }
}
