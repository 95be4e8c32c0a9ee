/*
 * Subtracts the second argument from the first, both read as doubles.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

import java.math.BigDecimal;

/**
 * Substracts x - y
 */
public class Substract implements IFunction {

	public Object execute(ArgList parameters) {
		
		double left = parameters.getArgAsDouble(0);
		double right = parameters.getArgAsDouble(1);
		// BigDecimal.valueOf works from each double's shortest text form, so 0.3 minus 0.1 gives
		// "0.2" and not 0.19999999999999998.
		return String.valueOf(BigDecimal.valueOf(left).subtract(BigDecimal.valueOf(right)));
	}

}
