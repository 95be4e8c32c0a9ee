package com.selverix.framework.event.messages;

import com.selverix.framework.event.i18n.EventMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * This error occurs when the process could not create local directory.
 */
public class CreateDirectoryErrorMessage extends BaseMessage {

    /** Name of the message. */
    public static final String NAME = "CreateDirectoryError";
    /** filter type name. */
    public static final String PART_OF = "Event";
    /** Complete message ID. */
    public static final String ID = "CreateDirectoryError" + "(" + PART_OF + ")";

    /** Severity of the message. */
    public static final Severity SEVERITY = Severity.ERROR;

    /** directory. */
    private final String m_directory;

    /** Names of the message arguments. */
    private static String[] ARG_NAMES = new String[] {
            "directory", };

    /** The saved return value from the formatShortMessage() method. */
    private String m_shortMessageResult = null;


    /**
     * Constructor definition.
     * @param directory
     *            the directory which the system cannot create.
     */
    public CreateDirectoryErrorMessage(String directory) {
        // No null check. A null directory is kept and prints as "null" in formatArg, the short
        // message and the localized text.
        m_directory = directory;
    }

    /**
     * Method definition.
     * @return the string
     */
    public final String getDirectory() {
        return m_directory;
    }

    /**
     * Index 0 is the only valid argument. Any other index, negative ones included, throws
     * IndexOutOfBoundsException with the index as its message.
     */
    public final String formatArg(int argNum) {
        String rc = null;

        switch (argNum) {
            case 0:
                rc = String.valueOf(m_directory);
                break;
            default:
                // Message does not have argNum arguments.
                throw new IndexOutOfBoundsException(String.valueOf(argNum));
        }
        return rc;
    }

    public final int getArgCount() {
        // One name, so this is 1. It must stay in step with the cases in formatArg.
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
        // Checks the error level to match SEVERITY, using the ID "CreateDirectoryError(Event)".
        return logger.isErrorEnabled(ID);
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
        // Built once and then reused. The field is final, so the cached text cannot go stale.
        // Example: "/tmp/out" gives "CreateDirectoryError(Event), directory=/tmp/out".
        if (m_shortMessageResult == null) {
            m_shortMessageResult = ID + ", directory=" + m_directory;
        }
        return m_shortMessageResult;
    }

    public final String formatLocalizedMessage() {
        // Not cached: the text is fetched and formatted again on every call, and the result is
        // stored in the inherited field.
        super.m_localizedMessage = format(m_directory);
        return super.m_localizedMessage;
    }

    public static String format(String directory) {
        String text = EventMessageResources
                .getLocalizedCreateDirectoryErrorMessageText();
        // The text is a MessageFormat pattern in which {0} is the directory and single quotes act
        // as escapes.
        return MessageFormat.format(text, new Object[] {
                directory });
    }

    public final String getLocalizedHelp() {
        return getHelp();
    }

    public static final String getHelp() {
        return EventMessageResources.getLocalizedCreateDirectoryErrorMessageHelp();
    }
}
