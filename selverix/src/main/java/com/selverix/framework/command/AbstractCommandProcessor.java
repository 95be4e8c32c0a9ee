package com.selverix.framework.command;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;

/**
 * Runs named commands on getObject() through reflection and caches each resolved Method by command
 * name and argument types.
 */
public abstract class AbstractCommandProcessor implements ICommandProcessor {
	public static final Class[] EMPTY_CLASS_ARRAY = new Class[0];
	public static final Object[] EMTPY_ARGS = new Object[0];
	
	protected Map m_commandMap = new Hashtable();
	
    public Serializable issueCommand(String command, Class[] argTypes, Object[] arguments) throws NoSuchMethodException, IllegalArgumentException, CommandException {
		Serializable result = null;
		
		Method method = resolveMethod(command, argTypes, arguments);
		//
		// Execute the command ..
		//
		try {
			
			// A return value that is not Serializable causes a ClassCastException, which the
			// catch-all below wraps as a CommandException.
			result = (Serializable)method.invoke(getObject(), arguments);	
			
		} catch (IllegalAccessException iae) {
			throw new CommandException(iae, "No access to method \"" + command + "\"");
		} catch (InvocationTargetException ite) {
			// Absorbed exception when invoked method has thrown an error.
			Throwable targetEx = ite.getTargetException();
			
			// The message is taken from the exception thrown inside the command, so it may be
			// null.
			throw new CommandException(ite, targetEx.getMessage());
		}
		catch (Exception ex) {
			throw new CommandException(ex, "Unexpected exception occured!");
		}
		return result;
    }
    
	protected Method resolveMethod(String name, Class[] argTypes, Object[] args) throws NoSuchMethodException {
		// The cache key is the name together with the argument types, so each overload is cached
		// separately.
		Object key = Arrays.asList(new Object[] { name, Arrays.asList(argTypes == null ? EMPTY_CLASS_ARRAY : argTypes) });
		Method method = (Method)m_commandMap.get(key);
		//
		// Lazy method retrieval into map; if we find the method there we are ok - if not, then create one and put
		// it in the map.
		//
		if (method == null) {

			method = getObject().getClass().getMethod(name, argTypes);
			m_commandMap.put(key, method);
			
		}			
		return method;
	}
    

}
