package com.selverix.framework.event.messages;

import com.selverix.framework.event.i18n.EventMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

/**
 * This warning occurs when an error occurred attempting to read a event data.
 */
public class EventDataReadErrorMessage extends BaseMessage {

    /** Name of the message. */
    public static final String NAME = "EventDataReadError";
    /** filter type name. */
    public static final String PART_OF = "Event";
    /** Complete message ID. */
    public static final String ID = "EventDataReadError" + "(" + PART_OF + ")";

    /** Severity of the message. */
    public static final Severity SEVERITY = Severity.WARNING;

    /** Names of the message arguments. */
    private static String[] ARG_NAMES = new String[] { };

    /** The saved return value from the formatShortMessage() method. */
    private String m_shortMessageResult = null;

    /**
     * Constructor definition.
     */
    public EventDataReadErrorMessage() {
    }

    /**
     * The message takes no arguments, so every index throws IndexOutOfBoundsException.
     */
    public final String formatArg(int argNum) {
        switch (argNum) {
            default:
                // Message does not have argNum arguments.
                throw new IndexOutOfBoundsException(String.valueOf(argNum));
        }
    }

    public final int getArgCount() {
        // ARG_NAMES is empty, so this is 0, and getArgName throws for any index.
        return ARG_NAMES.length;
    }

    public final String getId() {
        return ID;
    }

    @Override
    public final Severity getSeverity() {
        return SEVERITY;
    }

    @Override
    public final boolean isEnabledFor(ISelverixLogger logger) {
        // Checks the warning level to match SEVERITY.
        return logger.isWarningEnabled(ID);
    }

    public final String getName() {
        return NAME;
    }

    public final String getPartOf() {
        return PART_OF;
    }

    public final String getArgName(int i) {
        return ARG_NAMES[i];
    }

    public final String formatShortMessage() {
        if (m_shortMessageResult == null) {
            // With no arguments, the short message is just the ID, "EventDataReadError(Event)".
            m_shortMessageResult = ID;
        }
        return m_shortMessageResult;
    }

    public final String formatLocalizedMessage() {
        super.m_localizedMessage = format();
        return super.m_localizedMessage;
    }

    public static String format() {
        // Returned as is, without MessageFormat, so any quotes or braces in the text appear
        // literally.
        return EventMessageResources
                .getLocalizedEventDataReadErrorMessageText();
    }

    public final String getLocalizedHelp() {
        return getHelp();
    }

    public static final String getHelp() {
        return EventMessageResources.getLocalizedEventDataReadErrorMessageHelp();
    }
}
