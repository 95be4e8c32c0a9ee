/*
 * Returns, as text, the day of the week of a date passed either as a Date or as a string. A string
 * is parsed with a SimpleDateFormat built from the second argument when exactly two arguments are
 * passed, and with the US short date style otherwise. A parse failure is rethrown wrapped in a
 * RuntimeException, and other types are rejected.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DayOfWeek implements IFunction {

    @Override
    public Object execute(ArgList parameters) {

        Calendar c = Calendar.getInstance();
        Object s1 = parameters.getArgAsObject(0);

        if (s1 instanceof Date) {
            c.setTime((Date) s1);
        }
        else if (s1 instanceof String) {

            DateFormat dateFormat;

            try {

                if (parameters.getArgCount() == 2)  {
                    String pattern = parameters.getArgAsString(1);
                    dateFormat = new SimpleDateFormat(pattern);
                }
                else {
                    dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);
                }

                Date dt = dateFormat.parse((String) s1);
                c.setTime(dt);
            }
            catch (ParseException ex) {
                throw new RuntimeException(ex);
            }
        }
        else
            throw new RuntimeException("Invalid function parameter");

        // Calendar numbers Sunday as 1 through Saturday as 7, so a Monday gives "2".
        return String.valueOf(c.get(Calendar.DAY_OF_WEEK));
    }
}
