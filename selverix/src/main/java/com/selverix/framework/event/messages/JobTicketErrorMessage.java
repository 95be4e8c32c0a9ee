/*
 * Defines an error-severity event message that carries one argument, a job ticket id, fixed in the
 * constructor. The id feeds three paths. formatArg exposes it at index 0, matching getArgName and
 * getArgCount. formatShortMessage builds and caches an ID plus name=value string.
 * formatLocalizedMessage puts it into the localized pattern through the static format. Help text
 * takes no argument and comes from the static getHelp.
 */
package com.selverix.framework.event.messages;

import com.selverix.framework.event.i18n.EventMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 *  Indicates an error occurred with a job ticket.
 *  <br><b>Action:</b> Check the exception details and the logs.
 *
 * @param args<></>
 *<ol>
 *<li>String jobTicketId</>
 *</ol>
 */
public class JobTicketErrorMessage extends BaseMessage {

    public static final String NAME = "JobTicketError";
    public static final String PART_OF = "Event";
    /**
     * ID is NAME plus PART_OF in parentheses. It is the key passed to the logger and the prefix of
     * the short message.
     */
    public static final String ID = "JobTicketError(Event)";
    public static final Severity SEVERITY = Severity.ERROR;

	



    // ******************** constructors  ********************




    /*
     *  Constructor
     * @param jobTicketId
     */
    public JobTicketErrorMessage(String jobTicketId) {
        super();
        // Stored as given. A null id is accepted here and later appears as the text null through
        // String.valueOf.
        m_jobTicketId = jobTicketId;
    }




    // ******************** properties ********************



    /*
     * @return jobTicketId
     */
    public final String getJobTicketId() {
        return m_jobTicketId;
    }


    /*
     *  @see com.selverix.framework.util.message.BaseMessage#formatArg(int) formatArg
     */
    public final String formatArg(int argNum) {
        String rc = null;
        switch (argNum) {
            case 0:
              // Index 0 maps to the only entry in ARG_NAMES. String.valueOf turns a null id into
              // the text null instead of failing.
              rc = String.valueOf(m_jobTicketId); //jobTicketId
            break;
            default:
                // Any index other than 0, such as 1 or -1, throws with the index as the exception
                // message.
                throw new IndexOutOfBoundsException(String.valueOf(argNum));
        }

        return rc;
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
      // isErrorEnabled matches SEVERITY ERROR. The two must be changed together.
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
        // With one name in ARG_NAMES, i = 0 gives jobTicketId and any other i throws
        // ArrayIndexOutOfBoundsException.
        return ARG_NAMES[i];
    }



    /**
     * Position i names the value formatArg(i) returns, so entries and case labels must stay in the
     * same order. Its length, 1, is the argument count.
     */
    private static String[] ARG_NAMES = {"jobTicketId"};


    /**
     * Final, so the cached short message and formatArg always agree on the id.
     */
    private final String m_jobTicketId;


    /*
     *  @see com.selverix.framework.util.message.AbstractMessage#formatShortMessage() formatShortMessage
     */
    public final String formatShortMessage() {
        if (m_shortMessageResult == null) {
            // Example: with id T-17 this gives "JobTicketError(Event), jobTicketId=T-17". It is
            // built once per instance and reused.
            m_shortMessageResult = ID +","+ " jobTicketId=" + String.valueOf(m_jobTicketId);
        }
        return m_shortMessageResult;
    }

    private String m_shortMessageResult = null;



    /*
     *  @see com.selverix.framework.util.message.Message#formatLocalizedMessage formatLocalizedMessage
     */
    public final String formatLocalizedMessage() {
        // Re-reads the localized pattern on each call, unlike formatShortMessage. It overwrites
        // the inherited m_localizedMessage with the result.
        super.m_localizedMessage = format(m_jobTicketId);
        return super.m_localizedMessage;
    }



    /*
     *  @see com.selverix.framework.util.message.Message#getLocalizedHelp() getLocalizedHelp
     */
    public final String getLocalizedHelp() {
        return getHelp();
    }




    public static String format(String jobTicketId) {

		String messageRc = EventMessageResources.getLocalizedJobTicketErrorMessageText();

		// MessageFormat replaces {0} with the id. For a pattern such as "Ticket {0} failed" and id
		// T-17 the result is "Ticket T-17 failed". Single quotes in the pattern act as
		// MessageFormat quoting.
		messageRc = MessageFormat.format(messageRc,jobTicketId);

        return messageRc;
    }



    /**
     * Static, and independent of the id. getLocalizedHelp forwards here.
     */
    public final static String getHelp() {

		String messageRc = EventMessageResources.getLocalizedJobTicketErrorMessageHelp();

		return messageRc;
	}


}
