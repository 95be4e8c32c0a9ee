/*
 * Holds the component pool's console and log texts as private constants and serves them two ways.
 * The static block copies every text into one shared Properties table under the public KEY_FOR_
 * strings, and getKeys and handleGetObject answer standard ResourceBundle lookups from that table
 * alone. The static getLocalized helpers take a different route: they ask the shared wrapper for a
 * bundle, cast it to IComponentPoolRetriever and call the matching retrieve method, which in this
 * class returns the constant directly. The two routes agree only while the static block and the
 * retrieve methods name the same constants. Texts that contain {0} come back as raw patterns on
 * both routes.
 */
package com.selverix.framework.pool.i18n;

import com.selverix.framework.util.ResourceBundleWrapper;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Default message bundle for the component pool. It serves the same texts in two ways: by key
 * through the ResourceBundle lookup backed by m_properties, and through typed retrieve methods
 * reached from the static getLocalized helpers. Every message has a _text entry and a _help entry.
 */
public class ComponentPoolMessageResources extends ResourceBundle implements IComponentPoolRetriever {
    /**
     * Every static getLocalized helper goes through this wrapper and casts its bundle to
     * IComponentPoolRetriever. Any bundle it can hand back must implement that interface, or those
     * calls throw ClassCastException.
     */
    private static final ResourceBundleWrapper m_myResources = ResourceBundleWrapper.getBundleWrapper(
            "com.selverix.framework.pool.i18n.ComponentPoolMessageResources");
    /**
     * This is filled once in the static block and only read after that. Both getKeys and
     * handleGetObject answer from it alone.
     */
    private final static Properties m_properties;

    /**
     * Each key string equals its constant name without the KEY_FOR_ prefix. Callers that look
     * messages up by key should use these public constants, because the message constants
     * themselves are private.
     */
    public static final String KEY_FOR_ServiceStartedMessage_text = "ServiceStartedMessage_text";
    public static final String KEY_FOR_ServiceStartedMessage_help = "ServiceStartedMessage_help";
    /**
     * This text has no argument slot, so a caller can print it as returned without any formatting
     * step.
     */
    private static final String ServiceStartedMessage_text = "Component Pool Manager ... started";
    private static final String ServiceStartedMessage_help = "Show Component Pool Manager starting information in console";

    /**
     * Key strings must be unique across the class, because Properties.setProperty keeps only the
     * last value put under a key. A duplicated string would make one message's by-key lookup
     * return another message's text.
     */
    public static final String KEY_FOR_ServiceInitializedMessage_text = "ServiceInitializedMessage_text";
    public static final String KEY_FOR_ServiceInitializedMessage_help = "ServiceInitializedMessage_help";
    private static final String ServiceInitializedMessage_text = "Component Pool Manager initialization ... end";
    private static final String ServiceInitializedMessage_help = "Show Component Pool Manager init stage";

    /**
     * Renaming a key string changes what by-key callers must ask for, but it leaves the
     * getLocalized and retrieve route untouched, since that route never uses keys.
     */
    public static final String KEY_FOR_ServiceStoppedMessage_text = "ServiceStoppedMessage_text";
    public static final String KEY_FOR_ServiceStoppedMessage_help = "ServiceStoppedMessage_help";
    private static final String ServiceStoppedMessage_text = "Component Pool Manager ... stopped";
    private static final String ServiceStoppedMessage_help = "Show Component Pool Manager stopped information in console";

    /**
     * The word Error in this name has no effect here, because the text is stored and served
     * exactly like the informational ones.
     */
    public static final String KEY_FOR_ServiceInterruptedErrorMessage_text = "ServiceInterruptedErrorMessage_text";
    public static final String KEY_FOR_ServiceInterruptedErrorMessage_help = "ServiceInterruptedErrorMessage_help";
    private static final String ServiceInterruptedErrorMessage_text = "Component Pool Manager interrupted";
    private static final String ServiceInterruptedErrorMessage_help = "Show Component Pool Manager interrupted information in console";

    /**
     * These keys begin the per-component messages, which unlike the service messages above take
     * one argument.
     */
    public static final String KEY_FOR_GetComponentFromPoolMessage_text = "GetComponentFromPoolMessage_text";
    public static final String KEY_FOR_GetComponentFromPoolMessage_help = "GetComponentFromPoolMessage_help";
    /**
     * {0} is an argument slot. The getters return the pattern unformatted, so the caller must fill
     * in the component name.
     */
    private static final String GetComponentFromPoolMessage_text = "Getting component \"{0}\" from pool";
    /**
     * Help texts hold no placeholder. This help string is identical to the return, add, update and
     * remove help strings, so a help text alone cannot tell which message it belongs to.
     */
    private static final String GetComponentFromPoolMessage_help = "Show component pool information";

    public static final String KEY_FOR_ReturnComponentToPoolMessage_text = "ReturnComponentToPoolMessage_text";
    public static final String KEY_FOR_ReturnComponentToPoolMessage_help = "ReturnComponentToPoolMessage_help";
    /**
     * The double quotes around {0} are literal characters. If a caller formats the pattern with
     * MessageFormat and the argument db, it becomes: Returning component "db" to pool.
     */
    private static final String ReturnComponentToPoolMessage_text = "Returning component \"{0}\" to pool";
    private static final String ReturnComponentToPoolMessage_help = "Show component pool information";

    public static final String KEY_FOR_ComponentPoolGetErrorMessage_text = "ComponentPoolGetErrorMessage_text";
    public static final String KEY_FOR_ComponentPoolGetErrorMessage_help = "ComponentPoolGetErrorMessage_help";
    /**
     * The error texts also keep the {0} slot for the component name, and they are returned
     * unformatted.
     */
    private static final String ComponentPoolGetErrorMessage_text = "Attempt to obtain component \"{0}\" from pool";
    /**
     * The get, return and closing error messages all share this help string, so only the _text
     * entry distinguishes them.
     */
    private static final String ComponentPoolGetErrorMessage_help = "Component pool error";

    public static final String KEY_FOR_ComponentPoolReturnErrorMessage_text = "ComponentPoolReturnErrorMessage_text";
    public static final String KEY_FOR_ComponentPoolReturnErrorMessage_help = "ComponentPoolReturnErrorMessage_help";
    /**
     * The structure matches the get error above, with the same single slot for the component name.
     */
    private static final String ComponentPoolReturnErrorMessage_text = "Attempt to return component \"{0}\" to pool";
    private static final String ComponentPoolReturnErrorMessage_help = "Component pool error";

    public static final String KEY_FOR_ComponentPoolClosingErrorMessage_text = "ComponentPoolClosingErrorMessage_text";
    public static final String KEY_FOR_ComponentPoolClosingErrorMessage_help = "ComponentPoolClosingErrorMessage_help";
    /**
     * From here on, {0} stands for the name of a pool of components rather than a single
     * component.
     */
    private static final String ComponentPoolClosingErrorMessage_text = "Attempt to close pool of components \"{0}\"";
    /**
     * This is the third copy of the shared error help string, and it is stored under its own key
     * like the others.
     */
    private static final String ComponentPoolClosingErrorMessage_help = "Component pool error";

    public static final String KEY_FOR_AddComponentPoolMessage_text = "AddComponentPoolMessage_text";
    public static final String KEY_FOR_AddComponentPoolMessage_help = "AddComponentPoolMessage_help";
    /**
     * With the argument cache, a MessageFormat call on this pattern gives: Add new pool of
     * components "cache".
     */
    private static final String AddComponentPoolMessage_text = "Add new pool of components \"{0}\"";
    private static final String AddComponentPoolMessage_help = "Show component pool information";

    public static final String KEY_FOR_UpdateComponentPoolMessage_text = "UpdateComponentPoolMessage_text";
    public static final String KEY_FOR_UpdateComponentPoolMessage_help = "UpdateComponentPoolMessage_help";
    /**
     * The add, update and remove patterns differ only in their first word, each followed by the
     * quoted pool name.
     */
    private static final String UpdateComponentPoolMessage_text = "Update pool of components \"{0}\"";
    private static final String UpdateComponentPoolMessage_help = "Show component pool information";

    public static final String KEY_FOR_RemoveComponentPoolMessage_text = "RemoveComponentPoolMessage_text";
    public static final String KEY_FOR_RemoveComponentPoolMessage_help = "RemoveComponentPoolMessage_help";
    /**
     * This is the last message constant, and the static block below must put both it and its help
     * entry.
     */
    private static final String RemoveComponentPoolMessage_text = "Remove pool of components \"{0}\"";
    private static final String RemoveComponentPoolMessage_help = "Show component pool information";

    static {
        // Both the _text and the _help key of each message must be put here. A key left out is
        // missing from getKeys and unknown to by-key lookup, even though its retrieve method still
        // returns the text.
        Properties prop = new Properties();
        // The order of these calls does not affect lookup. getKeys enumerates in the Properties
        // hash order, not necessarily in the order written here.
        prop.setProperty(KEY_FOR_ServiceStartedMessage_text, ServiceStartedMessage_text);
        prop.setProperty(KEY_FOR_ServiceStartedMessage_help, ServiceStartedMessage_help);
        prop.setProperty(KEY_FOR_ServiceInitializedMessage_text, ServiceInitializedMessage_text);
        prop.setProperty(KEY_FOR_ServiceInitializedMessage_help, ServiceInitializedMessage_help);
        prop.setProperty(KEY_FOR_ServiceStoppedMessage_text, ServiceStoppedMessage_text);
        prop.setProperty(KEY_FOR_ServiceStoppedMessage_help, ServiceStoppedMessage_help);
        // The service group ends with this pair, giving eight entries for the four service
        // messages.
        prop.setProperty(KEY_FOR_ServiceInterruptedErrorMessage_text, ServiceInterruptedErrorMessage_text);
        prop.setProperty(KEY_FOR_ServiceInterruptedErrorMessage_help, ServiceInterruptedErrorMessage_help);

        // Each per-component pair is put under two separate keys, so the text and the help entry
        // can be fetched independently.
        prop.setProperty(KEY_FOR_GetComponentFromPoolMessage_text, GetComponentFromPoolMessage_text);
        prop.setProperty(KEY_FOR_GetComponentFromPoolMessage_help, GetComponentFromPoolMessage_help);

        prop.setProperty(KEY_FOR_ReturnComponentToPoolMessage_text, ReturnComponentToPoolMessage_text);
        prop.setProperty(KEY_FOR_ReturnComponentToPoolMessage_help, ReturnComponentToPoolMessage_help);

        // The error pairs use the same layout as the informational pairs, with no separate table
        // or prefix.
        prop.setProperty(KEY_FOR_ComponentPoolGetErrorMessage_text, ComponentPoolGetErrorMessage_text);
        prop.setProperty(KEY_FOR_ComponentPoolGetErrorMessage_help, ComponentPoolGetErrorMessage_help);

        prop.setProperty(KEY_FOR_ComponentPoolReturnErrorMessage_text, ComponentPoolReturnErrorMessage_text);
        prop.setProperty(KEY_FOR_ComponentPoolReturnErrorMessage_help, ComponentPoolReturnErrorMessage_help);

        // The closing error is put here even though its slot names a pool rather than a component.
        // The table does not record what an argument means.
        prop.setProperty(KEY_FOR_ComponentPoolClosingErrorMessage_text, ComponentPoolClosingErrorMessage_text);
        prop.setProperty(KEY_FOR_ComponentPoolClosingErrorMessage_help, ComponentPoolClosingErrorMessage_help);

        prop.setProperty(KEY_FOR_AddComponentPoolMessage_text, AddComponentPoolMessage_text);
        prop.setProperty(KEY_FOR_AddComponentPoolMessage_help, AddComponentPoolMessage_help);

        prop.setProperty(KEY_FOR_UpdateComponentPoolMessage_text, UpdateComponentPoolMessage_text);
        prop.setProperty(KEY_FOR_UpdateComponentPoolMessage_help, UpdateComponentPoolMessage_help);

        // This final pair brings the table to 24 entries, twelve messages times two. Adding a
        // message means adding two lines like these.
        prop.setProperty(KEY_FOR_RemoveComponentPoolMessage_text, RemoveComponentPoolMessage_text);
        prop.setProperty(KEY_FOR_RemoveComponentPoolMessage_help, RemoveComponentPoolMessage_help);

        // The field is assigned only after every entry has been put, which also meets the single
        // assignment a final field allows.
        m_properties = prop;
    }

    /**
     * This returns the same shared wrapper that the getLocalized helpers use.
     */
    public static ResourceBundleWrapper getResources() {
        // Callers can use this wrapper to reach the bundle themselves, for example to do by-key
        // lookups with the public KEY_FOR_ constants.
        return m_myResources;
    }

    /**
     * No defaults are given to the Properties, so this lists exactly the keys put in the static
     * block, _text and _help alike.
     */
    public Enumeration getKeys() {
        // Each element is one of the 24 key strings. No other source contributes keys, because
        // Properties.propertyNames includes only defaults and this table was built without
        // defaults.
        return m_properties.propertyNames();
    }

    /**
     * This returns null for a key not put in the static block. Under the ResourceBundle contract,
     * getObject then asks the parent bundle and throws MissingResourceException if none has the
     * key.
     */
    public Object handleGetObject(String key) {
        // The value comes back as the stored String. For AddComponentPoolMessage_text that is the
        // pattern with {0} still in place, so formatting remains the caller's job.
        return m_properties.getProperty(key);
    }

    // service messages

    public static String getLocalizedServiceStartedMessageText() {
        // The cast calls the retrieve method of whichever bundle the wrapper resolves, which need
        // not be this class. Every getLocalized helper below follows the same pattern.
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        // The cast and the lookup are repeated on every call, and nothing is cached here. Each
        // call therefore uses whichever bundle the wrapper returns at that moment.
        return retriever.retrieveServiceStartedMessageText();
    }

    /**
     * This method is final and reads the constant directly rather than m_properties. It matches
     * the by-key lookup only as long as the static block puts the same constant under the key.
     */
    public final String retrieveServiceStartedMessageText() {
        return ServiceStartedMessage_text;
    }

    /**
     * Help getters go through the same cast. A bundle returned by the wrapper must supply help
     * texts as well as message texts.
     */
    public static String getLocalizedServiceStartedMessageHelp() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveServiceStartedMessageHelp();
    }

    /**
     * Because every retrieve method is final, a subclass cannot replace single texts. A different
     * set of texts must come from another IComponentPoolRetriever bundle that the wrapper hands
     * out.
     */
    public final String retrieveServiceStartedMessageHelp() {
        return ServiceStartedMessage_help;
    }


    public static String getLocalizedServiceInitializedMessageText() {
        // If the wrapper returns an instance of this class, this resolves to the final retrieve
        // method below and yields the constant unchanged.
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveServiceInitializedMessageText();
    }

    public final String retrieveServiceInitializedMessageText() {
        // This returns the same string the static block put under
        // KEY_FOR_ServiceInitializedMessage_text.
        return ServiceInitializedMessage_text;
    }

    public static String getLocalizedServiceInitializedMessageHelp() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveServiceInitializedMessageHelp();
    }

    public final String retrieveServiceInitializedMessageHelp() {
        return ServiceInitializedMessage_help;
    }


    public static String getLocalizedServiceStoppedMessageText() {
        // If the wrapper's bundle is not an IComponentPoolRetriever, this cast throws
        // ClassCastException before any text is read.
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveServiceStoppedMessageText();
    }

    public final String retrieveServiceStoppedMessageText() {
        return ServiceStoppedMessage_text;
    }

    public static String getLocalizedServiceStoppedMessageHelp() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveServiceStoppedMessageHelp();
    }

    public final String retrieveServiceStoppedMessageHelp() {
        return ServiceStoppedMessage_help;
    }


    public static String getLocalizedServiceInterruptedErrorMessageText() {
        // Every getLocalized helper in this class follows the same two steps, resolving the bundle
        // and then calling one retrieve method, with no fallback if either step fails.
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveServiceInterruptedErrorMessageText();
    }

    public final String retrieveServiceInterruptedErrorMessageText() {
        return ServiceInterruptedErrorMessage_text;
    }

    public static String getLocalizedServiceInterruptedErrorMessageHelp() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveServiceInterruptedErrorMessageHelp();
    }

    /**
     * This help method has a matching by-key entry, KEY_FOR_ServiceInterruptedErrorMessage_help.
     * Both return the same string only because both read the same constant.
     */
    public final String retrieveServiceInterruptedErrorMessageHelp() {
        return ServiceInterruptedErrorMessage_help;
    }



    // pool messages    
    public static String getLocalizedGetComponentFromPoolMessageText() {
        // The caller receives the raw pattern with {0}. Printing it unformatted would show the
        // braces literally.
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveGetComponentFromPoolMessageText();
    }

    /**
     * No argument is taken here. Substituting the component name happens outside this class.
     */
    public final String retrieveGetComponentFromPoolMessageText() {
        return GetComponentFromPoolMessage_text;
    }

    public static String getLocalizedGetComponentFromPoolMessageHelp() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveGetComponentFromPoolMessageHelp();
    }

    public final String retrieveGetComponentFromPoolMessageHelp() {
        return GetComponentFromPoolMessage_help;
    }


    /**
     * This mirrors the get helper above and differs only in the retrieve method it calls.
     */
    public static String getLocalizedReturnComponentToPoolMessageText() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveReturnComponentToPoolMessageText();
    }

    public final String retrieveReturnComponentToPoolMessageText() {
        return ReturnComponentToPoolMessage_text;
    }

    public static String getLocalizedReturnComponentToPoolMessageHelp() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveReturnComponentToPoolMessageHelp();
    }

    public final String retrieveReturnComponentToPoolMessageHelp() {
        return ReturnComponentToPoolMessage_help;
    }


    /**
     * This returns the get error pattern from the resolved bundle. Formatting it with the
     * component name is still the caller's job.
     */
    public static String getLocalizedComponentPoolGetErrorMessageText() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveComponentPoolGetErrorMessageText();
    }

    public final String retrieveComponentPoolGetErrorMessageText() {
        return ComponentPoolGetErrorMessage_text;
    }

    public static String getLocalizedComponentPoolGetErrorMessageHelp() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveComponentPoolGetErrorMessageHelp();
    }

    public final String retrieveComponentPoolGetErrorMessageHelp() {
        return ComponentPoolGetErrorMessage_help;
    }


    /**
     * The return error follows the same route, and its help counterpart below yields the shared
     * error help string.
     */
    public static String getLocalizedComponentPoolReturnErrorMessageText() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveComponentPoolReturnErrorMessageText();
    }

    public final String retrieveComponentPoolReturnErrorMessageText() {
        return ComponentPoolReturnErrorMessage_text;
    }

    public static String getLocalizedComponentPoolReturnErrorMessageHelp() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveComponentPoolReturnErrorMessageHelp();
    }

    /**
     * The value is identical to the get error help, though it is reached through a separate
     * retrieve method and a separate key.
     */
    public final String retrieveComponentPoolReturnErrorMessageHelp() {
        return ComponentPoolReturnErrorMessage_help;
    }


    /**
     * The argument expected in this pattern is a pool name, unlike the component-level error
     * messages above.
     */
    public static String getLocalizedComponentPoolClosingErrorMessageText() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveComponentPoolClosingErrorMessageText();
    }

    public final String retrieveComponentPoolClosingErrorMessageText() {
        return ComponentPoolClosingErrorMessage_text;
    }

    public static String getLocalizedComponentPoolClosingErrorMessageHelp() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveComponentPoolClosingErrorMessageHelp();
    }

    public final String retrieveComponentPoolClosingErrorMessageHelp() {
        return ComponentPoolClosingErrorMessage_help;
    }


    /**
     * The add, update and remove helpers all return patterns with one slot for the pool name.
     */
    public static String getLocalizedAddComponentPoolMessageText() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveAddComponentPoolMessageText();
    }

    public final String retrieveAddComponentPoolMessageText() {
        return AddComponentPoolMessage_text;
    }

    public static String getLocalizedAddComponentPoolMessageHelp() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveAddComponentPoolMessageHelp();
    }

    public final String retrieveAddComponentPoolMessageHelp() {
        return AddComponentPoolMessage_help;
    }


    /**
     * A replacement bundle must implement this retrieve method too, since the interface cast gives
     * no default.
     */
    public static String getLocalizedUpdateComponentPoolMessageText() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveUpdateComponentPoolMessageText();
    }

    public final String retrieveUpdateComponentPoolMessageText() {
        return UpdateComponentPoolMessage_text;
    }

    public static String getLocalizedUpdateComponentPoolMessageHelp() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveUpdateComponentPoolMessageHelp();
    }

    public final String retrieveUpdateComponentPoolMessageHelp() {
        return UpdateComponentPoolMessage_help;
    }


    /**
     * This is the last text helper. Adding a new message needs a constant pair, two setProperty
     * calls, two retrieve methods and two helpers like these.
     */
    public static String getLocalizedRemoveComponentPoolMessageText() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveRemoveComponentPoolMessageText();
    }

    public final String retrieveRemoveComponentPoolMessageText() {
        return RemoveComponentPoolMessage_text;
    }

    /**
     * This help helper has the same shape as every other help helper above.
     */
    public static String getLocalizedRemoveComponentPoolMessageHelp() {
        IComponentPoolRetriever retriever = (IComponentPoolRetriever) m_myResources.getBundle();
        return retriever.retrieveRemoveComponentPoolMessageHelp();
    }

    /**
     * This returns the shared informational help string also used by the get, return, add and
     * update messages.
     */
    public final String retrieveRemoveComponentPoolMessageHelp() {
        return RemoveComponentPoolMessage_help;
    }

}
