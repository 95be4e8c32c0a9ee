/*
 * Defines the error message for a failure to return a component to its pool, with the component
 * name as its single argument. Logging code creates it with the name and checks isEnabledFor,
 * which queries the logger's error level under this ID. Logging code then picks a rendering: the
 * short form joins ID and name and is cached after its first build. The localized form takes its
 * pattern from ComponentPoolMessageResources and runs it through MessageFormat anew on each call.
 */
package com.selverix.framework.pool.messages;

import com.selverix.framework.pool.i18n.ComponentPoolMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class ComponentPoolReturnErrorMessage extends BaseMessage {
    public static final String NAME = "ComponentPoolReturnError";
    public static final String PART_OF = "ComponentPool";
    public static final String ID = "ComponentPoolReturnError(ComponentPool)";
    public static final Severity SEVERITY = Severity.ERROR;

    /**
     * Holds the one argument as given; null is not rejected.
     */
    private final String m_componentName;

    private static String[] ARG_NAMES = {
        "componentName"};

    private String m_shortMessageResult = null;

    public ComponentPoolReturnErrorMessage(String componentName) {
        m_componentName = componentName;
    }

    public final String getComponentName() { return m_componentName; }

    /**
     * Argument 0 is the name as text, and null gives the text null. Every other index throws, with
     * the index as the message.
     */
    public final String formatArg(int argNum) {
        String rc = null;

        switch (argNum) {
            case 0: {
                rc = String.valueOf(m_componentName);
                break;
            }
            default : {
                throw new IndexOutOfBoundsException(String.valueOf(argNum));
            }
        }

        return rc;
    }

    /**
     * Reports 1, the length of ARG_NAMES.
     */
    public final int getArgCount() { return ARG_NAMES.length; }

    public final String getId() { return ID; }

    @Override
    public final Severity getSeverity() { return SEVERITY; }

    @Override
    public final boolean isEnabledFor(ISelverixLogger logger) {
        // Error-level check under this message's ID, consistent with SEVERITY.
        return logger.isErrorEnabled(ID);
    }

    public final String getName() { return NAME; }

    public final String getPartOf() { return PART_OF; }

    /**
     * Only 0 is in range; anything else throws ArrayIndexOutOfBoundsException.
     */
    public final String getArgName(int i) { return ARG_NAMES[i]; }

    /**
     * The first call builds the string and later calls return it. For worker it is
     * ComponentPoolReturnError(ComponentPool), componentName=worker.
     */
    public final String formatShortMessage() {
        if (m_shortMessageResult == null) {
            m_shortMessageResult = ID + ", " + "componentName=" + 
                String.valueOf(m_componentName);
        }

        return m_shortMessageResult;
    }

    /**
     * Reformats on every call and overwrites the inherited m_localizedMessage field with the
     * result.
     */
    public final String formatLocalizedMessage() {
        m_localizedMessage = format(m_componentName);
        return m_localizedMessage;
    }

    /**
     * Static form of the localized text. The name fills MessageFormat argument 0 of the resource
     * pattern.
     */
    public static String format(String componentName) {
        String text = ComponentPoolMessageResources.
            getLocalizedComponentPoolReturnErrorMessageText();

        return MessageFormat.format(
            text, componentName);
    }

    public final String getLocalizedHelp() {
        return getHelp();
    }

    public static final String getHelp() {
        return ComponentPoolMessageResources.
            getLocalizedComponentPoolReturnErrorMessageHelp();
    }
}
