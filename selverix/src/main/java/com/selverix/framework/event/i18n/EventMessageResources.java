/*
 * Supplies the default English wording for event framework messages and names, 126 strings in 63
 * text and help pairs, and serves each string both by its string key and by its own typed
 * accessor. Message patterns come first and may hold {0} or {1} slots that the caller fills. Plain
 * labels for stages, services, processes, handlers and file statuses follow them. Class
 * initialization builds everything once: the shared ResourceBundleWrapper is created first, and
 * the key table is then built and stored. No field changes after that, and no method here formats,
 * trims or caches a returned string.
 */
package com.selverix.framework.event.i18n;

import com.selverix.framework.util.ResourceBundleWrapper;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Class-based resource bundle that holds the default event framework messages in two parallel
 * forms. The first is a key/value table in m_properties, read through the standard ResourceBundle
 * lookup. The second is one final retrieve method per message from IEventRetriever, reached
 * through the static getLocalized methods. Both forms read the same private constants, so each
 * text is written only once. A new message still needs every piece: a KEY_FOR constant, a value
 * constant, a setProperty line in the static block, a retrieve method and a getLocalized method.
 * If the setProperty line is left out, getString fails for that key while the getLocalized method
 * keeps working, so the gap does not show up through the typed path.
 */
public class EventMessageResources extends ResourceBundle implements IEventRetriever
{

    /**
     * Created once during class initialization and shared by every static getLocalized method.
     * Static initializers run in textual order, so this field is set before the static block below
     * runs. While getBundleWrapper is running, m_properties is still null, so nothing reached from
     * that call may use getKeys or handleGetObject on an instance of this class. The base name
     * passed here is this class's own package and name; moving or renaming the class without
     * changing the string leaves the wrapper looking up the old name.
     */
    private static final ResourceBundleWrapper m_myResources = ResourceBundleWrapper.getBundleWrapper("com.selverix.framework.event.i18n.EventMessageResources");
    /**
     * Written only by the static block and never changed afterwards; getKeys and handleGetObject
     * only read it.
     */
    private static final Properties m_properties;

    /**
     * Each KEY_FOR constant holds exactly the property key registered in the static block, and
     * every message has both a _text key and a _help key. The keys are public so callers can pass
     * them to getString. The values are private and reachable only through the table or the
     * retrieve methods.
     */
    public static final String KEY_FOR_FileExistsMessage_text = "FileExistsMessage_text";

    /**
     * The key string is the constant's own name without the KEY_FOR_ prefix. Passing
     * KEY_FOR_FileExistsMessage_help or the literal "FileExistsMessage_help" to getString
     * therefore performs the same table lookup.
     */
    public static final String KEY_FOR_FileExistsMessage_help = "FileExistsMessage_help";

    /**
     * Argument 0 is the item that already exists; "out.txt" gives "out.txt already exists and
     * overwrite is set to false". If these patterns go through java.text.MessageFormat, a single
     * quote in a translation must be written twice, or it opens a quoted section and the slots
     * after it stay unfilled.
     */
    private static final String FileExistsMessage_text = "{0} already exists and overwrite is set to false";

    /**
     * Unlike the text above, this help pattern names argument 1 and has no {0}. Formatted with the
     * arguments "out.txt" and "Copier", only the second is used, giving "Copier cannot write to a
     * file that already exists without the overwrite options set to true."
     */
    private static final String FileExistsMessage_help = "{1} cannot write to a file that already exists without the overwrite options set to true.";

    /**
     * Keys are compared exactly, case included. "servicestartingmessage_text" finds nothing:
     * handleGetObject returns null, and getString then searches the parent chain for that
     * spelling.
     */
    public static final String KEY_FOR_ServiceStartingMessage_text = "ServiceStartingMessage_text";

    /**
     * The text and help keys of one message differ only in their _text or _help suffix, and every
     * pair in this class follows that rule. Renaming a message means changing both key strings and
     * both constants.
     */
    public static final String KEY_FOR_ServiceStartingMessage_help = "ServiceStartingMessage_help";

    /**
     * The escaped quotes put argument 0 inside double quotes. "Ftp Event Listener" gives the line:
     * "Ftp Event Listener" event ... started.
     */
    private static final String ServiceStartingMessage_text = "\"{0}\" event ... started";

    /**
     * A plain sentence with no argument slot. getString and getLocalizedServiceStartingMessageHelp
     * return it unchanged, so there is nothing for a caller to fill.
     */
    private static final String ServiceStartingMessage_help = "Show Framework service starting information in console";

    public static final String KEY_FOR_ServiceStoppedMessage_text = "ServiceStoppedMessage_text";

    /**
     * The static block registers this key right after its text key. While this class answers the
     * lookup, getString with this key and getLocalizedServiceStoppedMessageHelp both yield the
     * value below.
     */
    public static final String KEY_FOR_ServiceStoppedMessage_help = "ServiceStoppedMessage_help";

    /**
     * Same shape as the starting message, quotes included. "Job Audit" gives: "Job Audit" event
     * ... stopped.
     */
    private static final String ServiceStoppedMessage_text = "\"{0}\" event ... stopped";

    /**
     * Worded like the starting help with "stopped" in place of "starting", so the two read as a
     * matched pair wherever help texts are listed together.
     */
    private static final String ServiceStoppedMessage_help = "Show Framework service stopped information in console";

    /**
     * The key contains "Error" although the text only reads "... event interrupted". Lookups must
     * use the key exactly as spelled here, not as the text reads.
     */
    public static final String KEY_FOR_ServiceInterruptedErrorMessage_text = "ServiceInterruptedErrorMessage_text";

    public static final String KEY_FOR_ServiceInterruptedErrorMessage_help = "ServiceInterruptedErrorMessage_help";

    /**
     * Same quoted form as the start and stop messages; argument 0 is the only slot.
     */
    private static final String ServiceInterruptedErrorMessage_text = "\"{0}\" event interrupted";

    /**
     * No argument slot. Of this message, only the _text value takes an argument.
     */
    private static final String ServiceInterruptedErrorMessage_help = "Show Framework service interrupted information in console";

    public static final String KEY_FOR_StageOccurMessage_text = "StageOccurMessage_text";

    public static final String KEY_FOR_StageOccurMessage_help = "StageOccurMessage_help";

    /**
     * One argument placed before the fixed suffix; "Start" gives "Start ... end".
     */
    private static final String StageOccurMessage_text = "{0} ... end";

    /**
     * A plain sentence with no slot, returned exactly as stored by both access routes.
     */
    private static final String StageOccurMessage_help = "Show XServer service start stage";

    public static final String KEY_FOR_RunningProcessStartMessage_text = "RunningProcessStartMessage_text";

    public static final String KEY_FOR_RunningProcessStartMessage_help = "RunningProcessStartMessage_help";

    /**
     * One argument, followed by trailing dots; "Ftp Process" gives "Ftp Process started ...".
     */
    private static final String RunningProcessStartMessage_text = "{0} started ...";

    /**
     * A short help with no slot. The process name that the text shows through {0} is not repeated
     * here.
     */
    private static final String RunningProcessStartMessage_help = "Process started";

    public static final String KEY_FOR_RunningProcessEndMessage_text = "RunningProcessEndMessage_text";

    public static final String KEY_FOR_RunningProcessEndMessage_help = "RunningProcessEndMessage_help";

    /**
     * Pairs with the start message above; "Ftp Process" gives "Ftp Process end".
     */
    private static final String RunningProcessEndMessage_text = "{0} end";

    /**
     * A plain help with no slot, the counterpart of the "Process started" help above.
     */
    private static final String RunningProcessEndMessage_help = "Process end";

    public static final String KEY_FOR_HandlingEventStartMessage_text = "HandlingEventStartMessage_text";

    public static final String KEY_FOR_HandlingEventStartMessage_help = "HandlingEventStartMessage_help";

    /**
     * No argument slot; the trailing dots are part of the value.
     */
    private static final String HandlingEventStartMessage_text = "Handling event started ...";

    /**
     * Leaves out the trailing dots that the text carries, so text and help are two different
     * strings.
     */
    private static final String HandlingEventStartMessage_help = "Handling event started";

    public static final String KEY_FOR_HandlingEventEndMessage_text = "HandlingEventEndMessage_text";

    public static final String KEY_FOR_HandlingEventEndMessage_help = "HandlingEventEndMessage_help";

    /**
     * Begins with a space and dots, unlike the start message. Both are part of the stored value,
     * and trimming either one changes the printed line.
     */
    private static final String HandlingEventEndMessage_text = " ... Handling event end";

    /**
     * Has neither the leading space nor the dots of the text value, so it cannot be appended after
     * other text the way the text can.
     */
    private static final String HandlingEventEndMessage_help = "Handling event end";

    public static final String KEY_FOR_SendingDocumentStartMessage_text = "SendingDocumentStartMessage_text";

    public static final String KEY_FOR_SendingDocumentStartMessage_help = "SendingDocumentStartMessage_help";

    /**
     * No argument slot; pairs with the end message below.
     */
    private static final String SendingDocumentStartMessage_text = "Sending documents started ...";

    /**
     * No dots and no slot. Only the _text value carries the trailing " ...".
     */
    private static final String SendingDocumentStartMessage_help = "Sending the documents started";

    public static final String KEY_FOR_SendingDocumentEndMessage_text = "SendingDocumentEndMessage_text";

    public static final String KEY_FOR_SendingDocumentEndMessage_help = "SendingDocumentEndMessage_help";

    /**
     * Begins with a space, like the event end message. Keep that space in any translation that
     * must print the same way.
     */
    private static final String SendingDocumentEndMessage_text = " ... Sending documents end";

    /**
     * Starts with no space, unlike the text value of this message.
     */
    private static final String SendingDocumentEndMessage_help = "Sending the documents end";

    public static final String KEY_FOR_RunProcessErrorMessage_text = "RunProcessErrorMessage_text";

    public static final String KEY_FOR_RunProcessErrorMessage_help = "RunProcessErrorMessage_help";

    /**
     * Ends with a colon and a space and has no argument slot. Any detail shown with it is text
     * placed after it, and the trailing space keeps that text separated.
     */
    private static final String RunProcessErrorMessage_text = "Run process error: ";

    /**
     * Drops the colon and trailing space of the text, so it reads as a title rather than as a
     * prefix for detail.
     */
    private static final String RunProcessErrorMessage_help = "Run process error";

    public static final String KEY_FOR_HandleEventErrorMessage_text = "HandleEventErrorMessage_text";

    public static final String KEY_FOR_HandleEventErrorMessage_help = "HandleEventErrorMessage_help";

    /**
     * Same form as the run process error: a trailing colon and space and no argument slot.
     */
    private static final String HandleEventErrorMessage_text = "Handle event error: ";

    /**
     * The same title form as the run process help: no colon and no trailing space.
     */
    private static final String HandleEventErrorMessage_help = "Handle event error";

    public static final String KEY_FOR_ResponseMessage_text = "ResponseMessage_text";

    public static final String KEY_FOR_ResponseMessage_help = "ResponseMessage_help";

    /**
     * The value contains a newline, so the argument starts on a second line after one space.
     * Argument "OK" prints "Getting response:" and then " OK" on the next line.
     */
    private static final String ResponseMessage_text = "Getting response:\n {0}";

    /**
     * A single line. Only the _text value of this message contains the newline.
     */
    private static final String ResponseMessage_help = "Show response information";

    public static final String KEY_FOR_JobTicketErrorMessage_text = "JobTicketErrorMessage_text";

    public static final String KEY_FOR_JobTicketErrorMessage_help = "JobTicketErrorMessage_help";

    /**
     * The argument comes right before a trailing colon; "A1" gives "Invalid job ticket A1:".
     */
    private static final String JobTicketErrorMessage_text = "Invalid job ticket {0}:";

    /**
     * No slot and no colon. The ticket value appears only in the text pattern.
     */
    private static final String JobTicketErrorMessage_help = "Invalid job ticket";

    public static final String KEY_FOR_LoggerConfigErrorMessage_text = "LoggerConfigErrorMessage_text";

    public static final String KEY_FOR_LoggerConfigErrorMessage_help = "LoggerConfigErrorMessage_help";

    /**
     * Text and help are identical and have no argument slot.
     */
    private static final String LoggerConfigErrorMessage_text = "Logger configuration error";

    /**
     * Identical in content to the text value. Each is its own constant, so changing one does not
     * change the other.
     */
    private static final String LoggerConfigErrorMessage_help = "Logger configuration error";

    public static final String KEY_FOR_IOErrorMessage_text = "IOErrorMessage_text";

    public static final String KEY_FOR_IOErrorMessage_help = "IOErrorMessage_help";

    /**
     * No argument slot; the failing resource is not named in this text.
     */
    private static final String IOErrorMessage_text = "Reading resource IO error";

    /**
     * No slot. The text and help give two wordings of the same failure, neither naming the
     * resource.
     */
    private static final String IOErrorMessage_help = "Generic IO reading error";

    public static final String KEY_FOR_GetHandlerFromPoolMessage_text = "GetHandlerFromPoolMessage_text";

    public static final String KEY_FOR_GetHandlerFromPoolMessage_help = "GetHandlerFromPoolMessage_help";

    /**
     * One argument placed before "handler"; "File" gives "Getting File handler from pool".
     */
    private static final String GetHandlerFromPoolMessage_text = "Getting {0} handler from pool";

    /**
     * Holds the same words as ReturnHandlerToPoolMessage_help, but the two are separate constants
     * and separate table entries. Editing one leaves the other unchanged.
     */
    private static final String GetHandlerFromPoolMessage_help = "Show handler pool information";

    public static final String KEY_FOR_ReturnHandlerToPoolMessage_text = "ReturnHandlerToPoolMessage_text";

    public static final String KEY_FOR_ReturnHandlerToPoolMessage_help = "ReturnHandlerToPoolMessage_help";

    /**
     * Mirrors the get message; "File" gives "Returning File handler to pool".
     */
    private static final String ReturnHandlerToPoolMessage_text = "Returning {0} handler to pool";

    private static final String ReturnHandlerToPoolMessage_help = "Show handler pool information";

    public static final String KEY_FOR_HandlerPoolErrorMessage_text = "HandlerPoolErrorMessage_text";

    public static final String KEY_FOR_HandlerPoolErrorMessage_help = "HandlerPoolErrorMessage_help";

    /**
     * One argument after "non"; "File" gives "Attempt to return non File handler to pool".
     */
    private static final String HandlerPoolErrorMessage_text = "Attempt to return non {0} handler to pool";

    /**
     * A plain help with no slot. The handler kind appears only in the text.
     */
    private static final String HandlerPoolErrorMessage_help = "Handler pool error";

    public static final String KEY_FOR_EventHandlerResetMessage_text = "EventHandlerResetMessage_text";

    public static final String KEY_FOR_EventHandlerResetMessage_help = "EventHandlerResetMessage_help";

    /**
     * One argument placed before the fixed words; "Ftp" gives "Ftp event handler reset".
     */
    private static final String EventHandlerResetMessage_text = "{0} event handler reset";

    /**
     * No slot. The text value is the one that takes the handler kind as {0}.
     */
    private static final String EventHandlerResetMessage_help = "Event handler reset information";

    public static final String KEY_FOR_ProcessHandlerResetMessage_text = "ProcessHandlerResetMessage_text";

    public static final String KEY_FOR_ProcessHandlerResetMessage_help = "ProcessHandlerResetMessage_help";

    /**
     * Same shape as the event handler reset text; "Ftp" gives "Ftp process handler reset".
     */
    private static final String ProcessHandlerResetMessage_text = "{0} process handler reset";

    /**
     * No slot, shaped like the event handler reset help just above.
     */
    private static final String ProcessHandlerResetMessage_help = "Process handler reset information";

    public static final String KEY_FOR_EventFileReadErrorMessage_text = "EventFileReadErrorMessage_text";

    public static final String KEY_FOR_EventFileReadErrorMessage_help = "EventFileReadErrorMessage_help";

    /**
     * The argument follows a colon and a space; "a.txt" gives "Can not read file content: a.txt".
     */
    private static final String EventFileReadErrorMessage_text = "Can not read file content: {0}";

    /**
     * No slot. The file name appears only in the text pattern.
     */
    private static final String EventFileReadErrorMessage_help = "Event file content reading error";

    public static final String KEY_FOR_EventDataReadErrorMessage_text = "EventDataReadErrorMessage_text";

    public static final String KEY_FOR_EventDataReadErrorMessage_help = "EventDataReadErrorMessage_help";

    /**
     * Ends with a colon and a space and has no argument slot, unlike the file read message above,
     * which takes {0}.
     */
    private static final String EventDataReadErrorMessage_text = "Can not read data stream: ";

    /**
     * No slot, and the data read text takes none either.
     */
    private static final String EventDataReadErrorMessage_help = "Event data stream reading error";

    public static final String KEY_FOR_DirectoryEventListenerMessage_text = "DirectoryEventListenerMessage_text";

    public static final String KEY_FOR_DirectoryEventListenerMessage_help = "DirectoryEventListenerMessage_help";

    /**
     * Takes two arguments: {0} is the listener name and {1} the interval in milliseconds. With
     * "inbox" and "5000" the result reads: Directory event listener "inbox" will read files under
     * file dirs every "5000" milliseconds. If the interval is passed as a number to
     * java.text.MessageFormat, it is formatted with the locale's grouping, so 5000 appears as
     * "5,000" in English locales.
     */
    private static final String DirectoryEventListenerMessage_text = "Directory event listener \"{0}\" will read files under file dirs every \"{1}\" milliseconds";

    /**
     * No slot. The listener name and the interval appear only in the two-slot text.
     */
    private static final String DirectoryEventListenerMessage_help = "Directory event listener configuration information";

    public static final String KEY_FOR_ReadFileMessage_text = "ReadFileMessage_text";

    public static final String KEY_FOR_ReadFileMessage_help = "ReadFileMessage_help";

    /**
     * One argument after the colon; "a.txt" gives "Read file: a.txt".
     */
    private static final String ReadFileMessage_text = "Read file: {0}";

    /**
     * A two-word help with no slot.
     */
    private static final String ReadFileMessage_help = "Read file";

    public static final String KEY_FOR_RenameFileMessage_text = "RenameFileMessage_text";

    public static final String KEY_FOR_RenameFileMessage_help = "RenameFileMessage_help";

    /**
     * Takes two arguments, in order: the old name, then the new one. "a.txt" and "a.done" give
     * "Rename file from a.txt to a.done". A translation may reorder the words but must keep {0} as
     * the old name and {1} as the new one.
     */
    private static final String RenameFileMessage_text = "Rename file from {0} to {1}";

    /**
     * No slot. The old and new names appear only in the text.
     */
    private static final String RenameFileMessage_help = "File renamed";

    public static final String KEY_FOR_WriteFileMessage_text = "WriteFileMessage_text";

    public static final String KEY_FOR_WriteFileMessage_help = "WriteFileMessage_help";

    /**
     * One argument after the colon; "a.txt" gives "Write to file: a.txt".
     */
    private static final String WriteFileMessage_text = "Write to file: {0}";

    /**
     * No slot. The file name appears only in the text.
     */
    private static final String WriteFileMessage_help = "Write to file";

    public static final String KEY_FOR_CreateDirecotryMessage_text = "CreateDirecotryMessage_text";

    /**
     * A literal key passed to getString must match this string character for character, or the
     * table has no entry for it and the lookup moves on to the parent chain.
     */
    public static final String KEY_FOR_CreateDirecotryMessage_help = "CreateDirecotryMessage_help";

    /**
     * One argument after the colon; "out" gives "Create direcotry: out". The spelling in the key
     * matches the value, so the key constant and the method names must keep the same spelling.
     */
    private static final String CreateDirecotryMessage_text = "Create direcotry: {0}";

    private static final String CreateDirecotryMessage_help = "Directory created";

    public static final String KEY_FOR_CreateDirectoryErrorMessage_text = "CreateDirectoryErrorMessage_text";

    public static final String KEY_FOR_CreateDirectoryErrorMessage_help = "CreateDirectoryErrorMessage_help";

    /**
     * One argument after the colon; "out" gives "Failed to create directory of: out".
     */
    private static final String CreateDirectoryErrorMessage_text = "Failed to create directory of: {0}";

    private static final String CreateDirectoryErrorMessage_help = "Create directory failed. Check accesss right.";

    public static final String KEY_FOR_StageNameEnum_Configuration_text = "StageNameEnum_Configuration_text";

    public static final String KEY_FOR_StageNameEnum_Configuration_help = "StageNameEnum_Configuration_help";

    /**
     * The stage, service, process and handler names below are plain labels with no argument slots.
     * Their keys follow the form <enum>_<member>_text and <enum>_<member>_help.
     */
    private static final String StageNameEnum_Configuration_text = "Configuration";

    /**
     * Each stage help is the label followed by " stage", and all seven stage entries keep that
     * shape.
     */
    private static final String StageNameEnum_Configuration_help = "Configuration stage";

    public static final String KEY_FOR_StageNameEnum_Initialize_text = "StageNameEnum_Initialize_text";

    public static final String KEY_FOR_StageNameEnum_Initialize_help = "StageNameEnum_Initialize_help";

    /**
     * Filled into the stage occur pattern as {0}, this label gives "Initialize ... end".
     */
    private static final String StageNameEnum_Initialize_text = "Initialize";

    private static final String StageNameEnum_Initialize_help = "Initialize stage";

    public static final String KEY_FOR_StageNameEnum_Start_text = "StageNameEnum_Start_text";

    public static final String KEY_FOR_StageNameEnum_Start_help = "StageNameEnum_Start_help";

    /**
     * Filled into the stage occur pattern as {0}, this label gives "Start ... end".
     */
    private static final String StageNameEnum_Start_text = "Start";

    private static final String StageNameEnum_Start_help = "Start stage";

    public static final String KEY_FOR_StageNameEnum_Stop_text = "StageNameEnum_Stop_text";

    public static final String KEY_FOR_StageNameEnum_Stop_help = "StageNameEnum_Stop_help";

    /**
     * Filled into the stage occur pattern as {0}, this label gives "Stop ... end".
     */
    private static final String StageNameEnum_Stop_text = "Stop";

    private static final String StageNameEnum_Stop_help = "Stop stage";

    public static final String KEY_FOR_StageNameEnum_Dispose_text = "StageNameEnum_Dispose_text";

    public static final String KEY_FOR_StageNameEnum_Dispose_help = "StageNameEnum_Dispose_help";

    private static final String StageNameEnum_Dispose_text = "Dispose";

    private static final String StageNameEnum_Dispose_help = "Dispose stage";

    public static final String KEY_FOR_StageNameEnum_Suspend_text = "StageNameEnum_Suspend_text";

    public static final String KEY_FOR_StageNameEnum_Suspend_help = "StageNameEnum_Suspend_help";

    /**
     * Filled into the stage occur pattern as {0}, this label gives "Suspend ... end".
     */
    private static final String StageNameEnum_Suspend_text = "Suspend";

    private static final String StageNameEnum_Suspend_help = "Suspend stage";

    public static final String KEY_FOR_StageNameEnum_Resume_text = "StageNameEnum_Resume_text";

    public static final String KEY_FOR_StageNameEnum_Resume_help = "StageNameEnum_Resume_help";

    /**
     * Filled into the stage occur pattern as {0}, this label gives "Resume ... end".
     */
    private static final String StageNameEnum_Resume_text = "Resume";

    private static final String StageNameEnum_Resume_help = "Resume stage";

    public static final String KEY_FOR_ServiceNameEnum_FtpEventListener_text = "ServiceNameEnum_FtpEventListener_text";

    public static final String KEY_FOR_ServiceNameEnum_FtpEventListener_help = "ServiceNameEnum_FtpEventListener_help";

    /**
     * For the service, process and most handler names, the help value is the same string as the
     * text value.
     */
    private static final String ServiceNameEnum_FtpEventListener_text = "Ftp Event Listener";

    private static final String ServiceNameEnum_FtpEventListener_help = "Ftp Event Listener";

    public static final String KEY_FOR_ServiceNameEnum_SocketEventListener_text = "ServiceNameEnum_SocketEventListener_text";

    public static final String KEY_FOR_ServiceNameEnum_SocketEventListener_help = "ServiceNameEnum_SocketEventListener_help";

    /**
     * Filled into the service starting pattern as {0}, this label gives "\"Socket Event Listener\"
     * event ... started", quotes included.
     */
    private static final String ServiceNameEnum_SocketEventListener_text = "Socket Event Listener";

    private static final String ServiceNameEnum_SocketEventListener_help = "Socket Event Listener";

    public static final String KEY_FOR_ServiceNameEnum_DirectoryEventListener_text = "ServiceNameEnum_DirectoryEventListener_text";

    public static final String KEY_FOR_ServiceNameEnum_DirectoryEventListener_help = "ServiceNameEnum_DirectoryEventListener_help";

    /**
     * A plain label with no slot, separate from DirectoryEventListenerMessage, which is a two-slot
     * pattern under a different key.
     */
    private static final String ServiceNameEnum_DirectoryEventListener_text = "Directory Event Listener";

    private static final String ServiceNameEnum_DirectoryEventListener_help = "Directory Event Listener";

    public static final String KEY_FOR_ServiceNameEnum_WebServiceEventListener_text = "ServiceNameEnum_WebServiceEventListener_text";

    public static final String KEY_FOR_ServiceNameEnum_WebServiceEventListener_help = "ServiceNameEnum_WebServiceEventListener_help";

    /**
     * "WebService" is written as one word in both the text and the help.
     */
    private static final String ServiceNameEnum_WebServiceEventListener_text = "WebService Event Listener";

    private static final String ServiceNameEnum_WebServiceEventListener_help = "WebService Event Listener";

    public static final String KEY_FOR_ServiceNameEnum_TreeCacheEventListener_text = "ServiceNameEnum_TreeCacheEventListener_text";

    public static final String KEY_FOR_ServiceNameEnum_TreeCacheEventListener_help = "ServiceNameEnum_TreeCacheEventListener_help";

    /**
     * "TreeCache" is one word here, while the tree cache handler text further down writes it as
     * two words.
     */
    private static final String ServiceNameEnum_TreeCacheEventListener_text = "TreeCache Event Listener";

    private static final String ServiceNameEnum_TreeCacheEventListener_help = "TreeCache Event Listener";

    public static final String KEY_FOR_ServiceNameEnum_EbXmlEventListener_text = "ServiceNameEnum_EbXmlEventListener_text";

    public static final String KEY_FOR_ServiceNameEnum_EbXmlEventListener_help = "ServiceNameEnum_EbXmlEventListener_help";

    private static final String ServiceNameEnum_EbXmlEventListener_text = "EbXml Event Listener";

    private static final String ServiceNameEnum_EbXmlEventListener_help = "EbXml Event Listener";

    public static final String KEY_FOR_ServiceNameEnum_JobAudit_text = "ServiceNameEnum_JobAudit_text";

    public static final String KEY_FOR_ServiceNameEnum_JobAudit_help = "ServiceNameEnum_JobAudit_help";

    /**
     * Of the seven service labels, this is the only one without the "Event Listener" ending.
     */
    private static final String ServiceNameEnum_JobAudit_text = "Job Audit";

    private static final String ServiceNameEnum_JobAudit_help = "Job Audit";

    public static final String KEY_FOR_ProcessNameEnum_FtpProcess_text = "ProcessNameEnum_FtpProcess_text";

    public static final String KEY_FOR_ProcessNameEnum_FtpProcess_help = "ProcessNameEnum_FtpProcess_help";

    /**
     * Every process label ends in " Process", and its help repeats the text exactly.
     */
    private static final String ProcessNameEnum_FtpProcess_text = "Ftp Process";

    private static final String ProcessNameEnum_FtpProcess_help = "Ftp Process";

    public static final String KEY_FOR_ProcessNameEnum_SocketProcess_text = "ProcessNameEnum_SocketProcess_text";

    public static final String KEY_FOR_ProcessNameEnum_SocketProcess_help = "ProcessNameEnum_SocketProcess_help";

    /**
     * Filled into the running process start pattern as {0}, this label gives "Socket Process
     * started ...".
     */
    private static final String ProcessNameEnum_SocketProcess_text = "Socket Process";

    private static final String ProcessNameEnum_SocketProcess_help = "Socket Process";

    public static final String KEY_FOR_ProcessNameEnum_FileProcess_text = "ProcessNameEnum_FileProcess_text";

    public static final String KEY_FOR_ProcessNameEnum_FileProcess_help = "ProcessNameEnum_FileProcess_help";

    /**
     * Filled into the running process end pattern as {0}, this label gives "File Process end".
     */
    private static final String ProcessNameEnum_FileProcess_text = "File Process";

    private static final String ProcessNameEnum_FileProcess_help = "File Process";

    public static final String KEY_FOR_ProcessNameEnum_HttpProcess_text = "ProcessNameEnum_HttpProcess_text";

    public static final String KEY_FOR_ProcessNameEnum_HttpProcess_help = "ProcessNameEnum_HttpProcess_help";

    /**
     * Filled into the running process start pattern as {0}, this label gives "Http Process started
     * ...".
     */
    private static final String ProcessNameEnum_HttpProcess_text = "Http Process";

    private static final String ProcessNameEnum_HttpProcess_help = "Http Process";

    public static final String KEY_FOR_ProcessNameEnum_TreeCacheProcess_text = "ProcessNameEnum_TreeCacheProcess_text";

    public static final String KEY_FOR_ProcessNameEnum_TreeCacheProcess_help = "ProcessNameEnum_TreeCacheProcess_help";

    private static final String ProcessNameEnum_TreeCacheProcess_text = "TreeCache Process";

    private static final String ProcessNameEnum_TreeCacheProcess_help = "TreeCache Process";

    public static final String KEY_FOR_ProcessNameEnum_EbXmlProcess_text = "ProcessNameEnum_EbXmlProcess_text";

    public static final String KEY_FOR_ProcessNameEnum_EbXmlProcess_help = "ProcessNameEnum_EbXmlProcess_help";

    private static final String ProcessNameEnum_EbXmlProcess_text = "EbXml Process";

    private static final String ProcessNameEnum_EbXmlProcess_help = "EbXml Process";

    public static final String KEY_FOR_ProcessNameEnum_MailProcess_text = "ProcessNameEnum_MailProcess_text";

    public static final String KEY_FOR_ProcessNameEnum_MailProcess_help = "ProcessNameEnum_MailProcess_help";

    private static final String ProcessNameEnum_MailProcess_text = "Mail Process";

    private static final String ProcessNameEnum_MailProcess_help = "Mail Process";

    public static final String KEY_FOR_ProcessNameEnum_JmsProcess_text = "ProcessNameEnum_JmsProcess_text";

    public static final String KEY_FOR_ProcessNameEnum_JmsProcess_help = "ProcessNameEnum_JmsProcess_help";

    private static final String ProcessNameEnum_JmsProcess_text = "Jms Process";

    private static final String ProcessNameEnum_JmsProcess_help = "Jms Process";

    public static final String KEY_FOR_HandlerNameEnum_FtpHandler_text = "HandlerNameEnum_FtpHandler_text";

    public static final String KEY_FOR_HandlerNameEnum_FtpHandler_help = "HandlerNameEnum_FtpHandler_help";

    /**
     * Handler labels end in " Handler". For seven of the eight, the help equals the text; the tree
     * cache entry is the exception.
     */
    private static final String HandlerNameEnum_FtpHandler_text = "Ftp Handler";

    private static final String HandlerNameEnum_FtpHandler_help = "Ftp Handler";

    public static final String KEY_FOR_HandlerNameEnum_ClientFtpHandler_text = "HandlerNameEnum_ClientFtpHandler_text";

    public static final String KEY_FOR_HandlerNameEnum_ClientFtpHandler_help = "HandlerNameEnum_ClientFtpHandler_help";

    /**
     * The "Client" variants are entries of their own, not built by prefixing the plain label, so
     * each can be reworded separately.
     */
    private static final String HandlerNameEnum_ClientFtpHandler_text = "Client Ftp Handler";

    private static final String HandlerNameEnum_ClientFtpHandler_help = "Client Ftp Handler";

    public static final String KEY_FOR_HandlerNameEnum_SocketHandler_text = "HandlerNameEnum_SocketHandler_text";

    public static final String KEY_FOR_HandlerNameEnum_SocketHandler_help = "HandlerNameEnum_SocketHandler_help";

    private static final String HandlerNameEnum_SocketHandler_text = "Socket Handler";

    private static final String HandlerNameEnum_SocketHandler_help = "Socket Handler";

    public static final String KEY_FOR_HandlerNameEnum_ClientSocketHandler_text = "HandlerNameEnum_ClientSocketHandler_text";

    public static final String KEY_FOR_HandlerNameEnum_ClientSocketHandler_help = "HandlerNameEnum_ClientSocketHandler_help";

    private static final String HandlerNameEnum_ClientSocketHandler_text = "Client Socket Handler";

    private static final String HandlerNameEnum_ClientSocketHandler_help = "Client Socket Handler";

    public static final String KEY_FOR_HandlerNameEnum_FileHandler_text = "HandlerNameEnum_FileHandler_text";

    public static final String KEY_FOR_HandlerNameEnum_FileHandler_help = "HandlerNameEnum_FileHandler_help";

    private static final String HandlerNameEnum_FileHandler_text = "File Handler";

    private static final String HandlerNameEnum_FileHandler_help = "File Handler";

    public static final String KEY_FOR_HandlerNameEnum_ClientFileHandler_text = "HandlerNameEnum_ClientFileHandler_text";

    public static final String KEY_FOR_HandlerNameEnum_ClientFileHandler_help = "HandlerNameEnum_ClientFileHandler_help";

    private static final String HandlerNameEnum_ClientFileHandler_text = "Client File Handler";

    private static final String HandlerNameEnum_ClientFileHandler_help = "Client File Handler";

    public static final String KEY_FOR_HandlerNameEnum_ClientHttpHandler_text = "HandlerNameEnum_ClientHttpHandler_text";

    public static final String KEY_FOR_HandlerNameEnum_ClientHttpHandler_help = "HandlerNameEnum_ClientHttpHandler_help";

    /**
     * This group has a client Http handler label but no plain Http handler entry.
     */
    private static final String HandlerNameEnum_ClientHttpHandler_text = "Client Http Handler";

    private static final String HandlerNameEnum_ClientHttpHandler_help = "Client Http Handler";

    public static final String KEY_FOR_HandlerNameEnum_TreeCacheHandler_text = "HandlerNameEnum_TreeCacheHandler_text";

    public static final String KEY_FOR_HandlerNameEnum_TreeCacheHandler_help = "HandlerNameEnum_TreeCacheHandler_help";

    /**
     * The text spells "Tree Cache" with a space while the help spells "TreeCache"; the two values
     * are independent.
     */
    private static final String HandlerNameEnum_TreeCacheHandler_text = "Tree Cache Handler";

    private static final String HandlerNameEnum_TreeCacheHandler_help = "TreeCache Handler";

    public static final String KEY_FOR_StatusEnum_Add_text = "StatusEnum_Add_text";

    public static final String KEY_FOR_StatusEnum_Add_help = "StatusEnum_Add_help";

    /**
     * The status words are lowercase, with no capital and no argument slot.
     */
    private static final String StatusEnum_Add_text = "added";

    /**
     * The help is capitalized and names the file, while the text is the bare lowercase word.
     */
    private static final String StatusEnum_Add_help = "File added";

    public static final String KEY_FOR_StatusEnum_Modify_text = "StatusEnum_Modify_text";

    public static final String KEY_FOR_StatusEnum_Modify_help = "StatusEnum_Modify_help";

    /**
     * A single past-tense word, like "added" above.
     */
    private static final String StatusEnum_Modify_text = "modified";

    private static final String StatusEnum_Modify_help = "File modified";

    public static final String KEY_FOR_StatusEnum_Delete_text = "StatusEnum_Delete_text";

    public static final String KEY_FOR_StatusEnum_Delete_help = "StatusEnum_Delete_help";

    /**
     * Unlike the other two status words, this value is a full phrase.
     */
    private static final String StatusEnum_Delete_text = "removed and will not be passed into server";

    /**
     * A short help paired with the longest of the three status texts.
     */
    private static final String StatusEnum_Delete_help = "File removed";

    /**
     * Registers every text and help value under its public key. Each key must be distinct:
     * Properties keeps one value per key, so a repeated key would silently replace the earlier
     * value and getKeys would list it only once. Every value here is a non-null constant.
     * Properties is a Hashtable, so a null value would throw NullPointerException, abort class
     * initialization and make every later use of the class fail with NoClassDefFoundError.
     */
    static
    {
        // Created without a defaults table, so getProperty has nothing to fall back to. A key left
        // out of the calls below returns null.
        Properties prop = new Properties();

        // Each message registers its text key first and its help key second. The order has no
        // effect on lookups, since Properties hashes its keys.
        prop.setProperty(KEY_FOR_FileExistsMessage_text, FileExistsMessage_text);
        prop.setProperty(KEY_FOR_FileExistsMessage_help, FileExistsMessage_help);
        prop.setProperty(KEY_FOR_ServiceStartingMessage_text, ServiceStartingMessage_text);
        prop.setProperty(KEY_FOR_ServiceStartingMessage_help, ServiceStartingMessage_help);
        prop.setProperty(KEY_FOR_ServiceStoppedMessage_text, ServiceStoppedMessage_text);
        prop.setProperty(KEY_FOR_ServiceStoppedMessage_help, ServiceStoppedMessage_help);
        prop.setProperty(KEY_FOR_ServiceInterruptedErrorMessage_text, ServiceInterruptedErrorMessage_text);
        prop.setProperty(KEY_FOR_ServiceInterruptedErrorMessage_help, ServiceInterruptedErrorMessage_help);
        prop.setProperty(KEY_FOR_StageOccurMessage_text, StageOccurMessage_text);
        prop.setProperty(KEY_FOR_StageOccurMessage_help, StageOccurMessage_help);
        prop.setProperty(KEY_FOR_RunningProcessStartMessage_text, RunningProcessStartMessage_text);
        prop.setProperty(KEY_FOR_RunningProcessStartMessage_help, RunningProcessStartMessage_help);
        prop.setProperty(KEY_FOR_RunningProcessEndMessage_text, RunningProcessEndMessage_text);
        prop.setProperty(KEY_FOR_RunningProcessEndMessage_help, RunningProcessEndMessage_help);
        prop.setProperty(KEY_FOR_HandlingEventStartMessage_text, HandlingEventStartMessage_text);
        prop.setProperty(KEY_FOR_HandlingEventStartMessage_help, HandlingEventStartMessage_help);
        prop.setProperty(KEY_FOR_HandlingEventEndMessage_text, HandlingEventEndMessage_text);
        prop.setProperty(KEY_FOR_HandlingEventEndMessage_help, HandlingEventEndMessage_help);
        prop.setProperty(KEY_FOR_SendingDocumentStartMessage_text, SendingDocumentStartMessage_text);
        prop.setProperty(KEY_FOR_SendingDocumentStartMessage_help, SendingDocumentStartMessage_help);
        prop.setProperty(KEY_FOR_SendingDocumentEndMessage_text, SendingDocumentEndMessage_text);
        prop.setProperty(KEY_FOR_SendingDocumentEndMessage_help, SendingDocumentEndMessage_help);
        prop.setProperty(KEY_FOR_RunProcessErrorMessage_text, RunProcessErrorMessage_text);
        prop.setProperty(KEY_FOR_RunProcessErrorMessage_help, RunProcessErrorMessage_help);
        prop.setProperty(KEY_FOR_HandleEventErrorMessage_text, HandleEventErrorMessage_text);
        prop.setProperty(KEY_FOR_HandleEventErrorMessage_help, HandleEventErrorMessage_help);
        prop.setProperty(KEY_FOR_ResponseMessage_text, ResponseMessage_text);
        prop.setProperty(KEY_FOR_ResponseMessage_help, ResponseMessage_help);
        prop.setProperty(KEY_FOR_JobTicketErrorMessage_text, JobTicketErrorMessage_text);
        prop.setProperty(KEY_FOR_JobTicketErrorMessage_help, JobTicketErrorMessage_help);
        prop.setProperty(KEY_FOR_LoggerConfigErrorMessage_text, LoggerConfigErrorMessage_text);
        prop.setProperty(KEY_FOR_LoggerConfigErrorMessage_help, LoggerConfigErrorMessage_help);
        prop.setProperty(KEY_FOR_IOErrorMessage_text, IOErrorMessage_text);
        prop.setProperty(KEY_FOR_IOErrorMessage_help, IOErrorMessage_help);
        prop.setProperty(KEY_FOR_GetHandlerFromPoolMessage_text, GetHandlerFromPoolMessage_text);
        prop.setProperty(KEY_FOR_GetHandlerFromPoolMessage_help, GetHandlerFromPoolMessage_help);
        prop.setProperty(KEY_FOR_ReturnHandlerToPoolMessage_text, ReturnHandlerToPoolMessage_text);
        prop.setProperty(KEY_FOR_ReturnHandlerToPoolMessage_help, ReturnHandlerToPoolMessage_help);
        prop.setProperty(KEY_FOR_HandlerPoolErrorMessage_text, HandlerPoolErrorMessage_text);
        prop.setProperty(KEY_FOR_HandlerPoolErrorMessage_help, HandlerPoolErrorMessage_help);
        prop.setProperty(KEY_FOR_EventHandlerResetMessage_text, EventHandlerResetMessage_text);
        prop.setProperty(KEY_FOR_EventHandlerResetMessage_help, EventHandlerResetMessage_help);
        prop.setProperty(KEY_FOR_ProcessHandlerResetMessage_text, ProcessHandlerResetMessage_text);
        prop.setProperty(KEY_FOR_ProcessHandlerResetMessage_help, ProcessHandlerResetMessage_help);
        prop.setProperty(KEY_FOR_EventFileReadErrorMessage_text, EventFileReadErrorMessage_text);
        prop.setProperty(KEY_FOR_EventFileReadErrorMessage_help, EventFileReadErrorMessage_help);
        prop.setProperty(KEY_FOR_EventDataReadErrorMessage_text, EventDataReadErrorMessage_text);
        prop.setProperty(KEY_FOR_EventDataReadErrorMessage_help, EventDataReadErrorMessage_help);
        prop.setProperty(KEY_FOR_DirectoryEventListenerMessage_text, DirectoryEventListenerMessage_text);
        prop.setProperty(KEY_FOR_DirectoryEventListenerMessage_help, DirectoryEventListenerMessage_help);
        prop.setProperty(KEY_FOR_ReadFileMessage_text, ReadFileMessage_text);
        prop.setProperty(KEY_FOR_ReadFileMessage_help, ReadFileMessage_help);
        prop.setProperty(KEY_FOR_RenameFileMessage_text, RenameFileMessage_text);
        prop.setProperty(KEY_FOR_RenameFileMessage_help, RenameFileMessage_help);
        prop.setProperty(KEY_FOR_WriteFileMessage_text, WriteFileMessage_text);
        prop.setProperty(KEY_FOR_WriteFileMessage_help, WriteFileMessage_help);
        prop.setProperty(KEY_FOR_CreateDirecotryMessage_text, CreateDirecotryMessage_text);
        prop.setProperty(KEY_FOR_CreateDirecotryMessage_help, CreateDirecotryMessage_help);
        prop.setProperty(KEY_FOR_CreateDirectoryErrorMessage_text, CreateDirectoryErrorMessage_text);
        prop.setProperty(KEY_FOR_CreateDirectoryErrorMessage_help, CreateDirectoryErrorMessage_help);
        // From here on, the calls register labels rather than message patterns, using the same key
        // scheme and the same table.
        prop.setProperty(KEY_FOR_StageNameEnum_Configuration_text, StageNameEnum_Configuration_text);
        prop.setProperty(KEY_FOR_StageNameEnum_Configuration_help, StageNameEnum_Configuration_help);
        prop.setProperty(KEY_FOR_StageNameEnum_Initialize_text, StageNameEnum_Initialize_text);
        prop.setProperty(KEY_FOR_StageNameEnum_Initialize_help, StageNameEnum_Initialize_help);
        prop.setProperty(KEY_FOR_StageNameEnum_Start_text, StageNameEnum_Start_text);
        prop.setProperty(KEY_FOR_StageNameEnum_Start_help, StageNameEnum_Start_help);
        prop.setProperty(KEY_FOR_StageNameEnum_Stop_text, StageNameEnum_Stop_text);
        prop.setProperty(KEY_FOR_StageNameEnum_Stop_help, StageNameEnum_Stop_help);
        prop.setProperty(KEY_FOR_StageNameEnum_Dispose_text, StageNameEnum_Dispose_text);
        prop.setProperty(KEY_FOR_StageNameEnum_Dispose_help, StageNameEnum_Dispose_help);
        prop.setProperty(KEY_FOR_StageNameEnum_Suspend_text, StageNameEnum_Suspend_text);
        prop.setProperty(KEY_FOR_StageNameEnum_Suspend_help, StageNameEnum_Suspend_help);
        prop.setProperty(KEY_FOR_StageNameEnum_Resume_text, StageNameEnum_Resume_text);
        prop.setProperty(KEY_FOR_StageNameEnum_Resume_help, StageNameEnum_Resume_help);
        prop.setProperty(KEY_FOR_ServiceNameEnum_FtpEventListener_text, ServiceNameEnum_FtpEventListener_text);
        prop.setProperty(KEY_FOR_ServiceNameEnum_FtpEventListener_help, ServiceNameEnum_FtpEventListener_help);
        prop.setProperty(KEY_FOR_ServiceNameEnum_SocketEventListener_text, ServiceNameEnum_SocketEventListener_text);
        prop.setProperty(KEY_FOR_ServiceNameEnum_SocketEventListener_help, ServiceNameEnum_SocketEventListener_help);
        // The call is split over two lines only for length and does the same as the single-line
        // calls around it.
        prop.setProperty(KEY_FOR_ServiceNameEnum_DirectoryEventListener_text,
                         ServiceNameEnum_DirectoryEventListener_text);
        prop.setProperty(KEY_FOR_ServiceNameEnum_DirectoryEventListener_help,
                         ServiceNameEnum_DirectoryEventListener_help);
        prop.setProperty(KEY_FOR_ServiceNameEnum_WebServiceEventListener_text,
                         ServiceNameEnum_WebServiceEventListener_text);
        prop.setProperty(KEY_FOR_ServiceNameEnum_WebServiceEventListener_help,
                         ServiceNameEnum_WebServiceEventListener_help);
        prop.setProperty(KEY_FOR_ServiceNameEnum_TreeCacheEventListener_text,
                         ServiceNameEnum_TreeCacheEventListener_text);
        prop.setProperty(KEY_FOR_ServiceNameEnum_TreeCacheEventListener_help,
                         ServiceNameEnum_TreeCacheEventListener_help);
        prop.setProperty(KEY_FOR_ServiceNameEnum_EbXmlEventListener_text, ServiceNameEnum_EbXmlEventListener_text);
        prop.setProperty(KEY_FOR_ServiceNameEnum_EbXmlEventListener_help, ServiceNameEnum_EbXmlEventListener_help);
        prop.setProperty(KEY_FOR_ServiceNameEnum_JobAudit_text, ServiceNameEnum_JobAudit_text);
        prop.setProperty(KEY_FOR_ServiceNameEnum_JobAudit_help, ServiceNameEnum_JobAudit_help);
        prop.setProperty(KEY_FOR_ProcessNameEnum_FtpProcess_text, ProcessNameEnum_FtpProcess_text);
        prop.setProperty(KEY_FOR_ProcessNameEnum_FtpProcess_help, ProcessNameEnum_FtpProcess_help);
        prop.setProperty(KEY_FOR_ProcessNameEnum_SocketProcess_text, ProcessNameEnum_SocketProcess_text);
        prop.setProperty(KEY_FOR_ProcessNameEnum_SocketProcess_help, ProcessNameEnum_SocketProcess_help);
        prop.setProperty(KEY_FOR_ProcessNameEnum_FileProcess_text, ProcessNameEnum_FileProcess_text);
        prop.setProperty(KEY_FOR_ProcessNameEnum_FileProcess_help, ProcessNameEnum_FileProcess_help);
        prop.setProperty(KEY_FOR_ProcessNameEnum_HttpProcess_text, ProcessNameEnum_HttpProcess_text);
        prop.setProperty(KEY_FOR_ProcessNameEnum_HttpProcess_help, ProcessNameEnum_HttpProcess_help);
        prop.setProperty(KEY_FOR_ProcessNameEnum_TreeCacheProcess_text, ProcessNameEnum_TreeCacheProcess_text);
        prop.setProperty(KEY_FOR_ProcessNameEnum_TreeCacheProcess_help, ProcessNameEnum_TreeCacheProcess_help);
        prop.setProperty(KEY_FOR_ProcessNameEnum_EbXmlProcess_text, ProcessNameEnum_EbXmlProcess_text);
        prop.setProperty(KEY_FOR_ProcessNameEnum_EbXmlProcess_help, ProcessNameEnum_EbXmlProcess_help);
        prop.setProperty(KEY_FOR_ProcessNameEnum_MailProcess_text, ProcessNameEnum_MailProcess_text);
        prop.setProperty(KEY_FOR_ProcessNameEnum_MailProcess_help, ProcessNameEnum_MailProcess_help);
        prop.setProperty(KEY_FOR_ProcessNameEnum_JmsProcess_text, ProcessNameEnum_JmsProcess_text);
        prop.setProperty(KEY_FOR_ProcessNameEnum_JmsProcess_help, ProcessNameEnum_JmsProcess_help);
        prop.setProperty(KEY_FOR_HandlerNameEnum_FtpHandler_text, HandlerNameEnum_FtpHandler_text);
        prop.setProperty(KEY_FOR_HandlerNameEnum_FtpHandler_help, HandlerNameEnum_FtpHandler_help);
        prop.setProperty(KEY_FOR_HandlerNameEnum_ClientFtpHandler_text, HandlerNameEnum_ClientFtpHandler_text);
        prop.setProperty(KEY_FOR_HandlerNameEnum_ClientFtpHandler_help, HandlerNameEnum_ClientFtpHandler_help);
        prop.setProperty(KEY_FOR_HandlerNameEnum_SocketHandler_text, HandlerNameEnum_SocketHandler_text);
        prop.setProperty(KEY_FOR_HandlerNameEnum_SocketHandler_help, HandlerNameEnum_SocketHandler_help);
        prop.setProperty(KEY_FOR_HandlerNameEnum_ClientSocketHandler_text, HandlerNameEnum_ClientSocketHandler_text);
        prop.setProperty(KEY_FOR_HandlerNameEnum_ClientSocketHandler_help, HandlerNameEnum_ClientSocketHandler_help);
        prop.setProperty(KEY_FOR_HandlerNameEnum_FileHandler_text, HandlerNameEnum_FileHandler_text);
        prop.setProperty(KEY_FOR_HandlerNameEnum_FileHandler_help, HandlerNameEnum_FileHandler_help);
        prop.setProperty(KEY_FOR_HandlerNameEnum_ClientFileHandler_text, HandlerNameEnum_ClientFileHandler_text);
        prop.setProperty(KEY_FOR_HandlerNameEnum_ClientFileHandler_help, HandlerNameEnum_ClientFileHandler_help);
        prop.setProperty(KEY_FOR_HandlerNameEnum_ClientHttpHandler_text, HandlerNameEnum_ClientHttpHandler_text);
        prop.setProperty(KEY_FOR_HandlerNameEnum_ClientHttpHandler_help, HandlerNameEnum_ClientHttpHandler_help);
        prop.setProperty(KEY_FOR_HandlerNameEnum_TreeCacheHandler_text, HandlerNameEnum_TreeCacheHandler_text);
        prop.setProperty(KEY_FOR_HandlerNameEnum_TreeCacheHandler_help, HandlerNameEnum_TreeCacheHandler_help);
        // The three status pairs are the last entries registered.
        prop.setProperty(KEY_FOR_StatusEnum_Add_text, StatusEnum_Add_text);
        prop.setProperty(KEY_FOR_StatusEnum_Add_help, StatusEnum_Add_help);
        prop.setProperty(KEY_FOR_StatusEnum_Modify_text, StatusEnum_Modify_text);
        prop.setProperty(KEY_FOR_StatusEnum_Modify_help, StatusEnum_Modify_help);
        prop.setProperty(KEY_FOR_StatusEnum_Delete_text, StatusEnum_Delete_text);
        // The last registration. A new pair has to be added above this point, before the table is
        // published to m_properties, or getString never sees it.
        prop.setProperty(KEY_FOR_StatusEnum_Delete_help, StatusEnum_Delete_help);
        // The only assignment to the final field, done after the table is complete. Class
        // initialization finishes before any other thread can use the class, so every reader sees
        // the full table without further locking.
        m_properties = prop;
    }

    /**
     * ResourceBundle.getBundle creates class-based bundles through a public no-argument
     * constructor, so this constructor must stay public and take no arguments.
     */
    public EventMessageResources()
    {
        // Runs ResourceBundle's constructor, which leaves the parent bundle unset.
        // ResourceBundle.getBundle may link a parent after loading the class, but an instance
        // created with new has none.
        super();
    }

    /**
     * Returns the same wrapper instance on every call, the one created during class
     * initialization.
     */
    public static ResourceBundleWrapper getResources()
    {
        // The getLocalized methods ask this same object for a bundle, so code holding the returned
        // wrapper resolves bundles the way they do.
        return m_myResources;
    }

    /**
     * Lists only the keys set in the static block, each once. Properties is hash-based, so the
     * order is not the declaration order. Keys held by a parent bundle are not added to this
     * enumeration.
     */
    public Enumeration getKeys()
    {
        // With 126 registrations and no repeated key, the enumeration yields 126 names. Each new
        // message adds two more.
        return m_properties.propertyNames();
    }

    /**
     * Returns the String stored for a known key and null for any other key. On null,
     * ResourceBundle.getObject goes on to the parent bundle and throws MissingResourceException if
     * no bundle in the chain has the key. Every stored value is a String, so getString works for
     * every key registered here.
     */
    public Object handleGetObject(String key)
    {
        // Properties.getProperty returns a value only when it is a String, and each value stored
        // here is one. A null key makes the table lookup throw NullPointerException.
        return m_properties.getProperty(key);
    }

    /**
     * All getLocalized methods follow the same steps: ask the shared wrapper for its current
     * bundle, cast that bundle to IEventRetriever and call the matching retrieve method. The cast
     * throws ClassCastException if the bundle does not implement IEventRetriever, and a null
     * bundle gives NullPointerException; neither is caught here or in any sibling method. The
     * value comes back as the raw pattern with {0} still in place, so the caller fills argument 0.
     */
    public static String getLocalizedFileExistsMessageText()
    {
        // The wrapper is asked on every call, and this class keeps no copy, so whatever bundle
        // getBundle returns at that moment decides the text.
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        // When that bundle is an instance of this class, the call lands on the final retrieve
        // method below and returns "{0} already exists and overwrite is set to false".
        return retriever.retrieveFileExistsMessageText();
    }

    /**
     * Every retrieve method is final, so no subclass of this class can replace one. When the
     * wrapper's bundle is an instance of this class or of a subclass, every getLocalized method
     * therefore returns these constants for every locale. Only a bundle of some other class that
     * implements IEventRetriever can supply different text through this path. This method reads
     * the constant directly, not m_properties, so it works even for a message whose key was never
     * registered.
     */
    public final String retrieveFileExistsMessageText()
    {
        // The value is a compile-time constant, so each call returns the same interned String
        // instance.
        return FileExistsMessage_text;
    }

    /**
     * Resolves the help the same way as the text getter above. With this class as the bundle, the
     * result still holds the unfilled {1} slot.
     */
    public static String getLocalizedFileExistsMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveFileExistsMessageHelp();
    }

    /**
     * Returns the help pattern as written, {1} included, with no formatting applied.
     */
    public final String retrieveFileExistsMessageHelp()
    {
        return FileExistsMessage_help;
    }

    /**
     * With this class as the bundle, the result is "\"{0}\" event ... started". Filling {0} with
     * "Socket Event Listener" gives that name in double quotes, followed by event ... started.
     */
    public static String getLocalizedServiceStartingMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceStartingMessageText();
    }

    /**
     * The escaped quotes come back as real double-quote characters; the backslashes exist only in
     * the source.
     */
    public final String retrieveServiceStartingMessageText()
    {
        return ServiceStartingMessage_text;
    }

    /**
     * Returns the plain help sentence, with nothing for the caller to fill.
     */
    public static String getLocalizedServiceStartingMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceStartingMessageHelp();
    }

    public final String retrieveServiceStartingMessageHelp()
    {
        return ServiceStartingMessage_help;
    }

    /**
     * Filling {0} of the returned pattern with "Directory Event Listener" gives "\"Directory Event
     * Listener\" event ... stopped".
     */
    public static String getLocalizedServiceStoppedMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceStoppedMessageText();
    }

    /**
     * The same quoted shape as the starting text; only the last word differs.
     */
    public final String retrieveServiceStoppedMessageText()
    {
        return ServiceStoppedMessage_text;
    }

    public static String getLocalizedServiceStoppedMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceStoppedMessageHelp();
    }

    public final String retrieveServiceStoppedMessageHelp()
    {
        return ServiceStoppedMessage_help;
    }

    /**
     * Filling {0} of the returned pattern with "Job Audit" gives "\"Job Audit\" event
     * interrupted".
     */
    public static String getLocalizedServiceInterruptedErrorMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceInterruptedErrorMessageText();
    }

    public final String retrieveServiceInterruptedErrorMessageText()
    {
        return ServiceInterruptedErrorMessage_text;
    }

    /**
     * Returns a plain help sentence. The interrupted message takes its only argument in the text.
     */
    public static String getLocalizedServiceInterruptedErrorMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceInterruptedErrorMessageHelp();
    }

    public final String retrieveServiceInterruptedErrorMessageHelp()
    {
        return ServiceInterruptedErrorMessage_help;
    }

    /**
     * Any stage label from further down fits this pattern's one slot: "Dispose" gives "Dispose ...
     * end".
     */
    public static String getLocalizedStageOccurMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStageOccurMessageText();
    }

    public final String retrieveStageOccurMessageText()
    {
        return StageOccurMessage_text;
    }

    public static String getLocalizedStageOccurMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStageOccurMessageHelp();
    }

    public final String retrieveStageOccurMessageHelp()
    {
        return StageOccurMessage_help;
    }

    /**
     * Filling {0} of the returned pattern with "Mail Process" gives "Mail Process started ...".
     */
    public static String getLocalizedRunningProcessStartMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveRunningProcessStartMessageText();
    }

    public final String retrieveRunningProcessStartMessageText()
    {
        return RunningProcessStartMessage_text;
    }

    public static String getLocalizedRunningProcessStartMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveRunningProcessStartMessageHelp();
    }

    public final String retrieveRunningProcessStartMessageHelp()
    {
        return RunningProcessStartMessage_help;
    }

    /**
     * Filling {0} of the returned pattern with "Jms Process" gives "Jms Process end".
     */
    public static String getLocalizedRunningProcessEndMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveRunningProcessEndMessageText();
    }

    public final String retrieveRunningProcessEndMessageText()
    {
        return RunningProcessEndMessage_text;
    }

    public static String getLocalizedRunningProcessEndMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveRunningProcessEndMessageHelp();
    }

    public final String retrieveRunningProcessEndMessageHelp()
    {
        return RunningProcessEndMessage_help;
    }

    /**
     * There is no slot, so the returned "Handling event started ..." can be printed exactly as it
     * comes back.
     */
    public static String getLocalizedHandlingEventStartMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlingEventStartMessageText();
    }

    public final String retrieveHandlingEventStartMessageText()
    {
        return HandlingEventStartMessage_text;
    }

    public static String getLocalizedHandlingEventStartMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlingEventStartMessageHelp();
    }

    public final String retrieveHandlingEventStartMessageHelp()
    {
        return HandlingEventStartMessage_help;
    }

    /**
     * Returns the text with its leading space intact.
     */
    public static String getLocalizedHandlingEventEndMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlingEventEndMessageText();
    }

    /**
     * Appending the returned text to "Ftp Handler" gives "Ftp Handler ... Handling event end". The
     * leading space keeps the two parts apart.
     */
    public final String retrieveHandlingEventEndMessageText()
    {
        return HandlingEventEndMessage_text;
    }

    public static String getLocalizedHandlingEventEndMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlingEventEndMessageHelp();
    }

    public final String retrieveHandlingEventEndMessageHelp()
    {
        return HandlingEventEndMessage_help;
    }

    /**
     * No slot, so "Sending documents started ..." prints exactly as returned.
     */
    public static String getLocalizedSendingDocumentStartMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveSendingDocumentStartMessageText();
    }

    public final String retrieveSendingDocumentStartMessageText()
    {
        return SendingDocumentStartMessage_text;
    }

    public static String getLocalizedSendingDocumentStartMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveSendingDocumentStartMessageHelp();
    }

    public final String retrieveSendingDocumentStartMessageHelp()
    {
        return SendingDocumentStartMessage_help;
    }

    /**
     * Returns the text with its leading space intact.
     */
    public static String getLocalizedSendingDocumentEndMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveSendingDocumentEndMessageText();
    }

    /**
     * Returns " ... Sending documents end" with its leading space. Appended to "batch", it gives
     * "batch ... Sending documents end".
     */
    public final String retrieveSendingDocumentEndMessageText()
    {
        return SendingDocumentEndMessage_text;
    }

    public static String getLocalizedSendingDocumentEndMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveSendingDocumentEndMessageHelp();
    }

    public final String retrieveSendingDocumentEndMessageHelp()
    {
        return SendingDocumentEndMessage_help;
    }

    /**
     * Returns a fixed prefix ending in a colon and a space; there is no argument to fill.
     */
    public static String getLocalizedRunProcessErrorMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveRunProcessErrorMessageText();
    }

    /**
     * Followed directly by a detail such as "timeout", the returned prefix gives "Run process
     * error: timeout".
     */
    public final String retrieveRunProcessErrorMessageText()
    {
        return RunProcessErrorMessage_text;
    }

    public static String getLocalizedRunProcessErrorMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveRunProcessErrorMessageHelp();
    }

    public final String retrieveRunProcessErrorMessageHelp()
    {
        return RunProcessErrorMessage_help;
    }

    /**
     * Returns a fixed prefix ending in a colon and a space; there is no argument to fill.
     */
    public static String getLocalizedHandleEventErrorMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandleEventErrorMessageText();
    }

    /**
     * Followed directly by a detail such as "bad header", the returned prefix gives "Handle event
     * error: bad header".
     */
    public final String retrieveHandleEventErrorMessageText()
    {
        return HandleEventErrorMessage_text;
    }

    public static String getLocalizedHandleEventErrorMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandleEventErrorMessageHelp();
    }

    public final String retrieveHandleEventErrorMessageHelp()
    {
        return HandleEventErrorMessage_help;
    }

    /**
     * Returns the pattern with its embedded newline; only the argument needs to be supplied.
     */
    public static String getLocalizedResponseMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveResponseMessageText();
    }

    /**
     * The newline comes back as a real line-break character in the String; it is written as \n
     * only in the source.
     */
    public final String retrieveResponseMessageText()
    {
        return ResponseMessage_text;
    }

    public static String getLocalizedResponseMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveResponseMessageHelp();
    }

    public final String retrieveResponseMessageHelp()
    {
        return ResponseMessage_help;
    }

    /**
     * Filling {0} of the returned pattern with "T-7" gives "Invalid job ticket T-7:".
     */
    public static String getLocalizedJobTicketErrorMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveJobTicketErrorMessageText();
    }

    public final String retrieveJobTicketErrorMessageText()
    {
        return JobTicketErrorMessage_text;
    }

    public static String getLocalizedJobTicketErrorMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveJobTicketErrorMessageHelp();
    }

    public final String retrieveJobTicketErrorMessageHelp()
    {
        return JobTicketErrorMessage_help;
    }

    /**
     * No slot. The returned text is equal to what the help getter below returns.
     */
    public static String getLocalizedLoggerConfigErrorMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveLoggerConfigErrorMessageText();
    }

    public final String retrieveLoggerConfigErrorMessageText()
    {
        return LoggerConfigErrorMessage_text;
    }

    public static String getLocalizedLoggerConfigErrorMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveLoggerConfigErrorMessageHelp();
    }

    public final String retrieveLoggerConfigErrorMessageHelp()
    {
        return LoggerConfigErrorMessage_help;
    }

    /**
     * No slot. Any resource name has to be added by the caller outside this text.
     */
    public static String getLocalizedIOErrorMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveIOErrorMessageText();
    }

    public final String retrieveIOErrorMessageText()
    {
        return IOErrorMessage_text;
    }

    public static String getLocalizedIOErrorMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveIOErrorMessageHelp();
    }

    public final String retrieveIOErrorMessageHelp()
    {
        return IOErrorMessage_help;
    }

    /**
     * Filling {0} of the returned pattern with "Socket" gives "Getting Socket handler from pool".
     */
    public static String getLocalizedGetHandlerFromPoolMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveGetHandlerFromPoolMessageText();
    }

    public final String retrieveGetHandlerFromPoolMessageText()
    {
        return GetHandlerFromPoolMessage_text;
    }

    public static String getLocalizedGetHandlerFromPoolMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveGetHandlerFromPoolMessageHelp();
    }

    public final String retrieveGetHandlerFromPoolMessageHelp()
    {
        return GetHandlerFromPoolMessage_help;
    }

    /**
     * Filling {0} of the returned pattern with "Socket" gives "Returning Socket handler to pool".
     */
    public static String getLocalizedReturnHandlerToPoolMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveReturnHandlerToPoolMessageText();
    }

    public final String retrieveReturnHandlerToPoolMessageText()
    {
        return ReturnHandlerToPoolMessage_text;
    }

    public static String getLocalizedReturnHandlerToPoolMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveReturnHandlerToPoolMessageHelp();
    }

    public final String retrieveReturnHandlerToPoolMessageHelp()
    {
        return ReturnHandlerToPoolMessage_help;
    }

    /**
     * Filling {0} of the returned pattern with "Ftp" gives "Attempt to return non Ftp handler to
     * pool".
     */
    public static String getLocalizedHandlerPoolErrorMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerPoolErrorMessageText();
    }

    public final String retrieveHandlerPoolErrorMessageText()
    {
        return HandlerPoolErrorMessage_text;
    }

    /**
     * Returns the plain "Handler pool error", with no slot to fill.
     */
    public static String getLocalizedHandlerPoolErrorMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerPoolErrorMessageHelp();
    }

    public final String retrieveHandlerPoolErrorMessageHelp()
    {
        return HandlerPoolErrorMessage_help;
    }

    /**
     * Filling {0} of the returned pattern with "Socket" gives "Socket event handler reset".
     */
    public static String getLocalizedEventHandlerResetMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveEventHandlerResetMessageText();
    }

    public final String retrieveEventHandlerResetMessageText()
    {
        return EventHandlerResetMessage_text;
    }

    public static String getLocalizedEventHandlerResetMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveEventHandlerResetMessageHelp();
    }

    public final String retrieveEventHandlerResetMessageHelp()
    {
        return EventHandlerResetMessage_help;
    }

    /**
     * Filling {0} of the returned pattern with "File" gives "File process handler reset".
     */
    public static String getLocalizedProcessHandlerResetMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessHandlerResetMessageText();
    }

    public final String retrieveProcessHandlerResetMessageText()
    {
        return ProcessHandlerResetMessage_text;
    }

    public static String getLocalizedProcessHandlerResetMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessHandlerResetMessageHelp();
    }

    public final String retrieveProcessHandlerResetMessageHelp()
    {
        return ProcessHandlerResetMessage_help;
    }

    /**
     * Filling {0} of the returned pattern with "in/b.xml" gives "Can not read file content:
     * in/b.xml".
     */
    public static String getLocalizedEventFileReadErrorMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveEventFileReadErrorMessageText();
    }

    public final String retrieveEventFileReadErrorMessageText()
    {
        return EventFileReadErrorMessage_text;
    }

    public static String getLocalizedEventFileReadErrorMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveEventFileReadErrorMessageHelp();
    }

    public final String retrieveEventFileReadErrorMessageHelp()
    {
        return EventFileReadErrorMessage_help;
    }

    /**
     * Returns a fixed prefix ending in a colon and a space; unlike the file read text, it takes no
     * argument.
     */
    public static String getLocalizedEventDataReadErrorMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveEventDataReadErrorMessageText();
    }

    /**
     * Returns "Can not read data stream: " with its trailing space, so a detail appended directly
     * stays separated from the colon.
     */
    public final String retrieveEventDataReadErrorMessageText()
    {
        return EventDataReadErrorMessage_text;
    }

    public static String getLocalizedEventDataReadErrorMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveEventDataReadErrorMessageHelp();
    }

    public final String retrieveEventDataReadErrorMessageHelp()
    {
        return EventDataReadErrorMessage_help;
    }

    /**
     * Returns the pattern with both {0} and {1} unfilled; the caller supplies the listener name
     * and then the interval.
     */
    public static String getLocalizedDirectoryEventListenerMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveDirectoryEventListenerMessageText();
    }

    /**
     * "drop" and "250" as the two arguments give: Directory event listener "drop" will read files
     * under file dirs every "250" milliseconds.
     */
    public final String retrieveDirectoryEventListenerMessageText()
    {
        return DirectoryEventListenerMessage_text;
    }

    public static String getLocalizedDirectoryEventListenerMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveDirectoryEventListenerMessageHelp();
    }

    public final String retrieveDirectoryEventListenerMessageHelp()
    {
        return DirectoryEventListenerMessage_help;
    }

    /**
     * Filling {0} of the returned pattern with "b.xml" gives "Read file: b.xml".
     */
    public static String getLocalizedReadFileMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveReadFileMessageText();
    }

    public final String retrieveReadFileMessageText()
    {
        return ReadFileMessage_text;
    }

    public static String getLocalizedReadFileMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveReadFileMessageHelp();
    }

    public final String retrieveReadFileMessageHelp()
    {
        return ReadFileMessage_help;
    }

    /**
     * Returns the pattern with {0} and {1} unfilled; the caller supplies the old name and then the
     * new one.
     */
    public static String getLocalizedRenameFileMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveRenameFileMessageText();
    }

    /**
     * The order of the slots matters. "b.tmp" then "b.xml" gives "Rename file from b.tmp to
     * b.xml"; swapping the arguments reverses the direction reported.
     */
    public final String retrieveRenameFileMessageText()
    {
        return RenameFileMessage_text;
    }

    public static String getLocalizedRenameFileMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveRenameFileMessageHelp();
    }

    public final String retrieveRenameFileMessageHelp()
    {
        return RenameFileMessage_help;
    }

    /**
     * Filling {0} of the returned pattern with "b.xml" gives "Write to file: b.xml".
     */
    public static String getLocalizedWriteFileMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveWriteFileMessageText();
    }

    public final String retrieveWriteFileMessageText()
    {
        return WriteFileMessage_text;
    }

    public static String getLocalizedWriteFileMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveWriteFileMessageHelp();
    }

    public final String retrieveWriteFileMessageHelp()
    {
        return WriteFileMessage_help;
    }

    /**
     * Filling {0} of the returned pattern with "logs" gives "Create direcotry: logs".
     */
    public static String getLocalizedCreateDirecotryMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveCreateDirecotryMessageText();
    }

    public final String retrieveCreateDirecotryMessageText()
    {
        return CreateDirecotryMessage_text;
    }

    public static String getLocalizedCreateDirecotryMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveCreateDirecotryMessageHelp();
    }

    public final String retrieveCreateDirecotryMessageHelp()
    {
        return CreateDirecotryMessage_help;
    }

    /**
     * Filling {0} of the returned pattern with "logs" gives "Failed to create directory of: logs".
     */
    public static String getLocalizedCreateDirectoryErrorMessageText()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveCreateDirectoryErrorMessageText();
    }

    public final String retrieveCreateDirectoryErrorMessageText()
    {
        return CreateDirectoryErrorMessage_text;
    }

    public static String getLocalizedCreateDirectoryErrorMessageHelp()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveCreateDirectoryErrorMessageHelp();
    }

    public final String retrieveCreateDirectoryErrorMessageHelp()
    {
        return CreateDirectoryErrorMessage_help;
    }

    /**
     * From here on, method names end in _Text and _Help while the keys end in _text and _help. The
     * case differs, so no key can be built from a method name by simple concatenation.
     */
    public static String getLocalizedStageNameEnum_Configuration_Text()
    {
        // With this class as the bundle, the result is "Configuration", a label with no slot.
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStageNameEnum_Configuration_Text();
    }

    public final String retrieveStageNameEnum_Configuration_Text()
    {
        return StageNameEnum_Configuration_text;
    }

    /**
     * Returns "Configuration stage", the label followed by " stage".
     */
    public static String getLocalizedStageNameEnum_Configuration_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStageNameEnum_Configuration_Help();
    }

    public final String retrieveStageNameEnum_Configuration_Help()
    {
        return StageNameEnum_Configuration_help;
    }

    /**
     * Returns "Initialize" when the bundle is an instance of this class.
     */
    public static String getLocalizedStageNameEnum_Initialize_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStageNameEnum_Initialize_Text();
    }

    public final String retrieveStageNameEnum_Initialize_Text()
    {
        return StageNameEnum_Initialize_text;
    }

    /**
     * Returns "Initialize stage", built the same way as the other stage helps.
     */
    public static String getLocalizedStageNameEnum_Initialize_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStageNameEnum_Initialize_Help();
    }

    public final String retrieveStageNameEnum_Initialize_Help()
    {
        return StageNameEnum_Initialize_help;
    }

    /**
     * Returns "Start". As {0} of the stage occur pattern, it gives "Start ... end".
     */
    public static String getLocalizedStageNameEnum_Start_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStageNameEnum_Start_Text();
    }

    public final String retrieveStageNameEnum_Start_Text()
    {
        return StageNameEnum_Start_text;
    }

    public static String getLocalizedStageNameEnum_Start_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStageNameEnum_Start_Help();
    }

    public final String retrieveStageNameEnum_Start_Help()
    {
        return StageNameEnum_Start_help;
    }

    /**
     * Returns "Stop". As {0} of the stage occur pattern, it gives "Stop ... end".
     */
    public static String getLocalizedStageNameEnum_Stop_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStageNameEnum_Stop_Text();
    }

    public final String retrieveStageNameEnum_Stop_Text()
    {
        return StageNameEnum_Stop_text;
    }

    public static String getLocalizedStageNameEnum_Stop_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStageNameEnum_Stop_Help();
    }

    public final String retrieveStageNameEnum_Stop_Help()
    {
        return StageNameEnum_Stop_help;
    }

    /**
     * Returns "Dispose", one of the seven stage labels.
     */
    public static String getLocalizedStageNameEnum_Dispose_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStageNameEnum_Dispose_Text();
    }

    public final String retrieveStageNameEnum_Dispose_Text()
    {
        return StageNameEnum_Dispose_text;
    }

    public static String getLocalizedStageNameEnum_Dispose_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStageNameEnum_Dispose_Help();
    }

    public final String retrieveStageNameEnum_Dispose_Help()
    {
        return StageNameEnum_Dispose_help;
    }

    /**
     * Returns "Suspend". As {0} of the stage occur pattern, it gives "Suspend ... end".
     */
    public static String getLocalizedStageNameEnum_Suspend_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStageNameEnum_Suspend_Text();
    }

    public final String retrieveStageNameEnum_Suspend_Text()
    {
        return StageNameEnum_Suspend_text;
    }

    public static String getLocalizedStageNameEnum_Suspend_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStageNameEnum_Suspend_Help();
    }

    public final String retrieveStageNameEnum_Suspend_Help()
    {
        return StageNameEnum_Suspend_help;
    }

    /**
     * Returns "Resume". As {0} of the stage occur pattern, it gives "Resume ... end".
     */
    public static String getLocalizedStageNameEnum_Resume_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStageNameEnum_Resume_Text();
    }

    public final String retrieveStageNameEnum_Resume_Text()
    {
        return StageNameEnum_Resume_text;
    }

    public static String getLocalizedStageNameEnum_Resume_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStageNameEnum_Resume_Help();
    }

    public final String retrieveStageNameEnum_Resume_Help()
    {
        return StageNameEnum_Resume_help;
    }

    /**
     * Returns "Ftp Event Listener". As {0} of the service stopped pattern, it gives "\"Ftp Event
     * Listener\" event ... stopped".
     */
    public static String getLocalizedServiceNameEnum_FtpEventListener_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceNameEnum_FtpEventListener_Text();
    }

    public final String retrieveServiceNameEnum_FtpEventListener_Text()
    {
        return ServiceNameEnum_FtpEventListener_text;
    }

    /**
     * Gives the same string as the text getter above, since both constants hold "Ftp Event
     * Listener".
     */
    public static String getLocalizedServiceNameEnum_FtpEventListener_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceNameEnum_FtpEventListener_Help();
    }

    public final String retrieveServiceNameEnum_FtpEventListener_Help()
    {
        return ServiceNameEnum_FtpEventListener_help;
    }

    /**
     * Returns "Socket Event Listener" when this class is the bundle.
     */
    public static String getLocalizedServiceNameEnum_SocketEventListener_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceNameEnum_SocketEventListener_Text();
    }

    public final String retrieveServiceNameEnum_SocketEventListener_Text()
    {
        return ServiceNameEnum_SocketEventListener_text;
    }

    public static String getLocalizedServiceNameEnum_SocketEventListener_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceNameEnum_SocketEventListener_Help();
    }

    public final String retrieveServiceNameEnum_SocketEventListener_Help()
    {
        return ServiceNameEnum_SocketEventListener_help;
    }

    /**
     * Returns "Directory Event Listener", a plain label and not the two-slot directory listener
     * pattern.
     */
    public static String getLocalizedServiceNameEnum_DirectoryEventListener_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceNameEnum_DirectoryEventListener_Text();
    }

    public final String retrieveServiceNameEnum_DirectoryEventListener_Text()
    {
        return ServiceNameEnum_DirectoryEventListener_text;
    }

    public static String getLocalizedServiceNameEnum_DirectoryEventListener_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceNameEnum_DirectoryEventListener_Help();
    }

    public final String retrieveServiceNameEnum_DirectoryEventListener_Help()
    {
        return ServiceNameEnum_DirectoryEventListener_help;
    }

    /**
     * Returns "WebService Event Listener", with WebService as one word.
     */
    public static String getLocalizedServiceNameEnum_WebServiceEventListener_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceNameEnum_WebServiceEventListener_Text();
    }

    public final String retrieveServiceNameEnum_WebServiceEventListener_Text()
    {
        return ServiceNameEnum_WebServiceEventListener_text;
    }

    public static String getLocalizedServiceNameEnum_WebServiceEventListener_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceNameEnum_WebServiceEventListener_Help();
    }

    public final String retrieveServiceNameEnum_WebServiceEventListener_Help()
    {
        return ServiceNameEnum_WebServiceEventListener_help;
    }

    /**
     * Returns "TreeCache Event Listener", with TreeCache as one word.
     */
    public static String getLocalizedServiceNameEnum_TreeCacheEventListener_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceNameEnum_TreeCacheEventListener_Text();
    }

    public final String retrieveServiceNameEnum_TreeCacheEventListener_Text()
    {
        return ServiceNameEnum_TreeCacheEventListener_text;
    }

    public static String getLocalizedServiceNameEnum_TreeCacheEventListener_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceNameEnum_TreeCacheEventListener_Help();
    }

    public final String retrieveServiceNameEnum_TreeCacheEventListener_Help()
    {
        return ServiceNameEnum_TreeCacheEventListener_help;
    }

    /**
     * Returns "EbXml Event Listener". As {0} of the interrupted pattern, it gives "\"EbXml Event
     * Listener\" event interrupted".
     */
    public static String getLocalizedServiceNameEnum_EbXmlEventListener_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceNameEnum_EbXmlEventListener_Text();
    }

    public final String retrieveServiceNameEnum_EbXmlEventListener_Text()
    {
        return ServiceNameEnum_EbXmlEventListener_text;
    }

    public static String getLocalizedServiceNameEnum_EbXmlEventListener_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceNameEnum_EbXmlEventListener_Help();
    }

    public final String retrieveServiceNameEnum_EbXmlEventListener_Help()
    {
        return ServiceNameEnum_EbXmlEventListener_help;
    }

    /**
     * Returns "Job Audit", the one service label without the "Event Listener" ending.
     */
    public static String getLocalizedServiceNameEnum_JobAudit_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceNameEnum_JobAudit_Text();
    }

    public final String retrieveServiceNameEnum_JobAudit_Text()
    {
        return ServiceNameEnum_JobAudit_text;
    }

    /**
     * Gives "Job Audit" again, since the help constant equals the text.
     */
    public static String getLocalizedServiceNameEnum_JobAudit_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveServiceNameEnum_JobAudit_Help();
    }

    public final String retrieveServiceNameEnum_JobAudit_Help()
    {
        return ServiceNameEnum_JobAudit_help;
    }

    /**
     * Returns "Ftp Process". As {0} of the running process end pattern, it gives "Ftp Process
     * end".
     */
    public static String getLocalizedProcessNameEnum_FtpProcess_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessNameEnum_FtpProcess_Text();
    }

    public final String retrieveProcessNameEnum_FtpProcess_Text()
    {
        return ProcessNameEnum_FtpProcess_text;
    }

    public static String getLocalizedProcessNameEnum_FtpProcess_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessNameEnum_FtpProcess_Help();
    }

    public final String retrieveProcessNameEnum_FtpProcess_Help()
    {
        return ProcessNameEnum_FtpProcess_help;
    }

    /**
     * Returns "Socket Process" when this class is the bundle.
     */
    public static String getLocalizedProcessNameEnum_SocketProcess_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessNameEnum_SocketProcess_Text();
    }

    public final String retrieveProcessNameEnum_SocketProcess_Text()
    {
        return ProcessNameEnum_SocketProcess_text;
    }

    public static String getLocalizedProcessNameEnum_SocketProcess_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessNameEnum_SocketProcess_Help();
    }

    public final String retrieveProcessNameEnum_SocketProcess_Help()
    {
        return ProcessNameEnum_SocketProcess_help;
    }

    /**
     * Returns "File Process". As {0} of the running process start pattern, it gives "File Process
     * started ...".
     */
    public static String getLocalizedProcessNameEnum_FileProcess_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessNameEnum_FileProcess_Text();
    }

    public final String retrieveProcessNameEnum_FileProcess_Text()
    {
        return ProcessNameEnum_FileProcess_text;
    }

    public static String getLocalizedProcessNameEnum_FileProcess_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessNameEnum_FileProcess_Help();
    }

    public final String retrieveProcessNameEnum_FileProcess_Help()
    {
        return ProcessNameEnum_FileProcess_help;
    }

    /**
     * Returns "Http Process", a label with no slot.
     */
    public static String getLocalizedProcessNameEnum_HttpProcess_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessNameEnum_HttpProcess_Text();
    }

    public final String retrieveProcessNameEnum_HttpProcess_Text()
    {
        return ProcessNameEnum_HttpProcess_text;
    }

    public static String getLocalizedProcessNameEnum_HttpProcess_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessNameEnum_HttpProcess_Help();
    }

    public final String retrieveProcessNameEnum_HttpProcess_Help()
    {
        return ProcessNameEnum_HttpProcess_help;
    }

    /**
     * Returns "TreeCache Process", with TreeCache as one word as in the service label.
     */
    public static String getLocalizedProcessNameEnum_TreeCacheProcess_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessNameEnum_TreeCacheProcess_Text();
    }

    public final String retrieveProcessNameEnum_TreeCacheProcess_Text()
    {
        return ProcessNameEnum_TreeCacheProcess_text;
    }

    public static String getLocalizedProcessNameEnum_TreeCacheProcess_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessNameEnum_TreeCacheProcess_Help();
    }

    public final String retrieveProcessNameEnum_TreeCacheProcess_Help()
    {
        return ProcessNameEnum_TreeCacheProcess_help;
    }

    /**
     * Returns "EbXml Process" when this class is the bundle.
     */
    public static String getLocalizedProcessNameEnum_EbXmlProcess_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessNameEnum_EbXmlProcess_Text();
    }

    public final String retrieveProcessNameEnum_EbXmlProcess_Text()
    {
        return ProcessNameEnum_EbXmlProcess_text;
    }

    public static String getLocalizedProcessNameEnum_EbXmlProcess_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessNameEnum_EbXmlProcess_Help();
    }

    public final String retrieveProcessNameEnum_EbXmlProcess_Help()
    {
        return ProcessNameEnum_EbXmlProcess_help;
    }

    /**
     * Returns "Mail Process". As {0} of the running process end pattern, it gives "Mail Process
     * end".
     */
    public static String getLocalizedProcessNameEnum_MailProcess_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessNameEnum_MailProcess_Text();
    }

    public final String retrieveProcessNameEnum_MailProcess_Text()
    {
        return ProcessNameEnum_MailProcess_text;
    }

    public static String getLocalizedProcessNameEnum_MailProcess_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessNameEnum_MailProcess_Help();
    }

    public final String retrieveProcessNameEnum_MailProcess_Help()
    {
        return ProcessNameEnum_MailProcess_help;
    }

    /**
     * Returns "Jms Process", the last of the eight process labels.
     */
    public static String getLocalizedProcessNameEnum_JmsProcess_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessNameEnum_JmsProcess_Text();
    }

    public final String retrieveProcessNameEnum_JmsProcess_Text()
    {
        return ProcessNameEnum_JmsProcess_text;
    }

    public static String getLocalizedProcessNameEnum_JmsProcess_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveProcessNameEnum_JmsProcess_Help();
    }

    public final String retrieveProcessNameEnum_JmsProcess_Help()
    {
        return ProcessNameEnum_JmsProcess_help;
    }

    /**
     * Returns "Ftp Handler". Appended before the handling event end text, it gives "Ftp Handler
     * ... Handling event end".
     */
    public static String getLocalizedHandlerNameEnum_FtpHandler_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerNameEnum_FtpHandler_Text();
    }

    public final String retrieveHandlerNameEnum_FtpHandler_Text()
    {
        return HandlerNameEnum_FtpHandler_text;
    }

    public static String getLocalizedHandlerNameEnum_FtpHandler_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerNameEnum_FtpHandler_Help();
    }

    public final String retrieveHandlerNameEnum_FtpHandler_Help()
    {
        return HandlerNameEnum_FtpHandler_help;
    }

    /**
     * Returns "Client Ftp Handler", an entry of its own rather than a prefixed form of the Ftp
     * handler label.
     */
    public static String getLocalizedHandlerNameEnum_ClientFtpHandler_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerNameEnum_ClientFtpHandler_Text();
    }

    public final String retrieveHandlerNameEnum_ClientFtpHandler_Text()
    {
        return HandlerNameEnum_ClientFtpHandler_text;
    }

    public static String getLocalizedHandlerNameEnum_ClientFtpHandler_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerNameEnum_ClientFtpHandler_Help();
    }

    public final String retrieveHandlerNameEnum_ClientFtpHandler_Help()
    {
        return HandlerNameEnum_ClientFtpHandler_help;
    }

    /**
     * Returns "Socket Handler" when this class is the bundle.
     */
    public static String getLocalizedHandlerNameEnum_SocketHandler_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerNameEnum_SocketHandler_Text();
    }

    public final String retrieveHandlerNameEnum_SocketHandler_Text()
    {
        return HandlerNameEnum_SocketHandler_text;
    }

    public static String getLocalizedHandlerNameEnum_SocketHandler_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerNameEnum_SocketHandler_Help();
    }

    public final String retrieveHandlerNameEnum_SocketHandler_Help()
    {
        return HandlerNameEnum_SocketHandler_help;
    }

    /**
     * Returns "Client Socket Handler", and its help getter below gives the same string.
     */
    public static String getLocalizedHandlerNameEnum_ClientSocketHandler_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerNameEnum_ClientSocketHandler_Text();
    }

    public final String retrieveHandlerNameEnum_ClientSocketHandler_Text()
    {
        return HandlerNameEnum_ClientSocketHandler_text;
    }

    public static String getLocalizedHandlerNameEnum_ClientSocketHandler_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerNameEnum_ClientSocketHandler_Help();
    }

    public final String retrieveHandlerNameEnum_ClientSocketHandler_Help()
    {
        return HandlerNameEnum_ClientSocketHandler_help;
    }

    /**
     * Returns "File Handler", a plain label with no slot.
     */
    public static String getLocalizedHandlerNameEnum_FileHandler_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerNameEnum_FileHandler_Text();
    }

    public final String retrieveHandlerNameEnum_FileHandler_Text()
    {
        return HandlerNameEnum_FileHandler_text;
    }

    public static String getLocalizedHandlerNameEnum_FileHandler_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerNameEnum_FileHandler_Help();
    }

    public final String retrieveHandlerNameEnum_FileHandler_Help()
    {
        return HandlerNameEnum_FileHandler_help;
    }

    /**
     * Returns "Client File Handler" when this class is the bundle.
     */
    public static String getLocalizedHandlerNameEnum_ClientFileHandler_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerNameEnum_ClientFileHandler_Text();
    }

    public final String retrieveHandlerNameEnum_ClientFileHandler_Text()
    {
        return HandlerNameEnum_ClientFileHandler_text;
    }

    public static String getLocalizedHandlerNameEnum_ClientFileHandler_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerNameEnum_ClientFileHandler_Help();
    }

    public final String retrieveHandlerNameEnum_ClientFileHandler_Help()
    {
        return HandlerNameEnum_ClientFileHandler_help;
    }

    /**
     * Returns "Client Http Handler", the only Http entry among the handler labels.
     */
    public static String getLocalizedHandlerNameEnum_ClientHttpHandler_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerNameEnum_ClientHttpHandler_Text();
    }

    public final String retrieveHandlerNameEnum_ClientHttpHandler_Text()
    {
        return HandlerNameEnum_ClientHttpHandler_text;
    }

    public static String getLocalizedHandlerNameEnum_ClientHttpHandler_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerNameEnum_ClientHttpHandler_Help();
    }

    public final String retrieveHandlerNameEnum_ClientHttpHandler_Help()
    {
        return HandlerNameEnum_ClientHttpHandler_help;
    }

    /**
     * Returns "Tree Cache Handler", spelled with a space.
     */
    public static String getLocalizedHandlerNameEnum_TreeCacheHandler_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerNameEnum_TreeCacheHandler_Text();
    }

    public final String retrieveHandlerNameEnum_TreeCacheHandler_Text()
    {
        return HandlerNameEnum_TreeCacheHandler_text;
    }

    /**
     * Returns "TreeCache Handler", spelled without a space, so it is not equal to the text
     * getter's result.
     */
    public static String getLocalizedHandlerNameEnum_TreeCacheHandler_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveHandlerNameEnum_TreeCacheHandler_Help();
    }

    public final String retrieveHandlerNameEnum_TreeCacheHandler_Help()
    {
        return HandlerNameEnum_TreeCacheHandler_help;
    }

    /**
     * Returns the lowercase word "added", with no slot.
     */
    public static String getLocalizedStatusEnum_Add_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStatusEnum_Add_Text();
    }

    public final String retrieveStatusEnum_Add_Text()
    {
        return StatusEnum_Add_text;
    }

    /**
     * Returns "File added", capitalized, unlike the status text.
     */
    public static String getLocalizedStatusEnum_Add_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStatusEnum_Add_Help();
    }

    public final String retrieveStatusEnum_Add_Help()
    {
        return StatusEnum_Add_help;
    }

    /**
     * Returns the lowercase word "modified".
     */
    public static String getLocalizedStatusEnum_Modify_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStatusEnum_Modify_Text();
    }

    public final String retrieveStatusEnum_Modify_Text()
    {
        return StatusEnum_Modify_text;
    }

    /**
     * Returns "File modified", built like the add help.
     */
    public static String getLocalizedStatusEnum_Modify_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStatusEnum_Modify_Help();
    }

    public final String retrieveStatusEnum_Modify_Help()
    {
        return StatusEnum_Modify_help;
    }

    /**
     * Returns the full phrase, not a single status word as the add and modify getters do.
     */
    public static String getLocalizedStatusEnum_Delete_Text()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStatusEnum_Delete_Text();
    }

    public final String retrieveStatusEnum_Delete_Text()
    {
        return StatusEnum_Delete_text;
    }

    /**
     * Returns "File removed", much shorter than the delete text.
     */
    public static String getLocalizedStatusEnum_Delete_Help()
    {
        IEventRetriever retriever =
            (IEventRetriever)m_myResources.getBundle();
        return retriever.retrieveStatusEnum_Delete_Help();
    }

    public final String retrieveStatusEnum_Delete_Help()
    {
        return StatusEnum_Delete_help;
    }

}
