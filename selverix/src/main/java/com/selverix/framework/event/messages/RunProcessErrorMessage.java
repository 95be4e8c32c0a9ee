/*
 * Defines an error-severity event message with no arguments, whose text and help are read from
 * EventMessageResources. formatLocalizedMessage and getLocalizedHelp hand off to the static format
 * and getHelp. The empty ARG_NAMES gives an argument count of 0 and makes formatArg and getArgName
 * throw for any index. The short message is ID, cached per instance.
 */
package com.selverix.framework.event.messages;

import com.selverix.framework.event.i18n.EventMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

/**
 *  Indicates an unexpected error occurred during a process run.
 *  <br><b>Action:</b> Check the exception details and the logs.
 */
public class RunProcessErrorMessage extends BaseMessage {

    public static final String NAME = "RunProcessError";
    public static final String PART_OF = "Event";
    /**
     * ID is NAME plus PART_OF in parentheses. It is the logger key and the short message text.
     */
    public static final String ID = "RunProcessError(Event)";
    public static final Severity SEVERITY = Severity.ERROR;

	



    // ******************** constructors  ********************




    /*
     *  Constructor
     */
    public RunProcessErrorMessage() {
    }




    // ******************** properties ********************



    /*
     *  @see com.selverix.framework.util.message.BaseMessage#formatArg(int) formatArg
     */
    public final String formatArg(int argNum) {
        // The switch has no cases, so every argNum, including 0, ends in IndexOutOfBoundsException
        // with the index as its message.
        switch (argNum) {
            default:
                throw new IndexOutOfBoundsException(String.valueOf(argNum));
        }

    }



    /*
     *  @see com.selverix.framework.util.message.BaseMessage#getArgCount() getArgCount
     */
    public final int getArgCount() {
        return ARG_NAMES.length;
    }



    /*
     *  @see com.selverix.framework.util.message.Message#getId() getId
     */
    public final String getId() {
        return ID;
    }



    /*
     *  @see com.selverix.framework.util.message.Message#getSeverity() getSeverity
     */
    @Override
    public final Severity getSeverity() {
        return SEVERITY;
    }
    
    /*
     *  Checks whether the logger has error logging enabled for this message.
     */
    @Override
    public final boolean isEnabledFor(ISelverixLogger logger) {
      // isErrorEnabled corresponds to SEVERITY ERROR. Changing one requires changing the other.
      return logger.isErrorEnabled(ID);
    }



    /*
     *  @see com.selverix.framework.util.message.Message#getName() getName
     */
    public final String getName() {
        return NAME;
    }



    /*
     *  @see com.selverix.framework.util.message.Message#getPartOf() getPartOf
     */
    public final String getPartOf() {
        return PART_OF;
    }



    /*
     *  @see com.selverix.framework.util.message.Message#getArgName(int) getArgName
     */
    public final String getArgName(int i) {
        // With no names stored, every i throws ArrayIndexOutOfBoundsException.
        return ARG_NAMES[i];
    }



    /**
     * Empty because the message has no arguments, which makes getArgCount 0.
     */
    private static String[] ARG_NAMES = new String[0];





    /*
     *  @see com.selverix.framework.util.message.AbstractMessage#formatShortMessage() formatShortMessage
     */
    public final String formatShortMessage() {
        // Computed on first use and then reused. The value is always the constant ID.
        if (m_shortMessageResult == null) {
            m_shortMessageResult = ID;
        }
        return m_shortMessageResult;
    }

    private String m_shortMessageResult = null;



    /*
     *  @see com.selverix.framework.util.message.Message#formatLocalizedMessage formatLocalizedMessage
     */
    public final String formatLocalizedMessage() {
        // Fetches the localized text afresh each time and also stores it in the inherited
        // m_localizedMessage.
        super.m_localizedMessage = format();
        return super.m_localizedMessage;
    }



    /*
     *  @see com.selverix.framework.util.message.Message#getLocalizedHelp() getLocalizedHelp
     */
    public final String getLocalizedHelp() {
        return getHelp();
    }




    public static String format() {

		// The text has no arguments to substitute, so it is returned without MessageFormat.
		String messageRc = EventMessageResources.getLocalizedRunProcessErrorMessageText();


        return messageRc;
    }



    /**
     * Static help lookup, usable without an instance. getLocalizedHelp forwards here.
     */
    public final static String getHelp() {

		String messageRc = EventMessageResources.getLocalizedRunProcessErrorMessageHelp();

		return messageRc;
	}


}
