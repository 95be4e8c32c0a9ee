package com.selverix.framework.logging.i18n;

import com.selverix.framework.util.ResourceBundleWrapper;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * This class defines log messages. Method can be used to retrieve localized log messages.
 */
public class LogMessageResources extends ResourceBundle implements ILogRetriever
{
    /**
     * Shared wrapper for this bundle. It is assigned once in the static block below, and every
     * getLocalized* method reads its bundle through it.
     */
    private final static ResourceBundleWrapper m_myResources;

    /**
     * Static blocks run in the order they appear, so m_properties is still null while this block
     * runs. A key lookup through handleGetObject made during this block would throw
     * NullPointerException, so this block must not look up keys.
     */
    static
    {
        // The base name is this class's fully qualified name. The compiler does not check the
        // string, so it has to be changed by hand if the class is renamed or moved to another
        // package.
        m_myResources = ResourceBundleWrapper.getBundleWrapper("com.selverix.framework.logging.i18n.LogMessageResources");
    }

    /**
     * Retrieve resource bundle for Framework messages.
     *
     * @return ResourceBundle
     */
    public static ResourceBundleWrapper getResources()
    {
        // Every caller gets the same wrapper instance, the one created when the class was loaded.
        return m_myResources;
    }

    /******************************************************************************/
    /***                            BEGIN OF STATIC CODE                        ***/
    /******************************************************************************/
    private final static Properties m_properties;

    /**
     * This table serves the ResourceBundle path (getString, getObject, getKeys). The retrieve*
     * methods further down return their own private constants instead. Each value here must equal
     * the constant of the same name, or the two paths give different text for one key.
     */
    static
    {
        // The table is filled in a local variable and stored in the final field only at the end,
        // because a static final field can be assigned exactly once.
        Properties prop = new Properties();

        // Each message has a _text key holding the pattern and a _help key holding its
        // description. 19 messages give 38 keys. Calling setProperty twice with one key keeps only
        // the last value, so every key here has to be unique.
        prop.setProperty("LogProfileInitializedMessage_text", "System log profile \"{0}\" initialized successfully");
        prop.setProperty("LogProfileInitializedMessage_help", "Show Framework log profile initialization information in console");

        // This pattern has two placeholders. In the matching Javadoc further down, {0} is the
        // service component ID and {1} is the exception.
        prop.setProperty("InitializeLogProfileErrorMessage_text", "Unable to initialize system logging \"{0}\": {1}");
        prop.setProperty("InitializeLogProfileErrorMessage_help", "Show Framework service initialization error information in console");

        prop.setProperty("ShutDownLogProfileMessage_text", "Shutting down system log profile \"{0}\" ... shutted down");
        prop.setProperty("ShutDownLogProfileMessage_help", "Show Framework log profile update information in console");

        prop.setProperty("LogProfileUpdatedMessage_text", "System log profile \"{0}\" updated successfully");
        prop.setProperty("LogProfileUpdatedMessage_help", "Show Framework log profile shut down information in console");

        prop.setProperty("UpdateLogProfileErrorMessage_text", "Failed to update log profile \"{0}\": {1}");
        prop.setProperty("UpdateLogProfileErrorMessage_help", "Show Framework update error information in console");

        prop.setProperty("EnvironmentLoggerInitializedMessage_text", "Environment logger {0} initialized from \"{1}\"");
        prop.setProperty("EnvironmentLoggerInitializedMessage_help", "Show Framework environment logger creation information in console");

        prop.setProperty("InitializeEnvironmentLoggerErrorMessage_text", "Failed to initialize environment logger from \"{0}\", use main logger instead");
        prop.setProperty("InitializeEnvironmentLoggerErrorMessage_help", "Show Framework environment logger creation error information in console");

        prop.setProperty("MasterLoggerCreatedMessage_text", "Master logger created for \"{0}\"");
        prop.setProperty("MasterLoggerCreatedMessage_help", "Show Framework master logger creation information in console");

        prop.setProperty("CreateMasterLoggerErrorMessage_text", "Failed to create master logger for \"{0}\", no category found in log profiles");
        prop.setProperty("CreateMasterLoggerErrorMessage_help", "Show Framework master logger creation error information in console");

        prop.setProperty("LogListenerCreatedMessage_text", "Log listener created for \"{0}\"");
        prop.setProperty("LogListenerCreatedMessage_help", "Show Framework log listener creation information in console");

        // {0} is left unquoted and {1} is in quotes. With listener L1 and target T9 the text
        // reads: Failed to create log listener L1: target ID "T9" not found.
        prop.setProperty("CreateLogListenerErrorMessage_text", "Failed to create log listener {0}: target ID \"{1}\" not found");
        prop.setProperty("CreateLogListenerErrorMessage_help", "Show Framework log listener creation error information in console");

        prop.setProperty("Log4jLoggerInitializedMessage_text", "Log4j logger \"{0}\" initialized for \"{1}\"");
        prop.setProperty("Log4jLoggerInitializedMessage_help", "Show Framework log4j logger initialization information in console");

        prop.setProperty("AddLog4jLoggerTargetMessage_text", "Log target {0} added for Log4jLogger \"{1}\"");
        prop.setProperty("AddLog4jLoggerTargetMessage_help", "Show Framework log4j logger target added information in console");

        prop.setProperty("MemoryLoggerInitializedMessage_text", "Memory logger \"{0}\" initialized for \"{1}\"");
        prop.setProperty("MemoryLoggerInitializedMessage_help", "Show Framework memory logger initialization information in console");

        prop.setProperty("AddMemoryLoggerTargetMessage_text", "Log target {0} added for memory logger \"{1}\"");
        prop.setProperty("AddMemoryLoggerTargetMessage_help", "Show Framework memory logger target added information in console");

        prop.setProperty("SystemLoggerInitializedMessage_text", "System logger \"{0}\" initialized for \"{1}\"");
        prop.setProperty("SystemLoggerInitializedMessage_help", "Show Framework system logger initialization information in console");

        prop.setProperty("LogProfileInactiveMessage_text", "Log profile \"{0}\" is not active");
        prop.setProperty("LogProfileInactiveMessage_help", "Show Framework log profile is not active information in console");

        prop.setProperty("LogProfileNotInitializedMessage_text", "Log profile \"{0}\" is not initialized");
        prop.setProperty("LogProfileNotInitializedMessage_help", "Show whether or not Framework log profile is initialized in console");

        prop.setProperty("CreateLogFileErrorMessage_text", "Failed to create log file for \"{0}\"");
        prop.setProperty("CreateLogFileErrorMessage_help", "Show Framework log file creation error information in console");

        // This is the only assignment of m_properties. From here on the table is filled, and no
        // code in this class adds or removes entries.
        m_properties = prop;
    }

    /**
     * Only this class's own keys are listed, in hashtable order rather than the order they were
     * added above. Callers must not depend on the order.
     */
    @Override
    public Enumeration<String> getKeys()
    {
        // The unchecked cast holds because the table was filled only through setProperty with
        // String keys.
        return (Enumeration<String>) m_properties.propertyNames();
    }

    /**
     * ResourceBundle calls this for each lookup. A null return for an unknown key makes
     * ResourceBundle try the parent bundle, and it throws MissingResourceException if none has the
     * key.
     */
    @Override
    public Object handleGetObject(String key)
    {
        // Keys are matched exactly and are case sensitive. For example,
        // "LogProfileInitializedMessage_text" is found, but "logprofileinitializedmessage_text"
        // returns null.
        return m_properties.getProperty(key);
    }
    /******************************************************************************/
    /***                            END OF STATIC CODE                          ***/
    /******************************************************************************/

    public static final String KEY_FOR_LogProfileInitializedMessage_text = "LogProfileInitializedMessage_text";
    /**
     * Must equal the table value stored under KEY_FOR_LogProfileInitializedMessage_text. With {0}
     * set to default, the text reads: System log profile "default" initialized successfully.
     */
    private static final String LogProfileInitializedMessage_text = "System log profile \"{0}\" initialized successfully";

    /**
     * Reads the text from whatever bundle the shared wrapper returns, not directly from the
     * constant above. All getLocalized* methods follow the same steps.
     */
    public static String getLocalizedLogProfileInitializedMessageText()
    {
        // The cast requires the wrapper's bundle to implement ILogRetriever. Any other bundle type
        // throws ClassCastException here, and in every other getLocalized* method too.
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveLogProfileInitializedMessageText();
    }

    /**
     * NOTE: ID=LogProfileInitializedMessage_text
     * DESCRIPTION: Framework log profile is initialized
     * MESSAGE: System log profile "{0}" initialized successfully
     * PARAMETER(S):
     * -------------
     * 0: Profile name
     * REASON:
     */
    @Override
    public final String retrieveLogProfileInitializedMessageText()
    {
        // Declared final, so a subclass of this bundle cannot replace this text. A bundle that
        // needs different text must implement ILogRetriever without extending this class.
        return LogProfileInitializedMessage_text;
    }


    /**
     * Must equal the key of the matching _help entry in the static table. Callers can use it with
     * getString on the wrapper's bundle.
     */
    public static final String KEY_FOR_LogProfileInitializedMessage_help = "LogProfileInitializedMessage_help";
    private static final String LogProfileInitializedMessage_help = "Show Framework log profile initialization information in console";

    public static String getLocalizedLogProfileInitializedMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveLogProfileInitializedMessageHelp();
    }

    /**
     * NOTE: ID=LogProfileInitializedMessage_help
     * DESCRIPTION: To explain LogProfileInitializedMessage
     * MESSAGE: Show Framework log profile initialization information in console
     * REASON:
     */
    @Override
    public final String retrieveLogProfileInitializedMessageHelp()
    {
        return LogProfileInitializedMessage_help;
    }


    public static final String KEY_FOR_InitializeLogProfileErrorMessage_text = "InitializeLogProfileErrorMessage_text";
    /**
     * Two placeholders, as in the table. Callers must pass the component ID first and the
     * exception second.
     */
    private static final String InitializeLogProfileErrorMessage_text = "Unable to initialize system logging \"{0}\": {1}";

    public static String getLocalizedInitializeLogProfileErrorMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveInitializeLogProfileErrorMessageText();
    }

    /**
     * NOTE: ID=InitializeLogProfileErrorMessage_text
     * DESCRIPTION: Framework log profiles are not initialized
     * MESSAGE: Unable to initialize system logging "{0}": {1}
     * PARAMETER(S):
     * -------------
     * 0: Service component ID
     * 1: Exception
     * REASON:
     */
    @Override
    public final String retrieveInitializeLogProfileErrorMessageText()
    {
        // Returns the constant, so for this class the result is always the unformatted pattern
        // with {0} and {1} still in it.
        return InitializeLogProfileErrorMessage_text;
    }


    public static final String KEY_FOR_InitializeLogProfileErrorMessage_help = "InitializeLogProfileErrorMessage_help";
    private static final String InitializeLogProfileErrorMessage_help = "Show Framework service initialization error information in console";

    public static String getLocalizedInitializeLogProfileErrorMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveInitializeLogProfileErrorMessageHelp();
    }

    /**
     * NOTE: ID=InitializeLogProfileErrorMessage_help
     * DESCRIPTION: To explain InitializeLogProfileErrorMessage
     * MESSAGE: Show Framework service initialization error information in console
     * REASON:
     */
    @Override
    public final String retrieveInitializeLogProfileErrorMessageHelp()
    {
        return InitializeLogProfileErrorMessage_help;
    }


    public static final String KEY_FOR_ShutDownLogProfileMessage_text = "ShutDownLogProfileMessage_text";
    /**
     * Must stay equal to the table entry for ShutDownLogProfileMessage_text, word for word.
     */
    private static final String ShutDownLogProfileMessage_text = "Shutting down system log profile \"{0}\" ... shutted down";

    public static String getLocalizedShutDownLogProfileMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveShutDownLogProfileMessageText();
    }

    /**
     * NOTE: ID=ShutDownLogProfileMessage_text
     * DESCRIPTION: Framework log profile is shut down
     * MESSAGE: Shutting down system log profile "{0}" ... shutted down
     * PARAMETER(S):
     * -------------
     * 0: Profile name
     * REASON:
     */
    @Override
    public final String retrieveShutDownLogProfileMessageText()
    {
        return ShutDownLogProfileMessage_text;
    }


    public static final String KEY_FOR_ShutDownLogProfileMessage_help = "ShutDownLogProfileMessage_help";
    /**
     * The table stores the same text under ShutDownLogProfileMessage_help. Both copies have to
     * change together.
     */
    private static final String ShutDownLogProfileMessage_help = "Show Framework log profile update information in console";

    public static String getLocalizedShutDownLogProfileMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveShutDownLogProfileMessageHelp();
    }

    /**
     * NOTE: ID=ShutDownLogProfileMessage_help
     * DESCRIPTION: To explain ShutDownLogProfileMessage
     * MESSAGE: Show Framework log profile update information in console
     * REASON:
     */
    @Override
    public final String retrieveShutDownLogProfileMessageHelp()
    {
        return ShutDownLogProfileMessage_help;
    }


    public static final String KEY_FOR_LogProfileUpdatedMessage_text = "LogProfileUpdatedMessage_text";
    private static final String LogProfileUpdatedMessage_text = "System log profile \"{0}\" updated successfully";

    public static String getLocalizedLogProfileUpdatedMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveLogProfileUpdatedMessageText();
    }

    /**
     * NOTE: ID=LogProfileUpdatedMessage_text
     * DESCRIPTION: Framework log profile is updated
     * MESSAGE: System log profile "{0}" updated successfully
     * PARAMETER(S):
     * -------------
     * 0: Profile name
     * REASON:
     */
    @Override
    public final String retrieveLogProfileUpdatedMessageText()
    {
        return LogProfileUpdatedMessage_text;
    }


    public static final String KEY_FOR_LogProfileUpdatedMessage_help = "LogProfileUpdatedMessage_help";
    /**
     * The table stores the same text under LogProfileUpdatedMessage_help. Both copies have to
     * change together.
     */
    private static final String LogProfileUpdatedMessage_help = "Show Framework log profile shut down information in console";

    public static String getLocalizedLogProfileUpdatedMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveLogProfileUpdatedMessageHelp();
    }

    /**
     * NOTE: ID=LogProfileUpdatedMessage_help
     * DESCRIPTION: To explain LogProfileUpdatedMessage
     * MESSAGE: Show Framework log profile shut down information in console
     * REASON:
     */
    @Override
    public final String retrieveLogProfileUpdatedMessageHelp()
    {
        return LogProfileUpdatedMessage_help;
    }


    public static final String KEY_FOR_UpdateLogProfileErrorMessage_text = "UpdateLogProfileErrorMessage_text";
    /**
     * {0} is the log profile name and {1} the exception. With profile p1 the text starts: Failed
     * to update log profile "p1":
     */
    private static final String UpdateLogProfileErrorMessage_text = "Failed to update log profile \"{0}\": {1}";

    public static String getLocalizedUpdateLogProfileErrorMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveUpdateLogProfileErrorMessageText();
    }

    /**
     * NOTE: ID=UpdateLogProfileErrorMessage_text
     * DESCRIPTION: Framework log profile is not updated
     * MESSAGE: Failed to update log profile "{0}": {1}
     * PARAMETER(S):
     * -------------
     * 0: Log profile name
     * 1: Exception
     * REASON:
     */
    @Override
    public final String retrieveUpdateLogProfileErrorMessageText()
    {
        return UpdateLogProfileErrorMessage_text;
    }


    public static final String KEY_FOR_UpdateLogProfileErrorMessage_help = "UpdateLogProfileErrorMessage_help";
    private static final String UpdateLogProfileErrorMessage_help = "Show Framework update error information in console";

    public static String getLocalizedUpdateLogProfileErrorMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveUpdateLogProfileErrorMessageHelp();
    }

    /**
     * NOTE: ID=UpdateLogProfileErrorMessage_help
     * DESCRIPTION: To explain UpdateLogProfileErrorMessage
     * MESSAGE: Show Framework update error information in console
     * REASON:
     */
    @Override
    public final String retrieveUpdateLogProfileErrorMessageHelp()
    {
        return UpdateLogProfileErrorMessage_help;
    }


    public static final String KEY_FOR_EnvironmentLoggerInitializedMessage_text = "EnvironmentLoggerInitializedMessage_text";
    /**
     * {0} is the logger type and is not quoted, while {1}, the profile name, is quoted.
     */
    private static final String EnvironmentLoggerInitializedMessage_text = "Environment logger {0} initialized from \"{1}\"";

    public static String getLocalizedEnvironmentLoggerInitializedMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveEnvironmentLoggerInitializedMessageText();
    }

    /**
     * NOTE: ID=EnvironmentLoggerInitializedMessage_text
     * DESCRIPTION: Environment logger is initialized
     * MESSAGE: Environment logger {0} initialized from "{1}"
     * PARAMETER(S):
     * -------------
     * 0: Logger type
     * 1: Log profile name
     * REASON:
     */
    @Override
    public final String retrieveEnvironmentLoggerInitializedMessageText()
    {
        return EnvironmentLoggerInitializedMessage_text;
    }


    public static final String KEY_FOR_EnvironmentLoggerInitializedMessage_help = "EnvironmentLoggerInitializedMessage_help";
    private static final String EnvironmentLoggerInitializedMessage_help = "Show Framework environment logger creation information in console";

    public static String getLocalizedEnvironmentLoggerInitializedMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveEnvironmentLoggerInitializedMessageHelp();
    }

    /**
     * NOTE: ID=EnvironmentLoggerInitializedMessage_help
     * DESCRIPTION: To explain EnvironmentLoggerInitializedMessage
     * MESSAGE: Show Framework environment logger creation information in console
     * REASON:
     */
    @Override
    public final String retrieveEnvironmentLoggerInitializedMessageHelp()
    {
        return EnvironmentLoggerInitializedMessage_help;
    }


    public static final String KEY_FOR_InitializeEnvironmentLoggerErrorMessage_text = "InitializeEnvironmentLoggerErrorMessage_text";
    /**
     * One placeholder only, the configured prefix text. The rest of the sentence is fixed.
     */
    private static final String InitializeEnvironmentLoggerErrorMessage_text = "Failed to initialize environment logger from \"{0}\", use main logger instead";

    public static String getLocalizedInitializeEnvironmentLoggerErrorMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveInitializeEnvironmentLoggerErrorMessageText();
    }

    /**
     * NOTE: ID=InitializeEnvironmentLoggerErrorMessage_text
     * DESCRIPTION: Failed to create environment logger
     * MESSAGE: Failed to initialize environment logger from "{0}", use main logger instead
     * PARAMETER(S):
     * -------------
     * 0: Configured environment logger prefix text
     * REASON:
     */
    @Override
    public final String retrieveInitializeEnvironmentLoggerErrorMessageText()
    {
        return InitializeEnvironmentLoggerErrorMessage_text;
    }


    public static final String KEY_FOR_InitializeEnvironmentLoggerErrorMessage_help = "InitializeEnvironmentLoggerErrorMessage_help";
    private static final String InitializeEnvironmentLoggerErrorMessage_help = "Show Framework environment logger creation error information in console";

    public static String getLocalizedInitializeEnvironmentLoggerErrorMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveInitializeEnvironmentLoggerErrorMessageHelp();
    }

    /**
     * NOTE: ID=InitializeEnvironmentLoggerErrorMessage_help
     * DESCRIPTION: To explain InitializeEnvironmentLoggerErrorMessage
     * MESSAGE: Show Framework environment logger creation error information in console
     * REASON:
     */
    @Override
    public final String retrieveInitializeEnvironmentLoggerErrorMessageHelp()
    {
        return InitializeEnvironmentLoggerErrorMessage_help;
    }


    public static final String KEY_FOR_MasterLoggerCreatedMessage_text = "MasterLoggerCreatedMessage_text";
    /**
     * One placeholder, the component ID, in quotes.
     */
    private static final String MasterLoggerCreatedMessage_text = "Master logger created for \"{0}\"";

    public static String getLocalizedMasterLoggerCreatedMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveMasterLoggerCreatedMessageText();
    }

    /**
     * NOTE: ID=MasterLoggerCreatedMessage_text
     * DESCRIPTION: Framework master logger created
     * MESSAGE: Master logger created for "{0}"
     * PARAMETER(S):
     * -------------
     * 0: Component ID
     * REASON:
     */
    @Override
    public final String retrieveMasterLoggerCreatedMessageText()
    {
        return MasterLoggerCreatedMessage_text;
    }


    public static final String KEY_FOR_MasterLoggerCreatedMessage_help = "MasterLoggerCreatedMessage_help";
    private static final String MasterLoggerCreatedMessage_help = "Show Framework master logger creation information in console";

    public static String getLocalizedMasterLoggerCreatedMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveMasterLoggerCreatedMessageHelp();
    }

    /**
     * NOTE: ID=MasterLoggerCreatedMessage_help
     * DESCRIPTION: To explain MasterLoggerCreatedMessage
     * MESSAGE: Show Framework master logger creation information in console
     * REASON:
     */
    @Override
    public final String retrieveMasterLoggerCreatedMessageHelp()
    {
        return MasterLoggerCreatedMessage_help;
    }


    public static final String KEY_FOR_CreateMasterLoggerErrorMessage_text = "CreateMasterLoggerErrorMessage_text";
    /**
     * One placeholder. The fixed tail names the condition of no category being found in the log
     * profiles.
     */
    private static final String CreateMasterLoggerErrorMessage_text = "Failed to create master logger for \"{0}\", no category found in log profiles";

    public static String getLocalizedCreateMasterLoggerErrorMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveCreateMasterLoggerErrorMessageText();
    }

    /**
     * NOTE: ID=CreateMasterLoggerErrorMessage_text
     * DESCRIPTION: Every profile has to have at least one logger for master logger
     * MESSAGE: Failed to create master logger for "{0}", no category found in log profiles
     * PARAMETER(S):
     * -------------
     * 0: Component ID
     * REASON:
     */
    @Override
    public final String retrieveCreateMasterLoggerErrorMessageText()
    {
        return CreateMasterLoggerErrorMessage_text;
    }


    public static final String KEY_FOR_CreateMasterLoggerErrorMessage_help = "CreateMasterLoggerErrorMessage_help";
    private static final String CreateMasterLoggerErrorMessage_help = "Show Framework master logger creation error information in console";

    public static String getLocalizedCreateMasterLoggerErrorMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveCreateMasterLoggerErrorMessageHelp();
    }

    /**
     * NOTE: ID=CreateMasterLoggerErrorMessage_help
     * DESCRIPTION: To explain CreateMasterLoggerErrorMessage
     * MESSAGE: Show Framework master logger creation error information in console
     * REASON:
     */
    @Override
    public final String retrieveCreateMasterLoggerErrorMessageHelp()
    {
        return CreateMasterLoggerErrorMessage_help;
    }


    public static final String KEY_FOR_LogListenerCreatedMessage_text = "LogListenerCreatedMessage_text";
    private static final String LogListenerCreatedMessage_text = "Log listener created for \"{0}\"";

    public static String getLocalizedLogListenerCreatedMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveLogListenerCreatedMessageText();
    }

    /**
     * NOTE: ID=LogListenerCreatedMessage_text
     * DESCRIPTION: Framework log listener created
     * MESSAGE: Log listener created for "{0}"
     * PARAMETER(S):
     * -------------
     * 0: Component ID
     * REASON:
     */
    @Override
    public final String retrieveLogListenerCreatedMessageText()
    {
        return LogListenerCreatedMessage_text;
    }


    public static final String KEY_FOR_LogListenerCreatedMessage_help = "LogListenerCreatedMessage_help";
    private static final String LogListenerCreatedMessage_help = "Show Framework log listener creation information in console";

    public static String getLocalizedLogListenerCreatedMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveLogListenerCreatedMessageHelp();
    }

    /**
     * NOTE: ID=LogListenerCreatedMessage_help
     * DESCRIPTION: To explain LogListenerCreatedMessage
     * MESSAGE: Show Framework log listener creation information in console
     * REASON:
     */
    @Override
    public final String retrieveLogListenerCreatedMessageHelp()
    {
        return LogListenerCreatedMessage_help;
    }


    public static final String KEY_FOR_CreateLogListenerErrorMessage_text = "CreateLogListenerErrorMessage_text";
    /**
     * Must match the table entry. The order of {0} (listener name) and {1} (target ID) has to
     * agree with the arguments callers pass.
     */
    private static final String CreateLogListenerErrorMessage_text = "Failed to create log listener {0}: target ID \"{1}\" not found";

    public static String getLocalizedCreateLogListenerErrorMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveCreateLogListenerErrorMessageText();
    }

    /**
     * NOTE: ID=CreateLogListenerErrorMessage_text
     * DESCRIPTION: Invalid log target ID is defined for log listener
     * MESSAGE: Failed to create log listener {0}: target ID "{1}" not found
     * PARAMETER(S):
     * -------------
     * 0: Log listener name
     * 1: Log target ID
     * REASON:
     */
    @Override
    public final String retrieveCreateLogListenerErrorMessageText()
    {
        return CreateLogListenerErrorMessage_text;
    }


    public static final String KEY_FOR_CreateLogListenerErrorMessage_help = "CreateLogListenerErrorMessage_help";
    private static final String CreateLogListenerErrorMessage_help = "Show Framework log listener creation error information in console";

    public static String getLocalizedCreateLogListenerErrorMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveCreateLogListenerErrorMessageHelp();
    }

    /**
     * NOTE: ID=CreateLogListenerErrorMessage_help
     * DESCRIPTION: To explain CreateLogListenerErrorMessage
     * MESSAGE: Show Framework log listener creation error information in console
     * REASON:
     */
    @Override
    public final String retrieveCreateLogListenerErrorMessageHelp()
    {
        return CreateLogListenerErrorMessage_help;
    }


    public static final String KEY_FOR_Log4jLoggerInitializedMessage_text = "Log4jLoggerInitializedMessage_text";
    /**
     * {0} is the logger ID and {1} the log profile ID, both quoted.
     */
    private static final String Log4jLoggerInitializedMessage_text = "Log4j logger \"{0}\" initialized for \"{1}\"";

    public static String getLocalizedLog4jLoggerInitializedMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveLog4jLoggerInitializedMessageText();
    }

    /**
     * NOTE: ID=Log4jLoggerInitializedMessage_text
     * DESCRIPTION: Log4j logger configuration loaded
     * MESSAGE: Log4j logger "{0}" initialized for "{1}"
     * PARAMETER(S):
     * -------------
     * 0: Logger ID
     * 1: Log profile ID
     * REASON:
     */
    @Override
    public final String retrieveLog4jLoggerInitializedMessageText()
    {
        return Log4jLoggerInitializedMessage_text;
    }


    public static final String KEY_FOR_Log4jLoggerInitializedMessage_help = "Log4jLoggerInitializedMessage_help";
    private static final String Log4jLoggerInitializedMessage_help = "Show Framework log4j logger initialization information in console";

    public static String getLocalizedLog4jLoggerInitializedMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveLog4jLoggerInitializedMessageHelp();
    }

    /**
     * NOTE: ID=Log4jLoggerInitializedMessage_help
     * DESCRIPTION: To explain Log4jLoggerInitializedMessage
     * MESSAGE: Show Framework log4j logger initialization information in console
     * REASON:
     */
    @Override
    public final String retrieveLog4jLoggerInitializedMessageHelp()
    {
        return Log4jLoggerInitializedMessage_help;
    }


    public static final String KEY_FOR_AddLog4jLoggerTargetMessage_text = "AddLog4jLoggerTargetMessage_text";
    /**
     * {0} is the log target ID and is not quoted; {1} is the logger ID, quoted.
     */
    private static final String AddLog4jLoggerTargetMessage_text = "Log target {0} added for Log4jLogger \"{1}\"";

    public static String getLocalizedAddLog4jLoggerTargetMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveAddLog4jLoggerTargetMessageText();
    }

    /**
     * NOTE: ID=AddLog4jLoggerTargetMessage_text
     * DESCRIPTION: Framework log targets are added to the Log4j logger
     * MESSAGE: Log target {0} added for Log4jLogger "{1}"
     * PARAMETER(S):
     * -------------
     * 0: Log target ID
     * 1: Logger ID
     * REASON:
     */
    @Override
    public final String retrieveAddLog4jLoggerTargetMessageText()
    {
        return AddLog4jLoggerTargetMessage_text;
    }


    public static final String KEY_FOR_AddLog4jLoggerTargetMessage_help = "AddLog4jLoggerTargetMessage_help";
    private static final String AddLog4jLoggerTargetMessage_help = "Show Framework log4j logger target added information in console";

    public static String getLocalizedAddLog4jLoggerTargetMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveAddLog4jLoggerTargetMessageHelp();
    }

    /**
     * NOTE: ID=AddLog4jLoggerTargetMessage_help
     * DESCRIPTION: To explain AddLog4jLoggerTargetMessage
     * MESSAGE: Show Framework log4j logger target added information in console
     * REASON:
     */
    @Override
    public final String retrieveAddLog4jLoggerTargetMessageHelp()
    {
        return AddLog4jLoggerTargetMessage_help;
    }


    public static final String KEY_FOR_MemoryLoggerInitializedMessage_text = "MemoryLoggerInitializedMessage_text";
    /**
     * Same parameter layout as the Log4j logger message: logger ID, then log profile ID.
     */
    private static final String MemoryLoggerInitializedMessage_text = "Memory logger \"{0}\" initialized for \"{1}\"";

    public static String getLocalizedMemoryLoggerInitializedMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveMemoryLoggerInitializedMessageText();
    }

    /**
     * NOTE: ID=MemoryLoggerInitializedMessage_text
     * DESCRIPTION: Memory logger configuration loaded
     * MESSAGE: Memory logger "{0}" initialized for "{1}"
     * PARAMETER(S):
     * -------------
     * 0: Logger ID
     * 1: Log profile ID
     * REASON:
     */
    @Override
    public final String retrieveMemoryLoggerInitializedMessageText()
    {
        return MemoryLoggerInitializedMessage_text;
    }


    public static final String KEY_FOR_MemoryLoggerInitializedMessage_help = "MemoryLoggerInitializedMessage_help";
    private static final String MemoryLoggerInitializedMessage_help = "Show Framework memory logger initialization information in console";

    public static String getLocalizedMemoryLoggerInitializedMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveMemoryLoggerInitializedMessageHelp();
    }

    /**
     * NOTE: ID=MemoryLoggerInitializedMessage_help
     * DESCRIPTION: To explain MemoryLoggerInitializedMessage
     * MESSAGE: Show Framework memory logger initialization information in console
     * REASON:
     */
    @Override
    public final String retrieveMemoryLoggerInitializedMessageHelp()
    {
        return MemoryLoggerInitializedMessage_help;
    }


    public static final String KEY_FOR_AddMemoryLoggerTargetMessage_text = "AddMemoryLoggerTargetMessage_text";
    /**
     * Same parameter layout as the Log4j target message: target ID, then logger ID.
     */
    private static final String AddMemoryLoggerTargetMessage_text = "Log target {0} added for memory logger \"{1}\"";

    public static String getLocalizedAddMemoryLoggerTargetMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveAddMemoryLoggerTargetMessageText();
    }

    /**
     * NOTE: ID=AddMemoryLoggerTargetMessage_text
     * DESCRIPTION: Framework log targets are added to the memory logger
     * MESSAGE: Log target {0} added for memory logger "{1}"
     * PARAMETER(S):
     * -------------
     * 0: Log target ID
     * 1: Logger ID
     * REASON:
     */
    @Override
    public final String retrieveAddMemoryLoggerTargetMessageText()
    {
        return AddMemoryLoggerTargetMessage_text;
    }


    public static final String KEY_FOR_AddMemoryLoggerTargetMessage_help = "AddMemoryLoggerTargetMessage_help";
    private static final String AddMemoryLoggerTargetMessage_help = "Show Framework memory logger target added information in console";

    public static String getLocalizedAddMemoryLoggerTargetMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveAddMemoryLoggerTargetMessageHelp();
    }

    /**
     * NOTE: ID=AddMemoryLoggerTargetMessage_help
     * DESCRIPTION: To explain AddMemoryLoggerTargetMessage
     * MESSAGE: Show Framework memory logger target added information in console
     * REASON:
     */
    @Override
    public final String retrieveAddMemoryLoggerTargetMessageHelp()
    {
        return AddMemoryLoggerTargetMessage_help;
    }


    public static final String KEY_FOR_SystemLoggerInitializedMessage_text = "SystemLoggerInitializedMessage_text";
    /**
     * Same parameter layout as the other initialized messages: logger ID, then log profile ID.
     */
    private static final String SystemLoggerInitializedMessage_text = "System logger \"{0}\" initialized for \"{1}\"";

    public static String getLocalizedSystemLoggerInitializedMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveSystemLoggerInitializedMessageText();
    }

    /**
     * NOTE: ID=SystemLoggerInitializedMessage_text
     * DESCRIPTION: System logger configuration loaded
     * MESSAGE: System logger "{0}" initialized for "{1}"
     * PARAMETER(S):
     * -------------
     * 0: Logger ID
     * 1: Log profile ID
     * REASON:
     */
    @Override
    public final String retrieveSystemLoggerInitializedMessageText()
    {
        return SystemLoggerInitializedMessage_text;
    }


    public static final String KEY_FOR_SystemLoggerInitializedMessage_help = "SystemLoggerInitializedMessage_help";
    private static final String SystemLoggerInitializedMessage_help = "Show Framework system logger initialization information in console";

    public static String getLocalizedSystemLoggerInitializedMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveSystemLoggerInitializedMessageHelp();
    }

    /**
     * NOTE: ID=SystemLoggerInitializedMessage_help
     * DESCRIPTION: To explain SystemLoggerInitializedMessage
     * MESSAGE: Show Framework system logger initialization information in console
     * REASON:
     */
    @Override
    public final String retrieveSystemLoggerInitializedMessageHelp()
    {
        return SystemLoggerInitializedMessage_help;
    }


    public static final String KEY_FOR_LogProfileInactiveMessage_text = "LogProfileInactiveMessage_text";
    /**
     * One placeholder, the log profile ID.
     */
    private static final String LogProfileInactiveMessage_text = "Log profile \"{0}\" is not active";

    public static String getLocalizedLogProfileInactiveMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveLogProfileInactiveMessageText();
    }

    /**
     * NOTE: ID=LogProfileInactiveMessage_text
     * DESCRIPTION: Log profile is ignored when it is not marked as active
     * MESSAGE: Log profile "{0}" is not active
     * PARAMETER(S):
     * -------------
     * 0: Log profile ID
     * REASON:
     */
    @Override
    public final String retrieveLogProfileInactiveMessageText()
    {
        return LogProfileInactiveMessage_text;
    }


    public static final String KEY_FOR_LogProfileInactiveMessage_help = "LogProfileInactiveMessage_help";
    private static final String LogProfileInactiveMessage_help = "Show Framework log profile is not active information in console";

    public static String getLocalizedLogProfileInactiveMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveLogProfileInactiveMessageHelp();
    }

    /**
     * NOTE: ID=LogProfileInactiveMessage_help
     * DESCRIPTION: To explain LogProfileInactiveMessage
     * MESSAGE: Show Framework log profile is not active information in console
     * REASON:
     */
    @Override
    public final String retrieveLogProfileInactiveMessageHelp()
    {
        return LogProfileInactiveMessage_help;
    }


    public static final String KEY_FOR_LogProfileNotInitializedMessage_text = "LogProfileNotInitializedMessage_text";
    /**
     * One placeholder, the log profile ID.
     */
    private static final String LogProfileNotInitializedMessage_text = "Log profile \"{0}\" is not initialized";

    public static String getLocalizedLogProfileNotInitializedMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveLogProfileNotInitializedMessageText();
    }

    /**
     * NOTE: ID=LogProfileNotInitializedMessage_text
     * DESCRIPTION: Log profile is ignored when it is not initialized
     * MESSAGE: Log profile "{0}" is not initialized
     * PARAMETER(S):
     * -------------
     * 0: Log profile ID
     * REASON:
     */
    @Override
    public final String retrieveLogProfileNotInitializedMessageText()
    {
        return LogProfileNotInitializedMessage_text;
    }


    public static final String KEY_FOR_LogProfileNotInitializedMessage_help = "LogProfileNotInitializedMessage_help";
    /**
     * Must stay equal to the table entry for LogProfileNotInitializedMessage_help.
     */
    private static final String LogProfileNotInitializedMessage_help = "Show whether or not Framework log profile is initialized in console";

    public static String getLocalizedLogProfileNotInitializedMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveLogProfileNotInitializedMessageHelp();
    }

    /**
     * NOTE: ID=LogProfileNotInitializedMessage_help
     * DESCRIPTION: To explain LogProfileNotInitializedMessage
     * MESSAGE: Show whether or not Framework log profile is initialized in console
     * REASON:
     */
    @Override
    public final String retrieveLogProfileNotInitializedMessageHelp()
    {
        return LogProfileNotInitializedMessage_help;
    }


    public static final String KEY_FOR_CreateLogFileErrorMessage_text = "CreateLogFileErrorMessage_text";
    /**
     * One placeholder, the ID of the log profile that started creating the log file.
     */
    private static final String CreateLogFileErrorMessage_text = "Failed to create log file for \"{0}\"";

    public static String getLocalizedCreateLogFileErrorMessageText()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveCreateLogFileErrorMessageText();
    }

    /**
     * NOTE: ID=CreateLogFileErrorMessage_text
     * DESCRIPTION: Failed to create log file
     * MESSAGE: Failed to create log file for "{0}"
     * PARAMETER(S):
     * -------------
     * 0: Log profile id who initiate log file creation
     * REASON:
     */
    @Override
    public final String retrieveCreateLogFileErrorMessageText()
    {
        return CreateLogFileErrorMessage_text;
    }


    public static final String KEY_FOR_CreateLogFileErrorMessage_help = "CreateLogFileErrorMessage_help";
    private static final String CreateLogFileErrorMessage_help = "Show Framework log file creation error information in console";

    public static String getLocalizedCreateLogFileErrorMessageHelp()
    {
        ILogRetriever retriever = (ILogRetriever) m_myResources.getBundle();
        return retriever.retrieveCreateLogFileErrorMessageHelp();
    }

    /**
     * NOTE: ID=CreateLogFileErrorMessage_help
     * DESCRIPTION: To explain CreateLogFileErrorMessage
     * MESSAGE: Show Framework log file creation error information in console
     * REASON:
     */
    @Override
    public final String retrieveCreateLogFileErrorMessageHelp()
    {
        return CreateLogFileErrorMessage_help;
    }

}
