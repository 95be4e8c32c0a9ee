/*
 * Builds JSSE objects for the running JVM: a vendor and version check picks one of three provider
 * setups (a Sun-prefixed vendor, or an IBM-prefixed vendor split into 1.4 and everything else),
 * and every public method that depends on the JVM re-reads the system properties on each call.
 * initProvider registers the chosen provider and sets java.protocol.handler.pkgs. The create
 * methods ask for factories by provider name, so that provider must already be registered, by the
 * JVM or by initProvider. Keystore files are read as JKS and turned into key and trust manager
 * arrays, which the socket factory methods feed into an SSL context, and failures are rethrown as
 * unchecked exceptions naming the file, algorithm or provider.
 */
package com.selverix.framework.security.https;

import com.selverix.framework.exceptions.GenericRuntimeException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Factory class that creates the proper preference objects for the current VM.
 * <li> It deals with the differences between Sun's JVM and IBM's JVM
 * (1.4 and 1.5 or later). It chooses the appropriate JSSE Provider and
 * algorithms. It also configures the protocol handler packages used for
 * HTTPS URLs.
 * <li> The usage is analogous with the basic JCE API objects but is simpler.
 */
public class ProviderFactory {

    /**
     * Codes returned by getVmVersion and switched on by initProvider and the create methods; a
     * vendor matching neither prefix yields -1, which every switch sends to its default branch.
     */
    public static final int VM_VERSION_SUN = 0;

    public static final int VM_VERSION_IBM_1_4 = 1;

    public static final int VM_VERSION_IBM_1_5 = 2;

    /**
     * Compared against the upper-cased java.vendor property with startsWith, so any vendor string
     * beginning with these letters, in any case, matches.
     */
    public static final String IBM_PROVIDER_NAME = "IBM";

    public static final String SUN_PROVIDER_NAME = "SUN";

    /**
     * Algorithm names passed to KeyManagerFactory and TrustManagerFactory getInstance, paired with
     * the matching JSSE provider name below.
     */
    public static final String IBM_PROVIDER_ALGORITHM = "IbmX509";

    public static final String SUN_PROVIDER_ALGORITHM = "SunX509";

    public static final String SUN_JSSE_PROVIDER = "SunJSSE";

    public static final String IBM_JSSE_PROVIDER = "IBMJSSE";

    public static final String IBM_JSSE_PROVIDER2 = "IBMJSSE2";

    /**
     * Provider classes loaded by reflection in the private initProvider; each pairs with the
     * provider name and handler package of the same JVM kind.
     */
    public static final String SUN_JSSE_PROVIDER_CLASS = "com.sun.net.ssl.internal.ssl.Provider";

    public static final String IBM_JSSE_PROVIDER_CLASS = "com.ibm.jsse.IBMJSSEProvider";

    public static final String IBM_JSSE_PROVIDER2_CLASS = "com.ibm.jsse2.IBMJSSEProvider2";

    /**
     * Values written to java.protocol.handler.pkgs, so URL lookups search that package for
     * protocol handlers such as HTTPS.
     */
    public static final String SUN_JSSE_PROVIDER_PKGS = "com.sun.net.ssl.internal.www.protocol";

    public static final String IBM_JSSE_PROVIDER_PKGS = "com.ibm.net.ssl.www.protocol";

    public static final String IBM_JSSE_PROVIDER2_PKGS = "com.ibm.net.ssl.www2.protocol";

    public static final String SUN_SECURE_RANDOM = "SHA1PRNG";

    public static final String IBM_SECURE_RANDOM = "IBMSecureRandom";

    /**
     * Protocol name passed to SSLContext.getInstance by both socket factory methods.
     */
    public static final String PROTOCOL_SSL = "SSL";

    public static final String PROTOCOL_TLS = "TLS";

    /**
     * Keystore type used by the file-based initKeyManagers and initTrustManagers; main instead
     * loads its own keystore with the platform default type.
     */
    public static final String KEYSTORE_TYPE_JKS = "JKS";

    public static final String JAVA_VENDOR_PROPERTY = "java.vendor";

    public static final String JAVA_VERSION_PROPERTY = "java.version";

    public static final String JAVA_PROTOCOL_HANDLER_PROPERTY = "java.protocol.handler.pkgs";

    /**
     * Derives a code from vendor and version: the version is cut to its first three characters and
     * parsed as a number, so "1.4.2" gives 1.4 (IBM_1_4), while "1.5.0" gives 1.5 and "1.6.0"
     * gives 1.6 (both IBM_1_5). A Sun-prefixed vendor is accepted whatever its version.
     */
    private static int getVmVersion() {
        int result = -1;

        String javaVendor = System.getProperty(JAVA_VENDOR_PROPERTY);
        String javaVersion = System.getProperty(JAVA_VERSION_PROPERTY);
        // Math.min keeps substring in range for a version shorter than three characters, so "9"
        // parses as 9.0, and "11.0.2" is cut to "11." and parses as 11.0.
        Double dVersion = new Double(javaVersion.substring(0, Math.min(3, javaVersion.length())));

        if (javaVendor.toUpperCase().startsWith(SUN_PROVIDER_NAME)) {
            result = VM_VERSION_SUN;
        } else if (javaVendor.toUpperCase().startsWith(IBM_PROVIDER_NAME)) {
            // Only versions in the range from 1.4 up to but not including 1.5 select the old IBM
            // provider; any other version from this vendor, including one below 1.4, falls to the
            // IBMJSSE2 setup.
            if (1.4 <= dVersion && 1.5 > dVersion) {
                result = VM_VERSION_IBM_1_4;
            } else {
                result = VM_VERSION_IBM_1_5;
            }
        }

        return result;
    }

    /**
     * Picks the handler packages, provider class and provider name for the detected JVM and passes
     * them to the private overload. Call it before createKeyManagerFactory or
     * createTrustManagerFactory when the named provider might not be registered, since those look
     * it up by name.
     */
    public static void initProvider(boolean forcePriority) {
        switch (getVmVersion()) {
        case VM_VERSION_SUN:
            initProvider(SUN_JSSE_PROVIDER_PKGS, SUN_JSSE_PROVIDER_CLASS,
                    SUN_JSSE_PROVIDER, forcePriority);

            break;
        case VM_VERSION_IBM_1_4:
            initProvider(IBM_JSSE_PROVIDER_PKGS, IBM_JSSE_PROVIDER_CLASS,
                    IBM_JSSE_PROVIDER, forcePriority);
            break;
        case VM_VERSION_IBM_1_5:
            initProvider(IBM_JSSE_PROVIDER2_PKGS, IBM_JSSE_PROVIDER2_CLASS,
                    IBM_JSSE_PROVIDER2, forcePriority);
            break;
        // Like the create methods, an unsupported VM fails here at once, with vendor and version
        // in the message.
        default:
            throw new RuntimeException("JVM not supported: "
                    + System.getProperty(JAVA_VENDOR_PROPERTY) + ","
                    + System.getProperty(JAVA_VERSION_PROPERTY));
        }
    }

    // Sets the protocol handler packages and installs the chosen JSSE Provider
    // at the first position, replacing an installed one only if forcePriority
    // is set.
    private static void initProvider(String protocol, String className,
            String providerName, boolean forcePriority) {
        Class providerClass = null;
        Provider provider = null;

        // The property is overwritten, not appended to, and it is set before the class lookup, so
        // it stays changed even when loading the provider class fails.
        System.setProperty(JAVA_PROTOCOL_HANDLER_PROPERTY, protocol);
        try {
            providerClass = Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new RuntimeException("Class Not Found:" + className, ex);
        }

        if (null != providerClass) {
            try {
                // The cast throws ClassCastException if the loaded class does not extend Provider;
                // newInstance needs an accessible no-argument constructor.
                provider = (Provider) providerClass.newInstance();
            } catch (InstantiationException ex) {
                throw new RuntimeException("Could not instantiate class"
                        + className, ex);
            } catch (IllegalAccessException ex) {
                throw new RuntimeException("Illegal Access to :" + className,
                        ex);
            }

            // Lookup is by provider name, so a provider already registered under this name is left
            // where it is unless forcePriority is set.
            if (null == Security.getProvider(providerName)) {
                Security.insertProviderAt(provider, 1);
            } else if (forcePriority) {
                // Removal must come first because insertProviderAt returns -1 and changes nothing
                // while a provider with the same name is installed; position 1 is the most
                // preferred slot and shifts the others down.
                Security.removeProvider(providerName);
                Security.insertProviderAt(provider, 1);
            }
        }
    }

    /**
     * Returns an uninitialised factory, which the caller must still init with a keystore before
     * getKeyManagers. On a Sun JVM it asks SunJSSE for SunX509, on IBM 1.4 it asks IBMJSSE for
     * IbmX509, and on other IBM versions IBMJSSE2 for IbmX509.
     */
    public static KeyManagerFactory createKeyManagerFactory() {

        KeyManagerFactory result = null;
        String providerAlgorithm = null;
        String provider = null;
        switch (getVmVersion()) {
        case VM_VERSION_SUN:
            providerAlgorithm = SUN_PROVIDER_ALGORITHM;
            provider = SUN_JSSE_PROVIDER;
            break;
        case VM_VERSION_IBM_1_4:
            providerAlgorithm = IBM_PROVIDER_ALGORITHM;
            provider = IBM_JSSE_PROVIDER;
            break;
        case VM_VERSION_IBM_1_5:
            providerAlgorithm = IBM_PROVIDER_ALGORITHM;
            provider = IBM_JSSE_PROVIDER2;
            break;
        default:
            throw new GenericRuntimeException("JVM not supported: "
                    + System.getProperty(JAVA_VENDOR_PROPERTY) + ","
                    + System.getProperty(JAVA_VERSION_PROPERTY));
        }
        try {
            // NoSuchProviderException means no provider of this name is registered in Security,
            // which initProvider can change; NoSuchAlgorithmException means the provider lacks the
            // algorithm.
            result = KeyManagerFactory.getInstance(providerAlgorithm, provider);
        } catch (NoSuchAlgorithmException ex) {
            throw new  GenericRuntimeException(
                    "Failed to find propper Algorithm: " + providerAlgorithm, ex);
        } catch (NoSuchProviderException ex) {
            throw new  GenericRuntimeException("Failed to find provider:"
                    + provider, ex);
        }
        return result;
    }

    /**
     * Uses the same per-JVM algorithm and provider choice as createKeyManagerFactory and returns a
     * trust manager factory that still needs init.
     */
    public static TrustManagerFactory createTrustManagerFactory() {
        TrustManagerFactory result = null;
        String providerAlgorithm = null;
        String provider = null;
        switch (getVmVersion()) {
        case VM_VERSION_SUN:
            providerAlgorithm = SUN_PROVIDER_ALGORITHM;
            provider = SUN_JSSE_PROVIDER;
            break;
        case VM_VERSION_IBM_1_4:
            providerAlgorithm = IBM_PROVIDER_ALGORITHM;
            provider = IBM_JSSE_PROVIDER;
            break;
        case VM_VERSION_IBM_1_5:
            providerAlgorithm = IBM_PROVIDER_ALGORITHM;
            provider = IBM_JSSE_PROVIDER2;
            break;
        default:
            throw new GenericRuntimeException("JVM not supported: "
                    + System.getProperty(JAVA_VENDOR_PROPERTY) + ","
                    + System.getProperty(JAVA_VERSION_PROPERTY));
        }

        try {
            result = TrustManagerFactory.getInstance(providerAlgorithm,
                    provider);
        } catch (NoSuchAlgorithmException ex) {
            throw new  GenericRuntimeException(
                    "Failed to find propper Algorithm:" + providerAlgorithm, ex);
        } catch (NoSuchProviderException ex) {
            throw new  GenericRuntimeException(
                    "Failed to find provider: " + provider, ex);
        }
        return result;
    }

    /**
     * Returns a new SecureRandom built with its no-argument constructor on each call.
     */
    public static SecureRandom createSecureRandom(String providerName) {
        SecureRandom result = null;
        result = new SecureRandom();
        return result;
    }

    /**
     * Converts both passwords with toCharArray, so a null password or keyPassword throws
     * NullPointerException before any file is opened.
     */
    public static KeyManager[] initKeyManagers(String fileName,
            String password, String keyPassword) {
        return initKeyManagers(fileName, password.toCharArray(), keyPassword
                .toCharArray());
    }

    /**
     * Loads a JKS file with the store password, then hands the loaded store to the KeyStore
     * overload, which unlocks its private keys with keyPassword. Each checked failure becomes a
     * GenericRuntimeException naming the file.
     */
    public static KeyManager[] initKeyManagers(String fileName,
            char[] password, char[] keyPassword) {
        KeyManager[] result = null;
        try {
            KeyStore ks = KeyStore.getInstance(KEYSTORE_TYPE_JKS);
            FileInputStream fis = new FileInputStream(fileName);
            try {
                ks.load(fis, password);
            } finally {
                // Closing in finally releases the file handle even when load throws, before the
                // exception reaches the catches below.
                fis.close();
            }
            // Keys are recovered with keyPassword, which may differ from the store password given
            // to load.
            result = initKeyManagers(ks, keyPassword);
        } catch (KeyStoreException ex) {
            throw new  GenericRuntimeException(
                    "KeyStore type JKS not available in any provider package.", ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new  GenericRuntimeException(
                    "Failed to find algorithm for keystore file: " + fileName,
                    ex);
        } catch (FileNotFoundException ex) {
            // This catch must come before the IOException catch because FileNotFoundException is
            // its subclass; the message names the missing file.
            throw new  GenericRuntimeException("Could not find file: "
                    + fileName);
        } catch (CertificateException ex) {
            throw new  GenericRuntimeException(
                    "Failed to load certificate(s) in keystore file: "
                            + fileName, ex);
        } catch (IOException ex) {
            throw new  GenericRuntimeException(
                    "I/O problem or format problem for keystore file: "
                            + fileName, ex);
        }

        return result;
    }

    /**
     * Uses the platform default algorithm and provider rather than the per-JVM choice of
     * createKeyManagerFactory. UnrecoverableKeyException, raised when a key cannot be recovered
     * with keyPassword, and KeyStoreException surface with the same message.
     */
    public static KeyManager[] initKeyManagers(KeyStore keyStore,
            char[] keyPassword) {

        KeyManager[] result = null;
        KeyManagerFactory kmf = null;
        try {
            kmf = KeyManagerFactory.getInstance(KeyManagerFactory
                    .getDefaultAlgorithm());
            kmf.init(keyStore, keyPassword);
            result = kmf.getKeyManagers();
        } catch (NoSuchAlgorithmException ex) {
            throw new  GenericRuntimeException(
                    "Could not create KeyManagerFactory", ex);
        } catch (UnrecoverableKeyException ex) {
            throw new  GenericRuntimeException(
                    "Could not initialize KeyManagerFactory", ex);
        } catch (KeyStoreException ex) {
            throw new  GenericRuntimeException(
                    "Could not initialize KeyManagerFactory", ex);
        }
        return result;
    }

    /**
     * Converts the password with toCharArray, so a null password fails before the file is opened.
     */
    public static TrustManager[] initTrustManagers(String fileName,
            String password) {
        return initTrustManagers(fileName, password.toCharArray());
    }

    /**
     * Loads a JKS file as a trust store and builds trust managers from its certificates through
     * the KeyStore overload; every failure message names the file.
     */
    public static TrustManager[] initTrustManagers(String fileName,
            char[] password) {
        TrustManager[] result = null;
        try {
            KeyStore ks = KeyStore.getInstance(KEYSTORE_TYPE_JKS);
            FileInputStream fis = new FileInputStream(fileName);
             try {
                ks.load(fis, password);
             } finally {
                 fis.close();
             }
            result = initTrustManagers(ks);
        } catch (CertificateException ex) {
            throw new  GenericRuntimeException(
                    "Failed to load certificate(s) in keystore file: "
                            + fileName, ex);
        } catch (KeyStoreException ex) {
            throw new  GenericRuntimeException(
                    "KeyStore type JKS not available in any provider package.", ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new  GenericRuntimeException(
                    "Failed to find algorithm for keystore file: " + fileName,
                    ex);
        } catch (FileNotFoundException ex) {
            // Placed ahead of the IOException catch for the same subclass reason as in
            // initKeyManagers.
            throw new  GenericRuntimeException("Could not find file: "
                    + fileName);
        } catch (IOException ex) {
            throw new  GenericRuntimeException(
                    "I/O problem or format problem for keystore file: "
                            + fileName, ex);
        }
        return result;
    }

    /**
     * Builds trust managers with the platform default algorithm; unlike the file-based helpers,
     * its failures surface as plain RuntimeException.
     */
    public static TrustManager[] initTrustManagers(KeyStore keyStore) {
        TrustManager[] result = null;
        TrustManagerFactory tmf = null;
        try {
            tmf = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            tmf.init(keyStore);
            result = tmf.getTrustManagers();
        } catch (KeyStoreException ex) {
            throw new RuntimeException(
                    "Could not initialize TrustManagerFactory.", ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(
                    "Could not create TrustManagerFacatory.", ex);
        }

        return result;
    }

    /**
     * Creates a new SSL context on every call and returns its client socket factory; by SSLContext
     * rules, a null array makes the context use the installed default key or trust managers.
     */
    public static SSLSocketFactory createSSLSocketFactory(
            KeyManager[] keyManagers, TrustManager[] trustManagers) {
        SSLSocketFactory result = null;
        try {
            SSLContext sslContext = SSLContext.getInstance(PROTOCOL_SSL);
            // Each context gets its own new SecureRandom as its randomness source.
            sslContext.init(keyManagers, trustManagers, new SecureRandom());
            result = sslContext.getSocketFactory();
        } catch (KeyManagementException ex) {
            throw new RuntimeException("Problem creating SSLSocketFactory: "
                    + ex.getMessage(), ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException("Problem creating SSLSocketFactory: "
                    + ex.getMessage(), ex);
        }
        return result;
    }

    /**
     * Server-side counterpart of createSSLSocketFactory: the same context setup, returning the
     * server socket factory instead.
     */
    public static SSLServerSocketFactory createSSLServerSocketFactory(
            KeyManager[] kma, TrustManager[] tma) {
        SSLServerSocketFactory result = null;
        SSLContext sslc;
        try {
            sslc = SSLContext.getInstance(PROTOCOL_SSL);
            sslc.init(kma, tma, new SecureRandom());
            result = sslc
                    .getServerSocketFactory();
        } catch (KeyManagementException ex) {
            throw new RuntimeException(
                    "Problem creating SSLServerSocketFactory: "
                            + ex.getMessage(), ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(
                    "Problem creating SSLServerSocketFactory: "
                            + ex.getMessage(), ex);
        }
        return result;
    }

    /**
     * Builds managers both from the file path and from a separately loaded KeyStore, then one
     * server and one client socket factory, printing each. Reaching the end needs the keystore
     * file to exist, to open with the given password and to use that same password for its keys.
     */
    public static void main(String[] args) throws Exception {
        char[] pass = "<keystore-password>".toCharArray();
        String keyStoreFile = "c:/mykeys/server-sample-key.jks";
        System.out.println (TrustManagerFactory.getDefaultAlgorithm());
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        System.out.println ("Factory info: " + factory);
        KeyManager[] kma = initKeyManagers(keyStoreFile, pass, pass);
        TrustManager[] tma = initTrustManagers(keyStoreFile, pass);
        // KeyStore.getDefaultType follows the keystore.type security property, so this load
        // succeeds only if that type can read the same file the JKS helpers read.
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        FileInputStream fis = new FileInputStream(keyStoreFile);
        try {
            ks.load(fis, pass);
        } finally {
            fis.close();
        }
        KeyManager[] kma2 = initKeyManagers(ks, pass);
        TrustManager[] tma2 = initTrustManagers(ks);
        SSLServerSocketFactory ssf = createSSLServerSocketFactory(kma, tma);
        System.out.println ("SSF info: " + ssf);
        SSLSocketFactory sf = createSSLSocketFactory(kma2, tma2);
        System.out.println ("SF info:" + sf);
    }
}
