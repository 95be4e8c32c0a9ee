/*
 * Defines a closed set of eight handler names. Each one carries a name and a description, which go
 * to BaseMessageEnum, plus two resource keys. The constructor is private, so the static constants
 * are the only instances, and they are created once when the class loads. Localized text and help
 * are not stored: each call looks its key up again in the bundle returned by
 * EventMessageResources.getResources().
 */
package com.selverix.framework.event.messages;

import com.selverix.framework.event.i18n.EventMessageResources;
import com.selverix.framework.util.message.BaseMessageEnum;

/**
 * Names of the event handlers.
 */
public class HandlerNameEnum extends BaseMessageEnum {

    /**
     * Each key has the form HandlerNameEnum_<name>_text or HandlerNameEnum_<name>_help, with a
     * lowercase suffix. A key that differs from its bundle entry, even only in case, is not
     * noticed here but only when it is looked up.
     */
    public static final HandlerNameEnum FtpHandler = new HandlerNameEnum(
            "FtpHandler",
            "Ftp Handler",
            "HandlerNameEnum_FtpHandler_text",
            "HandlerNameEnum_FtpHandler_help");

    public static final HandlerNameEnum ClientFtpHandler = new HandlerNameEnum(
            "ClientFtpHandler",
            "Client Ftp Handler",
            "HandlerNameEnum_ClientFtpHandler_text",
            "HandlerNameEnum_ClientFtpHandler_help");

    public static final HandlerNameEnum SocketHandler = new HandlerNameEnum(
            "SocketHandler",
            "Socket Handler",
            "HandlerNameEnum_SocketHandler_text",
            "HandlerNameEnum_SocketHandler_help");

    public static final HandlerNameEnum ClientSocketHandler = new HandlerNameEnum(
            "ClientSocketHandler",
            "Client Socket Handler",
            "HandlerNameEnum_ClientSocketHandler_text",
            "HandlerNameEnum_ClientSocketHandler_help");

    public static final HandlerNameEnum FileHandler = new HandlerNameEnum(
            "FileHandler",
            "File Handler",
            "HandlerNameEnum_FileHandler_text",
            "HandlerNameEnum_FileHandler_help");

    public static final HandlerNameEnum ClientFileHandler = new HandlerNameEnum(
            "ClientFileHandler",
            "Client File Handler",
            "HandlerNameEnum_ClientFileHandler_text",
            "HandlerNameEnum_ClientFileHandler_help");

    public static final HandlerNameEnum ClientHttpHandler = new HandlerNameEnum(
            "ClientHttpHandler",
            "Client Http Handler",
            "HandlerNameEnum_ClientHttpHandler_text",
            "HandlerNameEnum_ClientHttpHandler_help");

    public static final HandlerNameEnum TreeCacheHandler = new HandlerNameEnum(
            "TreeCacheHandler",
            "Tree Cache Handler",
            "HandlerNameEnum_TreeCacheHandler_text",
            "HandlerNameEnum_TreeCacheHandler_help");

    /**
     * Only the key is kept, not the text, so the string is resolved again at each call.
     */
    private final String m_textKey;

    private final String m_helpKey;

    /**
     * The name and description go to BaseMessageEnum unchanged, and only the two keys are kept in
     * this class. Nothing checks the keys against the bundle at construction.
     */
    private HandlerNameEnum(String name, String description, String textKey,
            String helpKey) {
        super(name, description);
        m_textKey = textKey;
        m_helpKey = helpKey;
    }

    /**
     * Method definition.
     * @return the string
     */
    public String getLocalizedSubstitutionText() {
        // The lookup runs on every call with no caching, so the result follows whichever bundle
        // getResources() returns at that moment.
        return EventMessageResources.getResources().getString(m_textKey);
    }

    /**
     * Does the same lookup as getLocalizedSubstitutionText, but with the help key.
     */
    public String getLocalizedHelp() {
        return EventMessageResources.getResources().getString(m_helpKey);
    }
}
