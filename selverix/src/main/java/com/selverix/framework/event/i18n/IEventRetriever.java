/*
 * Declares a catalogue of strings for the event framework. Every method takes no argument and
 * returns one String, and the methods come in pairs, a Text value and a Help value for the same
 * entry. The first block covers event messages about services, processes, events, files and the
 * handler pool. The later blocks name stages, services, processes, handlers and statuses. No
 * method depends on another, so callers may ask for any entry in any order.
 */
package com.selverix.framework.event.i18n;

/**
 * The interface is package-private, so only types in com.selverix.framework.event.i18n can name
 * it. The public modifier on each method adds nothing, because interface methods are public
 * anyway.
 */
interface IEventRetriever {

    /**
     * The message classes pass their localized text to java.text.MessageFormat as a pattern. Where
     * a Text value is used that way, {0}, {1} and so on are filled in argument order;
     * FileExistsMessage, for example, passes filename as {0} and processType as {1}. A literal
     * apostrophe in such a pattern must be doubled, or MessageFormat reads it as a quote.
     */
    public String retrieveFileExistsMessageText();
    public String retrieveFileExistsMessageHelp();

    public String retrieveServiceStartingMessageText();
    public String retrieveServiceStartingMessageHelp();

    public String retrieveServiceStoppedMessageText();
    public String retrieveServiceStoppedMessageHelp();

    public String retrieveServiceInterruptedErrorMessageText();
    public String retrieveServiceInterruptedErrorMessageHelp();

    public String retrieveStageOccurMessageText();
    public String retrieveStageOccurMessageHelp();

    /**
     * Start and End entries come in matched pairs for running a process, handling an event and
     * sending a document, so each start entry has a closing counterpart.
     */
    public String retrieveRunningProcessStartMessageText();
    public String retrieveRunningProcessStartMessageHelp();

    public String retrieveRunningProcessEndMessageText();
    public String retrieveRunningProcessEndMessageHelp();

    public String retrieveHandlingEventStartMessageText();
    public String retrieveHandlingEventStartMessageHelp();

    public String retrieveHandlingEventEndMessageText();
    public String retrieveHandlingEventEndMessageHelp();

    public String retrieveSendingDocumentStartMessageText();
    public String retrieveSendingDocumentStartMessageHelp();

    public String retrieveSendingDocumentEndMessageText();
    public String retrieveSendingDocumentEndMessageHelp();

    /**
     * The error entries for running a process and for handling an event have no start or end
     * counterparts.
     */
    public String retrieveRunProcessErrorMessageText();
    public String retrieveRunProcessErrorMessageHelp();

    public String retrieveHandleEventErrorMessageText();
    public String retrieveHandleEventErrorMessageHelp();

    /**
     * Response is a single entry with no Start and End split, unlike the three pairs above it.
     */
    public String retrieveResponseMessageText();
    public String retrieveResponseMessageHelp();

    public String retrieveJobTicketErrorMessageText();
    public String retrieveJobTicketErrorMessageHelp();

    public String retrieveLoggerConfigErrorMessageText();
    public String retrieveLoggerConfigErrorMessageHelp();

    public String retrieveIOErrorMessageText();
    public String retrieveIOErrorMessageHelp();

    /**
     * The get, return and error entries here cover taking handlers from a pool and giving them
     * back.
     */
    public String retrieveGetHandlerFromPoolMessageText();
    public String retrieveGetHandlerFromPoolMessageHelp();

    public String retrieveReturnHandlerToPoolMessageText();
    public String retrieveReturnHandlerToPoolMessageHelp();

    public String retrieveHandlerPoolErrorMessageText();
    public String retrieveHandlerPoolErrorMessageHelp();

    public String retrieveEventHandlerResetMessageText();
    public String retrieveEventHandlerResetMessageHelp();

    public String retrieveProcessHandlerResetMessageText();
    public String retrieveProcessHandlerResetMessageHelp();

    public String retrieveEventFileReadErrorMessageText();
    public String retrieveEventFileReadErrorMessageHelp();

    public String retrieveEventDataReadErrorMessageText();
    public String retrieveEventDataReadErrorMessageHelp();

    public String retrieveDirectoryEventListenerMessageText();
    public String retrieveDirectoryEventListenerMessageHelp();

    public String retrieveReadFileMessageText();
    public String retrieveReadFileMessageHelp();

    public String retrieveRenameFileMessageText();
    public String retrieveRenameFileMessageHelp();

    public String retrieveWriteFileMessageText();
    public String retrieveWriteFileMessageHelp();

    /**
     * CreateDirecotry and CreateDirectoryError are two separate entries, each with its own Text
     * and Help.
     */
    public String retrieveCreateDirecotryMessageText();
    public String retrieveCreateDirecotryMessageHelp();

    public String retrieveCreateDirectoryErrorMessageText();
    public String retrieveCreateDirectoryErrorMessageHelp();

    /**
     * From here on the entries name values rather than messages, one Text and Help pair per value:
     * seven stages, seven services, eight processes, eight handlers and three statuses.
     */
    public String retrieveStageNameEnum_Configuration_Text();
    public String retrieveStageNameEnum_Configuration_Help();

    public String retrieveStageNameEnum_Initialize_Text();
    public String retrieveStageNameEnum_Initialize_Help();

    public String retrieveStageNameEnum_Start_Text();
    public String retrieveStageNameEnum_Start_Help();

    public String retrieveStageNameEnum_Stop_Text();
    public String retrieveStageNameEnum_Stop_Help();

    public String retrieveStageNameEnum_Dispose_Text();
    public String retrieveStageNameEnum_Dispose_Help();

    public String retrieveStageNameEnum_Suspend_Text();
    public String retrieveStageNameEnum_Suspend_Help();

    public String retrieveStageNameEnum_Resume_Text();
    public String retrieveStageNameEnum_Resume_Help();

    public String retrieveServiceNameEnum_FtpEventListener_Text();
    public String retrieveServiceNameEnum_FtpEventListener_Help();

    public String retrieveServiceNameEnum_SocketEventListener_Text();
    public String retrieveServiceNameEnum_SocketEventListener_Help();

    public String retrieveServiceNameEnum_DirectoryEventListener_Text();
    public String retrieveServiceNameEnum_DirectoryEventListener_Help();

    public String retrieveServiceNameEnum_WebServiceEventListener_Text();
    public String retrieveServiceNameEnum_WebServiceEventListener_Help();

    public String retrieveServiceNameEnum_TreeCacheEventListener_Text();
    public String retrieveServiceNameEnum_TreeCacheEventListener_Help();

    public String retrieveServiceNameEnum_EbXmlEventListener_Text();
    public String retrieveServiceNameEnum_EbXmlEventListener_Help();

    public String retrieveServiceNameEnum_JobAudit_Text();
    public String retrieveServiceNameEnum_JobAudit_Help();

    public String retrieveProcessNameEnum_FtpProcess_Text();
    public String retrieveProcessNameEnum_FtpProcess_Help();

    public String retrieveProcessNameEnum_SocketProcess_Text();
    public String retrieveProcessNameEnum_SocketProcess_Help();

    public String retrieveProcessNameEnum_FileProcess_Text();
    public String retrieveProcessNameEnum_FileProcess_Help();

    public String retrieveProcessNameEnum_HttpProcess_Text();
    public String retrieveProcessNameEnum_HttpProcess_Help();

    public String retrieveProcessNameEnum_TreeCacheProcess_Text();
    public String retrieveProcessNameEnum_TreeCacheProcess_Help();

    public String retrieveProcessNameEnum_EbXmlProcess_Text();
    public String retrieveProcessNameEnum_EbXmlProcess_Help();

    public String retrieveProcessNameEnum_MailProcess_Text();
    public String retrieveProcessNameEnum_MailProcess_Help();

    public String retrieveProcessNameEnum_JmsProcess_Text();
    public String retrieveProcessNameEnum_JmsProcess_Help();

    /**
     * These eight pairs match the eight HandlerNameEnum constants one for one. HandlerNameEnum
     * does not read its strings through these methods; it reads them by key from
     * EventMessageResources.getResources(). A new handler therefore needs its bundle keys there,
     * and a pair here as well if the two lists are kept in step.
     */
    public String retrieveHandlerNameEnum_FtpHandler_Text();
    public String retrieveHandlerNameEnum_FtpHandler_Help();

    public String retrieveHandlerNameEnum_ClientFtpHandler_Text();
    public String retrieveHandlerNameEnum_ClientFtpHandler_Help();

    public String retrieveHandlerNameEnum_SocketHandler_Text();
    public String retrieveHandlerNameEnum_SocketHandler_Help();

    public String retrieveHandlerNameEnum_ClientSocketHandler_Text();
    public String retrieveHandlerNameEnum_ClientSocketHandler_Help();

    public String retrieveHandlerNameEnum_FileHandler_Text();
    public String retrieveHandlerNameEnum_FileHandler_Help();

    public String retrieveHandlerNameEnum_ClientFileHandler_Text();
    public String retrieveHandlerNameEnum_ClientFileHandler_Help();

    public String retrieveHandlerNameEnum_ClientHttpHandler_Text();
    public String retrieveHandlerNameEnum_ClientHttpHandler_Help();

    public String retrieveHandlerNameEnum_TreeCacheHandler_Text();
    public String retrieveHandlerNameEnum_TreeCacheHandler_Help();

    /**
     * The status entries cover add, modify and delete, the only three kinds of change named here.
     */
    public String retrieveStatusEnum_Add_Text();
    public String retrieveStatusEnum_Add_Help();

    public String retrieveStatusEnum_Modify_Text();
    public String retrieveStatusEnum_Modify_Help();

    public String retrieveStatusEnum_Delete_Text();
    public String retrieveStatusEnum_Delete_Help();
}
