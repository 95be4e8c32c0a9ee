package com.selverix.framework.system.authentication;

import com.selverix.framework.system.authentication.i18n.AuthenticationMessageResources;
import com.selverix.framework.system.authentication.messages.AuthSchemeInitializedMessage;
import com.selverix.framework.system.authentication.messages.AuthenticationEngineErrorMessage;
import com.selverix.framework.system.authentication.messages.ServiceStartedMessage;
import com.selverix.framework.system.authentication.messages.ServiceStoppedMessage;
import com.selverix.framework.util.message.ISelverixLogger;

/**
 * Logger interface utility for the Selverix Authentication Services.
 */
public final class AuthenticationMessages
{

    /**
     * Tests whether the info log level is enabled for the ServiceStarted(Authentication) message.
     * 
     * @param selverixLogger the Logger instance used for testing.
     * 
     * @return <CODE>true</CODE> if the info log level is enabled for the ServiceStarted(Authentication)
     * message; else <CODE>false</CODE> is returned.
     * 
     * @see #issueServiceStarted(ISelverixLogger)
     * @see #issueServiceStarted(ISelverixLogger, Throwable)
     * @see #formatServiceStarted()
     */
    public static boolean testServiceStarted(ISelverixLogger selverixLogger)
    {
        // The level check is keyed by the message name, so each message can be switched on or off
        // on its own. The issue methods build a message object only when this returns true.
        return selverixLogger.isInfoEnabled("ServiceStarted(Authentication)");
    }

    /**
     * Issues the ServiceStarted(Authentication) message for the Selverix Authentication Services.
     * 
     * @param selverixLogger the Logger instance used to log the message.
     * 
     * @see #testServiceStarted(ISelverixLogger)
     * @see #issueServiceStarted(ISelverixLogger, Throwable)
     * @see #formatServiceStarted()
     */
    public static void issueServiceStarted(ISelverixLogger selverixLogger)
    {
        // Skips building the message object entirely when the level is off.
        if (testServiceStarted(selverixLogger))
        {
            ServiceStartedMessage message = new ServiceStartedMessage();
            selverixLogger.log(message);
        }
    }

    /**
     * Issues the ServiceStarted(Authentication) message for the Selverix Authentication Services.
     * 
     * @param selverixLogger the Logger instance used to log the message.
     * @param e the exception associated with the message.
     * 
     * @see #testServiceStarted(ISelverixLogger)
     * @see #issueServiceStarted(ISelverixLogger)
     * @see #formatServiceStarted()
     */
    public static void issueServiceStarted(ISelverixLogger selverixLogger, Throwable e)
    {
        if (testServiceStarted(selverixLogger))
        {
            ServiceStartedMessage message = new ServiceStartedMessage();
            // The exception is passed on as given, with no null check, unlike the
            // AuthSchemeInitialized and AuthenticationEngineError forms.
            message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    /**
     * Gets the text of the ServiceStarted(Authentication) message for the Selverix Authentication Services.
     * 
     * @return the formatted ServiceStarted(Authentication) message text.
     * 
     * @see #testServiceStarted(ISelverixLogger)
     * @see #issueServiceStarted(ISelverixLogger)
     * @see #issueServiceStarted(ISelverixLogger, Throwable)
     */
    public static String formatServiceStarted()
    {
        // Returns the text whether or not the log level is enabled.
        return ServiceStartedMessage.format();
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Tests whether the debug log level is enabled for the ServiceInitialized(Authentication) message.
     * 
     * @param selverixLogger the Logger instance used for testing.
     * 
     * @return <CODE>true</CODE> if the debug log level is enabled for the ServiceInitialized(Authentication)
     * message; else <CODE>false</CODE> is returned.
     * 
     * @see #issueServiceInitialized(ISelverixLogger)
     * @see #issueServiceInitialized(ISelverixLogger, Throwable)
     * @see #formatServiceInitialized()
     */
    public static boolean testServiceInitialized(ISelverixLogger selverixLogger)
    {
        // Unlike the other tests, this asks only whether debug is enabled in general, not for a
        // named message, so this message cannot be switched on or off by name.
        return selverixLogger.isDebugEnabled();
    }

    /**
     * Logs the ServiceInitialized(Authentication) message for the Selverix Authentication Services.
     * 
     * @param selverixLogger the Logger instance used to log the message.
     * 
     * @see #testServiceInitialized(ISelverixLogger)
     * @see #issueServiceInitialized(ISelverixLogger, Throwable)
     * @see #formatServiceInitialized()
     */
    public static void issueServiceInitialized(ISelverixLogger selverixLogger)
    {
        if (testServiceInitialized(selverixLogger))
        {
            // This message is logged as plain localized text, not as a message object, so it
            // carries no related exception.
            selverixLogger.log(formatServiceInitialized());
        }
    }

    /**
     * Logs the ServiceInitialized(Authentication) message for the Selverix Authentication Services.
     * 
     * @param selverixLogger the Logger instance used to log the message.
     * @param e the exception associated with the message.
     * 
     * @see #testServiceInitialized(ISelverixLogger)
     * @see #issueServiceInitialized(ISelverixLogger)
     * @see #formatServiceInitialized()
     */
    public static void issueServiceInitialized(ISelverixLogger selverixLogger, Throwable e)
    {
        if (testServiceInitialized(selverixLogger))
        {
            // The exception is folded into the text as its toString() on a new line, so no stack
            // trace is logged. The exception must be non-null here, or this throws
            // NullPointerException.
            selverixLogger.log(formatServiceInitialized() + "\n" + e.toString());
        }
    }

    /**
     * Gets the text of the ServiceInitialized(Authentication) message for the Selverix Authentication
     * Services.
     * 
     * @return the formatted ServiceInitialized(Authentication) message text.
     * 
     * @see #testServiceInitialized(ISelverixLogger)
     * @see #issueServiceInitialized(ISelverixLogger)
     * @see #issueServiceInitialized(ISelverixLogger, Throwable)
     */
    public static String formatServiceInitialized()
    {
        return AuthenticationMessageResources.getLocalizedServiceInitializedMessageText();
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Tests whether the info log level is enabled for the ServiceStopped(Authentication) message.
     * 
     * @param selverixLogger the Logger instance used for testing.
     * 
     * @return <CODE>true</CODE> if the info log level is enabled for the ServiceStopped(Authentication)
     * message; else <CODE>false</CODE> is returned.
     * 
     * @see #issueServiceStopped(ISelverixLogger)
     * @see #issueServiceStopped(ISelverixLogger, Throwable)
     * @see #formatServiceStopped()
     */
    public static boolean testServiceStopped(ISelverixLogger selverixLogger)
    {
        return selverixLogger.isInfoEnabled("ServiceStopped(Authentication)");
    }

    /**
     * Issues the ServiceStopped(Authentication) message for the Selverix Authentication Services.
     * 
     * @param selverixLogger the Logger instance used to log the message.
     * 
     * @see #testServiceStopped(ISelverixLogger)
     * @see #issueServiceStopped(ISelverixLogger, Throwable)
     * @see #formatServiceStopped()
     */
    public static void issueServiceStopped(ISelverixLogger selverixLogger)
    {
        if (testServiceStopped(selverixLogger))
        {
            ServiceStoppedMessage message = new ServiceStoppedMessage();
            selverixLogger.log(message);
        }
    }

    /**
     * Issues the ServiceStopped(Authentication) message for the Selverix Authentication Services.
     * 
     * @param selverixLogger the Logger instance used to log the message.
     * @param e the exception associated with the message.
     * 
     * @see #testServiceStopped(ISelverixLogger)
     * @see #issueServiceStopped(ISelverixLogger)
     * @see #formatServiceStopped()
     */
    public static void issueServiceStopped(ISelverixLogger selverixLogger, Throwable e)
    {
        if (testServiceStopped(selverixLogger))
        {
            ServiceStoppedMessage message = new ServiceStoppedMessage();
            message.setRelatedException(e);
            selverixLogger.log(message);
        }
    }

    /**
     * Gets the text of the ServiceStopped(Authentication) message for the Selverix Authentication Services.
     * 
     * @return the formatted ServiceStopped(Authentication) message text.
     * 
     * @see #testServiceStopped(ISelverixLogger)
     * @see #issueServiceStopped(ISelverixLogger)
     * @see #issueServiceStopped(ISelverixLogger, Throwable)
     */
    public static String formatServiceStopped()
    {
        return ServiceStoppedMessage.format();
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Tests whether the info log level is enabled for the AuthSchemeInitialized(Authentication) message.
     * 
     * @param selverixLogger the Logger instance used for testing.
     * 
     * @return <CODE>true</CODE> if the info log level is enabled for the AuthSchemeInitialized(Authentication)
     * message; else <CODE>false</CODE> is returned.
     * 
     * @see #issueAuthSchemeInitialized(ISelverixLogger, String)
     * @see #issueAuthSchemeInitialized(ISelverixLogger, String, Throwable)
     * @see #formatAuthSchemeInitialized(String)
     */
    public static boolean testAuthSchemeInitialized(ISelverixLogger selverixLogger)
    {
        return selverixLogger.isInfoEnabled("AuthSchemeInitialized(Authentication)");
    }

    /**
     * Issues the AuthSchemeInitialized(Authentication) message for the Selverix Authentication Services.
     * 
     * @param selverixLogger the Logger instance used to log the message.
     * @param schemeName the authentication scheme name.
     * 
     * @see #testAuthSchemeInitialized(ISelverixLogger)
     * @see #issueAuthSchemeInitialized(ISelverixLogger, String, Throwable)
     * @see #formatAuthSchemeInitialized(String)
     */
    public static void issueAuthSchemeInitialized(ISelverixLogger selverixLogger, String schemeName)
    {
        // Delegates with a null exception. The three-argument form attaches an exception only when
        // it is non-null.
        issueAuthSchemeInitialized(selverixLogger, schemeName, null);
    }

    /**
     * Issues the AuthSchemeInitialized(Authentication) message for the Selverix Authentication Services.
     * 
     * @param selverixLogger the Logger instance used to log the message.
     * @param schemeName the authentication scheme name.
     * @param e the exception associated with the message.
     * 
     * @see #testAuthSchemeInitialized(ISelverixLogger)
     * @see #issueAuthSchemeInitialized(ISelverixLogger, String)
     * @see #formatAuthSchemeInitialized(String)
     */
    public static void issueAuthSchemeInitialized(ISelverixLogger selverixLogger, String schemeName, Throwable e)
    {
        if (testAuthSchemeInitialized(selverixLogger))
        {
            AuthSchemeInitializedMessage message = new AuthSchemeInitializedMessage(schemeName);
            // Only a non-null exception is attached, which lets the two-argument overload pass
            // null.
            if (e != null)
            {
                message.setRelatedException(e);
            }
            selverixLogger.log(message);
        }
    }

    /**
     * Gets the text of the AuthSchemeInitialized(Authentication) message for the Selverix Authentication
     * Services.
     * 
     * @param schemeName the authentication scheme name.
     * 
     * @return the formatted AuthSchemeInitialized(Authentication) message text.
     * 
     * @see #testAuthSchemeInitialized(ISelverixLogger)
     * @see #issueAuthSchemeInitialized(ISelverixLogger, String)
     * @see #issueAuthSchemeInitialized(ISelverixLogger, String, Throwable)
     */
    public static String formatAuthSchemeInitialized(String schemeName)
    {
        return AuthSchemeInitializedMessage.format(schemeName);
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Tests whether the error log level is enabled for the AuthenticationEngineError(Authentication)
     * message.
     * 
     * @param selverixLogger the Logger instance used for testing.
     * 
     * @return <CODE>true</CODE> if the error log level is enabled for the AuthenticationEngineError(Authentication)
     * message; else <CODE>false</CODE> is returned.
     * 
     * @see #issueAuthenticationEngineError(ISelverixLogger, String)
     * @see #issueAuthenticationEngineError(ISelverixLogger, String, Throwable)
     * @see #formatAuthenticationEngineError(String)
     */
    public static boolean testAuthenticationEngineError(ISelverixLogger selverixLogger)
    {
        // Checked at error level, while the other messages here use info or debug.
        return selverixLogger.isErrorEnabled("AuthenticationEngineError(Authentication)");
    }

    /**
     * Issues the AuthenticationEngineError(Authentication) message for the Selverix Authentication Services.
     * 
     * @param selverixLogger the Logger instance used to log the message.
     * @param errorMessage the Authentication error message.
     * 
     * @see #testAuthenticationEngineError(ISelverixLogger)
     * @see #issueAuthenticationEngineError(ISelverixLogger, String, Throwable)
     * @see #formatAuthenticationEngineError(String)
     */
    public static void issueAuthenticationEngineError(ISelverixLogger selverixLogger, String errorMessage)
    {
        // Delegates with a null exception, which the three-argument form then leaves unattached.
        issueAuthenticationEngineError(selverixLogger, errorMessage, null);
    }

    /**
     * Issues the AuthenticationEngineError(Authentication) message for the Selverix Authentication Services.
     * 
     * @param selverixLogger the Logger instance used to log the message.
     * @param errorMessage the Authentication error message.
     * @param e the exception associated with the message.
     * 
     * @see #testAuthenticationEngineError(ISelverixLogger)
     * @see #issueAuthenticationEngineError(ISelverixLogger, String)
     * @see #formatAuthenticationEngineError(String)
     */
    public static void issueAuthenticationEngineError(ISelverixLogger selverixLogger, String errorMessage, Throwable e)
    {
        if (testAuthenticationEngineError(selverixLogger))
        {
            AuthenticationEngineErrorMessage message = new AuthenticationEngineErrorMessage(errorMessage);
            // Only a non-null exception is attached, which lets the two-argument overload pass
            // null.
            if (e != null)
            {
                message.setRelatedException(e);
            }
            selverixLogger.log(message);
        }
    }

    /**
     * Gets the text of the AuthenticationEngineError(Authentication) message for the Selverix Authentication
     * Services.
     * 
     * @param errorMessage the Authentication error message.
     * 
     * @return the formatted AuthenticationEngineError(Authentication) message text.
     * 
     * @see #testAuthenticationEngineError(ISelverixLogger)
     * @see #issueAuthenticationEngineError(ISelverixLogger, String)
     * @see #issueAuthenticationEngineError(ISelverixLogger, String, Throwable)
     */
    public static String formatAuthenticationEngineError(String errorMessage)
    {
        return AuthenticationEngineErrorMessage.format(errorMessage);
    }
}
