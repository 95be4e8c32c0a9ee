/*
 * Removes len characters of the first argument, starting at index start; "abcdef", 1, 2 gives
 * "adef".
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

public class DeleteStr implements IFunction {

    @Override
    public Object execute(ArgList parameters) {

        String s = parameters.getArgAsString(0);
        int start = parameters.getArgAsInt(1);
        int len = parameters.getArgAsInt(2);

        StringBuffer sb = new StringBuffer(s);
        // An end past the string is cut back to its length, so "abc", 1, 10 gives "a"; a negative
        // start throws.
        sb = sb.delete(start, start + len);

        return sb.toString();
    }

}
