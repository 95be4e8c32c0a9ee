package com.selverix.framework.event.messages;

import com.selverix.framework.event.i18n.EventMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * This error occurs when no handler is available from the handler pool.
 */
public class HandlerPoolErrorMessage extends BaseMessage {

    /** Name of the message. */
    public static final String NAME = "HandlerPoolError";
    /** filter type name. */
    public static final String PART_OF = "Event";
    /** Complete message ID. */
    public static final String ID = "HandlerPoolError" + "(" + PART_OF + ")";

    /** Severity of the message. */
    public static final Severity SEVERITY = Severity.ERROR;

    /** service. */
    private final ServiceNameEnum m_service;

    /** Names of the message arguments. */
    private static String[] ARG_NAMES = new String[] {
            "service", };

    /** The saved return value from the formatShortMessage() method. */
    private String m_shortMessageResult = null;


    /**
     * Constructor definition.
     * @param service
     *            the service whose handler pool failed.
     */
    public HandlerPoolErrorMessage(ServiceNameEnum service) {
        // A null service is accepted here, but format dereferences it.
        m_service = service;
    }

    /**
     * Method definition.
     * @return the service name enum
     */
    public final ServiceNameEnum getService() {
        return m_service;
    }

    /**
     * Index 0 is the only valid argument. String.valueOf gives the service's toString, or "null"
     * for a null service.
     */
    public final String formatArg(int argNum) {
        String rc = null;

        switch (argNum) {
            case 0:
                rc = String.valueOf(m_service);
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
        // Checks the error level to match SEVERITY, using the ID "HandlerPoolError(Event)".
        return logger.isErrorEnabled(ID);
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
        // Built once and reused. It uses the service's toString, not its localized text.
        if (m_shortMessageResult == null) {
            m_shortMessageResult = ID + ", service=" + m_service;
        }
        return m_shortMessageResult;
    }

    public final String formatLocalizedMessage() {
        // Not cached: the text is rebuilt on every call, and the result is stored in the inherited
        // field.
        super.m_localizedMessage = format(m_service);
        return super.m_localizedMessage;
    }

    public static String format(ServiceNameEnum service) {
        String text = EventMessageResources
                .getLocalizedHandlerPoolErrorMessageText();
        // Unlike the short message, {0} receives the service's localized substitution text. A null
        // service throws NullPointerException here.
        return MessageFormat.format(text, new Object[] {
                service.getLocalizedSubstitutionText() });
    }

    public final String getLocalizedHelp() {
        return getHelp();
    }

    public static final String getHelp() {
        return EventMessageResources.getLocalizedHandlerPoolErrorMessageHelp();
    }
}
