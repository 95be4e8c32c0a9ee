package com.selverix.framework.repository;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A RepositoryContext object is used to contain context information pertaining
 * to a given repository at a given time. This context Map contains keys
 * which map to an object value. This value object may be a Map, a String,
 * or some other object.
 * 
 *
 */
public class RepositoryContext implements Serializable {
	
    public static final String USER = "user";
    public static final String PASSWORD = "password";
    
	/**
	 * Keys map to arbitrary objects. Values are stored as given.
	 */
	private Map m_contextMap = new HashMap();

	/**
	 * A constructor which initializes an empty context
	 */
	public RepositoryContext() {
	}
	
	/**
	 * Creates a context holding the given user name and password.
	 */
	public RepositoryContext(String user, String password) {
		// The credentials are stored under the USER and PASSWORD keys, which getUser() and
		// getPassword() read back.
		setProperty(USER, user);
		setProperty(PASSWORD, password);
	}
	
	/**
	 * Associate a String property for a given key
	 * @param key The key to map this property
	 * @param value The String property value
	 */
	public void setStringProperty(String key, String value) {
		m_contextMap.put(key, value);
	}
	
	/**
	 * Associate a property for a given key
	 * @param key The key to map this property
	 * @param value The property value
	 */
	public void setProperty(String key, Object value) {
		m_contextMap.put(key, value);
	}
	
	/**
	 * Returns a property for the given key
	 * @param key The key which maps to the desired value object.
	 * @return Object The object value for that key
	 */
	public Object getProperty(String key) {
		Object result = null;
		result = m_contextMap.get(key);
		return result;
	}
	
	/**
	 * Returns a String property for the given key
	 * @param key The key which maps to the desired String value object.
	 * @return String The String object value for that key
	 */
	public String getPropertyAsString(String key) {
		// An absent key yields null. A value that is not a String fails the cast with
		// ClassCastException.
		Object result = null;
		result = m_contextMap.get(key);
		return (String)result;
	}
	
	/**
	 * Returns the user name property value from the context
	 * @return String The user name
	 */
	public String getUser() {
		return getPropertyAsString(USER);
	}
	
	/**
	 * Returns the password property value from the context
	 * @return String The password
	 */
	public String getPassword() {
		return getPropertyAsString(PASSWORD);
	}
		
	/**
	 * Returns a count of the number of properties registered in this context
	 * @return int The number of context properties
	 */
	public int getPropertyCount() {
		return m_contextMap.size();
	}
    
    public Set getKeys(){
        // This is HashMap's live key view, so removing a key from it removes the property from the
        // context.
        return m_contextMap.keySet();
    }
}
