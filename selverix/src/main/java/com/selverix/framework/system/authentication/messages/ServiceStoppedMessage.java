/*
 * Gives the shut-down event the BaseMessage shape with zero arguments. The short text is the fixed
 * message ID, cached after the first call. The localized text and help are read directly from the
 * resource class, and isEnabledFor checks the logger's info switch.
 */
package com.selverix.framework.system.authentication.messages;

import com.selverix.framework.system.authentication.i18n.AuthenticationMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

/**
 * Message class that is used to log a standard info upon successful (normal)
 * engine shut-down.
 * 
 */
public class ServiceStoppedMessage extends BaseMessage
{
    private String m_shortMessageResult;
    public static final String NAME    = "ServiceStopped";
    public static final String PART_OF = "Authentication";
    public static final String ID      = "ServiceStopped(Authentication)";

    public static final Severity SEVERITY = Severity.INFO;

    /**
     * Empty, which makes getArgCount 0 and causes any getArgName call to throw.
     */
    private static String argNames[] = {};
    
    public ServiceStoppedMessage()
    {
        m_shortMessageResult = null;        
    }    
    
    public final String formatArg(int argNum)
    {
        // Throws for every index, because the message defines no arguments.
        throw new IndexOutOfBoundsException(String.valueOf(argNum));
    }

    public final int getArgCount()
    {
        return argNames.length;
    }

    public final String getId()
    {
        return "ServiceStopped(Authentication)";
    }
    
    @Override
    public final Severity getSeverity()
    {
        return SEVERITY;
    }
    
    @Override
    public final boolean isEnabledFor(ISelverixLogger loggerContext)
    {
        return loggerContext.isInfoEnabled("ServiceStopped(Authentication)");
    }

    public final String getName()
    {
        return "ServiceStopped";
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
        // Always the bare ID, since there are no values to append.
        if (m_shortMessageResult == null)
            m_shortMessageResult = "ServiceStopped(Authentication)";
        return m_shortMessageResult;
    }
    
    public final String formatLocalizedMessage()
    {
        super.m_localizedMessage = format();
        return super.m_localizedMessage;
    }
    
    public static String format()
    {
        // The resource text is used verbatim, with no placeholder substitution.
        return AuthenticationMessageResources.getLocalizedServiceStoppedMessageText();
    }
    
    public final String getLocalizedHelp()
    {
        return getHelp();
    }
    
    public static final String getHelp()
    {
        // Needs no instance state, so it is static and reused by getLocalizedHelp.
        return AuthenticationMessageResources.getLocalizedServiceStoppedMessageHelp();
    }
}
