package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

/**
 * Tests if this string starts with the specified prefix
 * STARTSWITH(source, prefix)
 */
public class StartsWith implements IFunction {

	public Object execute(ArgList parameters) {
		String text = parameters.getArgAsString(0);					// 1st arg is always source
		String prefix = parameters.getArgAsString(1);				// 2nd arg is always prefix string
		// Returns "true" or "false"; an empty prefix always gives "true".
		return Boolean.toString(text.startsWith(prefix));			
	}
}
