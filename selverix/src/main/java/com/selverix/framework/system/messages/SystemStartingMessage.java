/*
 * Describes the informational log event raised as the system starts. It carries no arguments, so
 * its short form is the bare ID and its localized form is the resource text as returned.
 */
package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.SystemMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

/**
 * logs successfully when SelverixSystem object starts successfully
 */
public class SystemStartingMessage extends BaseMessage {
    public static final String NAME = "SystemStarting";

    public static final String PART_OF = "System";

    public static final String ID = NAME + "(" + PART_OF + ")";

    public static final Severity SEVERITY = Severity.INFO;

    /**
     * Empty, so getArgCount returns 0 and getArgName throws ArrayIndexOutOfBoundsException for any
     * index.
     */
    private static String[] ARG_NAMES = {  };

    private String m_shortMessageResult = null;


    public final String formatArg(int argNum) {
        // With no arguments every index is out of range, so this always throws.
        throw new IndexOutOfBoundsException(String.valueOf(argNum));
    }

    public final int getArgCount() {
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
        return logger.isInfoEnabled(ID);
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
        if (this.m_shortMessageResult == null) {
        // The short form is just "SystemStarting(System)", since there are no values to append.
        this.m_shortMessageResult = ID;
        }
        return this.m_shortMessageResult;
    }

    public final String formatLocalizedMessage() {
        this.m_localizedMessage = format();
        return this.m_localizedMessage;
    }

    public static String format() {
        // The resource text is returned without passing through MessageFormat, so any placeholders
        // or quote characters in it stay literal.
        return SystemMessageResources.getLocalizedSystemStartingMessageText();
    }

    public final String getLocalizedHelp() {
        return getHelp();
    }

    public final static String getHelp() {
        return SystemMessageResources.getLocalizedSystemStartingMessageHelp();
    }
}
