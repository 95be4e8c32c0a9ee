/*
 * Compares the first two arguments as numbers rather than text, so "2" and "2.0" give "true"; NaN
 * never equals anything, itself included.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

public class EqualTo implements IFunction {

    /**
     * For String compares use the "==" JS operator instead.
     */
    @Override
    public Object execute(ArgList parameters) {

        double s1 = parameters.getArgAsDouble(0);
        double s2 = parameters.getArgAsDouble(1);

        return String.valueOf(s1 == s2);
    }

}
