/*
 * Ties the start-up event to the BaseMessage contract with no arguments at all. Its short text is
 * a fixed string cached after first use. Its localized text and help both come straight from the
 * resource class.
 */
package com.selverix.framework.system.authentication.messages;

import com.selverix.framework.system.authentication.i18n.AuthenticationMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

/**
 * Message class that is used to log a standard info upon successful engine
 * start-up.
 * 
 */
public class ServiceStartedMessage extends BaseMessage
{
    private String m_shortMessageResult;
    public static final String NAME    = "ServiceStarted";
    public static final String PART_OF = "Authentication";
    public static final String ID      = "ServiceStarted(Authentication)";

    public static final Severity SEVERITY = Severity.INFO;

    /**
     * Empty, so getArgCount returns 0 and getArgName throws for every index.
     */
    private static String argNames[] = {};
    
    public ServiceStartedMessage()
    {
        m_shortMessageResult = null;        
    }    
    
    public final String formatArg(int argNum)
    {
        // No index is valid for a message without arguments, so every call throws.
        throw new IndexOutOfBoundsException(String.valueOf(argNum));
    }

    public final int getArgCount()
    {
        return argNames.length;
    }

    public final String getId()
    {
        return "ServiceStarted(Authentication)";
    }
    
    @Override
    public final Severity getSeverity()
    {
        return SEVERITY;
    }
    
    @Override
    public final boolean isEnabledFor(ISelverixLogger loggerContext)
    {
        return loggerContext.isInfoEnabled("ServiceStarted(Authentication)");
    }

    public final String getName()
    {
        return "ServiceStarted";
    }
    
    public final String getPartOf()
    {
        return "Authentication";
    }
    
    public final String getArgName(int i)
    {
        return argNames[i];
    }
    
    public final String formatShortMessage()
    {
        // The cached text is the message ID alone, with no argument suffix.
        if (m_shortMessageResult == null)
            m_shortMessageResult = "ServiceStarted(Authentication)";
        return m_shortMessageResult;
    }
    
    public final String formatLocalizedMessage()
    {
        super.m_localizedMessage = format();
        return super.m_localizedMessage;
    }
    
    /**
     * Returns the resource text without a MessageFormat pass, so any braces or quotes in it appear
     * exactly as written.
     */
    public static String format()
    {
        return AuthenticationMessageResources.getLocalizedServiceStartedMessageText();
    }
    
    public final String getLocalizedHelp()
    {
        return getHelp();
    }
    
    /**
     * Static, so the help can be read without creating a message.
     */
    public static final String getHelp()
    {
        return AuthenticationMessageResources.getLocalizedServiceStartedMessageHelp();
    }
}
