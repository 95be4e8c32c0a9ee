package com.selverix.framework.event.messages;

import com.selverix.framework.event.i18n.EventMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * This warning occurs when an error occurred attempting to read a event file.
 */
public class EventFileReadErrorMessage extends BaseMessage {

    /** Name of the message. */
    public static final String NAME = "EventFileReadError";
    /** filter type name. */
    public static final String PART_OF = "Event";
    /** Complete message ID. */
    public static final String ID = "EventFileReadError" + "(" + PART_OF + ")";

    /** Severity of the message. */
    public static final Severity SEVERITY = Severity.WARNING;

    /** fileName. */
    private final String m_fileName;

    /** Names of the message arguments. */
    private static String[] ARG_NAMES = new String[] {
            "fileName", };

    /** The saved return value from the formatShortMessage() method. */
    private String m_shortMessageResult = null;


    /**
     * Constructor definition.
     * @param fileName
     *            the event file that could not be read.
     */
    public EventFileReadErrorMessage(String fileName) {
        // No null check. A null file name is kept and prints as "null" in every formatted output.
        m_fileName = fileName;
    }

    /**
     * Method definition.
     * @return the string
     */
    public final String getFileName() {
        return m_fileName;
    }

    /**
     * Index 0 is the only valid argument. Any other index throws IndexOutOfBoundsException with
     * the index as its message.
     */
    public final String formatArg(int argNum) {
        String rc = null;

        switch (argNum) {
            case 0:
                rc = String.valueOf(m_fileName);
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
        // Checks the warning level to match SEVERITY, using the ID "EventFileReadError(Event)".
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
        // Built once and reused, since the field is final. Example: "in.xml" gives
        // "EventFileReadError(Event), fileName=in.xml".
        if (m_shortMessageResult == null) {
            m_shortMessageResult = ID + ", fileName=" + m_fileName;
        }
        return m_shortMessageResult;
    }

    public final String formatLocalizedMessage() {
        // Not cached: the text is fetched and formatted again on every call, and the result is
        // stored in the inherited field.
        super.m_localizedMessage = format(m_fileName);
        return super.m_localizedMessage;
    }

    public static String format(String fileName) {
        String text = EventMessageResources
                .getLocalizedEventFileReadErrorMessageText();
        // The text is a MessageFormat pattern in which {0} is the file name and single quotes act
        // as escapes.
        return MessageFormat.format(text, new Object[] {
                fileName });
    }

    public final String getLocalizedHelp() {
        return getHelp();
    }

    public static final String getHelp() {
        return EventMessageResources.getLocalizedEventFileReadErrorMessageHelp();
    }
}
