package com.selverix.framework.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * ResourceHelper is a utility class that fetches messages from the resource
 * bundle.
 * 
 */
public class ResourceHelper {
    /**
     * Loaded once at class initialization, using the default locale in effect at that time.
     */
    private static final String DEFAULT_RESOURCE_BUNDLE_NAME = "gates";

    private static Locale dfLocale = Locale.getDefault();

    private static ResourceBundle defaultBundle = null;

    private static final String ERROR_MESSAGE = "Missing properties file: ";

    static {
        // If the bundle is missing, the RuntimeException aborts class initialization, so every
        // later use of this class fails too.
        init();
    }

    private static void init() {
        try {
            defaultBundle = ResourceBundle.getBundle(DEFAULT_RESOURCE_BUNDLE_NAME);
        }
        catch (MissingResourceException mre) {
            throw new RuntimeException(ERROR_MESSAGE
                    + DEFAULT_RESOURCE_BUNDLE_NAME);
        }
    } // end init()

    /**
     * Sets the default locale.
     * 
     * @param locale Locale object.
     */
    public static void setDefaultLocale(Locale locale) {
        // Changes the JVM-wide default locale. defaultBundle was already loaded and is not
        // reloaded here.
        Locale.setDefault(locale);
        dfLocale = locale;
    }

    /**
     * Fetches the value from the given resource bundle for the given key.
     * 
     * @param resource resource bundle.
     * @param key key.
     * @return String value corresponding to the key in the given resource
     *         bundle, or null if not found.
     */
    public final static String getValue(ResourceBundle resource, String key) {
        String retValue = null;
        if (resource != null) {
            try {
                // A null key makes ResourceBundle.getString throw NullPointerException, which is
                // not caught.
                retValue = resource.getString(key);
            }
            catch (MissingResourceException mre) {
                retValue = null;
            }
        }
        return retValue;
    }

    /**
     * Fetches the value from the given resource bundle for the given key. If
     * the key is not found, it will return the given defaultValue.
     * 
     * @param resource resource bundle.
     * @param key key.
     * @param defaultValue default value to be returned if key is not found.
     * @return String value corresponding to the key in the given resource
     *         bundle, or the given default value if not found.
     */
    public final static String getValue(ResourceBundle resource, String key,
            String defaultValue) {
        // A null bundle or a missing key yields defaultValue. A null key still throws
        // NullPointerException.
        String retValue = defaultValue;
        if (resource != null) {
            try {
                retValue = resource.getString(key);
            }
            catch (MissingResourceException mre) {
                retValue = defaultValue;
            }
        }
        return retValue;
    }

    /**
     * Fetches the default resource bundle properties set.
     * 
     * @returns ResourceBundle object for the gates properties set.
     */
    public final static ResourceBundle getResourceBundle() {
        // Non-null once the class has initialized, because init() throws otherwise.
        return defaultBundle;
    }
}
