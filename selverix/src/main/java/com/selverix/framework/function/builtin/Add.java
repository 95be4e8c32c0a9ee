/*
 * Adds the first two arguments, each read as a double, and returns the sum as text; "2" and "3.5"
 * give "5.5".
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

public class Add implements IFunction {

    @Override
    public Object execute(ArgList parameters) {

        double s1 = parameters.getArgAsDouble(0);
        double s2 = parameters.getArgAsDouble(1);

        return String.valueOf(s1 + s2);
    }

}
