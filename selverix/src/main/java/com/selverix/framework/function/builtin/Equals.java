/*
 * Compares the string forms of the first two arguments exactly and case-sensitively, so "2" and
 * "2.0" give "false"; a null first argument throws.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

public class Equals implements IFunction {

    @Override
    public Object execute(ArgList parameters) {

        String s1 = parameters.getArgAsString(0);
        String s2 = parameters.getArgAsString(1);

        return String.valueOf(s1.equals(s2));
    }

}
