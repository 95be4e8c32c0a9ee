package com.selverix.framework.security.https;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.TrustManager;

import org.mortbay.http.JsseListener;
import org.mortbay.util.InetAddrPort;
import org.mortbay.util.Password;

/**
 * A Jetty SSL listener built from a keystore file. The same keystore serves as trust store unless
 * the default trust store is chosen.
 */
public class GenericJsseListener extends JsseListener {

    private String m_keystore = JsseListener.DEFAULT_KEYSTORE;
    /**
     * Passwords are transient, so Java serialization leaves them out.
     */
    private transient Password m_password;
    private transient Password m_keypassword;
    
    // Record keystore type, provider name and class, and use of default
    // trust store.
    private String m_keystore_type = JsseListener.DEFAULT_KEYSTORE_TYPE;
    private String m_keystore_provider_name = JsseListener.DEFAULT_KEYSTORE_PROVIDER_NAME;
    private String m_keystore_provider_class = JsseListener.DEFAULT_KEYSTORE_PROVIDER_CLASS;
    private boolean m_useDefaultTrustStore = false;
    
    /** 
     * set the keystore
     * @param keystore
     */
    public void setKeystore(String keystore) {
    	m_keystore = keystore;    	
    }
    
    /** 
     * get the keystore
     * @return String
     */    
    public String getKeystore() {
    	return m_keystore;    	
    }
    
    /**
     * set the password
     * @param password
     */ 
    public void setPassword(String password) {
    	m_password = Password.getPassword("jetty.ssl.password",password,null);
    }

    /**
     * set the keypassword
     * @param password
     */
    public void setKeyPassword(String password) {
    	m_keypassword = Password.getPassword("jetty.ssl.keypassword",password,null);
    }

    /**
     * set the keystore's type
     * @param keystore_type
     */
    public void setKeystoreType(String keystore_type) {
        m_keystore_type = keystore_type;
    }
    
    /**
     * get the keystore's type
     * @return String
     */
    public String getKeystoreType() {
        return m_keystore_type;
    }
    
    /**
     * set the keystore's provider name
     * @param name
     */
    public void setKeystoreProviderName(String name) {
        m_keystore_provider_name = name;
    }
    
    /**
     * get the keystore's provider name.
     * @return String
     */
    public String getKeystoreProviderName() {
        return m_keystore_provider_name;
    }
    
     /**
     * Returns the key store provider class.
     *
     * @return provider class
     */
    public String getKeystoreProviderClass() {
        return m_keystore_provider_class;
    }
    
    /**
     * Set the keystore provider class
     *
     * @param classname the provider class
     */
    public void setKeystoreProviderClass(String classname) {
        m_keystore_provider_class = classname;
    }
    
    /**
     * Returns the state of using default trust store.
     * @return true for using default trust store
     */
    public boolean getUseDefaultTrustStore() {
        return m_useDefaultTrustStore;
    }    
    
    /**
     * Sets the state of using default trust store.
     * If false, the keystore is also used as the truststore.
     *
     * @param flag true for using default trust store
     */
    public void setUseDefaultTrustStore(boolean flag) {
        m_useDefaultTrustStore = flag;
    }
    
    /**
     * Construct JsseListener with defaulted parameters.
     */
    public GenericJsseListener()
    {
    }

    /** Construct JsseListener with address and port
     * @param p_address
     */
    public GenericJsseListener(InetAddrPort p_address)
    {    	    	
        super(p_address);
    }

    /* initializes the ssl listener factory
     * @see org.mortbay.http.JsseListener#createFactory()
     */
    protected SSLServerSocketFactory createFactory() throws Exception {

	// A jetty.ssl.keystore system property overrides the setter value. It is read each time the
	// factory is created.
	m_keystore=System.getProperty("jetty.ssl.keystore",m_keystore);
	// The store password is resolved first because it is the fallback for the key password below.
	if(m_password==null)
	    m_password=Password.getPassword("jetty.ssl.password",null,null);
	if(m_keypassword==null)
	    m_keypassword=Password.getPassword("jetty.ssl.keypassword",null,m_password.toString());

	KeyStore ks = KeyStore.getInstance(m_keystore_type);
	    
	// The keystore is opened as a file path, not a classpath resource. The stream is closed even
	// if load fails, for example on a wrong password.
	FileInputStream fis = new FileInputStream(new File(m_keystore));

	try {
	    
	    ks.load(fis, m_password.toString().toCharArray());
	}
	finally {
	    
	    fis.close();
	}

	//(1) KeyManager and (2) TrustManager
        KeyManager[] kma = ProviderFactory.initKeyManagers(ks, m_keypassword.toString().toCharArray());
        
        //see if we use default trust store
        TrustManager[] tma = null;
        
        // A null store asks for the default trust store, as setUseDefaultTrustStore describes.
        if (m_useDefaultTrustStore) {
            
            tma = ProviderFactory.initTrustManagers((KeyStore)null);
        }
        else {
            
            // The same file, type and store password are loaded again, so certificates in the
            // keystore become the trusted ones.
            KeyStore ts = KeyStore.getInstance(m_keystore_type);
            
            FileInputStream tis = new FileInputStream(new File(m_keystore));

            try {
                
                ts.load(tis, m_password.toString().toCharArray());
            }
            finally {
                
                tis.close();
            }

            tma = ProviderFactory.initTrustManagers(ts);            
        }

        //(3) SSLProvider
        return ProviderFactory.createSSLServerSocketFactory(kma, tma);
    }                
}
