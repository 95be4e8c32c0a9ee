/*
 * Describes the informational log event raised when a scheduled task starts, holding the task name
 * and its configuration file. A logger can check isEnabledFor first, then read the arguments by
 * index through getArgCount, getArgName and formatArg. It can also render a cached plain line with
 * formatShortMessage or a localized line with formatLocalizedMessage.
 */
package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.SystemMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * logs successfully when a scheduled task initialized
 */
public class SystemStartedScheduledTaskMessage extends BaseMessage {
    public static final String NAME = "SystemStartedScheduledTask";

    public static final String PART_OF = "System";

    /**
     * Evaluates to "SystemStartedScheduledTask(System)"; it keys the logger's enable check and
     * heads the short message.
     */
    public static final String ID = NAME + "(" + PART_OF + ")";

    public static final Severity SEVERITY = Severity.INFO;

    private final String m_taskName;

    private final String m_configFile;

    /**
     * Order must stay in step with the cases in formatArg and with the {0} and {1} placeholders
     * filled by format.
     */
    private static String[] ARG_NAMES = { "taskName", "configFile" };

    private String m_shortMessageResult = null;

    public SystemStartedScheduledTaskMessage(String taskName, String configFile) {
        this.m_taskName = taskName;
        this.m_configFile = configFile;
    }

    public final String getTaskName() {
        return this.m_taskName;
    }

    public final String getConfigFile() {
        return this.m_configFile;
    }

    /**
     * String.valueOf turns a null field into the text "null"; any index other than 0 or 1 throws
     * with the index as its message.
     */
    public final String formatArg(int argNum) {
        String rc = null;
        switch (argNum) {
            case 0:
            rc = String.valueOf(this.m_taskName);
            break;
            case 1:
            rc = String.valueOf(this.m_configFile);
            break;
            default:
            throw new IndexOutOfBoundsException(String.valueOf(argNum));
        }
        return rc;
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
        // Built on the first call and reused after that; e.g. task "cleanup" with "tasks.xml"
        // gives "SystemStartedScheduledTask(System), taskName=cleanup, configFile=tasks.xml".
        if (this.m_shortMessageResult == null) {
        this.m_shortMessageResult = new StringBuilder().append(ID).append(", ").append("taskName").append("=").append(m_taskName).append(", ").append("configFile").append("=").append(m_configFile).toString();
        }
        return this.m_shortMessageResult;
    }

    public final String formatLocalizedMessage() {
        // Unlike the short message, this is rebuilt on every call and also stored in the inherited
        // m_localizedMessage field.
        this.m_localizedMessage = format(this.m_taskName, this.m_configFile);
        return this.m_localizedMessage;
    }

    public static String format(String taskName, String configFile) {
        String text = SystemMessageResources.getLocalizedSystemStartedScheduledTaskMessageText();
        // MessageFormat puts taskName into {0} and configFile into {1} of the localized pattern.
        return MessageFormat.format(text, new Object[] { taskName, configFile });
    }

    public final String getLocalizedHelp() {
        return getHelp();
    }

    public final static String getHelp() {
        return SystemMessageResources.getLocalizedSystemStartedScheduledTaskMessageHelp();
    }
}
