package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

/**
 * TRIM(str)  - trim string's contents of white space from beginning and end
 */
public class Trim implements IFunction {

	public Object execute(ArgList parameters) {
		String text = parameters.getArgAsString(0);
		// Removes only characters at or below U+0020, not other Unicode whitespace.
		return text.trim();
	}
}
