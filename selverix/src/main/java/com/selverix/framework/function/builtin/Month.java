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
 * Returns the Month (integer as a String - 0 to 11) component from a date as a int, where January == 0
 * MONTH(date (Java Date object or String), format (optional String in a valid Java Date Format, for ex. "MM/ddyyyy" )
 */
public class Month implements IFunction {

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
					String pattern = parameters.getArgAsString(1);
					dateFormat = new SimpleDateFormat(pattern);
				}
				else {
					// Without a pattern, US short dates such as 3/14/08 are expected.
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
		
		// Calendar months are zero-based, so a March date returns "2".
		return String.valueOf(calendar.get(Calendar.MONTH));
	}
}
