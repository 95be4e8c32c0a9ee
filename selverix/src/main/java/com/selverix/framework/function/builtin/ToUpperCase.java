/*
 * Returns the first argument in upper case. This can lengthen the text, so "straße" becomes
 * "STRASSE".
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

/** 
 * TOUPPERCASE(str)  - return uppercase of a string's contents
 */
public class ToUpperCase implements IFunction {

	public Object execute(ArgList parameters) {
		String text = parameters.getArgAsString(0);
		return text.toUpperCase();
	}
}
