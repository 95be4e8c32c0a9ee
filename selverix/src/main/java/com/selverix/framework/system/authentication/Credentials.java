package com.selverix.framework.system.authentication;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Properties;

/**
 * Specifies and encapsulates user credentials information for requesting authentication.
 *
 */
public class Credentials
    implements Serializable
{
    /**
     * User name; default null.
     */
    private String m_user;

    /**
     * User password; default null.
     */
    private char[] m_password;

    /**
     * Name list of all user properties to be returned; default null.
     */
    private String[] m_userPropertyList;

    /**
     * Login properties; default null.
     */
    private Properties m_loginProperties;

    /**
     * Default constructor
     *
     * User name and password are null.
     */
    public Credentials() /*  */
    {
    }

    /**
     * Constructor for specifying the user name, password and login properties.
     *
     * @param user the user name.
     * @param password the user password.
     * @param loginProperties the login properties.
     */
	public Credentials(String user, String password, Properties loginProperties)
	{
		// The user property list is left null.
		this(user, password, loginProperties, null);
	}

    /**
     * Constructor for specifying the user name, password, login properties, and user property
     * list. The user property list may be null.
     *
     * @param user the user name.
     * @param password the user password.
     * @param loginProperties the login properties.
     * @param userPropertyList array of user property items separated by ";".
     */
	public Credentials(String user, String password, Properties loginProperties, String[] userPropertyList)
	{
		m_user = user;
		// A null password is stored as an empty array, so after this constructor getPassword
		// returns "" and never fails. Only the default constructor leaves the array null.
		m_password = (password == null ? new char[0] : password.toCharArray());
		m_loginProperties = loginProperties;
		m_userPropertyList = userPropertyList;
	}

    /**
     * Sets the user name.
     *
     * @param user the user name.
     */
    public void setUser(String user)
    {
        m_user = user;
    }

    /**
     * Gets the user name.
     *
     * @return the user name.
     */
    public String getUser()
    {
        return m_user;
    }

    /**
     * Sets the user password.
     *
     * @param password the user password.
     */
    public void setPassword(String password)
    {
        if (password == null)
        {
            // Same null-to-empty rule as the constructor, so a null password reads back as "".
            password = "";
        }
        m_password = password.toCharArray();
    }

    /**
     * Gets the user password.
     *
     * @return the user password.
     */
    public String getPassword()
    {
        // Builds a new String on each call. The array must be non-null: the default constructor
        // leaves it null until setPassword is called.
        return String.valueOf(m_password);
    }

    /**
     * Sets the login properties.
     *
     * @param loginProperties the login properties.
     */
    public void setLoginProperties(Properties loginProperties)
    {
    	m_loginProperties = loginProperties;
    }

    /**
     * Gets the login properties.
     *
     * @return the login properties.
     */
    public Properties getLoginProperties()
    {
    	return m_loginProperties;
    }

    /**
     * Sets the user property list to be returned for the user.
     *
     * @param userPropertyList the user property items separated by ";".
     */
    public void setUserPropertyList(String[] userPropertyList)
    {
        m_userPropertyList = userPropertyList;
    }

    /**
     * Gets the user property list to be returned for the user.
     *
     * @return the user property items separated by ";".
     */
    public String[] getUserPropertyList()
    {
        return m_userPropertyList;
    }

	/**
	 * Compares two objects for equality.
	 *
	 * @param obj the object to test for equality.
     *
     * @return <CODE>true</CODE> if the specified objects are equal; else <CODE>false</CODE> is returned.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean res = false;
        if (obj instanceof Credentials)
        {
            Credentials aThat = (Credentials)obj;
            // Equal when user and password match and the login properties are the same reference
            // or equal in either direction. The user property list takes no part. This instance's
            // user must be non-null, since it is dereferenced directly.
            res = ((this.m_user.equals(aThat.getUser())) &&
                (this.getPassword().equals(aThat.getPassword()))
                &&
                (this.getLoginProperties() == aThat.getLoginProperties() ||
                (this.getLoginProperties() != null && this.getLoginProperties().equals(aThat.getLoginProperties())) ||
                    ((aThat.getLoginProperties() != null) && aThat.getLoginProperties().equals(this.getLoginProperties())))
                );
        }

        return res;
	}

    /**
     * Returns a hash code consistent with equals, based on the user name and password.
     *
     * @return the hash code.
     */
    @Override
    public int hashCode()
    {
        int h = (m_user == null ? 0 : m_user.hashCode());
        return 31 * h + Arrays.hashCode(m_password);
    }
}
