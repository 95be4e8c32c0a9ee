/*
 * Describes one error-level log event that carries a single error text, for the logging
 * framework's BaseMessage contract. isEnabledFor checks the given logger's error switch for this
 * message's ID before any text is needed. The text is reachable by index 0 through formatArg and
 * getArgName, and directly through getErrorMessage. The short form is concatenated once and
 * cached, while the localized form is rebuilt from the resource pattern each time it is requested.
 */
package com.selverix.framework.system.authentication.messages;

import com.selverix.framework.system.authentication.i18n.AuthenticationMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class AuthenticationEngineErrorMessage extends BaseMessage
{
    /**
     * Starts as null; formatShortMessage fills it on first use and returns the same string
     * afterwards.
     */
    private String m_shortMessageResult;
    private final String m_errorMessage;
    public static final String NAME    = "AuthenticationEngineError";
    public static final String PART_OF = "Authentication";
    public static final String ID      = "AuthenticationEngineError(Authentication)";

    public static final Severity SEVERITY = Severity.ERROR;

    /**
     * Drives getArgCount and getArgName, so it must list the same arguments that formatArg
     * accepts.
     */
    private static String argNames[] = { "errorMessage" };
    
    public AuthenticationEngineErrorMessage(String errorMessage)
    {
        m_shortMessageResult = null;
        m_errorMessage = errorMessage;        
    }
    
    public final String getErrorMessage()
    {
        return m_errorMessage;
    }
    
    public final String formatArg(int argNum)
    {
        String rc = null;
        switch (argNum)
        {
            case 0 :
                // A null error text is rendered as null rather than causing an exception.
                rc = String.valueOf(m_errorMessage);
                return rc;
        }
        // Reached for any index but 0; for example, formatArg(-1) throws with the message -1.
        throw new IndexOutOfBoundsException(String.valueOf(argNum));
    }

    public final int getArgCount()
    {
        return argNames.length;
    }

    public final String getId()
    {
        return "AuthenticationEngineError(Authentication)";
    }
    
    @Override
    public final Severity getSeverity()
    {
        return SEVERITY;
    }
    
    @Override
    public final boolean isEnabledFor(ISelverixLogger loggerContext)
    {
        return loggerContext.isErrorEnabled("AuthenticationEngineError(Authentication)");
    }

    public final String getName()
    {
        return "AuthenticationEngineError";
    }
    
    public final String getPartOf()
    {
        return PART_OF;
    }
    
    public final String getArgName(int i)
    {
        // Out-of-range indexes throw ArrayIndexOutOfBoundsException from the array access itself.
        return argNames[i];
    }
    
    public final String formatShortMessage()
    {
        // For an error text of timeout this gives AuthenticationEngineError(Authentication),
        // errorMessage=timeout.
        if (m_shortMessageResult == null)
            m_shortMessageResult = "AuthenticationEngineError(Authentication), errorMessage=" + String.valueOf(m_errorMessage);
        return m_shortMessageResult;
    }
    
    public final String formatLocalizedMessage()
    {
        // Formats afresh on every call and records the result in the inherited field as well as
        // returning it.
        super.m_localizedMessage = format(m_errorMessage);
        return super.m_localizedMessage;
    }
    
    /**
     * MessageFormat substitutes the error text for placeholder {0} in the localized pattern;
     * callers can use it without building an instance.
     */
    public static String format(String errorMessage)
    {
        String text = AuthenticationMessageResources.getLocalizedAuthenticationEngineErrorMessageText();
        return MessageFormat.format(text, new Object[] {
            errorMessage
        });
    }
    
    public final String getLocalizedHelp()
    {
        return getHelp();
    }
    
    public static final String getHelp()
    {
        return AuthenticationMessageResources.getLocalizedAuthenticationEngineErrorMessageHelp();
    }
}
