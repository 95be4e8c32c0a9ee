package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

import java.text.DecimalFormat;

/**
 * MOD(arg1, arg2) - return arg1 % arg2 , i.e. modulo division, as a string
 * This function is identical to the % modulo operator
 */
public class Mod implements IFunction {

	public Object execute(ArgList parameters) {
		
		double left = parameters.getArgAsDouble(0);
		double right = parameters.getArgAsDouble(1);
		DecimalFormat df = new DecimalFormat("####.###");
		df.setMinimumFractionDigits(1);
		df.setMaximumFractionDigits(10);
		
		// 7.5 % 2 gives "1.5"; -7 % 3 gives "-1.0", taking the left operand's sign.
		return df.format(left % right);
	}
}
