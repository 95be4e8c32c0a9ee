package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.JobManagerMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * Error message carrying one job ticket id. The id is final, so the short text built from it can
 * safely be kept after the first build.
 */
public class JobManagerPauseJobForJobIdErrorMessage extends BaseMessage
{
    //////////////////////////////////////////////////////////////////////
    ///  CONSTANTS:
    //////////////////////////////////////////////////////////////////////

    /** 
     * The message name:
     */
    public static final String NAME = "JobManagerPauseJobForJobIdError"; //$NON-NLS-1$
    
    /** 
     * The component the message is part of:
     */
    public static final String PART_OF = "JobManager"; //$NON-NLS-1$
    
    /** 
     * The message id of this message, NAME(PART_OF):
     */
    public static final String ID = "JobManagerPauseJobForJobIdError(JobManager)"; //$NON-NLS-1$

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
        // Index 0 is the only argument. Every other index, including negative ones, throws
        // IndexOutOfBoundsException that names the index.
        switch(argNum)
        {
            case 0:
                // String.valueOf renders a null ticket id as "null" instead of throwing.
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
        // Comes from the length of ARG_NAMES. Growing formatArg without growing ARG_NAMES hides
        // the new argument from callers looping up to this count.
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
        // Must use the level given by SEVERITY, here error.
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
        // Only 0 is accepted; any other value throws ArrayIndexOutOfBoundsException.
        return ARG_NAMES[i];
    }

    //////////////////////////////////////////////////////////////////////
    ///  CONSTRUCTORS:
    //////////////////////////////////////////////////////////////////////
    
    /**
     * Creates the message with the given argument.
     */
    public JobManagerPauseJobForJobIdErrorMessage(String jobTicketId)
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
        // Built on first call, then returned from the cache. That works because the ticket id is
        // final.
        if (m_shortMessageResult == null)
        {
            StringBuilder buffer = new StringBuilder(); 
            // These literals restate NAME and PART_OF and must be renamed with them. Ticket "T-42"
            // gives "JobManagerPauseJobForJobIdError(JobManager), jobTicketId=T-42".
            buffer.append("JobManagerPauseJobForJobIdError"); //$NON-NLS-1$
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
        // Built fresh each time because the resource text follows the current locale. The result
        // is also stored in the inherited m_localizedMessage field.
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
        String text = JobManagerMessageResources.getLocalizedJobManagerPauseJobForJobIdErrorMessageText();
        // The ticket id fills any {0} in the resource pattern and is printed as "null" when null.
        // A malformed pattern makes MessageFormat throw IllegalArgumentException.
        return MessageFormat.format(text, jobTicketId);
    }
     
    /**
     * Returns a localized help string. This is the same as calling getHelp().
     * 
     * @return A localized help text.
     */
    public final String getLocalizedHelp()
    {
        // Delegates to the static getHelp, so both routes return the same text.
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
        return JobManagerMessageResources.getLocalizedJobManagerPauseJobForJobIdErrorMessageHelp();
    }
}
