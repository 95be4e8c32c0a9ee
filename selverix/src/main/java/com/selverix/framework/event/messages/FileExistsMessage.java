package com.selverix.framework.event.messages;

import com.selverix.framework.event.i18n.EventMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * This warning occurs when a file already exists.
 */
public class FileExistsMessage extends BaseMessage {

    /** Name of the message. */
    public static final String NAME = "FileExists";
    /** filter type name. */
    public static final String PART_OF = "Event";
    /** Complete message ID. */
    public static final String ID = "FileExists" + "(" + PART_OF + ")";

    /** Severity of the message. */
    public static final Severity SEVERITY = Severity.WARNING;

    /** filename. */
    private final String m_filename;

    /** processType. */
    private final String m_processType;

    /** Names of the message arguments. */
    private static String[] ARG_NAMES = new String[] {
            "filename", "processType", };

    /** The saved return value from the formatShortMessage() method. */
    private String m_shortMessageResult = null;


    /**
     * Constructor definition.
     * @param filename
     *            the name of the existing file.
     * @param processType
     *            the type of the process.
     */
    public FileExistsMessage(String filename, String processType) {
        // Neither argument is checked. A null prints as "null" in every formatted output.
        m_filename = filename;
        m_processType = processType;
    }

    /**
     * Method definition.
     * @return the string
     */
    public final String getFilename() {
        return m_filename;
    }

    /**
     * Method definition.
     * @return the string
     */
    public final String getProcessType() {
        return m_processType;
    }

    /**
     * Indexes follow the pattern order: 0 is the file name and 1 is the process type. Any other
     * index throws IndexOutOfBoundsException.
     */
    public final String formatArg(int argNum) {
        String rc = null;

        switch (argNum) {
            case 0:
                rc = String.valueOf(m_filename);
                break;
            case 1:
                rc = String.valueOf(m_processType);
                break;
            default:
                // Message does not have argNum arguments.
                throw new IndexOutOfBoundsException(String.valueOf(argNum));
        }
        return rc;
    }

    public final int getArgCount() {
        // Two entries, so this is 2.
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
        // Built once and reused. Example: "a.txt" and "FTP" give "FileExists(Event),
        // filename=a.txt, processType=FTP".
        if (m_shortMessageResult == null) {
            m_shortMessageResult = ID + ", filename=" + m_filename + ", "
                    + "processType=" + m_processType;
        }
        return m_shortMessageResult;
    }

    public final String formatLocalizedMessage() {
        super.m_localizedMessage = format(m_filename, m_processType);
        return super.m_localizedMessage;
    }

    public static String format(String filename, String processType) {
        String text = EventMessageResources
                .getLocalizedFileExistsMessageText();
        // {0} is the file name and {1} is the process type. Swapping the array order swaps them in
        // the text.
        return MessageFormat.format(text, new Object[] {
                filename, processType });
    }

    public final String getLocalizedHelp() {
        return getHelp();
    }

    public static final String getHelp() {
        return EventMessageResources.getLocalizedFileExistsMessageHelp();
    }
}
