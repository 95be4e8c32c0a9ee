package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

/**
 * Returns the index within this string of the rightmost occurrence of the specified substring.  The rightmost empty string "" is
 *  considered to occur at the index value this.length().  The returned index is the largest value k such that <br>
 *  this.startsWith(str, k)  <br>
 *  is true. if the specified substring does not occur in this string, -1 is returned.
 *  LASTINDEXOF (source, substring)
 *  LASTINDEXOF (source, substring, startIndex)
 */
public class LastIndexOf implements IFunction {

	public Object execute(ArgList parameters) {
		String text = parameters.getArgAsString(0);							// 1st arg is always source
		String search = parameters.getArgAsString(1);						// 2nd arg is always search string
		
		int result;
		// Only exactly three arguments use the start index; any other count searches the whole
		// string.
		if(parameters.getArgCount() == 3) {
			int fromIndex = parameters.getArgAsInt(2);						// 3rd optional arg is start search index
			// Searches backward from fromIndex, so a match may start at fromIndex but not after
			// it; a negative index yields -1.
			result = text.lastIndexOf(search, fromIndex);
		}
		else {
			result = text.lastIndexOf(search);
		}
			
		// Returned as text, e.g. "-1" when not found.
		return Integer.toString(result);
	}
}
