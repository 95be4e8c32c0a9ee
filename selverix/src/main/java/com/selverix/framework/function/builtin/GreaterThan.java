/*
 * Returns "true" as text only when the first argument, read as a double, is strictly greater than
 * the second; equal values give "false".
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

public class GreaterThan implements IFunction {

    @Override
    public Object execute(ArgList parameters) {

        double s1 = parameters.getArgAsDouble(0);
        double s2 = parameters.getArgAsDouble(1);

        return String.valueOf(s1 > s2);
    }

}
