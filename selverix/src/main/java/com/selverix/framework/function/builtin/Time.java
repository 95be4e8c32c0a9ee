package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

import java.util.Date;

/**
 * TIME() - return current time in milliseconds as a string, e.g. 1223136555338
 */
public class Time implements IFunction {

	public Object execute(ArgList parameters) {
		Date date = new Date();
		// Milliseconds since the Unix epoch, independent of time zone.
		return String.valueOf(date.getTime());
	}
}
