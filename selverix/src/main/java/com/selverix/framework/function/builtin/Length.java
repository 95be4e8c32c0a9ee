/*
 * Counts the UTF-16 chars in the first argument and returns the count as a decimal string, so
 * "abc" gives "3".
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

/**
 *  LENGTH(str)  - return length of string parameter
 */
public class Length implements IFunction {

	public Object execute(ArgList parameters) {
		String text = parameters.getArgAsString(0);
		int result = text.length();
		return Integer.toString(result);
	}
}
