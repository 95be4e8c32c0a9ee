/*
 * Returns, as text, the first index at which the second argument's text occurs in the first
 * argument's, or "-1" when it is absent.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

public class IndexOf implements IFunction {

    @Override
    public Object execute(ArgList parameters) {

        String s1 = parameters.getArgAsString(0);
        String s2 = parameters.getArgAsString(1);
        int result = 0;

        // Exactly three arguments add a start index for the search; "abcabc", "c", 3 gives "5"
        // instead of "2".
        if (parameters.getArgCount() == 3)  {
            int ind1 = parameters.getArgAsInt(2);
            result = s1.indexOf(s2, ind1);
        }
        else {
            result = s1.indexOf(s2);
        }
        return Integer.toString(result);
    }

}
