package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

/**
 * SUBSTRING(str, begin, end)  - return substring of length end-begin starting at begin offset
 * SUBSTRING(str, begin)  - return substring for everything starting at begin offset
 */
public class SubString implements IFunction {

	public Object execute(ArgList parameters) {
		String result = null;
		String text = parameters.getArgAsString(0);
		int beginIndex = parameters.getArgAsInt(1);
		if(parameters.getArgCount() == 2) {
			result = text.substring(beginIndex);
		}
		else if(parameters.getArgCount() == 3) {
			int endIndex = parameters.getArgAsInt(2);
			// end is exclusive, so SUBSTRING("abcdef", 1, 4) gives "bcd"; out-of-range indexes
			// throw.
			result = text.substring(beginIndex, endIndex);
		}
		// Any argument count other than two or three returns null.
		return result;
	}
}
