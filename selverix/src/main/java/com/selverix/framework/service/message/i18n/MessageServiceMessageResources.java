package com.selverix.framework.service.message.i18n;

import com.selverix.framework.util.ResourceBundleWrapper;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * A ResourceBundle backed by an internal set of properties.
 * <p>
 * It provides resources specifically to be used with the localized messages
 * for the MessageService Service. 
 */
public class MessageServiceMessageResources extends ResourceBundle implements IMessageServiceRetriever {

    // Static Variables that can be retrieved
    private static final ResourceBundleWrapper bundleWrapper = ResourceBundleWrapper.getBundleWrapper("com.selverix.framework.service.message.i18n.MessageServiceMessageResources");

    // Internal cache
    /** String properties set to hold the contents of the bundle  */
    private static final Properties properties;
    
    // StartMessage
    /** Start Message text property key name: MessageServiceStartMessage_text */
    public static final String  startMessageTextKey = "MessageServiceStartMessage_text";
    /** Start Message help property key name: MessageServiceStartMessage_help */
    public static final String  startMessageHelpKey = "MessageServiceStartMessage_help";
    /** Start Message text template: */
    private static final String startMessageTemplate = "MessageService \"{0}\" will try to resend files \"{1}\" every \"{2}\" minute(s).  Will use {3} as a holding directory for received messages.  SendFlow: {4}.  AckFlow: {5}.  FailedFlow: {6}";
    /** Start Message help text value */
    private static final String  startMessageHelpValue = "FTP event configuration information";
    
    // SendMessage
    /** Send Message text property key name: MessageSendMessage_text */
    public static final String  sendMessageTextKey = "MessageSendMessage_text";
    /** Send Message help property key name: MessageSendMessage_help */
    public static final String  sendMessageHelpKey = "MessageSendMessage_help";
    /** Send Message text template: */
    private static final String sendMessageTemplate = "Sending message with id of {0} to {1}";
    /** Send Message help text value */
    private static final String sendMessageHelpValue = "Message send";
    
    // AckSuccessMessage
    /** AckSuccess Message text property key name: AckReceivedSuccessMessage_text */
    public static final String  ackSuccessTextKey = "AckReceivedSuccessMessage_text";
    /** AckSuccess Message help property key name: AckReceivedSuccessMessage_help */
    public static final String  ackSuccessHelpKey = "AckReceivedSuccessMessage_help";
    /** AckSuccess Message text template: */
    private static final String ackSuccessTemplate = "Ack received for message id {0}, deleting files {1} and {2}";
    /** AckSuccess Message help text value */
    private static final String ackSuccessHelpValue = "Ack received for message";
    
    // AckFailMessage
    /** AckFail Message text property key name: AckReceivedFailMessage_text */
    public static final String  ackFailTextKey = "AckReceivedFailMessage_text";
    /** AckFail Message help property key name: AckReceivedFailMessage_help */
    public static final String  ackFailHelpKey = "AckReceivedFailMessage_help";
    /** AckFail Message text template: */
    private static final String ackFailTemplate = "Ack received for unrecognized message id {0}, ";
    /** AckFail Message help text value */
    private static final String ackFailHelpValue = "Invalid ack received";
    
    // OverRetriesMessage
    /** OverRetries Message text property key name: MessageOverRetriesMessage_text */
    public static final String  overRetriesTextKey = "MessageOverRetriesMessage_text";
    /** OverRetries Message help property key name: MessageOverRetriesMessage_help */
    public static final String  overRetriesHelpKey = "MessageOverRetriesMessage_help";
    /** OverRetries Message text template: */
    private static final String overRetriesTemplate = "Message with message id {0} has been tried the maximum times, changing to inactive";
    /** OverRetries Message help text value */
    private static final String overRetriesHelpValue = "Message sent over retry limit";
    
    // FileFoundMessage
    /** FileFound Message text property key name: FileFoundOnStartupMessage_text */
    public static final String  fileFoundTextKey = "FileFoundOnStartupMessage_text";
    /** FileFound Message help property key name: FileFoundOnStartupMessage_help */
    public static final String  fileFoundHelpKey = "FileFoundOnStartupMessage_help";
    /** FileFound Message text template: */
    private static final String fileFoundTemplate = "Found {0} on startup of service, adding to list of files to resend";
    /** FileFound Message help text value */
    private static final String fileFoundHelpValue = "File found on startup of service";
    
    // WaitForFilesMessage
    /** WaitForFiles Message text property key name: WaitForFilesMessage_text */
    public static final String  waitForFilesTextKey = "WaitForFilesMessage_text";
    /** WaitForFiles Message help property key name: WaitForFilesMessage_help */
    public static final String  waitForFilesHelpKey = "WaitForFilesMessage_help";
    /** WaitForFiles Message text template: */
    private static final String waitForFilesTemplate = "No files to resend, waiting for files.";
    /** WaitForFiles Message help text value */
    private static final String waitForFilesHelpValue = "No files to resend";
    
    // WaitForRetryMessage
    /** WaitForRetry Message text property key name: WaitForRetryMessage_text */
    public static final String  waitForRetryTextKey = "WaitForRetryMessage_text";
    /** WaitForRetry Message help property key name: WaitForRetryMessage_help */
    public static final String  waitForRetryHelpKey = "WaitForRetryMessage_help";
    /** WaitForRetry Message text template: */
    private static final String waitForRetryTemplate = "Waiting 60 seconds to check messages for resend";
    /** WaitForRetry Message help text value */
    private static final String waitForRetryHelpValue = "Wait for resend";
    
    // CheckingMessagesMessage
    /** CheckingMessages Message text property key name: CheckingCurrentMessagesMessage_text */
    public static final String  checkingMessagesTextKey = "CheckingCurrentMessagesMessage_text";
    /** CheckingMessages Message help property key name: CheckingCurrentMessagesMessage_help */
    public static final String  checkingMessagesHelpKey = "CheckingCurrentMessagesMessage_help";
    /** CheckingMessages Message text template: */
    private static final String checkingMessagesTemplate = "Checking current messages for resend";
    /** CheckingMessages Message help text value */
    private static final String checkingMessagesHelpValue = "Check for resend";
    
    // StopServiceMessage
    /** StopService Message text property key name: StopServiceMessage_text */
    public static final String  stopServiceTextKey = "StopServiceMessage_text";
    /** StopService Message help property key name: StopServiceMessage_help */
    public static final String  stopServiceHelpKey = "StopServiceMessage_help";
    /** StopService Message text template: */
    private static final String stopServiceTemplate = "Stopping MessageService \"{0}\"";
    /** StopService Message help text value */
    private static final String stopServiceHelpValue = "Service stop";

    // Initialization
    /** Sets up the properties for the MessageService error messages */
    static {
        // The map is filled in a local and assigned to the final static field only once every
        // entry is in place. Each _text key maps to a template and each _help key maps to a help
        // string. Properties keeps one value per key, so a repeated key would overwrite the
        // earlier value. The xxxFormat/xxxHelp methods below return the string constants directly,
        // not entries from this map. Changing an entry here therefore alters lookups by key
        // through the ResourceBundle API, but not what those methods return.
        Properties prop = new Properties();
        // startMessageTemplate uses placeholders {0} through {6}, so a caller formatting it with
        // MessageFormat must pass seven arguments. Any argument index with no value is left in the
        // output as the literal text "{n}".
        prop.setProperty(startMessageTextKey, startMessageTemplate);
        prop.setProperty(startMessageHelpKey, startMessageHelpValue);
        prop.setProperty(sendMessageTextKey, sendMessageTemplate);
        prop.setProperty(sendMessageHelpKey, sendMessageHelpValue);
        // ackSuccessTemplate takes three arguments. For example, ("42", "a.out", "a.bak") gives
        // "Ack received for message id 42, deleting files a.out and a.bak".
        prop.setProperty(ackSuccessTextKey, ackSuccessTemplate);
        prop.setProperty(ackSuccessHelpKey, ackSuccessHelpValue);
        prop.setProperty(ackFailTextKey, ackFailTemplate);
        prop.setProperty(ackFailHelpKey, ackFailHelpValue);
        prop.setProperty(overRetriesTextKey, overRetriesTemplate);
        prop.setProperty(overRetriesHelpKey, overRetriesHelpValue);
        prop.setProperty(fileFoundTextKey, fileFoundTemplate);
        prop.setProperty(fileFoundHelpKey, fileFoundHelpValue);
        prop.setProperty(waitForFilesTextKey, waitForFilesTemplate);
        prop.setProperty(waitForFilesHelpKey, waitForFilesHelpValue);
        prop.setProperty(waitForRetryTextKey, waitForRetryTemplate);
        prop.setProperty(waitForRetryHelpKey, waitForRetryHelpValue);
        prop.setProperty(checkingMessagesTextKey, checkingMessagesTemplate);
        prop.setProperty(checkingMessagesHelpKey, checkingMessagesHelpValue);
        // MessageFormat treats the double quotes in these templates as ordinary characters. Only a
        // single quote starts a quoted section, so an apostrophe added to any template here must
        // be written as two single quotes.
        prop.setProperty(stopServiceTextKey, stopServiceTemplate);
        prop.setProperty(stopServiceHelpKey, stopServiceHelpValue);

        // Set as the contents of the bundle
        properties = prop;
    }

   /**
    * Retrieve the ResourceBundle wrapper for this MessageServiceMessageResources
    * @return Have the bundle.
    */
   public static ResourceBundleWrapper getBundleWrapper() {
      // The wrapper is created during class initialization from this class's fully qualified name.
      // Every static getter below resolves its bundle through it.
      return bundleWrapper;
   }


    /**
     * Get the keys for this MessageServiceMessageResources.
     * @return Have the keys.
     */
    public Enumeration getKeys() {
        // Properties is hash based, so the keys come back in no particular order, not in the order
        // they were set above.
        return properties.propertyNames();
    }

    /**
     * Get the value stored under the given key in this MessageServiceMessageResources.
     * @return Have the value.
     */
    public Object handleGetObject(String key) {
        // An unknown key returns null, which ResourceBundle treats as "not in this bundle".
        // getObject then tries the parent bundle and throws MissingResourceException if no bundle
        // has the key.
        return properties.getProperty(key);
    }

    /**
     * Retrieve the template for creating StartMessageMessages.
     * @return Have the result of the Text field for StartMessageMessage.
     */

	public static String getStartMessageFormat() {

    	// Whatever bundle the wrapper resolves is cast to IMessageServiceRetriever, so it must
    	// implement that interface or this line throws ClassCastException. The instance methods in
    	// this class are final, so a subclass cannot change the text they return.
    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.startMessageFormat();
    }

    /**
     * Retrieve the value of the Text field for StartMessageMessage.
     * @return Have the result of the Text field for StartMessageMessage.
     */
	public final String startMessageFormat() {
        // Reads the constant rather than the properties map, so this value stays fixed even if the
        // map entry for startMessageTextKey differs.
        return startMessageTemplate;
    }

    /**
     * Retrieve the help text for StartMessageMessages.
     * @return Have the result of the Help field for StartMessageMessage.
     */

	public static String getStartMessageHelp() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.startMessageHelp();
    }

    /**
     * Retrieve the value of the Help field for StartMessageMessage.
     * @return Have the result of the Help field for StartMessageMessage.
     */
	public final String startMessageHelp() {
        return startMessageHelpValue;
    }

    /**
     * Retrieve the template for creating SendMessageMessages.
     * @return Have the result of the Text field for SendMessageMessage.
     */

	public static String getSendMessageFormat() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.sendMessageFormat();
    }

    /**
     * Retrieve the value of the Text field for SendMessageMessage.
     * @return Have the result of the Text field for SendMessageMessage.
     */
	public final String sendMessageFormat() {
        // The send template takes two arguments. For example, ("42", "hostA") gives "Sending
        // message with id of 42 to hostA".
        return sendMessageTemplate;
    }

    /**
     * Retrieve the help text for SendMessageMessages.
     * @return Have the result of the Help field for SendMessageMessage.
     */

	public static String getSendMessageHelp() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.sendMessageHelp();
    }

    /**
     * Retrieve the value of the Help field for SendMessageMessage.
     * @return Have the result of the Help field for SendMessageMessage.
     */
	public final String sendMessageHelp() {
        return sendMessageHelpValue;
    }

    /**
     * Retrieve the template for creating AckSuccessMessageMessages.
     * @return Have the result of the Text field for AckSuccessMessageMessage.
     */

	public static String getAckSuccessFormat() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.ackSuccessFormat();
    }

    /**
     * Retrieve the value of the Text field for AckSuccessMessageMessage.
     * @return Have the result of the Text field for AckSuccessMessageMessage.
     */
	public final String ackSuccessFormat() {
        return ackSuccessTemplate;
    }

    /**
     * Retrieve the help text for AckSuccessMessageMessages.
     * @return Have the result of the Help field for AckSuccessMessageMessage.
     */

	public static String getAckSuccessHelp() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.ackSuccessHelp();
    }

    /**
     * Retrieve the value of the Help field for AckSuccessMessageMessage.
     * @return Have the result of the Help field for AckSuccessMessageMessage.
     */
	public final String ackSuccessHelp() {
        return ackSuccessHelpValue;
    }

    /**
     * Retrieve the template for creating AckFailMessageMessages.
     * @return Have the result of the Text field for AckFailMessageMessage.
     */

	public static String getAckFailFormat() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.ackFailFormat();
    }

    /**
     * Retrieve the value of the Text field for AckFailMessageMessage.
     * @return Have the result of the Text field for AckFailMessageMessage.
     */
	public final String ackFailFormat() {
        // The text ends with ", ", and that ending is kept in the output. For example, "42"
        // formats to "Ack received for unrecognized message id 42, ".
        return ackFailTemplate;
    }

    /**
     * Retrieve the help text for AckFailMessageMessages.
     * @return Have the result of the Help field for AckFailMessageMessage.
     */

	public static String getAckFailHelp() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.ackFailHelp();
    }

    /**
     * Retrieve the value of the Help field for AckFailMessageMessage.
     * @return Have the result of the Help field for AckFailMessageMessage.
     */
	public final String ackFailHelp() {
        return ackFailHelpValue;
    }

    /**
     * Retrieve the template for creating OverRetriesMessageMessages.
     * @return Have the result of the Text field for OverRetriesMessageMessage.
     */

	public static String getOverRetriesFormat() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.overRetriesFormat();
    }

    /**
     * Retrieve the value of the Text field for OverRetriesMessageMessage.
     * @return Have the result of the Text field for OverRetriesMessageMessage.
     */
	public final String overRetriesFormat() {
        return overRetriesTemplate;
    }

    /**
     * Retrieve the help text for OverRetriesMessageMessages.
     * @return Have the result of the Help field for OverRetriesMessageMessage.
     */

	public static String getOverRetriesHelp() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.overRetriesHelp();
    }

    /**
     * Retrieve the value of the Help field for OverRetriesMessageMessage.
     * @return Have the result of the Help field for OverRetriesMessageMessage.
     */
	public final String overRetriesHelp() {
        return overRetriesHelpValue;
    }

    /**
     * Retrieve the template for creating FileFoundMessageMessages.
     * @return Have the result of the Text field for FileFoundMessageMessage.
     */

	public static String getFileFoundFormat() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.fileFoundFormat();
    }

    /**
     * Retrieve the value of the Text field for FileFoundMessageMessage.
     * @return Have the result of the Text field for FileFoundMessageMessage.
     */
	public final String fileFoundFormat() {
        return fileFoundTemplate;
    }

    /**
     * Retrieve the help text for FileFoundMessageMessages.
     * @return Have the result of the Help field for FileFoundMessageMessage.
     */

	public static String getFileFoundHelp() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.fileFoundHelp();
    }

    /**
     * Retrieve the value of the Help field for FileFoundMessageMessage.
     * @return Have the result of the Help field for FileFoundMessageMessage.
     */
	public final String fileFoundHelp() {
        return fileFoundHelpValue;
    }

    /**
     * Retrieve the template for creating WaitForFilesMessageMessages.
     * @return Have the result of the Text field for WaitForFilesMessageMessage.
     */

	public static String getWaitForFilesFormat() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.waitForFilesFormat();
    }

    /**
     * Retrieve the value of the Text field for WaitForFilesMessageMessage.
     * @return Have the result of the Text field for WaitForFilesMessageMessage.
     */
	public final String waitForFilesFormat() {
        // This template has no placeholders, so it reads the same whether or not it goes through
        // MessageFormat.
        return waitForFilesTemplate;
    }

    /**
     * Retrieve the help text for WaitForFilesMessageMessages.
     * @return Have the result of the Help field for WaitForFilesMessageMessage.
     */

	public static String getWaitForFilesHelp() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.waitForFilesHelp();
    }

    /**
     * Retrieve the value of the Help field for WaitForFilesMessageMessage.
     * @return Have the result of the Help field for WaitForFilesMessageMessage.
     */
	public final String waitForFilesHelp() {
        return waitForFilesHelpValue;
    }

    /**
     * Retrieve the template for creating WaitForRetryMessageMessages.
     * @return Have the result of the Text field for WaitForRetryMessageMessage.
     */

	public static String getWaitForRetryFormat() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.waitForRetryFormat();
    }

    /**
     * Retrieve the value of the Text field for WaitForRetryMessageMessage.
     * @return Have the result of the Text field for WaitForRetryMessageMessage.
     */
	public final String waitForRetryFormat() {
        // The "60" is literal text in the template; no value is substituted into this message.
        return waitForRetryTemplate;
    }

    /**
     * Retrieve the help text for WaitForRetryMessageMessages.
     * @return Have the result of the Help field for WaitForRetryMessageMessage.
     */

	public static String getWaitForRetryHelp() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.waitForRetryHelp();
    }

    /**
     * Retrieve the value of the Help field for WaitForRetryMessageMessage.
     * @return Have the result of the Help field for WaitForRetryMessageMessage.
     */
	public final String waitForRetryHelp() {
        return waitForRetryHelpValue;
    }

    /**
     * Retrieve the template for creating CheckingMessagesMessageMessages.
     * @return Have the result of the Text field for CheckingMessagesMessageMessage.
     */

	public static String getCheckingMessagesFormat() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.checkingMessagesFormat();
    }

    /**
     * Retrieve the value of the Text field for CheckingMessagesMessageMessage.
     * @return Have the result of the Text field for CheckingMessagesMessageMessage.
     */
	public final String checkingMessagesFormat() {
        // This template has no placeholders, so it reads the same whether or not it goes through
        // MessageFormat.
        return checkingMessagesTemplate;
    }

    /**
     * Retrieve the help text for CheckingMessagesMessageMessages.
     * @return Have the result of the Help field for CheckingMessagesMessageMessage.
     */

	public static String getCheckingMessagesHelp() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.checkingMessagesHelp();
    }

    /**
     * Retrieve the value of the Help field for CheckingMessagesMessageMessage.
     * @return Have the result of the Help field for CheckingMessagesMessageMessage.
     */
	public final String checkingMessagesHelp() {
        return checkingMessagesHelpValue;
    }

    /**
     * Retrieve the template for creating StopServiceMessageMessages.
     * @return Have the result of the Text field for StopServiceMessageMessage.
     */

	public static String getStopServiceFormat() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.stopServiceFormat();
    }

    /**
     * Retrieve the value of the Text field for StopServiceMessageMessage.
     * @return Have the result of the Text field for StopServiceMessageMessage.
     */
	public final String stopServiceFormat() {
        // The stop template takes one argument shown inside double quotes. For example, "svc1"
        // gives: Stopping MessageService "svc1".
        return stopServiceTemplate;
    }

    /**
     * Retrieve the help text for StopServiceMessageMessages.
     * @return Have the result of the Help field for StopServiceMessageMessage.
     */

	public static String getStopServiceHelp() {

    	IMessageServiceRetriever retriever = (IMessageServiceRetriever) bundleWrapper.getBundle();
        return retriever.stopServiceHelp();
    }

    /**
     * Retrieve the value of the Help field for StopServiceMessageMessage.
     * @return Have the result of the Help field for StopServiceMessageMessage.
     */
	public final String stopServiceHelp() {
        return stopServiceHelpValue;
    }

}
