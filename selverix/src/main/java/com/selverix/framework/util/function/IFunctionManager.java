package com.selverix.framework.util.function;

import java.util.List;

/**
 * Runs the functions of function expressions by name.
 */
public interface IFunctionManager
{
	/**
	 * Runs the named function with the given arguments.
	 *
	 * @param functionName the name of the function
	 * @param args the argument values
	 * @param userContext a function dependent context, for example the JobTicket
	 * @return the function's result
	 */
	Object execute(String functionName, List args, Object userContext);
}
