package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.JobManagerMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * Info message with one long argument. The value is final, so text derived from it can be cached
 * for the life of the instance.
 */
public class JobManagerProfilingMemoryMessage extends BaseMessage
{
    //////////////////////////////////////////////////////////////////////
    ///  CONSTANTS:
    //////////////////////////////////////////////////////////////////////

    /** 
     * The message name:
     */
    public static final String NAME = "JobManagerProfilingMemory"; //$NON-NLS-1$
    
    /** 
     * The component the message is part of:
     */
    public static final String PART_OF = "JobManager"; //$NON-NLS-1$
    
    /** 
     * The message id of this message, NAME(PART_OF):
     */
    public static final String ID = "JobManagerProfilingMemory(JobManager)"; //$NON-NLS-1$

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
    private final long m_memory;
        
    /**
     * Argument-names
     */
    private static String[] ARG_NAMES = { "memory" }; //$NON-NLS-1$
        
    /**
     * Cached result of formatShortMessage(), null if not already called.
     */
    private String m_shortMessageResult = null;

    //////////////////////////////////////////////////////////////////////
    ///  ACCESSORS:
    //////////////////////////////////////////////////////////////////////
            
    /** 
     * Gets the value of argument memory
     * 
     * @return the value of the memory argument
     */
    public final long getMemory()
    {
        return m_memory;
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
        // Index 0 is the only valid argument. Any other index, negative included, throws
        // IndexOutOfBoundsException with the index as its text.
        switch(argNum)
        {
            case 0:
                // Rendered as plain decimal digits without grouping, for example 1048576 gives
                // "1048576".
                rc = String.valueOf(m_memory);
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
        // The length of ARG_NAMES. Adding a formatArg case without adding to ARG_NAMES hides the
        // argument from loops bounded by this count.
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
        // Info level, which must agree with SEVERITY.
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
        // Only index 0 is valid; others throw ArrayIndexOutOfBoundsException.
        return ARG_NAMES[i];
    }

    //////////////////////////////////////////////////////////////////////
    ///  CONSTRUCTORS:
    //////////////////////////////////////////////////////////////////////
    
    /**
     * Creates the message with the given argument.
     */
    public JobManagerProfilingMemoryMessage(long memory)
    {
        m_memory = memory;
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
        // Built on first call and reused. This is valid because the memory value never changes.
        if (m_shortMessageResult == null)
        {
            StringBuilder buffer = new StringBuilder(); 
            // These literals repeat NAME and PART_OF and must change with them. Memory 1048576
            // gives "JobManagerProfilingMemory(JobManager), memory=1048576".
            buffer.append("JobManagerProfilingMemory"); //$NON-NLS-1$
            buffer.append("(");  //$NON-NLS-1$
            buffer.append("JobManager"); //$NON-NLS-1$
            buffer.append(")");  //$NON-NLS-1$
            buffer.append(", memory"); //$NON-NLS-1$
            buffer.append("="); //$NON-NLS-1$
            buffer.append(m_memory);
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
        // Recomputed each call since the resource text depends on the current locale. The result
        // is also written to the inherited m_localizedMessage field.
        m_localizedMessage = format(m_memory);
        return m_localizedMessage;
    }
    
    /**
     * Formats a localized message.
     * 
     * @param memory The value for the memory argument.
     * 
     * @return The formatted message.
     */      
    public static String format(long memory)
    {
        String text = JobManagerMessageResources.getLocalizedJobManagerProfilingMemoryMessageText();
        // The value goes in as a string so MessageFormat applies no locale grouping. 1048576 stays
        // "1048576" instead of becoming "1,048,576" in an English locale.
        return MessageFormat.format(text, String.valueOf(memory));
    }
     
    /**
     * Returns a localized help string. This is the same as calling getHelp().
     * 
     * @return A localized help text.
     */
    public final String getLocalizedHelp()
    {
        // Returns the same text as the static getHelp.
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
        return JobManagerMessageResources.getLocalizedJobManagerProfilingMemoryMessageHelp();
    }
}
