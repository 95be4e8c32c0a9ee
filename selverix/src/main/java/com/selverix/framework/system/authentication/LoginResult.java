package com.selverix.framework.system.authentication;

import java.io.Serializable;
import java.util.Properties;

/**
 * Maintains a result state for the login information.
 *
 */
public class LoginResult
	implements Serializable
{
	/**
	 * String constant for the successful user login.
	 */
	public static final transient String RETURN_SUCCESS = "Success";

	/**
	 * String constant for the user login requires to try again.
	 */
	public static final transient String RETURN_TRYAGAIN = "TryAgain";

	/**
	 *  String constant for the user login lockout state.
	 */
	public static final transient String RETURN_LOCKOUT = "Lockout";

	/**
	 * String constant for the user token timeout state.
	 */
	public static final transient String RETURN_TIMEOUT = "TimeOut";

	/**
	 * String constant for the authentication engine failure state.
	 */
	public static final transient String RETURN_ENGINE = "EngineError";

	/**
	 * User token identifier; default null.
	 */
	private String m_tokenID;

	/**
	 * Result status of the user token; default null.
	 */
	private String m_status;

	/**
	 * Message result of the user token; default null.
	 */
	private String m_message;

	/**
	 * User; default is null.
	 */
	private String m_user;

	/**
	 * Userproperties; default is empty.
	 */
	private Properties m_properties = new Properties();

	/**
	 * Gets the user token identifier.
	 *
	 * @return the user token identifier.
	 */
	public String getTokenID()
	{
		return m_tokenID;
	}

	/**
	 * Sets the user token identifier.
	 *
	 * @param tokenID the user token identifier.
	 */
	public void setTokenID(String tokenID)
	{
		m_tokenID = tokenID;
	}

	/**
	 * Gets the user properties.
	 *
	 * @return the user properties.
	 */
	public Properties getUserProperties()
	{
		// Returns the live Properties instance, so a caller's changes show in this result.
		return m_properties;
	}

	/**
	 * Sets the user properties.
	 *
	 * @param properties the user properties.
	 */
	public void setUserProperties(Properties properties)
	{
		// Replaces the default empty Properties. Passing null makes getUserProperties return null
		// from then on.
		m_properties = properties;
	}

	/**
	 * Gets the user token status.
	 *
	 * @return the user token status.
	 */
	public String getStatus()
	{
		return m_status;
	}

	/**
	 * Sets the user token status.
	 *
	 * @param status the user token status.
	 */
	public void setStatus(String status)
	{
		m_status = status;
	}

	/**
	 * Gets the user token message.
	 *
	 * @return the user token message.
	 */
	public String getMessage()
	{
		return m_message;
	}

	/**
	 * Sets the user token message.
	 *
	 * @param message the user token message.
	 */
	public void setMessage(String message)
	{
		m_message = message;
	}

	/**
	 * Sets the user id.
	 *
	 * @param user the user id.
	 */
	public void setUser(String user)
	{
		m_user = user;
	}

	/**
	 * Gets the user id.
	 *
	 * @return the user id.
	 */
	public String getUser()
	{
		return m_user;
	}

    /**
     * Gets the string representation of this instance.
     *
     */
    @Override
    public String toString()
    {
    	// User and properties are left out. For example, a token "abc" with status Success and no
    	// message gives "Token ID - abc; Status - Success".
    	String result = "Token ID - " + m_tokenID + "; Status - " + m_status;
    	// The message is appended only when it is set.
    	if (m_message != null)
    	{
    		result += "; " + m_message;
    	}

        return result;
    }
}
