package com.selverix.framework.command;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

/**
 * Runs named commands on getObject() through reflection and caches each resolved Method by command
 * name.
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
		// The cache key is the name only, so the first lookup of a name fixes the overload for
		// every later call, whatever argTypes they pass.
		Method method = (Method)m_commandMap.get(name);
		//
		// Lazy method retrieval into map; if we find the method there we are ok - if not, then create one and put
		// it in the map.
		//
		if (method == null) {

			method = getObject().getClass().getMethod(name, argTypes);
			m_commandMap.put(name, method);
			
		}			
		return method;
	}
    

}
