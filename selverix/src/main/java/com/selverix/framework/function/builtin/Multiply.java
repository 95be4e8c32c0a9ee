/*
 * Multiplies two arguments read as doubles and returns the product as formatted text.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

import java.text.DecimalFormat;

/**
 * MULTIPLY(x, y) - x * y
 */
public class Multiply implements IFunction {

	public Object execute(ArgList parameters) {
		
		double left = parameters.getArgAsDouble(0);
		double right = parameters.getArgAsDouble(1);
		DecimalFormat df = new DecimalFormat("####.###");
		df.setMinimumFractionDigits(1);
		// With one to ten fraction digits, 2 times 3 gives "6.0" and 0.1 times 3 gives "0.3",
		// rather than 0.30000000000000004.
		df.setMaximumFractionDigits(10);
		return df.format(left * right);
	}
}
