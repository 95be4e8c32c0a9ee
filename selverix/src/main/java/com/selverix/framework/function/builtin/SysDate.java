package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  SYSDATE() - return current date in string format, formatted using a date pattern e.g. "MM/dd/yyyy"
 * Examples: SYSDATE("MM/dd/yyyy") -> "10/13/2008"  <p>
 *       	 SYSDATE("yyyy.MM.dd hh:mm:ss") -> "2008.10.17 09:06:37" <br>
 */
public class SysDate implements IFunction {

	public Object execute(ArgList parameters) {
		String pattern = "MM/dd/yyyy";
		// Any argument replaces the default pattern; an invalid pattern makes applyPattern throw
		// IllegalArgumentException.
		if(parameters.getArgCount() > 0) {
			pattern = parameters.getArgAsString(0);
		}
		// Time zone and locale are the JVM defaults.
		SimpleDateFormat dateFormat = new SimpleDateFormat();
		dateFormat.applyPattern(pattern);
		return dateFormat.format(new Date());
	}
}
