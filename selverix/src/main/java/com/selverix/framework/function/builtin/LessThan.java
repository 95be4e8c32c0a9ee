/*
 * Compares two arguments as doubles and returns "true" or "false". Because the comparison is
 * numeric rather than textual, 2 and 10 give "true".
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

/**
 * LESSTHAN(left, right) - return boolean as string of result
 */
public class LessThan implements IFunction {

	public Object execute(ArgList parameters) {
		
		double left = parameters.getArgAsDouble(0);
		double right = parameters.getArgAsDouble(1);
		// A NaN operand makes the comparison false.
		return String.valueOf(left < right);
	}

}
