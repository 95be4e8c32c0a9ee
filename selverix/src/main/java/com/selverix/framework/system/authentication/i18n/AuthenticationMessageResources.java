package com.selverix.framework.system.authentication.i18n;

import com.selverix.framework.util.ResourceBundleWrapper;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * <p>
 * This class provides ResourceBundle for Authentication messages.
 * </p>
 */
public class AuthenticationMessageResources extends ResourceBundle implements IAuthenticationRetriever {

    /**
     * Wrapper around the bundle of this class.
     */
    private static final ResourceBundleWrapper m_myResources =
            ResourceBundleWrapper.getBundleWrapper("com.selverix.framework.system.authentication.i18n.AuthenticationMessageResources");

    /**
     * This property object is used to store all the resources.
     */
    private static final Properties m_properties;

    /**
     * <p>
     * This is the key used to retrieve the resource AuthenticationMessage_text.
     * </p>
     */
    public static final String KEY_FOR_AuthenticationMessage_text = "AuthenticationMessage_text";

    /**
     * <p>
     * This is the key used to retrieve the resource AuthenticationMessage_help.
     * </p>
     */
    public static final String KEY_FOR_AuthenticationMessage_help = "AuthenticationMessage_help";

    /**
     * <p>
     * This is the resource string associated with key AuthenticationMessage_text.
     * </p>
     */
    private static final String AuthenticationMessage_text = "{0}";

    /**
     * <p>
     * This is the resource string associated with key AuthenticationMessage_help.
     * </p>
     */
    private static final String AuthenticationMessage_help = "This is Authenticatione exception and no specific help is available";

    /**
     * <p>
     * This is the key used to retrieve the resource ServiceStartedMessage_text.
     * </p>
     */
    public static final String KEY_FOR_ServiceStartedMessage_text = "ServiceStartedMessage_text";

    /**
     * <p>
     * This is the key used to retrieve the resource ServiceStartedMessage_help.
     * </p>
     */
    public static final String KEY_FOR_ServiceStartedMessage_help = "ServiceStartedMessage_help";

    /**
     * <p>
     * This is the resource string associated with key ServiceStartedMessage_text.
     * </p>
     */
    private static final String ServiceStartedMessage_text = "Authentication Engine ... started";

    /**
     * <p>
     * This is the resource string associated with key ServiceStartedMessage_help.
     * </p>
     */
    private static final String ServiceStartedMessage_help = "Show Authentication Engine starting information in console";

    /**
     * <p>
     * This is the key used to retrieve the resource ServiceInitializedMessage_text.
     * </p>
     */
    public static final String KEY_FOR_ServiceInitializedMessage_text = "ServiceInitializedMessage_text";

    /**
     * <p>
     * This is the key used to retrieve the resource ServiceInitializedMessage_help.
     * </p>
     */
    public static final String KEY_FOR_ServiceInitializedMessage_help = "ServiceInitializedMessage_help";

    /**
     * <p>
     * This is the resource string associated with key ServiceInitializedMessage_text.
     * </p>
     */
    private static final String ServiceInitializedMessage_text = "Authentication Engine initialization ... end";

    /**
     * <p>
     * This is the resource string associated with key ServiceInitializedMessage_help.
     * </p>
     */
    private static final String ServiceInitializedMessage_help = "Show Authentication Engine init stage";

    /**
     * <p>
     * This is the key used to retrieve the resource ServiceStoppedMessage_text.
     * </p>
     */
    public static final String KEY_FOR_ServiceStoppedMessage_text = "ServiceStoppedMessage_text";

    /**
     * <p>
     * This is the key used to retrieve the resource ServiceStoppedMessage_help.
     * </p>
     */
    public static final String KEY_FOR_ServiceStoppedMessage_help = "ServiceStoppedMessage_help";

    /**
     * <p>
     * This is the resource string associated with key ServiceStoppedMessage_text.
     * </p>
     */
    private static final String ServiceStoppedMessage_text = "Authentication Engine ... stopped";

    /**
     * <p>
     * This is the resource string associated with key ServiceStoppedMessage_help.
     * </p>
     */
    private static final String ServiceStoppedMessage_help = "Show Authentication Engine stopped information in console";

    /**
     * <p>
     * This is the key used to retrieve the resource AuthSchemeInitializedMessage_text.
     * </p>
     */
    public static final String KEY_FOR_AuthSchemeInitializedMessage_text = "AuthSchemeInitializedMessage_text";

    /**
     * <p>
     * This is the key used to retrieve the resource AuthSchemeInitializedMessage_help.
     * </p>
     */
    public static final String KEY_FOR_AuthSchemeInitializedMessage_help = "AuthSchemeInitializedMessage_help";

    /**
     * <p>
     * This is the resource string associated with key AuthSchemeInitializedMessage_text.
     * </p>
     */
    private static final String AuthSchemeInitializedMessage_text = "Authentication scheme {0} initialized.";

    /**
     * <p>
     * This is the resource string associated with key AuthSchemeInitializedMessage_help.
     * </p>
     */
    private static final String AuthSchemeInitializedMessage_help = "Show Authentication Scheme init stage";

    /**
     * <p>
     * This is the key used to retrieve the resource AuthenticationEngineErrorMessage_text.
     * </p>
     */
    public static final String KEY_FOR_AuthenticationEngineErrorMessage_text = "AuthenticationEngineErrorMessage_text";

    /**
     * <p>
     * This is the key used to retrieve the resource AuthenticationEngineErrorMessage_help.
     * </p>
     */
    public static final String KEY_FOR_AuthenticationEngineErrorMessage_help = "AuthenticationEngineErrorMessage_help";

    /**
     * <p>
     * This is the resource string associated with key AuthenticationEngineErrorMessage_text.
     * </p>
     */
    private static final String AuthenticationEngineErrorMessage_text = "{0}";

    /**
     * <p>
     * This is the resource string associated with key AuthenticationEngineErrorMessage_help.
     * </p>
     */
    private static final String AuthenticationEngineErrorMessage_help = "Authentication Engine Error";

    static {
        // Each key registered here is what getKeys and handleGetObject see. The retrieve methods
        // return the constants directly, so a key left out here is unknown to lookups by key while
        // its retrieve method still returns the text.
        Properties prop = new Properties();

        prop.setProperty(KEY_FOR_AuthenticationMessage_text, AuthenticationMessage_text);
        prop.setProperty(KEY_FOR_AuthenticationMessage_help, AuthenticationMessage_help);

        prop.setProperty(KEY_FOR_ServiceStartedMessage_text, ServiceStartedMessage_text);
        prop.setProperty(KEY_FOR_ServiceStartedMessage_help, ServiceStartedMessage_help);        
        
        prop.setProperty(KEY_FOR_ServiceInitializedMessage_text, ServiceInitializedMessage_text);
        prop.setProperty(KEY_FOR_ServiceInitializedMessage_help, ServiceInitializedMessage_help);
        
        prop.setProperty(KEY_FOR_ServiceStoppedMessage_text, ServiceStoppedMessage_text);
        prop.setProperty(KEY_FOR_ServiceStoppedMessage_help, ServiceStoppedMessage_help);
        
        prop.setProperty(KEY_FOR_AuthSchemeInitializedMessage_text, AuthSchemeInitializedMessage_text);
        prop.setProperty(KEY_FOR_AuthSchemeInitializedMessage_help, AuthSchemeInitializedMessage_help);

        prop.setProperty(KEY_FOR_AuthenticationEngineErrorMessage_text, AuthenticationEngineErrorMessage_text);
        prop.setProperty(KEY_FOR_AuthenticationEngineErrorMessage_help, AuthenticationEngineErrorMessage_help);

        // The field is assigned last, so it refers only to the complete table.
        m_properties = prop;
    }

    /**
     * <p>
     * Retrieves the wrapper around the {@link ResourceBundle} of this class. It is used for indirect access to the
     * retrieveX methods of this type.
     * </p>
     * 
     * @return {@link ResourceBundleWrapper} The value of myResources.
     */
    public static ResourceBundleWrapper getResources() {
        return m_myResources;
    }

    /**
     * Returns the keys of the resources this class encapsulates.
     * 
     * @return {@link Enumeration} The keys that this ResourceBundle holds.
     */
    @Override
    public Enumeration getKeys() {
        // Only the keys loaded in the static block are listed.
        return m_properties.propertyNames();
    }

    /**
     * Returns the actual resource matching the key.
     * 
     * @param key
     *            {@link String} The key of the resource to retrieve.
     * @return {@link String} The corresponding resource.
     */
    @Override
    public Object handleGetObject(String key) {
        // An unknown key gives null, which lets ResourceBundle.getObject try the parent bundle and
        // then throw MissingResourceException.
        return m_properties.getProperty(key);
    }

    /**
     * <p>
     * Retrieves the value of the |AuthenticationMessage_text| resource.
     * </p>
     * 
     * @return {@link String} The value of the |AuthenticationMessage_text| resource.
     */
    public static String getLocalizedAuthenticationMessageText() {
        // Retrieve the bundle associated with this class
        IAuthenticationRetriever retriever = (IAuthenticationRetriever) m_myResources.getBundle();

        // Retrieve String using indirect method
        // The text comes through the bundle the wrapper returns rather than the constant, so that
        // bundle must implement IAuthenticationRetriever or the cast throws ClassCastException.
        // The pattern is "{0}", so formatting returns the argument unchanged.
        return retriever.retrieveAuthenticationMessageText();
    }

    /**
     * The 'hidden' method that implements actual retrieval of value of resource AuthenticationMessage_text.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    @Override
    public final String retrieveAuthenticationMessageText() {
        // Because it is final, a subclass cannot replace this text; different text needs another
        // class implementing the interface.
        return AuthenticationMessage_text;
    }

    /**
     * <p>
     * Retrieves the value of the |AuthenticationMessage_help| resource.
     * </p>
     * 
     * @return {@link String} The value of the |AuthenticationMessage_help| resource.
     */
    public static String getLocalizedAuthenticationMessageHelp() {
        // Retrieve the bundle associated with this class
        IAuthenticationRetriever retriever = (IAuthenticationRetriever) m_myResources.getBundle();

        // Retrieve String using indirect method
        // This has the same lookup path and cast rule as the text getter.
        // AuthenticationException.getHelp returns this help without formatting it.
        return retriever.retrieveAuthenticationMessageHelp();
    }

    /**
     * The 'hidden' method that implements actual retrieval of value of resource AuthenticationMessage_help.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    @Override
    public final String retrieveAuthenticationMessageHelp() {
        // The text has no placeholder, so it reads the same with or without MessageFormat.
        return AuthenticationMessage_help;
    }

    /**
     * <p>
     * Retrieves the value of the |ServiceStartedMessage_text| resource.
     * </p>
     * 
     * @return {@link String} The value of the |ServiceStartedMessage_text| resource.
     */
    public static String getLocalizedServiceStartedMessageText() {
        // Retrieve the bundle associated with this class
        IAuthenticationRetriever retriever = (IAuthenticationRetriever) m_myResources.getBundle();

        // Retrieve String using indirect method
        // The text has no placeholder and can be shown as returned. It goes through the wrapper's
        // bundle, which must implement IAuthenticationRetriever.
        return retriever.retrieveServiceStartedMessageText();
    }

    /**
     * The 'hidden' method that implements actual retrieval of value of resource ServiceStartedMessage_text.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    @Override
    public final String retrieveServiceStartedMessageText() {
        return ServiceStartedMessage_text;
    }

    /**
     * <p>
     * Retrieves the value of the |ServiceStartedMessage_help| resource.
     * </p>
     * 
     * @return {@link String} The value of the |ServiceStartedMessage_help| resource.
     */
    public static String getLocalizedServiceStartedMessageHelp() {
        // Retrieve the bundle associated with this class
        IAuthenticationRetriever retriever = (IAuthenticationRetriever) m_myResources.getBundle();

        // Retrieve String using indirect method
        // This is help text for the started message and follows the same lookup and cast rule.
        return retriever.retrieveServiceStartedMessageHelp();
    }

    /**
     * The 'hidden' method that implements actual retrieval of value of resource ServiceStartedMessage_help.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    @Override
    public final String retrieveServiceStartedMessageHelp() {
        return ServiceStartedMessage_help;
    }
    
    /**
     * <p>
     * Retrieves the value of the |ServiceInitializedMessage_text| resource.
     * </p>
     * 
     * @return {@link String} The value of the |ServiceInitializedMessage_text| resource.
     */
    public static String getLocalizedServiceInitializedMessageText() {
        // Retrieve the bundle associated with this class
        IAuthenticationRetriever retriever = (IAuthenticationRetriever) m_myResources.getBundle();

        // Retrieve String using indirect method
        // The initialization message has no placeholder, and the cast rule of the other getters
        // applies.
        return retriever.retrieveServiceInitializedMessageText();
    }

    /**
     * The 'hidden' method that implements actual retrieval of value of resource ServiceInitializedMessage_text.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    @Override
    public final String retrieveServiceInitializedMessageText() {
        return ServiceInitializedMessage_text;
    }

    /**
     * <p>
     * Retrieves the value of the |ServiceInitializedMessage_help| resource.
     * </p>
     * 
     * @return {@link String} The value of the |ServiceInitializedMessage_help| resource.
     */
    public static String getLocalizedServiceInitializedMessageHelp() {
        // Retrieve the bundle associated with this class
        IAuthenticationRetriever retriever = (IAuthenticationRetriever) m_myResources.getBundle();

        // Retrieve String using indirect method
        // This is help text that goes through the same bundle lookup as its text counterpart.
        return retriever.retrieveServiceInitializedMessageHelp();
    }

    /**
     * The 'hidden' method that implements actual retrieval of value of resource ServiceInitializedMessage_help.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    @Override
    public final String retrieveServiceInitializedMessageHelp() {
        return ServiceInitializedMessage_help;
    }
    
    
    /**
     * <p>
     * Retrieves the value of the |ServiceStoppedMessage_text| resource.
     * </p>
     * 
     * @return {@link String} The value of the |ServiceStoppedMessage_text| resource.
     */
    public static String getLocalizedServiceStoppedMessageText() {
        // Retrieve the bundle associated with this class
        IAuthenticationRetriever retriever = (IAuthenticationRetriever) m_myResources.getBundle();

        // Retrieve String using indirect method
        // The stopped message has no placeholder and is returned as stored.
        return retriever.retrieveServiceStoppedMessageText();
    }

    /**
     * The 'hidden' method that implements actual retrieval of value of resource ServiceStoppedMessage_text.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    @Override
    public final String retrieveServiceStoppedMessageText() {
        return ServiceStoppedMessage_text;
    }

    /**
     * <p>
     * Retrieves the value of the |ServiceStoppedMessage_help| resource.
     * </p>
     * 
     * @return {@link String} The value of the |ServiceStoppedMessage_help| resource.
     */
    public static String getLocalizedServiceStoppedMessageHelp() {
        // Retrieve the bundle associated with this class
        IAuthenticationRetriever retriever = (IAuthenticationRetriever) m_myResources.getBundle();

        // Retrieve String using indirect method
        // This is help text under the same lookup and cast rule as the other getters.
        return retriever.retrieveServiceStoppedMessageHelp();
    }

    /**
     * The 'hidden' method that implements actual retrieval of value of resource ServiceStoppedMessage_help.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    @Override
    public final String retrieveServiceStoppedMessageHelp() {
        return ServiceStoppedMessage_help;
    }    
    
    
    /**
     * <p>
     * Retrieves the value of the |AuthSchemeInitializedMessage_text| resource.
     * </p>
     * 
     * @return {@link String} The value of the |AuthSchemeInitializedMessage_text| resource.
     */
    public static String getLocalizedAuthSchemeInitializedMessageText() {
        // Retrieve the bundle associated with this class
        IAuthenticationRetriever retriever = (IAuthenticationRetriever) m_myResources.getBundle();

        // Retrieve String using indirect method
        // This returns the raw pattern with {0} unfilled, so the caller supplies the scheme name.
        // MessageFormat.format(text, "x") gives "Authentication scheme x initialized.", but shown
        // unformatted the literal "{0}" remains.
        return retriever.retrieveAuthSchemeInitializedMessageText();
    }

    /**
     * The 'hidden' method that implements actual retrieval of value of resource AuthSchemeInitializedMessage_text.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    @Override
    public final String retrieveAuthSchemeInitializedMessageText() {
        // This is the only pattern here with a placeholder inside other text, so any apostrophe
        // added to it would need doubling for MessageFormat.
        return AuthSchemeInitializedMessage_text;
    }

    /**
     * <p>
     * Retrieves the value of the |AuthSchemeInitializedMessage_help| resource.
     * </p>
     * 
     * @return {@link String} The value of the |AuthSchemeInitializedMessage_help| resource.
     */
    public static String getLocalizedAuthSchemeInitializedMessageHelp() {
        // Retrieve the bundle associated with this class
        IAuthenticationRetriever retriever = (IAuthenticationRetriever) m_myResources.getBundle();

        // Retrieve String using indirect method
        // This help has no placeholder and needs no formatting.
        return retriever.retrieveAuthSchemeInitializedMessageHelp();
    }

    /**
     * The 'hidden' method that implements actual retrieval of value of resource AuthSchemeInitializedMessage_help.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    @Override
    public final String retrieveAuthSchemeInitializedMessageHelp() {
        return AuthSchemeInitializedMessage_help;
    }
    
    /**
     * <p>
     * Retrieves the value of the |AuthenticationEngineErrorMessage_text| resource.
     * </p>
     * 
     * @return {@link String} The value of the |AuthenticationEngineErrorMessage_text| resource.
     */
    public static String getLocalizedAuthenticationEngineErrorMessageText() {
        // Retrieve the bundle associated with this class
        IAuthenticationRetriever retriever = (IAuthenticationRetriever) m_myResources.getBundle();

        // Retrieve String using indirect method
        // This is the bare "{0}" pattern, like the authentication message, so the formatted result
        // is just the argument.
        return retriever.retrieveAuthenticationEngineErrorMessageText();
    }

    /**
     * The 'hidden' method that implements actual retrieval of value of resource AuthenticationEngineErrorMessage_text.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    @Override
    public final String retrieveAuthenticationEngineErrorMessageText() {
        // Changing this constant also changes the value under its key, because the static block
        // stores the same constant.
        return AuthenticationEngineErrorMessage_text;
    }

    /**
     * <p>
     * Retrieves the value of the |AuthenticationEngineErrorMessage_help| resource.
     * </p>
     * 
     * @return {@link String} The value of the |AuthenticationEngineErrorMessage_help| resource.
     */
    public static String getLocalizedAuthenticationEngineErrorMessageHelp() {
        // Retrieve the bundle associated with this class
        IAuthenticationRetriever retriever = (IAuthenticationRetriever) m_myResources.getBundle();

        // Retrieve String using indirect method
        // This follows the same lookup and cast rule as every other getter in this class.
        return retriever.retrieveAuthenticationEngineErrorMessageHelp();
    }

    /**
     * The 'hidden' method that implements actual retrieval of value of resource AuthenticationEngineErrorMessage_help.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    @Override
    public final String retrieveAuthenticationEngineErrorMessageHelp() {
        // Because it is final, this help text can only differ through another class implementing
        // the interface.
        return AuthenticationEngineErrorMessage_help;
    }    
    
}
