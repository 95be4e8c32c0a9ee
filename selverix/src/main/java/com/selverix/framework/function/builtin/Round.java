package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

/**
 * Rounds any given decimal number to the nearest whole integer, using Math.round()
 *  ROUND(number)
 */
public class Round implements IFunction {

	public Object execute(ArgList parameters) {
		double value = parameters.getArgAsDouble(0);
		// Halves round toward positive infinity: 2.5 gives "3", -2.5 gives "-2".
		return String.valueOf(Math.round(value));
	}
}
