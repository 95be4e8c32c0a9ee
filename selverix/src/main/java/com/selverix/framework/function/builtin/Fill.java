/*
 * Repeats the first argument's text count times; "ab", 3 gives "ababab", and a count of zero or
 * below gives an empty string.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

public class Fill implements IFunction {

    @Override
    public Object execute(ArgList parameters) {

        String s1 = parameters.getArgAsString(0);
        int count = parameters.getArgAsInt(1);

        StringBuffer result = new StringBuffer();

        for (int i = 0; i < count; i++) {
            result.append(s1);
        }

        return result.toString();
    }

}
