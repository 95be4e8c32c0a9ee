package com.selverix.framework.system.authentication.exceptions;

import com.selverix.framework.system.authentication.i18n.AuthenticationMessageResources;
import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * Root class for Authentication exception.
 * 
 * @see AuthenticationMessageResources
 */
public class AuthenticationException extends BaseException {
    /**
     * This exception's name.
     */
    public static final String NAME = "Authentication";

    /**
     * Part of what.
     */
    public static final String PART_OF = "Authentication";

    /**
     * Specific ID for this exception.
     */
    public static final String ID = "Authentication(Authentication)";

    /**
     * Severity of this exception.
     */
    public static final Severity SEVERITY = Severity.EXCEPTION;

    /**
     * The argument name of the single argument: genericMessage.
     */
    private final String m_genericMessage;

    /**
     * The names of the arguments.
     */
    private static String[] ARG_NAMES = { "genericMessage" };

    /**
     * Cached short message.
     */
    private String m_shortMessageResult = null;

    // Instance methods:

    /**
     * Creates an AuthenticationException object.
     * 
     * @param genericMessage
     *            {@link String} The given generic message to store.
     */
    public AuthenticationException(String genericMessage) {
        // The message may be null, and the formatting methods then show the text "null".
        super();
        this.m_genericMessage = genericMessage;
    }

    /**
     * Creates an AuthenticationException object.
     * 
     * @param genericMessage
     *            {@link String} The given generic message to store.
     * @param e
     *            {@link Throwable} The nested exception.
     */
    public AuthenticationException(String genericMessage, Throwable e) {
        super(e);
        this.m_genericMessage = genericMessage;
    }

    /**
     * Gets genericMessage.
     * 
     * @return {@link String} The value of genericMessage.
     */
    public final String getGenericMessage() {
        return this.m_genericMessage;
    }

    /**
     * Formats an argument.
     * 
     * @param argNum
     *            <code>int</code> The argument number to format.
     * @return {@link String} The formatted result.
     */
    public final String formatArg(int argNum) {
        // Only index 0 exists, matching the one entry in ARG_NAMES, and any other index throws
        // IndexOutOfBoundsException. A new case here needs a matching name in ARG_NAMES, because
        // getArgCount uses its length.
        String rc = null;
        switch(argNum) {
        case 0:
            rc = String.valueOf(this.m_genericMessage);
            break;
        default:
            throw new IndexOutOfBoundsException(String.valueOf(argNum));
        }
        return rc;
    }

    /**
     * Gets argCount.
     * 
     * @return <code>int</code> The value.
     */
    public final int getArgCount() {
        // This must stay equal to the number of cases handled in formatArg.
        return ARG_NAMES.length;
    }

    /**
     * The ID (identity) of this exception.
     * 
     * @return {@link String} The ID of this exception type.
     */
    public final String getId() {
        return ID;
    }

    /**
     * Gets severity.
     * 
     * @return {@link Severity} The severity of this exception.
     */
    public final Severity getSeverity() {
        return SEVERITY;
    }

    /**
     * Returns exceptionName.
     * 
     * @return {@link String} The value of exceptionName.
     */
    public final String getName() {
        return NAME;
    }

    /**
     * Returns partOf.
     * 
     * @return {@link String} The exception part of value.
     */
    public final String getPartOf() {
        return PART_OF;
    }

    /**
     * Gets argName.
     * 
     * @param i
     *            <code>int</code> The given argument number.
     * @return {@link String} The value of argName.
     */
    public final String getArgName(int i) {
        // Any i other than 0 throws ArrayIndexOutOfBoundsException.
        return ARG_NAMES[i];
    }

    /**
     * Formats the (short) message for this exception.
     * 
     * @return {@link String} The short message for this exception.
     */
    public final String formatShortMessage() {
        // The text is built once and reused, and since the message field is final it never goes
        // stale. For example, "locked" gives "Authentication(Authentication),
        // genericMessage=locked".
        if (this.m_shortMessageResult == null) {
            this.m_shortMessageResult = 
                      "Authentication(Authentication)" + ", genericMessage=" + String.valueOf(this.m_genericMessage);
        }
        return this.m_shortMessageResult;
    }

    /**
     * Formats the localized message for this exception.
     * 
     * @return {@link String} The localized message for this exception.
     */
    public final String formatLocalizedMessage() {
        // Unlike the short message, this is recomputed on every call and written into the base
        // class field.
        super.m_localizedMessage = AuthenticationException.format(this.m_genericMessage);

        return super.m_localizedMessage;
    }

    /**
     * Formats exception message using the localized message text.
     * 
     * @param genericMessage
     *            {@link String} The generic message.
     * @return {@link String} The formatted message for this exception, which is localized.
     */
    public static String format(String genericMessage) {
        /* Obtain the literal format. */
        String text = AuthenticationMessageResources.getLocalizedAuthenticationMessageText();

        /* Place the arguments into a literal object array. */
        Object[] argArray = new Object[] { genericMessage
        };

        /* Substitute the arguments into the literal format. */
        // With the pattern "{0}" the result is the message itself, and MessageFormat writes a null
        // argument as "null". Quotes or braces in the message are not interpreted, because only
        // the pattern is parsed.
        return MessageFormat.format(text, argArray);
    }

    /**
     * Gets localizedHelp.
     * 
     * @return {@link String} The value of localizedHelp.
     */
    public final String getLocalizedHelp() {
        return AuthenticationException.getHelp();
    }

    /**
     * Gets the help for this exception.
     * 
     * @return {@link String} The help text for this exception.
     */
    public static final String getHelp() {
        return AuthenticationMessageResources.getLocalizedAuthenticationMessageHelp();
    }
}
