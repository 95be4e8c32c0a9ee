package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.JobManagerMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * Info message with one int argument. The value is final, so the short text derived from it can be
 * cached after the first build.
 */
public class JobManagerProfilingMaxJobsMessage extends BaseMessage
{
    //////////////////////////////////////////////////////////////////////
    ///  CONSTANTS:
    //////////////////////////////////////////////////////////////////////

    /** 
     * The message name:
     */
    public static final String NAME = "JobManagerProfilingMaxJobs"; //$NON-NLS-1$
    
    /** 
     * The component the message is part of:
     */
    public static final String PART_OF = "JobManager"; //$NON-NLS-1$
    
    /** 
     * The message id of this message, NAME(PART_OF):
     */
    public static final String ID = "JobManagerProfilingMaxJobs(JobManager)"; //$NON-NLS-1$

    /** 
     * The message severity:
     */
    public static final Severity SEVERITY = Severity.INFO;
            
    //////////////////////////////////////////////////////////////////////
    ///  MEMBERS:
    //////////////////////////////////////////////////////////////////////

    /**
     * Argument member
     */
    private final int m_number;
        
    /**
     * Argument-names
     */
    private static String[] ARG_NAMES = { "number" }; //$NON-NLS-1$
        
    /**
     * Cached result of formatShortMessage(), null if not already called.
     */
    private String m_shortMessageResult = null;

    //////////////////////////////////////////////////////////////////////
    ///  ACCESSORS:
    //////////////////////////////////////////////////////////////////////
            
    /** 
     * Gets the value of argument number
     * 
     * @return the value of the number argument
     */
    public final int getNumber()
    {
        return m_number;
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
        // Index 0 is the only argument. Other indexes, negative ones included, throw
        // IndexOutOfBoundsException with the index as text.
        switch(argNum)
        {
            case 0:
                // Plain decimal digits with no grouping: 12345 gives "12345" and -1 gives "-1".
                rc = String.valueOf(m_number);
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
        // Taken from the length of ARG_NAMES. A new formatArg case must be matched by a new
        // ARG_NAMES entry, or loops up to this count miss it.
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
        // Info level, matching SEVERITY; the two must change together.
        return logger.isInfoEnabled(ID);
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
    public JobManagerProfilingMaxJobsMessage(int number)
    {
        m_number = number;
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
        // Built once and reused. This is correct because the number is final.
        if (m_shortMessageResult == null)
        {
            StringBuilder buffer = new StringBuilder(); 
            // These literals mirror NAME and PART_OF and must be renamed with them. A number of 8
            // gives "JobManagerProfilingMaxJobs(JobManager), number=8".
            buffer.append("JobManagerProfilingMaxJobs"); //$NON-NLS-1$
            buffer.append("(");  //$NON-NLS-1$
            buffer.append("JobManager"); //$NON-NLS-1$
            buffer.append(")");  //$NON-NLS-1$
            buffer.append(", number"); //$NON-NLS-1$
            buffer.append("="); //$NON-NLS-1$
            buffer.append(m_number);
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
        // Rebuilt every call because the resource text follows the current locale. The result is
        // also stored in the inherited m_localizedMessage field.
        m_localizedMessage = format(m_number);
        return m_localizedMessage;
    }
    
    /**
     * Formats a localized message.
     * 
     * @param number The value for the number argument.
     * 
     * @return The formatted message.
     */      
    public static String format(int number)
    {
        String text = JobManagerMessageResources.getLocalizedJobManagerProfilingMaxJobsMessageText();
        // The number is passed as a string so MessageFormat does not apply locale number
        // formatting. 12345 then appears as "12345" rather than "12,345" in an English locale.
        return MessageFormat.format(text, String.valueOf(number));
    }
     
    /**
     * Returns a localized help string. This is the same as calling getHelp().
     * 
     * @return A localized help text.
     */
    public final String getLocalizedHelp()
    {
        // Delegates to the static getHelp, which works without an instance.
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
        return JobManagerMessageResources.getLocalizedJobManagerProfilingMaxJobsMessageHelp();
    }
}
