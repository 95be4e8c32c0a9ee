package com.selverix.framework.system.jas.i18n;

import com.selverix.framework.util.ResourceBundleWrapper;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Resource bundle for messages in 
 * package {@link com.selverix.framework.system.jas.messages}.
 */
public class JobAuditServiceMessageResources extends ResourceBundle implements IJobAuditServiceRetriever
{
				
	/**
	 * Wrapper for the bundle family named by this class's own fully qualified name. Every
	 * getLocalized method casts its getBundle() result to IJobAuditServiceRetriever, so any bundle
	 * it returns must implement that interface or the cast throws ClassCastException.
	 */
	private static final ResourceBundleWrapper m_myResources =
		ResourceBundleWrapper.getBundleWrapper("com.selverix.framework.system.jas.i18n.JobAuditServiceMessageResources");


	/**
	 * Default key-to-text table behind getKeys and handleGetObject. It is filled once in the
	 * static block and not changed afterwards.
	 */
	private static final Properties m_properties;


	/**
	 * Retrieval key for the message text of the ServiceStartedMessage message. 
	 * Calls to handleGetObject() on JobAuditServiceMessageResources use this key for
	 * the lookup.
	 */
	public static final String KEY_FOR_ServiceStartedMessage_text =
		"ServiceStartedMessage_text";
	
	/**
	 * Retrieval key for the help text of the ServiceStartedMessage message. 
	 * Calls to handleGetObject() on JobAuditServiceMessageResources use this key for
	 * the lookup.
	 */
	public static final String KEY_FOR_ServiceStartedMessage_help =
		"ServiceStartedMessage_help";
	
	/**
	 * Default message text of the ServiceStartedMessage message.
	 */
	private static final String ServiceStartedMessage_text =
		"Audit Service ... started";
	
	/**
	 * Default help text of the ServiceStartedMessage message.
	 */
	private static final String ServiceStartedMessage_help = "Show Audit Service starting information in console";
	
	/**
	 * Retrieval key for the message text of the ServiceInitializedMessage message. 
	 * Calls to handleGetObject() on JobAuditServiceMessageResources use this key for
	 * the lookup.
	 */
	public static final String KEY_FOR_ServiceInitializedMessage_text =
		"ServiceInitializedMessage_text";
	
	/**
	 * Retrieval key for the help text of the ServiceInitializedMessage message. 
	 * Calls to handleGetObject() on JobAuditServiceMessageResources use this key for
	 * the lookup.
	 */
	public static final String KEY_FOR_ServiceInitializedMessage_help =
		"ServiceInitializedMessage_help";
	
	/**
	 * Default message text of the ServiceInitializedMessage message.
	 */
	private static final String ServiceInitializedMessage_text =
		"Audit Service initialization ... end";
	
	/**
	 * Default help text of the ServiceInitializedMessage message.
	 */
	private static final String ServiceInitializedMessage_help = "Show Audit Service init stage";
	
	/**
	 * Retrieval key for the message text of the ServiceStoppedMessage message. 
	 * Calls to handleGetObject() on JobAuditServiceMessageResources use this key for
	 * the lookup.
	 */
	public static final String KEY_FOR_ServiceStoppedMessage_text =
		"ServiceStoppedMessage_text";
	
	/**
	 * Retrieval key for the help text of the ServiceStoppedMessage message. 
	 * Calls to handleGetObject() on JobAuditServiceMessageResources use this key for
	 * the lookup.
	 */
	public static final String KEY_FOR_ServiceStoppedMessage_help =
		"ServiceStoppedMessage_help";
	
	/**
	 * Default message text of the ServiceStoppedMessage message.
	 */
	private static final String ServiceStoppedMessage_text =
		"Audit Service ... stopped";
	
	/**
	 * Default help text of the ServiceStoppedMessage message.
	 */
	private static final String ServiceStoppedMessage_help = "Show Audit Service stopped information in console";
	
	/**
	 * Retrieval key for the message text of the JobAuditStatsFolderMessage message. 
	 * Calls to handleGetObject() on JobAuditServiceMessageResources use this key for
	 * the lookup.
	 */
	public static final String KEY_FOR_JobAuditStatsFolderMessage_text =
		"JobAuditStatsFolderMessage_text";
	
	/**
	 * Retrieval key for the help text of the JobAuditStatsFolderMessage message. 
	 * Calls to handleGetObject() on JobAuditServiceMessageResources use this key for
	 * the lookup.
	 */
	public static final String KEY_FOR_JobAuditStatsFolderMessage_help =
		"JobAuditStatsFolderMessage_help";
	
	/**
	 * Default message text of the JobAuditStatsFolderMessage message.
	 */
	private static final String JobAuditStatsFolderMessage_text =
		"Stats folder \"{0}\" expired and deleted.";
	
	/**
	 * Default help text of the JobAuditStatsFolderMessage message.
	 */
	private static final String JobAuditStatsFolderMessage_help = "JobAudit Error";
	
	/**
	 * Retrieval key for the message text of the JobAuditStatsFileMessage message. 
	 * Calls to handleGetObject() on JobAuditServiceMessageResources use this key for
	 * the lookup.
	 */
	public static final String KEY_FOR_JobAuditStatsFileMessage_text =
		"JobAuditStatsFileMessage_text";
	
	/**
	 * Retrieval key for the help text of the JobAuditStatsFileMessage message. 
	 * Calls to handleGetObject() on JobAuditServiceMessageResources use this key for
	 * the lookup.
	 */
	public static final String KEY_FOR_JobAuditStatsFileMessage_help =
		"JobAuditStatsFileMessage_help";
	
	/**
	 * Default message text of the JobAuditStatsFileMessage message.
	 */
	private static final String JobAuditStatsFileMessage_text =
		"Stats file \"{0}\" expired and deleted.";
	
	/**
	 * Default help text of the JobAuditStatsFileMessage message.
	 */
	private static final String JobAuditStatsFileMessage_help = "JobAudit Error";
	
	/**
	 * Retrieval key for the message text of the JobAuditErrorMessage message. 
	 * Calls to handleGetObject() on JobAuditServiceMessageResources use this key for
	 * the lookup.
	 */
	public static final String KEY_FOR_JobAuditErrorMessage_text =
		"JobAuditErrorMessage_text";
	
	/**
	 * Retrieval key for the help text of the JobAuditErrorMessage message. 
	 * Calls to handleGetObject() on JobAuditServiceMessageResources use this key for
	 * the lookup.
	 */
	public static final String KEY_FOR_JobAuditErrorMessage_help =
		"JobAuditErrorMessage_help";
	
	/**
	 * Default message text of the JobAuditErrorMessage message.
	 */
	private static final String JobAuditErrorMessage_text =
		"{0}";
	
	/**
	 * Default help text of the JobAuditErrorMessage message.
	 */
	private static final String JobAuditErrorMessage_help = "JobAudit Error";
	
	
	
	
	/**
	 * Runs after m_myResources is set, because static initializers run in source order. Each key
	 * constant is paired with the default text of the same name, giving twelve entries: six
	 * messages times text and help. The retrieve methods return their own literals rather than
	 * reading this table, so changing a default text means changing both the constant and the
	 * matching retrieve method.
	 */
	static
	{
		Properties prop = new Properties();
		prop.setProperty(
				KEY_FOR_ServiceStartedMessage_text, 
				ServiceStartedMessage_text);
		prop.setProperty(
				KEY_FOR_ServiceStartedMessage_help, 
				ServiceStartedMessage_help);
		prop.setProperty(
				KEY_FOR_ServiceInitializedMessage_text, 
				ServiceInitializedMessage_text);
		prop.setProperty(
				KEY_FOR_ServiceInitializedMessage_help, 
				ServiceInitializedMessage_help);
		prop.setProperty(
				KEY_FOR_ServiceStoppedMessage_text, 
				ServiceStoppedMessage_text);
		prop.setProperty(
				KEY_FOR_ServiceStoppedMessage_help, 
				ServiceStoppedMessage_help);
		prop.setProperty(
				KEY_FOR_JobAuditStatsFolderMessage_text, 
				JobAuditStatsFolderMessage_text);
		prop.setProperty(
				KEY_FOR_JobAuditStatsFolderMessage_help, 
				JobAuditStatsFolderMessage_help);
		prop.setProperty(
				KEY_FOR_JobAuditStatsFileMessage_text, 
				JobAuditStatsFileMessage_text);
		prop.setProperty(
				KEY_FOR_JobAuditStatsFileMessage_help, 
				JobAuditStatsFileMessage_help);
		prop.setProperty(
				KEY_FOR_JobAuditErrorMessage_text, 
				JobAuditErrorMessage_text);
		prop.setProperty(
				KEY_FOR_JobAuditErrorMessage_help, 
				JobAuditErrorMessage_help);
		
		// Assigned only after all entries are present, so the final field never exposes a partly
		// filled table.
		m_properties = prop;
	}
	
	
	/**
	 * Public resource accessor. 
	 * @return the resource bundle wrapper
	 */
	public static ResourceBundleWrapper getResources()
	{
		return m_myResources;
	}
	
	
	
	/**
	 * Method to satisfy the abstract super class method.
	 * @return an enumeration for the properties of this class
	 */
	@Override
	public Enumeration getKeys()
	{
		// Enumerates the twelve keys put into m_properties, which ResourceBundle uses for keySet
		// and containsKey.
		return m_properties.propertyNames();
	}
	
	/**
	 * Utility method to return a String from a key.
	 * @param key - the key to a text for a message
	 * @return the text for the key
	 */
	@Override
	public Object handleGetObject(String key)
	{
		// Returns null for an unknown key. ResourceBundle.getObject then searches the parent
		// bundle and throws MissingResourceException if no parent has the key either.
		return m_properties.getProperty(key);
	}
	
	/**
	 * Language-independent access to property 
	 * ServiceStartedMessage_text.
	 */
	public static String getLocalizedServiceStartedMessageText()
	{
		// All getLocalized methods follow this pattern. The text comes from whichever bundle the
		// wrapper resolves, not from the static defaults in this class.
		IJobAuditServiceRetriever retriever =
			(IJobAuditServiceRetriever)m_myResources.getBundle();
		return retriever.retrieveServiceStartedMessageText();
	}




	/**
	 * Language-dependent access to property 
	 * ServiceStartedMessage_text.
	 */
	@Override
	public final String retrieveServiceStartedMessageText() {
		// Declared final, so a locale-specific bundle cannot replace this text by subclassing this
		// class; it has to implement IJobAuditServiceRetriever itself. The literal must stay equal
		// to ServiceStartedMessage_text for the two lookup paths to agree.
		return "Audit Service ... started";
	}




	/**
	 * Language-independent access to property 
	 * ServiceStartedMessage_help.
	 */
	public static String getLocalizedServiceStartedMessageHelp()
	{
		IJobAuditServiceRetriever retriever =
			(IJobAuditServiceRetriever)m_myResources.getBundle();
		return retriever.retrieveServiceStartedMessageHelp();
	}




	/**
	 * Language-dependent access to property 
	 * ServiceStartedMessage_help.
	 */
	@Override
	public final String retrieveServiceStartedMessageHelp() {
		return "Show Audit Service starting information in console";
	}




	/**
	 * Language-independent access to property 
	 * ServiceInitializedMessage_text.
	 */
	public static String getLocalizedServiceInitializedMessageText()
	{
		IJobAuditServiceRetriever retriever =
			(IJobAuditServiceRetriever)m_myResources.getBundle();
		return retriever.retrieveServiceInitializedMessageText();
	}




	/**
	 * Language-dependent access to property 
	 * ServiceInitializedMessage_text.
	 */
	@Override
	public final String retrieveServiceInitializedMessageText() {
		return "Audit Service initialization ... end";
	}




	/**
	 * Language-independent access to property 
	 * ServiceInitializedMessage_help.
	 */
	public static String getLocalizedServiceInitializedMessageHelp()
	{
		IJobAuditServiceRetriever retriever =
			(IJobAuditServiceRetriever)m_myResources.getBundle();
		return retriever.retrieveServiceInitializedMessageHelp();
	}




	/**
	 * Language-dependent access to property 
	 * ServiceInitializedMessage_help.
	 */
	@Override
	public final String retrieveServiceInitializedMessageHelp() {
		return "Show Audit Service init stage";
	}




	/**
	 * Language-independent access to property 
	 * ServiceStoppedMessage_text.
	 */
	public static String getLocalizedServiceStoppedMessageText()
	{
		IJobAuditServiceRetriever retriever =
			(IJobAuditServiceRetriever)m_myResources.getBundle();
		return retriever.retrieveServiceStoppedMessageText();
	}




	/**
	 * Language-dependent access to property 
	 * ServiceStoppedMessage_text.
	 */
	@Override
	public final String retrieveServiceStoppedMessageText() {
		return "Audit Service ... stopped";
	}




	/**
	 * Language-independent access to property 
	 * ServiceStoppedMessage_help.
	 */
	public static String getLocalizedServiceStoppedMessageHelp()
	{
		IJobAuditServiceRetriever retriever =
			(IJobAuditServiceRetriever)m_myResources.getBundle();
		return retriever.retrieveServiceStoppedMessageHelp();
	}




	/**
	 * Language-dependent access to property 
	 * ServiceStoppedMessage_help.
	 */
	@Override
	public final String retrieveServiceStoppedMessageHelp() {
		return "Show Audit Service stopped information in console";
	}




	/**
	 * Language-independent access to property 
	 * JobAuditStatsFolderMessage_text.
	 */
	public static String getLocalizedJobAuditStatsFolderMessageText()
	{
		IJobAuditServiceRetriever retriever =
			(IJobAuditServiceRetriever)m_myResources.getBundle();
		return retriever.retrieveJobAuditStatsFolderMessageText();
	}




	/**
	 * Language-dependent access to property 
	 * JobAuditStatsFolderMessage_text.
	 */
	@Override
	public final String retrieveJobAuditStatsFolderMessageText() {
		// The {0} placeholder receives the single argument of JobAuditStatsFolderMessage. Double
		// quotes are plain characters to MessageFormat, but an apostrophe added to this text would
		// start a quoted section.
		return "Stats folder \"{0}\" expired and deleted.";
	}




	/**
	 * Language-independent access to property 
	 * JobAuditStatsFolderMessage_help.
	 */
	public static String getLocalizedJobAuditStatsFolderMessageHelp()
	{
		IJobAuditServiceRetriever retriever =
			(IJobAuditServiceRetriever)m_myResources.getBundle();
		return retriever.retrieveJobAuditStatsFolderMessageHelp();
	}




	/**
	 * Language-dependent access to property 
	 * JobAuditStatsFolderMessage_help.
	 */
	@Override
	public final String retrieveJobAuditStatsFolderMessageHelp() {
		return "JobAudit Error";
	}




	/**
	 * Language-independent access to property 
	 * JobAuditStatsFileMessage_text.
	 */
	public static String getLocalizedJobAuditStatsFileMessageText()
	{
		IJobAuditServiceRetriever retriever =
			(IJobAuditServiceRetriever)m_myResources.getBundle();
		return retriever.retrieveJobAuditStatsFileMessageText();
	}




	/**
	 * Language-dependent access to property 
	 * JobAuditStatsFileMessage_text.
	 */
	@Override
	public final String retrieveJobAuditStatsFileMessageText() {
		return "Stats file \"{0}\" expired and deleted.";
	}




	/**
	 * Language-independent access to property 
	 * JobAuditStatsFileMessage_help.
	 */
	public static String getLocalizedJobAuditStatsFileMessageHelp()
	{
		IJobAuditServiceRetriever retriever =
			(IJobAuditServiceRetriever)m_myResources.getBundle();
		return retriever.retrieveJobAuditStatsFileMessageHelp();
	}




	/**
	 * Language-dependent access to property 
	 * JobAuditStatsFileMessage_help.
	 */
	@Override
	public final String retrieveJobAuditStatsFileMessageHelp() {
		return "JobAudit Error";
	}




	/**
	 * Language-independent access to property 
	 * JobAuditErrorMessage_text.
	 */
	public static String getLocalizedJobAuditErrorMessageText()
	{
		IJobAuditServiceRetriever retriever =
			(IJobAuditServiceRetriever)m_myResources.getBundle();
		return retriever.retrieveJobAuditErrorMessageText();
	}




	/**
	 * Language-dependent access to property 
	 * JobAuditErrorMessage_text.
	 */
	@Override
	public final String retrieveJobAuditErrorMessageText() {
		// The whole message is the caller's argument, so the formatted result equals the error
		// text passed in.
		return "{0}";
	}




	/**
	 * Language-independent access to property 
	 * JobAuditErrorMessage_help.
	 */
	public static String getLocalizedJobAuditErrorMessageHelp()
	{
		IJobAuditServiceRetriever retriever =
			(IJobAuditServiceRetriever)m_myResources.getBundle();
		return retriever.retrieveJobAuditErrorMessageHelp();
	}




	/**
	 * Language-dependent access to property 
	 * JobAuditErrorMessage_help.
	 */
	@Override
	public final String retrieveJobAuditErrorMessageHelp() {
		return "JobAudit Error";
	}


}
