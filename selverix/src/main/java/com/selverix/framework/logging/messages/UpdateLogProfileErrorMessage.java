package com.selverix.framework.logging.messages;

import com.selverix.framework.logging.i18n.LogMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
  * Message reported when a log profile could not be updated.
  */
public class UpdateLogProfileErrorMessage extends BaseMessage {
    /**
      * The short name of this message, without the part_of prefix.
      */
    public static final String NAME = "UpdateLogProfileError";

    /**
      * The part_of prefix of the message name
      */
    public static final String PART_OF = "Log";

    /**
      * The id of this message.  This id is used when testing if a message is enabled.
      * This is the message name followed by the part_of prefix in parentheses.
      * For example, if the message name is "FooBar" and it's part of the "Engine" componet, it's
      * id would be "FooBar(Engine)"
      */
    public static final String ID = "UpdateLogProfileError" + "(" + PART_OF + ")";

    /**
      * The severity of this message.
      */
    public static final Severity SEVERITY = Severity.WARNING;

    /**
      * The log profile reference.
      */
    private final String m_logProfileRef;

    /**
     * @return the logProfileRef
     */
    public final String getLogProfileRef() {
        return m_logProfileRef;
    }

    /**
      * The error message.
      */
    private final String m_errMsg;

    /**
     * @return the errMsg
     */
    public final String getErrMsg() {
        return m_errMsg;
    }

	/**
	 * Maps argument index to its text: 0 is the log profile reference and 1 is the error message.
	 * A null value becomes the text "null", and any other index throws IndexOutOfBoundsException.
	 */
	public final String formatArg(int argNum) {
        String rc = null;
        switch(argNum) {
            case 0:
                rc = String.valueOf(m_logProfileRef);
                break;
            case 1:
                rc = String.valueOf(m_errMsg);
                break;
            default:
                throw new IndexOutOfBoundsException(String.valueOf(argNum));
        }
        return rc;
    }

    /**
      * Get the number of arguments in this message.
      *
      * @return 2
      */
	public final int getArgCount() {
        // The count comes from ARG_NAMES, so it is 2. Adding an argument means growing ARG_NAMES
        // and adding a case to formatArg together.
        return ARG_NAMES.length;
    }

    /**
      * The argument names
      */
    private static String[] ARG_NAMES = { "logProfileRef", "errMsg" };

    /**
      * Get the id of the message.
      *
      * @return {@link #ID}
      *
      * @see com.selverix.framework.util.message.IMessage#getId()
      */
	public final String getId() {
        return ID;
    }

    /**
      * Get the severity of this message.
      *
      * @return {@link #SEVERITY}
      *
      * @see com.selverix.framework.util.message.IMessage#getSeverity()
      */
    @Override
	public final Severity getSeverity() {
        return SEVERITY;
    }

    /**
      * Test if this message is enabled by passing this message's id to
      * {@link com.selverix.framework.util.message.ISelverixLogger#isWarningEnabled(String)}.
      *
      * @return true if the logger is enabled.
      *
      * @see com.selverix.framework.util.message.IMessage#isEnabledFor(com.selverix.framework.util.message.ISelverixLogger)
      * @see com.selverix.framework.util.message.ISelverixLogger#isWarningEnabled(String)
      */
    @Override
	public final boolean isEnabledFor(ISelverixLogger logger) {
        // Enablement is checked at warning level with the full ID, which matches SEVERITY being
        // WARNING; change both together.
        return logger.isWarningEnabled(ID);
    }

    /**
      * Get the simple name of this message, without the part_of prefix.
      *
      * @return {@link #NAME}
      *
      * @see com.selverix.framework.util.message.IMessage#getName()
      */
	public final String getName() {
        return NAME;
    }

    /**
      * Get the part_of value of this message.
      *
      * @return {@link #PART_OF}
      *
      * @see com.selverix.framework.util.message.BaseMessage#getPartOf()
      */
	public final String getPartOf() {
        return PART_OF;
    }

    /**
      * Get the name of the specified argument.
      *
      * @return {@link #ARG_NAMES argName[i]}
      *
      * @see #ARG_NAMES
      * @see com.selverix.framework.util.message.BaseMessage#getArgName(int)
      */
	public final String getArgName(int i) {
        return ARG_NAMES[i];
    }

    /**
     * Both values are stored as given. Null is accepted and later shows as "null" in the formatted
     * output.
     */
    public UpdateLogProfileErrorMessage(String logProfileRef, String errMsg) {
        m_logProfileRef = logProfileRef;
        m_errMsg = errMsg;
    }

    /**
      * The result of the first call to {@link #formatShortMessage()} that is stored here so
      * that any subsequent calls to formatShortMessage will return the same formatted string.
      */
    private String m_shortMessageResult = null;

    /**
     * Get the formatted short version of this message.  The syntax is:<p>
     * <pre>
     * MessageID(component), arg1n=arg1v, arg2n=arg2v
     * </pre>
     *
     * @return A short human-readable version of this message.
     *
     * @see com.selverix.framework.util.message.IMessage#formatShortMessage()
     */
	public final String formatShortMessage() {
        // Built once and reused. The fields are final, so the cached text cannot go stale. Two
        // threads racing on the first call would only build equal strings.
        if (m_shortMessageResult == null) {
            // The literal prefix repeats ID and must track it. For example, ref "p1" and a null
            // error give "UpdateLogProfileError(Log), logProfileRef=p1, errMsg=null".
            m_shortMessageResult
                = new StringBuilder()
                    .append("UpdateLogProfileError(Log)")
                    .append(", logProfileRef=")
                    .append(String.valueOf(m_logProfileRef))
                    .append(", ")
                    .append("errMsg=")
                    .append(String.valueOf(m_errMsg))
                    .toString();
        }

        return m_shortMessageResult;
    }

    /**
     * Get the localized text of this message as a formatted string.
     *
     * @return The result of {@link #format(String, String)}
     */
	public final String formatLocalizedMessage() {
        // Unlike the short form, this is rebuilt from the resource text on every call, and the
        // result is stored in m_localizedMessage each time.
        m_localizedMessage = format(m_logProfileRef, m_errMsg);
        return m_localizedMessage;
    }

    /**
      * Using the specified arguments, format this message into
      * it's localized text.
      *
      * @param logProfileRef the log profile reference
      * @param errMsg the error message
      * @return The formatted version of this message using it's
      *         localized text as it's format template
      */
    public static String format(
        String logProfileRef,
        String errMsg) {
        String text
            = LogMessageResources
                .getLocalizedUpdateLogProfileErrorMessageText();
        // In the template, {0} is the log profile reference and {1} is the error message.
        // MessageFormat prints a null argument as "null" and treats single quotes in the template
        // as quoting.
        return MessageFormat.format(
            text,
            new Object[] {
                logProfileRef,
                errMsg,
            });
    }

    /**
     * Get the help string of this message.
     *
     * @return The same thing as a call to {@link #getHelp()}.
     */
	public final String getLocalizedHelp() {
        return getHelp();
    }

    /**
     * Get the localized help text of this message.
     *
     * @return The localized help text of this message.
     */
    public static final String getHelp() {
        return LogMessageResources.getLocalizedUpdateLogProfileErrorMessageHelp();
    }

}
