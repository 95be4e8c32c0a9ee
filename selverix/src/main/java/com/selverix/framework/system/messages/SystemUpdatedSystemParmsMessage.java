/*
 * Describes the informational log event raised when the system has finished updating its
 * parameters from a configuration file, whose name is the single argument. A logger checks
 * isEnabledFor, then renders either the cached short line or the localized text built from a
 * resource pattern.
 */
package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.SystemMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * logs successfully when SelverixSystem completes updating of SelverixSystem parameters
 */
public class SystemUpdatedSystemParmsMessage extends BaseMessage {
    public static final String NAME = "SystemUpdatedSystemParms";

    public static final String PART_OF = "System";

    /**
     * Evaluates to "SystemUpdatedSystemParms(System)".
     */
    public static final String ID = NAME + "(" + PART_OF + ")";

    public static final Severity SEVERITY = Severity.INFO;

    private final String m_configFile;

    /**
     * Position 0 here must match case 0 of formatArg and the {0} placeholder of the pattern.
     */
    private static String[] ARG_NAMES = { "configFile" };

    private String m_shortMessageResult = null;

    public SystemUpdatedSystemParmsMessage(String configFile) {
        this.m_configFile = configFile;
    }

    public final String getConfigFile() {
        return this.m_configFile;
    }

    public final String formatArg(int argNum) {
        String rc = null;
        switch (argNum) {
            case 0:
            // A null config file formats as the text "null"; any index other than 0 throws with
            // the index as its message.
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
        if (this.m_shortMessageResult == null) {
        // Built once and cached; e.g. "system.xml" gives "SystemUpdatedSystemParms(System),
        // configFile=system.xml".
        this.m_shortMessageResult = new StringBuilder().append(ID).append(", ").append("configFile").append("=").append(m_configFile).toString();
        }
        return this.m_shortMessageResult;
    }

    public final String formatLocalizedMessage() {
        // Recomputed on every call and also kept in the inherited m_localizedMessage field.
        this.m_localizedMessage = format(this.m_configFile);
        return this.m_localizedMessage;
    }

    public static String format(String configFile) {
        String text = SystemMessageResources.getLocalizedSystemUpdatedSystemParmsMessageText();
        // MessageFormat treats single quotes in the pattern as escapes, so a literal apostrophe in
        // the resource text must be doubled.
        return MessageFormat.format(text, new Object[] { configFile });
    }

    public final String getLocalizedHelp() {
        return getHelp();
    }

    public final static String getHelp() {
        return SystemMessageResources.getLocalizedSystemUpdatedSystemParmsMessageHelp();
    }
}
