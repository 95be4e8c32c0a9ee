package com.selverix.framework.system.authentication.scheme;

import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.authentication.Credentials;
import com.selverix.framework.system.authentication.exceptions.AuthenticationException;
import com.selverix.framework.system.authentication.parm.AuthenticationEngineParm;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import jcifs.Config;
import jcifs.UniAddress;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbSession;

/**
 * <code>NTLM</code> Implementation of <code>IAuthenticationScheme</code>.
 * 
 * <p>
 * This implementation of <code>IAuthenticationScheme</code> uses <code>JCIFS</code> (A <code>Java</code> client library implementing the
 * <code>CIFS/SMB</code> networking protocol) to authenticate the user.
 * </p>
 * 
 * <p>
 * The class loads a property file, with the follow format:
 * </p>
 * 
 * <p>
 * <code>
 * # NT connection configuration.<br>
 * NT_LOCATION = local<br>
 * NT_DOMAIN = EXAMPLE<br>
 * NT_IP = 203.0.113.10<br>
 * <br>
 * # Default login properties<br>
 * login.property.1 = user.language<br>
 * login.property.2 = user.country<br>
 * login.property.3 = user.timezone<br>
 * user.language = English<br>
 * user.country = USA<br>
 * user.timezone = GMT-08:00<br>
 * <br>
 * # Define who can be admin and job runners<br>
 * admin = Admin, PowerUser, user2<br>
 * jobrunner = user1, user2, user3<br>
 * </code>
 * </p>
 */
@Deprecated
public class NTLMAuthScheme extends DummyAuthScheme
{
    private Properties  m_props;
    private File        m_file;
    private long        m_lastModified;

    /**
     * Resolves the configured name through findResource and falls back to treating it as a plain
     * file path. Throws GenericRuntimeException if the file is missing, cannot be read, or lacks
     * any of NT_LOCATION, NT_DOMAIN or NT_IP.
     */
    @Override
    public void init (AuthenticationEngineParm parms, ISystem system)
    {
        super.init (parms, system);
        String name = m_parms.getAuthSchemeConfig ();
        IResourceObject resource = findResource (system, name);
        if (resource != null)
            name = resource.getFullyQualifiedName ();
        
        m_file = new File (name);
        if (!m_file.exists ())
            throw new GenericRuntimeException ("Authentication property file \"" + m_file.getAbsolutePath () + "\" does not exist.");
        
        // Must exist before updatePropertyFile, which clears and refills this object rather than
        // creating it.
        m_props = new Properties ();
        try
        {
            updatePropertyFile ();
        }
        catch (Exception e)
        {
            throw new GenericRuntimeException ("Authentication property file \"" + m_file.getAbsolutePath () + "\" is not accessible.", e);
        }
        
        // Checked only after loading, because the keys come from the file.
        if (!m_props.containsKey ("NT_LOCATION") || !m_props.containsKey ("NT_DOMAIN") || !m_props.containsKey ("NT_IP"))
            throw new GenericRuntimeException ("Invalid Authentication property file \"" + m_file.getAbsolutePath () + "\".");
    }
    
    @Override
    public void close ()
    {
        if (m_props != null)
            m_props.clear ();
    }
    
    /**
     * Returns the values, not the keys, of every "login.property." entry. For example,
     * login.property.1 = user.language yields "user.language". Order follows the Properties key
     * set, not the numeric suffix, and no such keys gives an empty array.
     */
    @Override
    public String[] getLoginPropertyList ()
    {
        List<String> list = new ArrayList<String> ();
        Iterator<?> it = m_props.keySet ().iterator ();
        while (it.hasNext ())
        {
            String key = (String) it.next ();
            if (key.startsWith ("login.property."))
                list.add (m_props.getProperty (key));
        }
        return list.toArray (new String [0]);
    }
    
    /**
     * The domain goes into the process-wide jcifs Config before logon. On
     * success, returns only "username" and "domain". An SmbException from logon becomes
     * AuthenticationException; any other failure, such as an unresolvable NT_IP, becomes
     * GenericRuntimeException.
     */
    @Override
    public Properties authenticate (Credentials credentials)
        throws AuthenticationException
    {   
        Properties props = null;
        String domain = m_props.getProperty ("NT_DOMAIN");
        String user = credentials.getUser ();
        String password = credentials.getPassword ();

        Config.setProperty ("jcifs.smb.client.domain", domain);
        try
        {
            // Keeps an already configured NetBIOS hostname, otherwise uses the local host name. A
            // lookup failure is ignored and logon still proceeds.
            Config.setProperty ("jcifs.netbios.hostname", Config.getProperty ("jcifs.netbios.hostname", InetAddress.getLocalHost ().getHostName ()));
        }
        catch (Exception e) {}
        
        try
        {
            UniAddress dc = UniAddress.getByName (m_props.getProperty ("NT_IP"));
            // Domain, user and password passed separately so none of them is parsed or unescaped.
            NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication (domain, user, password);
            SmbSession.logon (dc, auth);

            props = new Properties ();
            props.put ("username", user);
            props.put ("domain", domain);
            return props;
        }
        catch (SmbException se)
        {
            throw new AuthenticationException ("User name or password is invalid.", se);
        }
        catch (Exception e)
        {
            throw new GenericRuntimeException ("Error connecting NT Server", e);
        }
    }
    
    /**
     * Synchronized so concurrent reloads cannot interleave clear and load on the shared m_props.
     * m_lastModified starts at 0, so the first call loads any file with a nonzero timestamp.
     */
    private synchronized void updatePropertyFile ()
        throws Exception
    {
        // Only load the property file if its content changes
        if (m_file.lastModified () != m_lastModified)
        {
            m_props.clear ();
            m_lastModified = m_file.lastModified ();
            
            InputStream input = new FileInputStream (m_file);
            try { m_props.load (input); }
            finally { input.close (); }
            
            // Retrieve the system admin user list
            String adminRoles = m_props.getProperty ("admin", "").trim ();
            // "Admin, PowerUser, user2" becomes {"Admin", "PowerUser", "user2"}. A missing or
            // blank value gives an empty array, never null.
            if (adminRoles.length () > 0)
            {
                m_adminRoles = adminRoles.split (",");
                for (int i=0; i<m_adminRoles.length; i++)
                    m_adminRoles[i] = m_adminRoles[i].trim ();
            }
            else
            {
                m_adminRoles = new String[0];
            }
            
            // Retrieve the jobrunner user list
            String jobrunnerRoles = m_props.getProperty ("jobrunner", "").trim ();
            if (jobrunnerRoles.length () > 0)
            {
                m_jobRunnerRoles = jobrunnerRoles.split (",");
                for (int i=0; i<m_jobRunnerRoles.length; i++)
                    m_jobRunnerRoles[i] = m_jobRunnerRoles[i].trim ();
            }
            else
            {
                m_jobRunnerRoles = new String[0];
            }
            
            // Retrieve the jobrunner token list
            String jobrunnerTokens = m_props.getProperty ("jobrunner.tokens", "").trim ();
            if (jobrunnerTokens.length () > 0)
            {
                m_jobRunnerTokens = jobrunnerTokens.split (",");
                for (int i=0; i<m_jobRunnerTokens.length; i++)
                    m_jobRunnerTokens[i] = m_jobRunnerTokens[i].trim ();
            }
            else
            {
                m_jobRunnerTokens = new String[0];
            }
            
            // Retrieve the test token list
            String testTokens = m_props.getProperty ("test.tokens", "").trim ();
            // Cleared on every reload so tokens removed from the file do not linger.
            if (m_testTokens.size () > 0)
                m_testTokens.clear ();
            
            if (testTokens.length () > 0)
            {
                String [] testTokenList = testTokens.split (",");
                for (int i=0; i<testTokenList.length; i++)
                {
                    // Each entry must be "name=value" with exactly one '='. "a", "a=" and "a=b=c"
                    // are skipped.
                    String [] testToken = testTokenList[i].split ("=");
                    if (testToken.length == 2)
                        m_testTokens.put (testToken[0].trim (), testToken[1].trim ());
                }
            }
        }
    }
}
