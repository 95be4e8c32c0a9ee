/*
 * Defines a warning-severity event message carrying one argument, an instance string, fixed at
 * construction. formatArg, getArgName and getArgCount expose it as argument 0. formatShortMessage
 * caches an ID plus instance=value string. formatLocalizedMessage fills the localized pattern
 * through the static format. Logging checks use the warning level, matching SEVERITY, while help
 * text comes from the static getHelp.
 */
package com.selverix.framework.event.messages;

import com.selverix.framework.event.i18n.EventMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 *  Indicates a Service has been interrupted.
 *  <br><b>Action:</b> Check the exception details and the logs.
 *
 * @param args<></>
 *<ol>
 *<li>String instance</>
 *</ol>
 */
public class ServiceInterruptedErrorMessage extends BaseMessage {

    public static final String NAME = "ServiceInterruptedError";
    public static final String PART_OF = "Event";
    /**
     * ID is NAME plus PART_OF in parentheses. It is used for the logger check and as the short
     * message prefix.
     */
    public static final String ID = "ServiceInterruptedError(Event)";
    public static final Severity SEVERITY = Severity.WARNING;

	



    // ******************** constructors  ********************




    /*
     *  Constructor
     * @param instance
     */
    public ServiceInterruptedErrorMessage(String instance) {
        super();
        // Stored unchanged. A null instance is allowed and later appears as the text null via
        // String.valueOf.
        m_instance = instance;
    }




    // ******************** properties ********************



    /*
     * @return instance
     */
    public final String getInstance() {
        return m_instance;
    }


    /*
     *  @see com.selverix.framework.util.message.BaseMessage#formatArg(int) formatArg
     */
    public final String formatArg(int argNum) {
        String rc = null;
        switch (argNum) {
            case 0:
              // Index 0 is the only argument. String.valueOf keeps a null instance from failing
              // here.
              rc = String.valueOf(m_instance); //instance
            break;
            default:
                // Any other index, such as 1, throws with the index as the exception message.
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
     *  Checks whether the logger has warning logging enabled for this message.
     */
    @Override
    public final boolean isEnabledFor(ISelverixLogger logger) {
      // WARNING severity pairs with isWarningEnabled here, unlike the error messages, which use
      // isErrorEnabled.
      return logger.isWarningEnabled(ID);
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
        // i = 0 returns instance; any other i throws ArrayIndexOutOfBoundsException.
        return ARG_NAMES[i];
    }



    /**
     * Entry order must match the formatArg case labels. The length, 1, is the argument count.
     */
    private static String[] ARG_NAMES = {"instance"};


    /**
     * Final, so the cached short message can never disagree with the field.
     */
    private final String m_instance;


    /*
     *  @see com.selverix.framework.util.message.AbstractMessage#formatShortMessage() formatShortMessage
     */
    public final String formatShortMessage() {
        if (m_shortMessageResult == null) {
            // Example: with instance svc-1 this gives "ServiceInterruptedError(Event),
            // instance=svc-1". It is built once per object.
            m_shortMessageResult = ID +","+ " instance=" + String.valueOf(m_instance);
        }
        return m_shortMessageResult;
    }

    private String m_shortMessageResult = null;



    /*
     *  @see com.selverix.framework.util.message.Message#formatLocalizedMessage formatLocalizedMessage
     */
    public final String formatLocalizedMessage() {
        // Not cached: each call formats again and overwrites the inherited m_localizedMessage.
        super.m_localizedMessage = format(m_instance);
        return super.m_localizedMessage;
    }



    /*
     *  @see com.selverix.framework.util.message.Message#getLocalizedHelp() getLocalizedHelp
     */
    public final String getLocalizedHelp() {
        return getHelp();
    }




    public static String format(String instance) {

		String messageRc = EventMessageResources.getLocalizedServiceInterruptedErrorMessageText();

		// MessageFormat fills {0} with the instance. A pattern such as "{0} was interrupted" with
		// svc-1 becomes "svc-1 was interrupted". Single quotes in the pattern are treated as
		// quoting.
		messageRc = MessageFormat.format(messageRc,instance);

        return messageRc;
    }



    /**
     * Static and argument-free. getLocalizedHelp forwards here.
     */
    public final static String getHelp() {

		String messageRc = EventMessageResources.getLocalizedServiceInterruptedErrorMessageHelp();

		return messageRc;
	}


}
