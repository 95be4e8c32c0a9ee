/*
 * Supplies the text and help text of the system component's log messages in two parallel ways. One
 * is a ResourceBundle whose 46 keys (23 messages, each with a _text and a _help entry) are served
 * from a Properties table filled once in the static initializer. The other is a set of typed
 * methods that each return one private string constant. Each static getLocalized method asks the
 * shared ResourceBundleWrapper for its bundle, casts it to ISystemRetriever and calls the matching
 * retrieve method, so the bundle the wrapper yields decides the text. The table and the constants
 * hold the same strings, and the texts are patterns whose numbered placeholders are left for the
 * caller to fill.
 */
package com.selverix.framework.system.i18n;

import com.selverix.framework.util.ResourceBundleWrapper;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Messages in the domain of the System Component.
 * <p>
 * Each message consists of two properties. The first property is the text of the message. It is meant to be delivered
 * to a human reader and will, if there is one, be localized. The second property is the help text of the message.
 */
public class SystemMessageResources extends ResourceBundle implements ISystemRetriever {
  /**
   * Created once during class initialization by passing this class's fully qualified name and its
   * own class loader to the wrapper factory. It is declared above the static block, so it is
   * assigned before the Properties table in initialization order. Every getLocalized method reads
   * this one shared instance, and getResources hands it out.
   */
  private static final ResourceBundleWrapper m_myResources =
      ResourceBundleWrapper.getBundleWrapper
          (
              "com.selverix.framework.system.i18n.SystemMessageResources",
              com.selverix.framework.system.i18n.SystemMessageResources.class.getClassLoader()
          );

  /**
   * Key-to-text table behind the ResourceBundle side of the class. It is assigned only once, at
   * the end of the static block, and afterwards only read, through getKeys and handleGetObject.
   */
  private static final Properties m_properties;
  static {
    // The table is filled in a local variable and stored in the final field only after all 46
    // entries are set.
    Properties prop = new Properties();
    // Each message adds two entries whose keys end in _text and _help. The keys match the KEY_FOR
    // constants below and the values match the private constants, so a change here needs the same
    // change there, or getString and the typed getters will return different text for the same
    // message.
    prop.setProperty("SystemServiceInterruptedErrorMessage_text","\"{0}\" Service interrupted");
    prop.setProperty("SystemServiceInterruptedErrorMessage_help","Show Framework service interrupted information in console");
    prop.setProperty("SystemInitializingMessage_text","System is initializing \"{0}\"");
    prop.setProperty("SystemInitializingMessage_help","Show Framework system initializing information in console");
    // This is the only text with no placeholder, so arguments a caller formats it with have
    // nowhere to go and the sentence stays fixed.
    prop.setProperty("SystemStartingMessage_text","System... started");
    prop.setProperty("SystemStartingMessage_help","Show Framework system starting information in console");
    prop.setProperty("SystemShutingMessage_text","System is shutting down \"{0}\"");
    prop.setProperty("SystemShutingMessage_help","Show Framework system initializing information in console");
    prop.setProperty("SystemShutdownMessage_text","System has shut down");
    prop.setProperty("SystemShutdownMessage_help","Show Framework system stopped information in console");
    prop.setProperty("SystemUpdatedSystemParmsMessage_text","System updated System config file \"{0}\"");
    prop.setProperty("SystemUpdatedSystemParmsMessage_help","Show Framework system information");
    prop.setProperty("SystemCreateDeploymentMessage_text","System created new deployment \"{0}\"");
    prop.setProperty("SystemCreateDeploymentMessage_help","Show Framework system information");
    prop.setProperty("SystemReplaceDeploymentMessage_text","System replaced deployment \"{0}\"");
    prop.setProperty("SystemReplaceDeploymentMessage_help","Show Framework system information");
    prop.setProperty("SystemRemoveDeploymentMessage_text","System removed deployment \"{0}\"");
    prop.setProperty("SystemRemoveDeploymentMessage_help","Show Framework system information");
    prop.setProperty("SystemDeployFilesMessage_text","System deployed files into directory \"{0}\"");
    prop.setProperty("SystemDeployFilesMessage_help","Show Framework system information");
    prop.setProperty("SystemLoadComponentMessage_text","System loaded component \"{0}\"");
    prop.setProperty("SystemLoadComponentMessage_help","Show Framework system information");
    prop.setProperty("SystemBorrowComponentMessage_text","System borrowed component \"{0}\"");
    prop.setProperty("SystemBorrowComponentMessage_help","Show Framework system information");
    prop.setProperty("SystemReturnComponentMessage_text","System returned component \"{0}\"");
    prop.setProperty("SystemReturnComponentMessage_help","Show Framework system information");
    prop.setProperty("SystemObtainServiceMessage_text","System obtained service \"{0}\"");
    prop.setProperty("SystemObtainServiceMessage_help","Show Framework system information");
    prop.setProperty("SystemShutdownServiceMessage_text","System shut service \"{0}\" down");
    prop.setProperty("SystemShutdownServiceMessage_help","Show Framework system information");
    // Two placeholders. Formatted with java.text.MessageFormat and the arguments Mailer and timed
    // out, the text becomes "Mailer" Service failed. "timed out".
    prop.setProperty("SystemServiceFailedMessage_text","\"{0}\" Service failed. \"{1}\"");
    prop.setProperty("SystemServiceFailedMessage_help","Show Framework system information");
    // The whole pattern is the first argument, so the caller's own string is shown unchanged, and
    // the help entry below is the only message-specific part.
    prop.setProperty("CreateDeploymentMessage_text","{0}");
    prop.setProperty("CreateDeploymentMessage_help","This is a createDeployment exception and no specific help is available");
    prop.setProperty("ReplaceDeploymentMessage_text","{0}");
    prop.setProperty("ReplaceDeploymentMessage_help","This is a replaceDeployment exception and no specific help is available");
    // Together with SystemInfoMessage, this is one of only two texts with three placeholders, {0}
    // to {2}; every other text takes one, two or none.
    prop.setProperty("SystemScheduledTaskMessage_text","System scheduled the task \"{0}\" at \"{1}\" and repeat based on expression: \"{2}\"");
    prop.setProperty("SystemScheduledTaskMessage_help","Show Framework system information");
    prop.setProperty("SystemSchedulerFailedMessage_text","System Scheduler failed. \"{0}\"");
    prop.setProperty("SystemSchedulerFailedMessage_help","Show Framework system information");
    prop.setProperty("SystemSchedulerTaskFailedMessage_text","System Scheduler failed to schedule task \"{0}\". \"{1}\"");
    prop.setProperty("SystemSchedulerTaskFailedMessage_help","Show Framework system information");
    // The angle brackets and the configFile= prefix are literal characters around the second
    // argument.
    prop.setProperty("SystemStartedScheduledTaskMessage_text","System started scheduled task \"{0}\" \"configFile=<{1}>\"");
    prop.setProperty("SystemStartedScheduledTaskMessage_help","Show Framework system information");
    prop.setProperty("SystemInfoMessage_text","Orvane Framework Engine (Version: {0}, Source label - {1}, Source revision - {2})");
    prop.setProperty("SystemInfoMessage_help","Show Framework system starting information in console");
    // Publishing the filled table here means handleGetObject and getKeys never see a partly built
    // table once class initialization has finished.
    m_properties = prop;
  }

  /**
   * Returns the wrapper built at class initialization; because the field is static final, every
   * call returns the same instance.
   */
  public static ResourceBundleWrapper getResources() {
    return (m_myResources);
  }

  /**
   * Enumerates the 46 keys set in the static block. Properties.propertyNames gives them in no
   * fixed order, so callers must not depend on that order, and no keys from a parent bundle are
   * added here.
   */
  @Override
  public Enumeration getKeys() {
    return m_properties.propertyNames();
  }

  /**
   * Called by ResourceBundle.getObject and getString. For a key not in the table, getProperty
   * returns null; the base class then tries a parent bundle and, if none has the key, throws
   * MissingResourceException. A null key is rejected by ResourceBundle.getObject before it reaches
   * this method.
   */
  @Override
  public Object handleGetObject(java.lang.String key) {
    return m_properties.getProperty(key);
  }

  /**
   * Public key names equal to the property names in the static block, so callers can pass them to
   * getString instead of retyping the literal. Each KEY_FOR pair differs only in the _text or
   * _help suffix after the shared message name.
   */
  public static final String KEY_FOR_SystemServiceInterruptedErrorMessage_text =
      "SystemServiceInterruptedErrorMessage_text";
  public static final String KEY_FOR_SystemServiceInterruptedErrorMessage_help =
      "SystemServiceInterruptedErrorMessage_help";
  /**
   * Same string as the matching property above. Formatted with MessageFormat and the argument
   * Cache, it becomes "Cache" Service interrupted. None of these patterns contains an apostrophe;
   * under MessageFormat a single quote starts quoted text, so any new one would have to be written
   * twice.
   */
  private static final String SystemServiceInterruptedErrorMessage_text = "\"{0}\" Service interrupted";
  private static final String SystemServiceInterruptedErrorMessage_help =
      "Show Framework service interrupted information in console";

  /**
   * Retrieve the text of the message <code>SystemServiceInterruptedErrorMessage</code>
   * 
   * @return the message text of SystemServiceInterruptedErrorMessage
   */
  public static String getLocalizedSystemServiceInterruptedErrorMessageText() {
    // The bundle is fetched from the wrapper on every call rather than cached here. If the wrapper
    // returns a bundle that does not implement ISystemRetriever, this cast throws
    // ClassCastException.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    // Dispatches through the interface, so the text comes from whichever ISystemRetriever the
    // wrapper returned; for an instance of this class, it is the constant below.
    return retriever.retrieveSystemServiceInterruptedErrorMessageText();
  }

  /**
   * Declared final, so no subclass of this class can replace the text returned through the
   * interface. It returns the constant directly, without reading the Properties table.
   */
  @Override
  public final String retrieveSystemServiceInterruptedErrorMessageText() {
    return SystemServiceInterruptedErrorMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemServiceInterruptedErrorMessage</code>
   * 
   * @return the help text of SystemServiceInterruptedErrorMessage
   */
  public static String getLocalizedSystemServiceInterruptedErrorMessageHelp() {
    // This is a separate wrapper lookup from the text getter; nothing ties the help returned here
    // to a text fetched earlier.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemServiceInterruptedErrorMessageHelp();
  }

  /**
   * Returns the help constant, which is the same string the static block stores under the _help
   * key.
   */
  @Override
  public final String retrieveSystemServiceInterruptedErrorMessageHelp() {
    return SystemServiceInterruptedErrorMessage_help;
  }

  public static final String KEY_FOR_SystemInitializingMessage_text = "SystemInitializingMessage_text";
  public static final String KEY_FOR_SystemInitializingMessage_help = "SystemInitializingMessage_help";
  /**
   * One placeholder. Formatted with the argument Scheduler, it reads System is initializing
   * "Scheduler".
   */
  private static final String SystemInitializingMessage_text = "System is initializing \"{0}\"";
  private static final String SystemInitializingMessage_help =
      "Show Framework system initializing information in console";

  /**
   * Retrieve the text of the message <code>SystemInitializingMessage</code>
   * 
   * @return the message text of SystemInitializingMessage
   */
  public static String getLocalizedSystemInitializingMessageText() {
    // Takes no locale argument; which bundle answers is left entirely to the wrapper.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemInitializingMessageText();
  }

  /**
   * Returns the compile-time constant; the static-block entry under the key
   * SystemInitializingMessage_text holds the identical string.
   */
  @Override
  public final String retrieveSystemInitializingMessageText() {
    return SystemInitializingMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemInitializingMessage</code>
   * 
   * @return the help text of SystemInitializingMessage
   */
  public static String getLocalizedSystemInitializingMessageHelp() {
    // Follows the same cast-and-dispatch path as the text getter, so the same ClassCastException
    // applies if the bundle is of another type.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemInitializingMessageHelp();
  }

  @Override
  public final String retrieveSystemInitializingMessageHelp() {
    return SystemInitializingMessage_help;
  }

  public static final String KEY_FOR_SystemStartingMessage_text = "SystemStartingMessage_text";
  public static final String KEY_FOR_SystemStartingMessage_help = "SystemStartingMessage_help";
  /**
   * No placeholder, unlike its neighbours, so the sentence is the same whatever arguments a caller
   * formats it with.
   */
  private static final String SystemStartingMessage_text = "System... started";
  private static final String SystemStartingMessage_help = "Show Framework system starting information in console";

  /**
   * Retrieve the text of the message <code>SystemStartingMessage</code>
   * 
   * @return the message text of SystemStartingMessage
   */
  public static String getLocalizedSystemStartingMessageText() {
    // The text goes through the interface, not through getString, so the Properties table is not
    // consulted on this path.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemStartingMessageText();
  }

  /**
   * Final and constant-returning like every retrieve method here, so an instance of this class
   * always yields exactly this sentence.
   */
  @Override
  public final String retrieveSystemStartingMessageText() {
    return SystemStartingMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemStartingMessage</code>
   * 
   * @return the help text of SystemStartingMessage
   */
  public static String getLocalizedSystemStartingMessageHelp() {
    // Help lookup for the starting message, resolved through a fresh wrapper lookup on each call.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemStartingMessageHelp();
  }

  @Override
  public final String retrieveSystemStartingMessageHelp() {
    return SystemStartingMessage_help;
  }

  public static final String KEY_FOR_SystemShutingMessage_text = "SystemShutingMessage_text";
  public static final String KEY_FOR_SystemShutingMessage_help = "SystemShutingMessage_help";
  /**
   * One placeholder. Formatted with the argument worker-pool, it reads System is shutting down
   * "worker-pool".
   */
  private static final String SystemShutingMessage_text = "System is shutting down \"{0}\"";
  private static final String SystemShutingMessage_help =
      "Show Framework system initializing information in console";

  /**
   * Retrieve the text of the message <code>SystemShutingMessage</code>
   * 
   * @return the message text of SystemShutingMessage
   */
  public static String getLocalizedSystemShutingMessageText() {
    // Same shape as the other text getters: one wrapper lookup, one cast, one interface call.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemShutingMessageText();
  }

  /**
   * Key SystemShutingMessage_text in the static block carries this same string.
   */
  @Override
  public final String retrieveSystemShutingMessageText() {
    return SystemShutingMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemShutingMessage</code>
   * 
   * @return the help text of SystemShutingMessage
   */
  public static String getLocalizedSystemShutingMessageHelp() {
    // Help text for the shutting-down message, fetched the same way as its text.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemShutingMessageHelp();
  }

  @Override
  public final String retrieveSystemShutingMessageHelp() {
    return SystemShutingMessage_help;
  }

  public static final String KEY_FOR_SystemShutdownMessage_text = "SystemShutdownMessage_text";
  public static final String KEY_FOR_SystemShutdownMessage_help = "SystemShutdownMessage_help";
  /**
   * A fixed sentence with no placeholders, unlike the shutting-down message above, which takes
   * one.
   */
  private static final String SystemShutdownMessage_text = "System has shut down";
  private static final String SystemShutdownMessage_help =
      "Show Framework system stopped information in console";

  /**
   * Retrieve the text of the message <code>SystemShutdownMessage</code>
   * 
   * @return the message text of SystemShutdownMessage
   */
  public static String getLocalizedSystemShutdownMessageText() {
    // Returns raw text; since there is nothing to substitute, callers can show it without
    // formatting.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemShutdownMessageText();
  }

  /**
   * Returns the constant, which matches the static-block entry for the same key.
   */
  @Override
  public final String retrieveSystemShutdownMessageText() {
    return SystemShutdownMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemShutdownMessage</code>
   * 
   * @return the help text of SystemShutdownMessage
   */
  public static String getLocalizedSystemShutdownMessageHelp() {
    // Help for the shut-down message, reached through the wrapper's bundle.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemShutdownMessageHelp();
  }

  @Override
  public final String retrieveSystemShutdownMessageHelp() {
    return SystemShutdownMessage_help;
  }

  public static final String KEY_FOR_SystemUpdatedSystemParmsMessage_text = "SystemUpdatedSystemParmsMessage_text";
  public static final String KEY_FOR_SystemUpdatedSystemParmsMessage_help = "SystemUpdatedSystemParmsMessage_help";
  /**
   * {0} sits inside literal double quotes, so an argument such as conf/system.xml appears as
   * "conf/system.xml".
   */
  private static final String SystemUpdatedSystemParmsMessage_text = "System updated System config file \"{0}\"";
  /**
   * This and most later help texts share one generic sentence. Each is still its own constant and
   * property, so editing one leaves the others unchanged.
   */
  private static final String SystemUpdatedSystemParmsMessage_help = "Show Framework system information";

  /**
   * Retrieve the text of the message <code>SystemUpdatedSystemParmsMessage</code>
   * 
   * @return the message text of SystemUpdatedSystemParmsMessage
   */
  public static String getLocalizedSystemUpdatedSystemParmsMessageText() {
    // Text for the config-update message, through the interface rather than the Properties table.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemUpdatedSystemParmsMessageText();
  }

  /**
   * Returns the constant, which has one placeholder.
   */
  @Override
  public final String retrieveSystemUpdatedSystemParmsMessageText() {
    return SystemUpdatedSystemParmsMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemUpdatedSystemParmsMessage</code>
   * 
   * @return the help text of SystemUpdatedSystemParmsMessage
   */
  public static String getLocalizedSystemUpdatedSystemParmsMessageHelp() {
    // Help for the config-update message; it resolves to the generic help sentence when this class
    // answers.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemUpdatedSystemParmsMessageHelp();
  }

  @Override
  public final String retrieveSystemUpdatedSystemParmsMessageHelp() {
    return SystemUpdatedSystemParmsMessage_help;
  }

  public static final String KEY_FOR_SystemCreateDeploymentMessage_text = "SystemCreateDeploymentMessage_text";
  public static final String KEY_FOR_SystemCreateDeploymentMessage_help = "SystemCreateDeploymentMessage_help";
  /**
   * One placeholder, in quotes. Formatted with the argument orders, it reads System created new
   * deployment "orders".
   */
  private static final String SystemCreateDeploymentMessage_text = "System created new deployment \"{0}\"";
  private static final String SystemCreateDeploymentMessage_help = "Show Framework system information";

  /**
   * Retrieve the text of the message <code>SystemCreateDeploymentMessage</code>
   * 
   * @return the message text of SystemCreateDeploymentMessage
   */
  public static String getLocalizedSystemCreateDeploymentMessageText() {
    // Text for the deployment-created message; the cast can fail in the same way as in every other
    // getter here.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemCreateDeploymentMessageText();
  }

  /**
   * Returns the constant; its key, SystemCreateDeploymentMessage_text, is distinct from
   * CreateDeploymentMessage_text further down.
   */
  @Override
  public final String retrieveSystemCreateDeploymentMessageText() {
    return SystemCreateDeploymentMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemCreateDeploymentMessage</code>
   * 
   * @return the help text of SystemCreateDeploymentMessage
   */
  public static String getLocalizedSystemCreateDeploymentMessageHelp() {
    // Help for the deployment-created message.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemCreateDeploymentMessageHelp();
  }

  @Override
  public final String retrieveSystemCreateDeploymentMessageHelp() {
    return SystemCreateDeploymentMessage_help;
  }

  public static final String KEY_FOR_SystemReplaceDeploymentMessage_text = "SystemReplaceDeploymentMessage_text";
  public static final String KEY_FOR_SystemReplaceDeploymentMessage_help = "SystemReplaceDeploymentMessage_help";
  /**
   * One placeholder. Formatted with the argument orders, it reads System replaced deployment
   * "orders".
   */
  private static final String SystemReplaceDeploymentMessage_text = "System replaced deployment \"{0}\"";
  private static final String SystemReplaceDeploymentMessage_help = "Show Framework system information";

  /**
   * Retrieve the text of the message <code>SystemReplaceDeploymentMessage</code>
   * 
   * @return the message text of SystemReplaceDeploymentMessage
   */
  public static String getLocalizedSystemReplaceDeploymentMessageText() {
    // Text for the deployment-replaced message via the wrapper's bundle.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemReplaceDeploymentMessageText();
  }

  /**
   * Returns the constant; its key differs from ReplaceDeploymentMessage_text further down only by
   * the System prefix.
   */
  @Override
  public final String retrieveSystemReplaceDeploymentMessageText() {
    return SystemReplaceDeploymentMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemReplaceDeploymentMessage</code>
   * 
   * @return the help text of SystemReplaceDeploymentMessage
   */
  public static String getLocalizedSystemReplaceDeploymentMessageHelp() {
    // Help for the deployment-replaced message.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemReplaceDeploymentMessageHelp();
  }

  @Override
  public final String retrieveSystemReplaceDeploymentMessageHelp() {
    return SystemReplaceDeploymentMessage_help;
  }

  public static final String KEY_FOR_SystemRemoveDeploymentMessage_text = "SystemRemoveDeploymentMessage_text";
  public static final String KEY_FOR_SystemRemoveDeploymentMessage_help = "SystemRemoveDeploymentMessage_help";
  /**
   * One placeholder, filled in the same way as the create and replace deployment texts.
   */
  private static final String SystemRemoveDeploymentMessage_text = "System removed deployment \"{0}\"";
  private static final String SystemRemoveDeploymentMessage_help = "Show Framework system information";

  /**
   * Retrieve the text of the message <code>SystemRemoveDeploymentMessage</code>
   * 
   * @return the message text of SystemRemoveDeploymentMessage
   */
  public static String getLocalizedSystemRemoveDeploymentMessageText() {
    // Text for the deployment-removed message via the wrapper's bundle.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemRemoveDeploymentMessageText();
  }

  /**
   * Returns the constant matching the static-block entry.
   */
  @Override
  public final String retrieveSystemRemoveDeploymentMessageText() {
    return SystemRemoveDeploymentMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemRemoveDeploymentMessage</code>
   * 
   * @return the help text of SystemRemoveDeploymentMessage
   */
  public static String getLocalizedSystemRemoveDeploymentMessageHelp() {
    // Help for the deployment-removed message.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemRemoveDeploymentMessageHelp();
  }

  @Override
  public final String retrieveSystemRemoveDeploymentMessageHelp() {
    return SystemRemoveDeploymentMessage_help;
  }

  public static final String KEY_FOR_SystemDeployFilesMessage_text = "SystemDeployFilesMessage_text";
  public static final String KEY_FOR_SystemDeployFilesMessage_help = "SystemDeployFilesMessage_help";
  /**
   * The single placeholder is the directory. With the argument deploy/tmp, it reads System
   * deployed files into directory "deploy/tmp".
   */
  private static final String SystemDeployFilesMessage_text = "System deployed files into directory \"{0}\"";
  private static final String SystemDeployFilesMessage_help = "Show Framework system information";

  /**
   * Retrieve the text of the message <code>SystemDeployFilesMessage</code>
   * 
   * @return the message text of SystemDeployFilesMessage
   */
  public static String getLocalizedSystemDeployFilesMessageText() {
    // Text for the files-deployed message via the wrapper's bundle.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemDeployFilesMessageText();
  }

  /**
   * Returns the constant; edit it together with the SystemDeployFilesMessage_text property.
   */
  @Override
  public final String retrieveSystemDeployFilesMessageText() {
    return SystemDeployFilesMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemDeployFilesMessage</code>
   * 
   * @return the help text of SystemDeployFilesMessage
   */
  public static String getLocalizedSystemDeployFilesMessageHelp() {
    // Help for the files-deployed message.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemDeployFilesMessageHelp();
  }

  @Override
  public final String retrieveSystemDeployFilesMessageHelp() {
    return SystemDeployFilesMessage_help;
  }

  public static final String KEY_FOR_SystemLoadComponentMessage_text = "SystemLoadComponentMessage_text";
  public static final String KEY_FOR_SystemLoadComponentMessage_help = "SystemLoadComponentMessage_help";
  /**
   * One placeholder. With the argument Auth, it reads System loaded component "Auth".
   */
  private static final String SystemLoadComponentMessage_text = "System loaded component \"{0}\"";
  private static final String SystemLoadComponentMessage_help = "Show Framework system information";

  /**
   * Retrieve the text of the message <code>SystemLoadComponentMessage</code>
   * 
   * @return the message text of SystemLoadComponentMessage
   */
  public static String getLocalizedSystemLoadComponentMessageText() {
    // Text for the component-loaded message via the wrapper's bundle.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemLoadComponentMessageText();
  }

  /**
   * Returns the constant for the component-loaded message.
   */
  @Override
  public final String retrieveSystemLoadComponentMessageText() {
    return SystemLoadComponentMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemLoadComponentMessage</code>
   * 
   * @return the help text of SystemLoadComponentMessage
   */
  public static String getLocalizedSystemLoadComponentMessageHelp() {
    // Help for the component-loaded message.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemLoadComponentMessageHelp();
  }

  @Override
  public final String retrieveSystemLoadComponentMessageHelp() {
    return SystemLoadComponentMessage_help;
  }

  public static final String KEY_FOR_SystemBorrowComponentMessage_text = "SystemBorrowComponentMessage_text";
  public static final String KEY_FOR_SystemBorrowComponentMessage_help = "SystemBorrowComponentMessage_help";
  /**
   * One placeholder, quoted like those of the loaded and returned component texts.
   */
  private static final String SystemBorrowComponentMessage_text = "System borrowed component \"{0}\"";
  private static final String SystemBorrowComponentMessage_help = "Show Framework system information";

  /**
   * Retrieve the text of the message <code>SystemBorrowComponentMessage</code>
   * 
   * @return the message text of SystemBorrowComponentMessage
   */
  public static String getLocalizedSystemBorrowComponentMessageText() {
    // Text for the component-borrowed message via the wrapper's bundle.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemBorrowComponentMessageText();
  }

  /**
   * Returns the constant for the component-borrowed message.
   */
  @Override
  public final String retrieveSystemBorrowComponentMessageText() {
    return SystemBorrowComponentMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemBorrowComponentMessage</code>
   * 
   * @return the help text of SystemBorrowComponentMessage
   */
  public static String getLocalizedSystemBorrowComponentMessageHelp() {
    // Help for the component-borrowed message.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemBorrowComponentMessageHelp();
  }

  @Override
  public final String retrieveSystemBorrowComponentMessageHelp() {
    return SystemBorrowComponentMessage_help;
  }

  public static final String KEY_FOR_SystemReturnComponentMessage_text = "SystemReturnComponentMessage_text";
  public static final String KEY_FOR_SystemReturnComponentMessage_help = "SystemReturnComponentMessage_help";
  /**
   * One placeholder. With the argument Auth, it reads System returned component "Auth".
   */
  private static final String SystemReturnComponentMessage_text = "System returned component \"{0}\"";
  private static final String SystemReturnComponentMessage_help = "Show Framework system information";

  /**
   * Retrieve the text of the message <code>SystemReturnComponentMessage</code>
   * 
   * @return the message text of SystemReturnComponentMessage
   */
  public static String getLocalizedSystemReturnComponentMessageText() {
    // Text for the component-returned message via the wrapper's bundle.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemReturnComponentMessageText();
  }

  /**
   * Returns the constant for the component-returned message.
   */
  @Override
  public final String retrieveSystemReturnComponentMessageText() {
    return SystemReturnComponentMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemReturnComponentMessage</code>
   * 
   * @return the help text of SystemReturnComponentMessage
   */
  public static String getLocalizedSystemReturnComponentMessageHelp() {
    // Help for the component-returned message.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemReturnComponentMessageHelp();
  }

  @Override
  public final String retrieveSystemReturnComponentMessageHelp() {
    return SystemReturnComponentMessage_help;
  }

  public static final String KEY_FOR_SystemObtainServiceMessage_text = "SystemObtainServiceMessage_text";
  public static final String KEY_FOR_SystemObtainServiceMessage_help = "SystemObtainServiceMessage_help";
  /**
   * One placeholder. With the argument Mailer, it reads System obtained service "Mailer".
   */
  private static final String SystemObtainServiceMessage_text = "System obtained service \"{0}\"";
  private static final String SystemObtainServiceMessage_help = "Show Framework system information";

  /**
   * Retrieve the text of the message <code>SystemObtainServiceMessage</code>
   * 
   * @return the message text of SystemObtainServiceMessage
   */
  public static String getLocalizedSystemObtainServiceMessageText() {
    // Text for the service-obtained message via the wrapper's bundle.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemObtainServiceMessageText();
  }

  /**
   * Returns the constant for the service-obtained message.
   */
  @Override
  public final String retrieveSystemObtainServiceMessageText() {
    return SystemObtainServiceMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemObtainServiceMessage</code>
   * 
   * @return the help text of SystemObtainServiceMessage
   */
  public static String getLocalizedSystemObtainServiceMessageHelp() {
    // Help for the service-obtained message.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemObtainServiceMessageHelp();
  }

  @Override
  public final String retrieveSystemObtainServiceMessageHelp() {
    return SystemObtainServiceMessage_help;
  }

  public static final String KEY_FOR_SystemShutdownServiceMessage_text = "SystemShutdownServiceMessage_text";
  public static final String KEY_FOR_SystemShutdownServiceMessage_help = "SystemShutdownServiceMessage_help";
  /**
   * Here {0} sits mid-sentence, between "shut service" and "down". Because slots are addressed by
   * number, another bundle's text can place the argument anywhere.
   */
  private static final String SystemShutdownServiceMessage_text = "System shut service \"{0}\" down";
  private static final String SystemShutdownServiceMessage_help = "Show Framework system information";

  /**
   * Retrieve the text of the message <code>SystemShutdownServiceMessage</code>
   * 
   * @return the message text of SystemShutdownServiceMessage
   */
  public static String getLocalizedSystemShutdownServiceMessageText() {
    // Text for the service-shut-down message via the wrapper's bundle.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemShutdownServiceMessageText();
  }

  /**
   * Returns the constant for the service-shut-down message.
   */
  @Override
  public final String retrieveSystemShutdownServiceMessageText() {
    return SystemShutdownServiceMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemShutdownServiceMessage</code>
   * 
   * @return the help text of SystemShutdownServiceMessage
   */
  public static String getLocalizedSystemShutdownServiceMessageHelp() {
    // Help for the service-shut-down message.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemShutdownServiceMessageHelp();
  }

  @Override
  public final String retrieveSystemShutdownServiceMessageHelp() {
    return SystemShutdownServiceMessage_help;
  }

  public static final String KEY_FOR_SystemServiceFailedMessage_text = "SystemServiceFailedMessage_text";
  public static final String KEY_FOR_SystemServiceFailedMessage_help = "SystemServiceFailedMessage_help";
  /**
   * The argument order matters: {0} lands before "Service failed." and {1} after it, each wrapped
   * in literal double quotes.
   */
  private static final String SystemServiceFailedMessage_text = "\"{0}\" Service failed. \"{1}\"";
  private static final String SystemServiceFailedMessage_help = "Show Framework system information";

  /**
   * Retrieve the text of the message <code>SystemServiceFailedMessage</code>
   * 
   * @return the message text of SystemServiceFailedMessage
   */
  public static String getLocalizedSystemServiceFailedMessageText() {
    // Text for the service-failed message; callers need two arguments to fill it completely.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemServiceFailedMessageText();
  }

  /**
   * Returns the two-placeholder constant.
   */
  @Override
  public final String retrieveSystemServiceFailedMessageText() {
    return SystemServiceFailedMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemServiceFailedMessage</code>
   * 
   * @return the help text of SystemServiceFailedMessage
   */
  public static String getLocalizedSystemServiceFailedMessageHelp() {
    // Help for the service-failed message.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemServiceFailedMessageHelp();
  }

  @Override
  public final String retrieveSystemServiceFailedMessageHelp() {
    return SystemServiceFailedMessage_help;
  }

  public static final String KEY_FOR_CreateDeploymentMessage_text = "CreateDeploymentMessage_text";
  public static final String KEY_FOR_CreateDeploymentMessage_help = "CreateDeploymentMessage_help";
  /**
   * The pattern is just {0}. Formatted with the argument Directory exists, the output is exactly
   * Directory exists, so all of the wording comes from the caller.
   */
  private static final String CreateDeploymentMessage_text = "{0}";
  /**
   * Unlike the generic help sentence, this help names its own message.
   */
  private static final String CreateDeploymentMessage_help = "This is a createDeployment exception and no specific help is available";

  /**
   * Retrieve the text of the message <code>CreateDeploymentMessage</code>
   * 
   * @return the message text of CreateDeploymentMessage
   */
  public static String getLocalizedCreateDeploymentMessageText() {
    // Text for the bare create-deployment message via the wrapper's bundle.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveCreateDeploymentMessageText();
  }

  /**
   * Returns the bare {0} pattern.
   */
  @Override
  public final String retrieveCreateDeploymentMessageText() {
    return CreateDeploymentMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>CreateDeploymentMessage</code>
   * 
   * @return the help text of CreateDeploymentMessage
   */
  public static String getLocalizedCreateDeploymentMessageHelp() {
    // Help for the bare create-deployment message.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveCreateDeploymentMessageHelp();
  }

  @Override
  public final String retrieveCreateDeploymentMessageHelp() {
    return CreateDeploymentMessage_help;
  }

  public static final String KEY_FOR_ReplaceDeploymentMessage_text = "ReplaceDeploymentMessage_text";
  public static final String KEY_FOR_ReplaceDeploymentMessage_help = "ReplaceDeploymentMessage_help";
  /**
   * The same bare {0} pattern as CreateDeploymentMessage, under its own key.
   */
  private static final String ReplaceDeploymentMessage_text = "{0}";
  private static final String ReplaceDeploymentMessage_help = "This is a replaceDeployment exception and no specific help is available";

  /**
   * Retrieve the text of the message <code>ReplaceDeploymentMessage</code>
   * 
   * @return the message text of ReplaceDeploymentMessage
   */
  public static String getLocalizedReplaceDeploymentMessageText() {
    // Text for the bare replace-deployment message via the wrapper's bundle.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveReplaceDeploymentMessageText();
  }

  /**
   * Returns the bare {0} pattern for this key.
   */
  @Override
  public final String retrieveReplaceDeploymentMessageText() {
    return ReplaceDeploymentMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>ReplaceDeploymentMessage</code>
   * 
   * @return the help text of ReplaceDeploymentMessage
   */
  public static String getLocalizedReplaceDeploymentMessageHelp() {
    // Help for the bare replace-deployment message.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveReplaceDeploymentMessageHelp();
  }

  @Override
  public final String retrieveReplaceDeploymentMessageHelp() {
    return ReplaceDeploymentMessage_help;
  }

  public static final String KEY_FOR_SystemScheduledTaskMessage_text = "SystemScheduledTaskMessage_text";
  public static final String KEY_FOR_SystemScheduledTaskMessage_help = "SystemScheduledTaskMessage_help";
  /**
   * Three placeholders, in order. With the arguments A, B and C, it reads System scheduled the
   * task "A" at "B" and repeat based on expression: "C".
   */
  private static final String SystemScheduledTaskMessage_text = "System scheduled the task \"{0}\" at \"{1}\" and repeat based on expression: \"{2}\"";
  private static final String SystemScheduledTaskMessage_help = "Show Framework system information";

  /**
   * Retrieve the text of the message <code>SystemScheduledTaskMessage</code>
   * 
   * @return the message text of SystemScheduledTaskMessage
   */
  public static String getLocalizedSystemScheduledTaskMessageText() {
    // Text for the task-scheduled message; callers need three arguments to fill every slot.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemScheduledTaskMessageText();
  }

  /**
   * Returns the three-placeholder constant.
   */
  @Override
  public final String retrieveSystemScheduledTaskMessageText() {
    return SystemScheduledTaskMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemScheduledTaskMessage</code>
   * 
   * @return the help text of SystemScheduledTaskMessage
   */
  public static String getLocalizedSystemScheduledTaskMessageHelp() {
    // Help for the task-scheduled message.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemScheduledTaskMessageHelp();
  }

  @Override
  public final String retrieveSystemScheduledTaskMessageHelp() {
    return SystemScheduledTaskMessage_help;
  }

  public static final String KEY_FOR_SystemSchedulerFailedMessage_text = "SystemSchedulerFailedMessage_text";
  public static final String KEY_FOR_SystemSchedulerFailedMessage_help = "SystemSchedulerFailedMessage_help";
  /**
   * One placeholder, after "System Scheduler failed.", wrapped in literal double quotes.
   */
  private static final String SystemSchedulerFailedMessage_text = "System Scheduler failed. \"{0}\"";
  private static final String SystemSchedulerFailedMessage_help = "Show Framework system information";

  /**
   * Retrieve the text of the message <code>SystemSchedulerFailedMessage</code>
   * 
   * @return the message text of SystemSchedulerFailedMessage
   */
  public static String getLocalizedSystemSchedulerFailedMessageText() {
    // Text for the scheduler-failed message via the wrapper's bundle.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemSchedulerFailedMessageText();
  }

  /**
   * Returns the scheduler-failed constant.
   */
  @Override
  public final String retrieveSystemSchedulerFailedMessageText() {
    return SystemSchedulerFailedMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemSchedulerFailedMessage</code>
   * 
   * @return the help text of SystemSchedulerFailedMessage
   */
  public static String getLocalizedSystemSchedulerFailedMessageHelp() {
    // Help for the scheduler-failed message.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemSchedulerFailedMessageHelp();
  }

  @Override
  public final String retrieveSystemSchedulerFailedMessageHelp() {
    return SystemSchedulerFailedMessage_help;
  }

  public static final String KEY_FOR_SystemSchedulerTaskFailedMessage_text = "SystemSchedulerTaskFailedMessage_text";
  public static final String KEY_FOR_SystemSchedulerTaskFailedMessage_help = "SystemSchedulerTaskFailedMessage_help";
  /**
   * Two placeholders. With the arguments purge and bad expression, it reads System Scheduler
   * failed to schedule task "purge". "bad expression".
   */
  private static final String SystemSchedulerTaskFailedMessage_text = "System Scheduler failed to schedule task \"{0}\". \"{1}\"";
  private static final String SystemSchedulerTaskFailedMessage_help = "Show Framework system information";

  /**
   * Retrieve the text of the message <code>SystemSchedulerTaskFailedMessage</code>
   * 
   * @return the message text of SystemSchedulerTaskFailedMessage
   */
  public static String getLocalizedSystemSchedulerTaskFailedMessageText() {
    // Text for the task-scheduling-failed message via the wrapper's bundle.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemSchedulerTaskFailedMessageText();
  }

  /**
   * Returns the two-placeholder constant.
   */
  @Override
  public final String retrieveSystemSchedulerTaskFailedMessageText() {
    return SystemSchedulerTaskFailedMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemSchedulerTaskFailedMessage</code>
   * 
   * @return the help text of SystemSchedulerTaskFailedMessage
   */
  public static String getLocalizedSystemSchedulerTaskFailedMessageHelp() {
    // Help for the task-scheduling-failed message.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemSchedulerTaskFailedMessageHelp();
  }

  @Override
  public final String retrieveSystemSchedulerTaskFailedMessageHelp() {
    return SystemSchedulerTaskFailedMessage_help;
  }

  public static final String KEY_FOR_SystemStartedScheduledTaskMessage_text = "SystemStartedScheduledTaskMessage_text";
  public static final String KEY_FOR_SystemStartedScheduledTaskMessage_help = "SystemStartedScheduledTaskMessage_help";
  /**
   * With the arguments purge and tasks.xml, it reads System started scheduled task "purge"
   * "configFile=<tasks.xml>".
   */
  private static final String SystemStartedScheduledTaskMessage_text = "System started scheduled task \"{0}\" \"configFile=<{1}>\"";
  private static final String SystemStartedScheduledTaskMessage_help = "Show Framework system information";

  /**
   * Retrieve the text of the message <code>SystemStartedScheduledTaskMessage</code>
   * 
   * @return the message text of SystemStartedScheduledTaskMessage
   */
  public static String getLocalizedSystemStartedScheduledTaskMessageText() {
    // Text for the scheduled-task-started message via the wrapper's bundle.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemStartedScheduledTaskMessageText();
  }

  /**
   * Returns the constant, which includes the literal configFile= prefix.
   */
  @Override
  public final String retrieveSystemStartedScheduledTaskMessageText() {
    return SystemStartedScheduledTaskMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemStartedScheduledTaskMessage</code>
   * 
   * @return the help text of SystemStartedScheduledTaskMessage
   */
  public static String getLocalizedSystemStartedScheduledTaskMessageHelp() {
    // Help for the scheduled-task-started message.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemStartedScheduledTaskMessageHelp();
  }

  @Override
  public final String retrieveSystemStartedScheduledTaskMessageHelp() {
    return SystemStartedScheduledTaskMessage_help;
  }

  public static final String KEY_FOR_SystemInfoMessage_text = "SystemInfoMessage_text";
  public static final String KEY_FOR_SystemInfoMessage_help = "SystemInfoMessage_help";
  /**
   * The three arguments land, in order, after "Version:", "Source label -" and "Source revision
   * -". Under MessageFormat, a numeric argument gets locale grouping, so an Integer revision of
   * 12345 prints as 12,345 in an English locale unless it is passed as a String.
   */
  private static final String SystemInfoMessage_text = "Orvane Framework Engine (Version: {0}, Source label - {1}, Source revision - {2})";
  private static final String SystemInfoMessage_help =
      "Show Framework system starting information in console";

  /**
   * Retrieve the text of the message <code>SystemInfoMessage</code>
   * 
   * @return the message text of SystemInfoMessage
   */
  public static String getLocalizedSystemInfoMessageText() {
    // Text for the engine information message via the wrapper's bundle.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemInfoMessageText();
  }

  /**
   * Returns the three-placeholder constant.
   */
  @Override
  public final String retrieveSystemInfoMessageText() {
    return SystemInfoMessage_text;
  }

  /**
   * Retrieve the help text of the message <code>SystemInfoMessage</code>
   * 
   * @return the help text of SystemInfoMessage
   */
  public static String getLocalizedSystemInfoMessageHelp() {
    // Help for the engine information message; it shares its wording with the starting message's
    // help but is a separate constant.
    ISystemRetriever retriever = (ISystemRetriever) m_myResources.getBundle();
    return retriever.retrieveSystemInfoMessageHelp();
  }

  /**
   * Returns the help constant and closes the last of the 23 message groups, each with two keys,
   * two constants and four methods.
   */
  @Override
  public final String retrieveSystemInfoMessageHelp() {
    return SystemInfoMessage_help;
  }
}
