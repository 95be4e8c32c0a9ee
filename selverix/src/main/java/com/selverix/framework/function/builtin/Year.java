package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Returns the Year integer component from date
 * This function's return value, like Java SimpleDateFormat, has a different constructor based on it's arg input
 * YEAR(date (Java Date object or String), format (optional String in a valid Java Date Format, for ex. "MM/ddyyyy" or "yyyy.MM.dd hh:mm:ss" )
 * YEAR(date (Java Date object or String in US short date format))
 */
public class Year implements IFunction {

	public Object execute(ArgList parameters) {
		Calendar calendar = Calendar.getInstance();
		Object value = parameters.getArgAsObject(0);
		if (value instanceof Date) {
			calendar.setTime((Date)value);
		}
		else if (value instanceof String) {
			DateFormat dateFormat = null;
			try {
				if(parameters.getArgCount() == 2) {
					// user must provide proper format
					String pattern = parameters.getArgAsString(1);
					dateFormat = new SimpleDateFormat(pattern);
				}
				else {
					// defaulted to US short date format
					dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);
				}
				
				// Trailing text after a match is ignored; a string that cannot be parsed from its
				// start throws, wrapped below.
				Date parsed = dateFormat.parse((String)value);
				calendar.setTime(parsed);
			} 
			catch (ParseException ex) {
				throw new RuntimeException(ex);
			}
		}
		else {
			// Null and any type other than Date or String are rejected.
			throw new RuntimeException("Invalid function parameter");
		}
		
		// Returns the full year; two-digit short-format years resolve to within 80 years before
		// and 20 after now, so 08 gives "2008".
		return String.valueOf(calendar.get(Calendar.YEAR));
	}
}
