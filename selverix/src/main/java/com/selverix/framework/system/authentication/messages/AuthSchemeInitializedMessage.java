/*
 * Describes one info-level log event that carries a single scheme name, for the logging
 * framework's BaseMessage contract. The name is reachable by index through formatArg and
 * getArgName, and directly through getSchemeName; 0 is the only valid index. isEnabledFor asks the
 * given logger whether info output is on for this message's ID. The short form is built once and
 * cached; the localized form is filled in from the resource text on each request.
 */
package com.selverix.framework.system.authentication.messages;

import com.selverix.framework.system.authentication.i18n.AuthenticationMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class AuthSchemeInitializedMessage extends BaseMessage
{
    /**
     * Null until formatShortMessage first builds the text, then reused, so the concatenation
     * happens at most once per instance.
     */
    private String m_shortMessageResult;
    public static final String NAME    = "AuthSchemeInitialized";
    public static final String PART_OF = "Authentication";
    public static final String ID      = "AuthSchemeInitialized(Authentication)";

    public static final Severity SEVERITY = Severity.INFO;

    /**
     * Its length is what getArgCount reports, so it must stay in step with the cases handled in
     * formatArg.
     */
    private static String argNames[] = { "schemeName" };
    private final String m_schemeClass;
    
    public AuthSchemeInitializedMessage(String schemeName)
    {
        m_shortMessageResult = null;
        m_schemeClass = schemeName;        
    }
    
    public final String getSchemeName()
    {
        return m_schemeClass;
    }
    
    public final String formatArg(int argNum)
    {
        String rc = null;
        switch (argNum)
        {
            case 0 :
                // String.valueOf turns a null name into the text null instead of throwing.
                rc = String.valueOf(m_schemeClass);
                return rc;
        }
        // Every index other than 0, negatives included, ends here; for example, formatArg(1)
        // throws with the message 1.
        throw new IndexOutOfBoundsException(String.valueOf(argNum));
    }

    public final int getArgCount()
    {
        return argNames.length;
    }

    public final String getId()
    {
        return "AuthSchemeInitialized(Authentication)";
    }
    
    @Override
    public final Severity getSeverity()
    {
        return SEVERITY;
    }
    
    @Override
    public final boolean isEnabledFor(ISelverixLogger loggerContext)
    {
        return loggerContext.isInfoEnabled("AuthSchemeInitialized(Authentication)");
    }

    public final String getName()
    {
        return "AuthSchemeInitialized";
    }
    
    public final String getPartOf()
    {
        return "Authentication";
    }
    
    public final String getArgName(int i)
    {
        // An index outside the array throws ArrayIndexOutOfBoundsException, a subclass of the
        // exception formatArg throws.
        return argNames[i];
    }
    
    public final String formatShortMessage()
    {
        // For a name of LDAP this yields AuthSchemeInitialized(Authentication), schemeName=LDAP.
        if (m_shortMessageResult == null)
            m_shortMessageResult = "AuthSchemeInitialized(Authentication), schemeName=" + String.valueOf(m_schemeClass);
        return m_shortMessageResult;
    }
    
    public final String formatLocalizedMessage()
    {
        // Rebuilt on every call rather than cached, and stored in the inherited field before it is
        // returned.
        super.m_localizedMessage = format(m_schemeClass);
        return super.m_localizedMessage;
    }
    
    /**
     * Static, so the text can be produced without an instance; MessageFormat puts the name into
     * placeholder {0}, and a null name appears as null.
     */
    public static String format(String schemeName)
    {
        String text = AuthenticationMessageResources.getLocalizedAuthSchemeInitializedMessageText();
        return MessageFormat.format(text, new Object[] {
            schemeName
        });
    }
    
    public final String getLocalizedHelp()
    {
        return getHelp();
    }
    
    public static final String getHelp()
    {
        return AuthenticationMessageResources.getLocalizedAuthSchemeInitializedMessageHelp();
    }
}
