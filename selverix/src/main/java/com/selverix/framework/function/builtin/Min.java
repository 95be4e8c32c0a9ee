/*
 * Returns the smaller of two arguments read as doubles. String.valueOf keeps a fraction on a
 * double, so 3 and 7 give "3.0".
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

/**
 * MIN(x, y) - min(x, y)
 */
public class Min implements IFunction {

	public Object execute(ArgList parameters) {
		
		double left = parameters.getArgAsDouble(0);
		double right = parameters.getArgAsDouble(1);
		return String.valueOf(Math.min(left, right));
	}

}
