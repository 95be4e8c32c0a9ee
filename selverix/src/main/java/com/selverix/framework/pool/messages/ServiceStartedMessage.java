/*
 * Defines an info-level message, with no arguments, that announces the component-pool service has
 * started. Logging code calls isEnabledFor, which checks the info level for this ID. It then uses
 * either the short form, equal to the ID, or the localized text. The localized text comes straight
 * from ComponentPoolMessageResources with no argument substitution.
 */
package com.selverix.framework.pool.messages;

import com.selverix.framework.pool.i18n.ComponentPoolMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

public class ServiceStartedMessage extends BaseMessage {
    public static final String NAME = "ServiceStarted";
    public static final String PART_OF = "ComponentPool";
    public static final String ID = "ServiceStarted(ComponentPool)";
    public static final Severity SEVERITY = Severity.INFO;

    /**
     * No arguments are defined for this message.
     */
    private static String[] ARG_NAMES = {};

    private String m_shortMessageResult = null;

    /**
     * Since there are no arguments, any index throws, with that index as the message.
     */
    public final String formatArg(int argNum) {
        throw new IndexOutOfBoundsException(String.valueOf(argNum));
    }

    public final int getArgCount() { return ARG_NAMES.length; }

    public final String getId() { return ID; }

    @Override
    public final Severity getSeverity() { return SEVERITY; }

    @Override
    public final boolean isEnabledFor(ISelverixLogger logger) {
        // Info-level check keyed by ID, matching SEVERITY.
        return logger.isInfoEnabled(ID);
    }

    public final String getName() { return NAME; }

    public final String getPartOf() { return PART_OF; }

    /**
     * Always fails on the empty array, whatever i is.
     */
    public final String getArgName(int i) { return ARG_NAMES[i]; }

    /**
     * The result is always ID; the field just keeps it after the first call.
     */
    public final String formatShortMessage() {
        if (m_shortMessageResult == null) {
            m_shortMessageResult = ID;
        }

        return m_shortMessageResult;
    }

    /**
     * Looks up the text again on each call and saves it into the inherited m_localizedMessage
     * field.
     */
    public final String formatLocalizedMessage() {
        m_localizedMessage = format();
        return m_localizedMessage;
    }

    /**
     * The text is passed back as stored, with no MessageFormat pass, so quotes and braces stay
     * literal.
     */
    public static String format() {
        return ComponentPoolMessageResources.
            getLocalizedServiceStartedMessageText();
    }

    public final String getLocalizedHelp() {
        return getHelp();
    }

    public static final String getHelp() {
        return ComponentPoolMessageResources.
            getLocalizedServiceStartedMessageHelp();
    }
}
