/*
 * Returns the first argument in lower case. toLowerCase() follows the default locale, so results
 * can differ by platform.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

/**
 * TOLOWERCASE(str)  - return lowercase of a string's contents
 */
public class ToLowerCase implements IFunction {

	public Object execute(ArgList parameters) {
		String text = parameters.getArgAsString(0);
		return text.toLowerCase();
	}
}
