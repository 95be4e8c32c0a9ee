/*
 * Passes the first argument to JobVarReal.invoke and returns the result, cast to String.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;
import com.selverix.framework.util.function.JobVarReal;

public class JobVar implements IFunction {

	public Object execute(ArgList parameters) {
		String argOfJS = parameters.getArgAsString(0);
		
		return (String)JobVarReal.invoke(argOfJS);
	}
}
