/*
 * Returns the mean of the first two arguments, each read as a double, as text; "3" and "4" give
 * "3.5".
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

public class Avg implements IFunction {

    @Override
    public Object execute(ArgList parameters) {

        double s1 = parameters.getArgAsDouble(0);
        double s2 = parameters.getArgAsDouble(1);

        return String.valueOf((s1 + s2) / 2);
    }

}
