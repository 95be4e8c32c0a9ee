/*
 * Joins the string forms of the first two arguments; a null first argument throws, and
 * String.concat also throws on a null second.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

public class Concat implements IFunction {

    @Override
    public Object execute(ArgList parameters) {

        String s1 = parameters.getArgAsString(0);
        String s2 = parameters.getArgAsString(1);

        return s1.concat(s2);
    }

}
